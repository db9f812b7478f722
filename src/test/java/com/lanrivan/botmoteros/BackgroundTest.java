/*
 * Drives the app's alarms, services and broadcast receivers against the local test server, then
 * checks what reaches the server and the profile preferences. The cases cover the minute location
 * alarm and its availability refresh, the wake lock, clock-out, location permission, the end of
 * shift, sending after reconnection and the time-change offset. Started services are run by hand
 * through runStartedServices, and receivers get their intents directly through Host.deliver.
 */
package com.lanrivan.botmoteros;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.BatteryManager;

import com.lanrivan.botmoteros.integration.OrdersController;
import com.lanrivan.botmoteros.locationclockin.ClockInService;
import com.lanrivan.botmoteros.locationclockin.LocationClockInTrackerAlarmReceiver;
import com.lanrivan.botmoteros.locationclockin.LocationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.server.Host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BackgroundTest extends AppTestCase {

	/**
	 * Runs started services one by one until Host.runNextService returns null, letting 100 ms pass
	 * after each, and returns their classes in the order they ran.
	 */
	private static List<Class<?>> runStartedServices() {
		List<Class<?>> ran = new ArrayList<Class<?>>();
		android.app.Service service;
		while ((service = Host.runNextService()) != null) {
			ran.add(service.getClass());
			Host.run(100);
		}
		return ran;
	}

	@Test
	public void eachMinuteAFixIsSentAndEveryFifthAlarmRefreshesAvailabilityUntilExit() {
		setLocation(true);
		Activity orders = clockedIn(KEY);
		assertEquals(60000, alarmFor(LocationClockInTrackerAlarmReceiver.class).getIntervalMs());
		NotificationManager notifications = (NotificationManager) orders.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(notifications).size());
		// Drains the services started by clocking in, so the loop below counts only the ones each
		// alarm starts.
		runStartedServices();
		// The sticky battery broadcast sets level 77, which the fifth alarm's availability refresh
		// must report to the server.
		Host.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 77));

		for (int alarm = 1; alarm <= 5; alarm++) {
			Host.deliver(new LocationClockInTrackerAlarmReceiver(), new Intent());
			List<Class<?>> ran = runStartedServices();
			// Only the fifth alarm starts ClockInService, while every alarm starts
			// LocationService.
			assertEquals(alarm == 5, ran.contains(ClockInService.class));
			assertTrue(ran.contains(LocationService.class));
		}
		waitFor("availability refreshed", () -> Integer.valueOf(77).equals(server.batteryLevel(KEY)));
		assertEquals(Boolean.TRUE, server.availableForWork(KEY));
		reportGpsFix();
		waitFor("location sent", () -> server.lastLocation(KEY) != null);
		// The fix's latitude, longitude and accuracy reach the server as text, with accuracy 12f
		// written as 12.0.
		assertArrayEquals(new String[] {"51.5", "-0.12", "12.0"}, server.lastLocation(KEY));

		// Exiting through the menu must cancel the minute alarm and remove the notification.
		openMenu(orders);
		orders.findViewById(R.id.dropDown_linearLayout_exit).performClick();
		assertNull(alarmFor(LocationClockInTrackerAlarmReceiver.class));
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void theAlarmsWakeLockIsReleasedOnceItsFixIsSent() {
		setLocation(true);
		chosen("gb", "en", KEY);
		Host.deliver(new LocationClockInTrackerAlarmReceiver(), new Intent());
		android.app.Service location = Host.runNextService();
		Host.run(100);
		// The wake lock stays held from the alarm until the location service has sent its fix and
		// been destroyed.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		reportGpsFix();
		waitFor("location sent", () -> server.lastLocation(KEY) != null);
		assertTrue(shadowOf(location).isStoppedBySelf());
		location.onDestroy();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void aRefreshAfterAClockOutWithNoAnswerFetchesTheShiftsAndAFailedFetchOnlyWarns() {
		setLocation(false);
		clockedIn(KEY);
		// With availability off, ClockInService clocks the rider out and the app returns to the
		// orders screen.
		profile().edit().putBoolean("isAvailableForWork", false).commit();
		Host.app().startService(new Intent(Host.app(), ClockInService.class));
		runStartedServices();
		assertEquals(OrdersActivity.class, Host.follow(10000).getClass());
		assertFalse(profile().getBoolean("isClockedIn", true));

		// In the second round the shifts request fails with 500, which must end in the
		// data-connection toast.
		server.fail("/gb/riders-api/secure/get-all-schedules", 500);
		profile().edit().putBoolean("isClockedIn", true).commit();
		Host.app().startService(new Intent(Host.app(), ClockInService.class));
		runStartedServices();
		waitFor("error message", () -> "There's been an error in your data connection. Please check your data connection and try again.".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aLocationPermissionDeniedForGoodIsNotAskedForAgain() {
		setLocation(false);
		clockedIn(KEY);
		shadowOf(Host.app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Activity orders = Robolectric.buildActivity(OrdersActivity.class).setup().get();
		Host.answer(orders, Manifest.permission.ACCESS_FINE_LOCATION);
		// Once the denial has been answered, the screen starts no further activity.
		assertNull(shadowOf(orders).peekNextStartedActivity());
	}

	@Test
	public void theEndOfShiftAlarmClocksOutOnceNoOrderIsPending() {
		setLocation(false);
		clockedIn("bob-key-2c9d");
		Host.deliver(new EndShiftAlarmReceiver(), new Intent());
		assertTrue(profile().getBoolean("isEndShift", false));
		// Following the next screen lets the clock-out run; the server then shows this key as
		// unavailable and the local flag is cleared.
		Host.follow(10000);
		waitFor("clocked out", () -> Boolean.FALSE.equals(server.availableForWork("bob-key-2c9d")));
		waitFor("clock-in flag cleared", () -> !profile().getBoolean("isClockedIn", true));
	}

	@Test
	public void aLaterShiftEndMovesTheEndOfShiftAlarm() {
		setLocation(false);
		clockedIn(KEY);
		long earlier = System.currentTimeMillis() - 1000;
		// An end time one second in the past makes the receiver store a later shift end and set
		// its alarm to it, instead of ending the shift.
		profile().edit().putLong("endShiftTimeValue", earlier).commit();
		Host.deliver(new EndShiftAlarmReceiver(), new Intent());
		waitFor("alarm moved", () -> alarmFor(EndShiftAlarmReceiver.class) != null);
		assertEquals(profile().getLong("endShiftTimeValue", 0), alarmFor(EndShiftAlarmReceiver.class).getTriggerAtMs());
		assertTrue(profile().getLong("endShiftTimeValue", 0) > earlier);
		assertFalse(profile().getBoolean("isEndShift", true));
	}

	@Test
	public void theFirstConnectionAfterADropSendsTheQueuedStepAndTheOfflineLogout() {
		chosen("gb", "en", KEY);
		Context app = Host.app();
		// Records step 2 for order 1002 while no screen is open; the server only sees it after the
		// reconnection below.
		OrdersController.manageOrdersStatusChanges(null, app, 1, "1002", "2026-12-17 10:01:00", 2, null);
		profile().edit().putBoolean("isLogOutNoconnection", true).putBoolean("isClockedIn", true).commit();
		// The receiver sees the connection go down and then come back, which counts as the first
		// connection after a drop.
		setNetwork(false);
		Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
		Host.deliver(new NetworkReceiver(), change);
		setNetwork(true);
		Host.deliver(new NetworkReceiver(), change);
		waitFor("queued step sent", () -> Integer.valueOf(2).equals(server.orderStep("1002")));
		waitFor("logout sent", () -> Boolean.FALSE.equals(server.availableForWork(KEY)));
		// Another connectivity broadcast while still connected must not call the tracking endpoint
		// again, so its count stays at one.
		Host.deliver(new NetworkReceiver(), change);
		Host.run(500);
		assertEquals(1, server.hits("/gb/apiRepartidores/tracking"));
	}

	@Test
	public void aTimeChangeStoresTheNtpOffsetThatStepTimesUse() {
		// A one-hour offset is stored first, so the wait below passes only after the receiver
		// replaces it with the measured offset, which must be within 2 s of zero.
		profile().edit().putLong("interval_time", 3600000).commit();
		Host.deliver(new TimeChangedReceiver(), new Intent(Intent.ACTION_TIME_CHANGED));
		waitFor("offset from the time server", () -> Math.abs(profile().getLong("interval_time", 3600000)) < 2000);
	}
}
