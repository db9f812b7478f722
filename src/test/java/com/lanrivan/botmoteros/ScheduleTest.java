/*
 * Tests the schedule screen, reached from the orders screen's menu, against the schedules
 * endpoint: shift rows with a weekday heading each, a pull that fetches again, map and address
 * taps that open a location with the full address, and the dialogs shown for an empty or failed
 * fetch. Every test enters through openSchedule, and waitFor runs the main thread until the list
 * or a dialog appears.
 */
package com.lanrivan.botmoteros;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScheduleTest extends AppTestCase {

	/**
	 * Location is turned off and the "gb" and "en" choices are stored with the key before
	 * OrdersActivity starts. Host.follow then waits up to 10000 ms for the screen started by the
	 * schedules option and launches it.
	 */
	private static Activity openSchedule(String key) {
		setLocation(false);
		chosen("gb", "en", key);
		Activity orders = startUntil(OrdersActivity.class);
		openMenu(orders);
		orders.findViewById(R.id.dropDown_linearLayout_option_schedules).performClick();
		Activity schedule = Host.follow(10000);
		assertEquals(ScheduleActivity.class, schedule.getClass());
		return schedule;
	}

	@Test
	public void theShiftsShowWithAHeaderForEachDayAndPullingReloads() {
		Activity schedule = openSchedule(KEY);
		ListView list = (ListView) schedule.findViewById(android.R.id.list);
		// The adapter is cast to HeaderViewListAdapter and the shifts are read from the adapter it
		// wraps, so both must exist before the fetch's rows are read.
		waitFor("shifts listed", () -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null);
		android.widget.Adapter shifts = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals(3, shifts.getCount());
		for (int day = 0; day < 3; day++) {
			// The expected day is now plus 20 minutes plus day days, as an upper-case English
			// weekday: at Monday 23:50, day 0 expects a heading ending in "TUESDAY".
			Calendar start = Calendar.getInstance();
			start.add(Calendar.MINUTE, 20);
			start.add(Calendar.DAY_OF_MONTH, day);
			String weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(start.getTime()).toUpperCase();
			assertTrue(text(shifts.getView(day, null, list), R.id.day).endsWith(weekday));
		}
		assertEquals("Pizzeria Roma", text(shifts.getView(0, null, list), R.id.nameRestaurant));

		// The request count is taken just before the pull, so exactly one more hit shows the pull
		// fetched once.
		int fetched = server.hits("/gb/riders-api/secure/get-all-schedules");
		pullDown(schedule.findViewById(R.id.layoutTimetable));
		waitFor("shifts fetched again", () -> server.hits("/gb/riders-api/secure/get-all-schedules") == fetched + 1);
	}

	@Test
	public void theMapAndAddressOfAShiftNavigateToTheWholeAddress() {
		Activity schedule = openSchedule(KEY);
		ListView list = (ListView) schedule.findViewById(android.R.id.list);
		waitFor("shifts listed", () -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null);
		View shift = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		shift.findViewById(R.id.blockLeft).performClick();
		// The expected text keeps "#2, Madrid", and an unencoded '#' would start a URI fragment
		// and cut this part short at "Local ".
		assertEquals("q=Calle Mayor 10, Local #2, Madrid", shadowOf(Host.app()).getNextStartedActivity().getData().getSchemeSpecificPart());

		shift.findViewById(R.id.blockCenter).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The main looper is idled so work posted by the click runs before the started intent is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("q=Calle Mayor 10, Local #2, Madrid", shadowOf(Host.app()).getNextStartedActivity().getData().getSchemeSpecificPart());
	}

	@Test
	public void withNoShiftsTheScheduleDataMessageShows() {
		// With this key the test expects the schedule to come back empty.
		openSchedule("bob-key-2c9d");
		waitFor("no shifts message", () -> "There are no shifts scheduled at the moment. Try again later".equals(dialogMessage()));
	}

	@Test
	public void pullingEndsItsRefreshWhenNoShiftsOrAnErrorComeBack() {
		Activity schedule = openSchedule("bob-key-2c9d");
		PullToRefreshListView list = (PullToRefreshListView) schedule.findViewById(R.id.layoutTimetable);
		waitFor("no shifts message", () -> dialogMessage() != null);
		// The empty-schedule dialog is closed first, so the later message checks see a new dialog.
		ShadowDialog.getLatestDialog().onBackPressed();
		int fetched = server.hits("/gb/riders-api/secure/get-all-schedules");
		pullDown(list);
		// A refresh that stays on after an empty answer would keep isRefreshing true and the wait
		// would time out.
		waitFor("refresh ended with no shifts", () -> server.hits("/gb/riders-api/secure/get-all-schedules") == fetched + 1 && !list.isRefreshing());

		ShadowDialog.getLatestDialog().onBackPressed();
		// The endpoint now answers 500, so the pull must end its refresh and show the connection
		// error.
		server.fail("/gb/riders-api/secure/get-all-schedules", 500);
		pullDown(list);
		waitFor("refresh ended with an error", () -> "There's been an error in your data connection. Please check your data connection and try again.".equals(dialogMessage()) && !list.isRefreshing());
	}
}
