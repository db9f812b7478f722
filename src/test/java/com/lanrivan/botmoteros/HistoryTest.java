/*
 * Opens the history screen from the menu of a clocked-in orders screen. It checks that past orders
 * are grouped by day, newest first, with a label, an order count and totals per day, and that a
 * failed history request shows the data-connection error.
 */
package com.lanrivan.botmoteros;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HistoryTest extends AppTestCase {

	/**
	 * Location is switched off before clocking in. When serverUp is false the server is stopped
	 * only after the orders screen has loaded, so the history request is the one that fails.
	 */
	private Activity openHistory(boolean serverUp) {
		setLocation(false);
		Activity orders = clockedIn(KEY);
		openMenu(orders);
		if (!serverUp) {
			server.stop();
		}
		orders.findViewById(R.id.dropDown_linearLayout_historical_orders).performClick();
		Activity history = Host.follow(10000);
		assertEquals(HistoricalActivity.class, history.getClass());
		return history;
	}

	@Test
	public void pastOrdersAreGroupedByDayNewestFirstWithTheDayTotals() {
		Activity history = openHistory(true);
		ListView list = (ListView) history.findViewById(android.R.id.list);
		// getCount on the wrapping adapter includes header and footer views, so three day rows are
		// expected on top of those.
		waitFor("days listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3 + list.getHeaderViewsCount() + list.getFooterViewsCount());
		// Unwraps the header/footer adapter so the positions used below index day rows only.
		android.widget.Adapter days = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();

		View today = days.getView(0, null, list);
		// The expected label is built from the device clock: "Today" plus the upper-case English
		// weekday. The stub's orders must therefore be dated relative to now.
		String weekday = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(Calendar.getInstance().getTime()).toUpperCase();
		assertEquals("Today " + weekday, text(today, R.id.dateOrder));
		assertEquals("1 orders", text(today, R.id.numOrders));
		assertEquals("#0990", text(today, R.id.idOrder));

		View yesterday = days.getView(1, null, list);
		assertTrue(text(yesterday, R.id.dateOrder).startsWith("Yesterday "));
		assertEquals("2 orders", text(yesterday, R.id.numOrders));
		// The totals block for yesterday's two orders shows the amount collected from customers,
		// 9.5£.
		assertEquals("9.5£", text(yesterday.findViewById(R.id.layoutTotals), R.id.getFromUserAmount));

		Calendar threeDaysAgo = Calendar.getInstance();
		threeDaysAgo.add(Calendar.DAY_OF_MONTH, -3);
		// Days without a Today/Yesterday word end with the plain dd/MM/yyyy date. The third row is
		// three days back, so a day with no orders gets no row.
		assertTrue(text(days.getView(2, null, list), R.id.dateOrder).endsWith(new SimpleDateFormat("dd/MM/yyyy").format(threeDaysAgo.getTime())));
	}

	@Test
	public void aServerErrorShowsTheErrorMessage() {
		openHistory(false);
		waitFor("error message", () -> "There's been an error in your data connection. Please check your data connection and try again.".equals(dialogMessage()));
	}
}
