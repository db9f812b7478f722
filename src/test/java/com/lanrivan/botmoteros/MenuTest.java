/*
 * Checks the drop-down menu shared by the orders, history and on-going screens. The menu items are
 * hidden until the menu is opened. Moving from history back to orders fetches the schedules once
 * more. Clocking out needs a confirmation and turns availability off. Exit logs out: online it
 * turns availability off, and offline it records the logout in the profile.
 */
package com.lanrivan.botmoteros;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MenuTest extends AppTestCase {

	@Test
	public void theMenuOpensFromTheActionBarAndOrdersGoesBackToTheOrdersScreen() {
		setLocation(false);
		Activity orders = clockedIn(KEY);
		// The exit item exists in the layout but is not shown until the menu opens.
		assertFalse(orders.findViewById(R.id.dropDown_linearLayout_exit).isShown());
		openMenu(orders);
		assertTrue(orders.findViewById(R.id.dropDown_linearLayout_exit).isShown());
		orders.findViewById(R.id.dropDown_linearLayout_historical_orders).performClick();
		Activity history = Host.follow(10000);

		openMenu(history);
		assertTrue(history.findViewById(R.id.dropDown_linearLayout_on_going_orders).isShown());
		// The schedule fetch count is taken before the tap, so reopening orders must add exactly
		// one fetch.
		int fetched = server.hits("/gb/riders-api/secure/get-all-schedules");
		history.findViewById(R.id.dropDown_linearLayout_on_going_orders).performClick();
		assertEquals(OrdersActivity.class, Host.follow(10000).getClass());
		assertEquals(fetched + 1, server.hits("/gb/riders-api/secure/get-all-schedules"));
	}

	@Test
	public void theOnGoingOrdersScreenOpensWithItsTitleAndMenu() {
		// A key is stored and the app is started up to login; the on-going screen is then launched
		// directly with no extras.
		chosen("gb", "en", KEY);
		startUntil(LoginActivity.class);
		Activity screen = launch(OnGoingOrdersActivity.class, null);
		assertTrue(Host.texts(screen).contains("Orders"));
		openMenu(screen);
		assertTrue(screen.findViewById(R.id.dropDown_linearLayout_exit).isShown());
	}

	@Test
	public void clockOutIsOfferedWhileClockedInAndAfterConfirmationShowsTheClockInViewAgain() {
		setLocation(false);
		Activity orders = clockedIn(KEY);
		openMenu(orders);
		orders.findViewById(R.id.dropDown_linearLayout_clock_out).performClick();
		// Clock-out first shows a dialog; only accepting it sends the change to the server.
		ShadowDialog.getLatestDialog().findViewById(R.id.button_accept).performClick();
		Activity clockedOut = Host.follow(10000);
		assertEquals(Boolean.FALSE, server.availableForWork(KEY));
		assertFalse(profile().getBoolean("isClockedIn", true));
		assertEquals(View.VISIBLE, clockedOut.findViewById(R.id.orders_linearLayout_clockIn).getVisibility());
		// Once clocked out, the menu no longer offers clock-out.
		assertEquals(View.GONE, clockedOut.findViewById(R.id.dropDown_linearLayout_clock_out).getVisibility());
	}

	@Test
	public void exitLogsOutOnlineWithAvailabilityOffAndOfflineRecordsTheLogout() {
		setLocation(false);
		Activity orders = clockedIn(KEY);
		openMenu(orders);
		orders.findViewById(R.id.dropDown_linearLayout_exit).performClick();
		assertEquals(LoginActivity.class, Host.follow(10000).getClass());
		assertEquals(Boolean.FALSE, server.availableForWork(KEY));
		// After an online exit no apiToken_status entry is left in the profile.
		assertFalse(profile().contains("apiToken_status"));

		// The clocked-in flag is set again and the orders screen relaunched, so the offline exit
		// has a clocked-in state to undo.
		profile().edit().putBoolean("isClockedIn", true).commit();
		orders = launch(OrdersActivity.class, null);
		// The network is turned off after the launch, so only the exit itself runs offline.
		setNetwork(false);
		openMenu(orders);
		orders.findViewById(R.id.dropDown_linearLayout_exit).performClick();
		assertEquals(LoginActivity.class, Host.follow(10000).getClass());
		// Offline, the logout is recorded in isLogOutNoconnection and the clocked-in flag is still
		// cleared.
		assertTrue(profile().getBoolean("isLogOutNoconnection", false));
		assertFalse(profile().getBoolean("isClockedIn", true));
	}
}
