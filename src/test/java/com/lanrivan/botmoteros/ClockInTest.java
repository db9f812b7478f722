/*
 * Checks clocking in from the orders screen. It covers the button's state against the shift the
 * stub server holds for each key, what is sent and stored after a click, the end-of-shift alarm,
 * and that recreating the screen stops its static countdown timer. Each test picks a rider key,
 * starts the app until the orders screen appears, acts on its views, then inspects the stub server
 * and the stored profile.
 */
package com.lanrivan.botmoteros;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.view.View;

import org.junit.Test;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClockInTest extends AppTestCase {

	@Test
	public void theButtonClocksInArmsTheEndOfShiftAndShowsTheOrders() {
		chosen("gb", "en", KEY);
		final Activity orders = startUntil(OrdersActivity.class);
		assertEquals(View.VISIBLE, orders.findViewById(R.id.orders_linearLayout_shiftNotStarted).getVisibility());
		// The regex accepts 00:10:00 through 00:20:59, so the stub shift for KEY must start 10 to
		// 20 minutes ahead. The seconds field is left free because the timer ticks while the test
		// runs.
		assertTrue(text(orders, R.id.orders_textView_timer).matches("00:(1\\d|20):\\d\\d"));
		assertTrue("within 30 minutes of the start", orders.findViewById(R.id.orders_button_clockIn).isEnabled());

		orders.findViewById(R.id.orders_button_clockIn).performClick();
		// Assertions after this point use the screen reached after the click, not the one that was
		// clicked.
		final Activity clockedIn = Host.follow(10000);
		assertEquals(Boolean.TRUE, server.availableForWork(KEY));
		assertTrue(profile().getBoolean("isClockedIn", false));
		// The alarm for EndShiftAlarmReceiver must be set for exactly the stored
		// endShiftTimeValue, so the stored end time and the scheduled alarm have to agree.
		assertEquals(profile().getLong("endShiftTimeValue", 0), alarmFor(EndShiftAlarmReceiver.class).getTriggerAtMs());
		// Orders arrive asynchronously, so the test polls. It requires the orders list to be
		// shown, the clock-in panel to be gone, and exactly one orders request; a count of 2 would
		// mean the list was fetched twice.
		waitFor("orders shown", new Callable<Boolean>() {
			public Boolean call() {
				return clockedIn.findViewById(R.id.layoutOrders).getVisibility() == View.VISIBLE
						&& clockedIn.findViewById(R.id.orders_linearLayout_clockIn).getVisibility() == View.GONE
						&& server.hits("/gb/apiRepartidores/pedidos") == 1;
			}
		});
	}

	@Test
	public void aRecreatedScreenStopsTheOldCountdown() {
		chosen("gb", "en", KEY);
		Activity orders = startUntil(OrdersActivity.class);
		// counter is static and outlives recreate(), so holding the first instance lets the test
		// tell the old timer from the new one.
		CountDownTimer first = OrdersActivity.counter;
		orders.recreate();
		// Runs pending work briefly so the recreated activity can start its own timer.
		Host.run(100);
		assertTrue(shadowOf(first).isCancelled());
		assertFalse(shadowOf(OrdersActivity.counter).isCancelled());
	}

	@Test
	public void withoutAShiftTheButtonIsOffAndOfflineItOnlyWarns() {
		// The stub has no shift for this key, which the noShift panel shows.
		chosen("gb", "en", "bob-key-2c9d");
		Activity orders = startUntil(OrdersActivity.class);
		assertEquals(View.VISIBLE, orders.findViewById(R.id.orders_linearLayout_noShift).getVisibility());
		assertFalse(orders.findViewById(R.id.orders_button_clockIn).isEnabled());

		// With no active network info the app sees no connection. performClick runs the click
		// handler even on a disabled button, so the handler itself must only warn.
		shadowOf((ConnectivityManager) orders.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		orders.findViewById(R.id.orders_button_clockIn).performClick();
		assertEquals("No data network or WiFi enabled", dialogMessage());
		// null means the server never received any availability change for this key.
		assertEquals(null, server.availableForWork("bob-key-2c9d"));
	}
}
