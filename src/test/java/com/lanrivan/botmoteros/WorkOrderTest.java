/*
 * Tests how tapping an order's button on the orders screen moves the order one step: the step and
 * tracking data sent to the server with and without a location fix, the signature screen that
 * comes first at the restaurant, steps queued to a file while offline and sent once online, and a
 * queue whose entry for a refused order is dropped. tap and order find orders by id in the
 * ListOrdersAdapter.
 */
package com.lanrivan.botmoteros;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.lanrivan.botmoteros.adapters.ListOrdersAdapter;
import com.lanrivan.botmoteros.integration.OrdersController;
import com.lanrivan.botmoteros.model.Order;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WorkOrderTest extends AppTestCase {

	/** The rider scrolls the list to the order and taps its button: down and up at one point. */
	static void tap(Activity orders, String id) {
		// List positions count header rows ahead of adapter items, so with one header an order at
		// adapter index 2 is selected at position 3.
		ListView list = (ListView) orders.findViewById(android.R.id.list);
		for (int i = 0; i < ordersAdapter(orders).getCount(); i++) {
			if (((ListOrdersAdapter) ordersAdapter(orders)).getItemAtPosition(i).getIdOrder().equals(id)) {
				list.setSelection(list.getHeaderViewsCount() + i);
			}
		}
		// Idling lets the list lay out the selected rows, since getChildAt only reaches rows on
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (row.findViewById(R.id.idOrder) != null && text(row, R.id.idOrder).equals("#" + id)) {
				View button = row.findViewById(R.id.buttonAccept);
				long t = SystemClock.uptimeMillis();
				// Sent as a down and an up touch at the button's centre 80 ms apart, so handlers
				// that read touch events see it as well as click listeners.
				button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, button.getWidth() / 2, button.getHeight() / 2, 0));
				button.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, button.getWidth() / 2, button.getHeight() / 2, 0));
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Reached when no row on screen shows "#" plus the id, e.g. the id is not in the adapter.
		throw new AssertionError("order " + id + " not shown");
	}

	/**
	 * Returns the adapter's order with this id, or null when there is none.
	 */
	static Order order(Activity orders, String id) {
		for (int i = 0; i < ordersAdapter(orders).getCount(); i++) {
			Order order = ((ListOrdersAdapter) ordersAdapter(orders)).getItemAtPosition(i);
			if (order.getIdOrder().equals(id)) {
				return order;
			}
		}
		return null;
	}

	@Test
	public void aTapAdvancesTheOrderOneStepAndTheServerAnswerSetsIt() {
		setLocation(false);
		Activity orders = clockedIn(KEY);
		tap(orders, "1002");
		// One tap moves order 1002 from step 1 to 2; with location off the tracking sends
		// situation "1" and latitude "0".
		waitFor("step reported", () -> Integer.valueOf(2).equals(server.orderStep("1002")));
		assertEquals("1", server.lastTracking("1002").get("situation"));
		assertEquals("0", server.lastTracking("1002").get("latitude"));
		// The adapter's copy then holds step 2, taken from the server's answer.
		assertEquals(Integer.valueOf(2), order(orders, "1002").getOrderState());
	}

	@Test
	public void withLocationOnTheStepIsSentWithTheFix() {
		setLocation(true);
		Activity orders = clockedIn(KEY);
		tap(orders, "1002");
		// Each service the app started is run and given 100 ms, until none is left, and still no
		// step is sent before a fix.
		while (Host.runNextService() != null) {
			Host.run(100);
		}
		assertEquals(Integer.valueOf(1), server.orderStep("1002"));
		reportGpsFix();
		waitFor("step reported with the fix", () -> Integer.valueOf(2).equals(server.orderStep("1002")));
		assertEquals("51.5", server.lastTracking("1002").get("latitude"));
		// After reportGpsFix the step goes out with the fix's values, latitude "51.5" and accuracy
		// "12.0".
		assertEquals("12.0", server.lastTracking("1002").get("accuracy"));
	}

	@Test
	public void atTheRestaurantTheSignatureComesFirstAndItsAcceptAdvancesTheStep() {
		setLocation(false);
		Activity orders = clockedIn(KEY);
		tap(orders, "1003");
		// For order 1003 the tap starts CaptureSignature for a result and leaves the server at
		// step 3 until that result is returned.
		ShadowActivity.IntentForResult forResult = shadowOf(orders).getNextStartedActivityForResult();
		Activity signature = Host.launch(forResult.intent);
		assertEquals(CaptureSignature.class, signature.getClass());
		assertEquals("Picked up", text(signature, R.id.signatureTitle));
		assertEquals(Integer.valueOf(3), server.orderStep("1003"));

		signature.findViewById(R.id.getsign).performClick();
		assertTrue(signature.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(signature).getResultCode());
		// The signature's result is handed back to the orders screen by hand, which sends step 4
		// with situation "3".
		shadowOf(orders).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(signature).getResultIntent());
		waitFor("step reported", () -> Integer.valueOf(4).equals(server.orderStep("1003")));
		assertEquals("3", server.lastTracking("1003").get("situation"));
	}

	@Test
	public void offlineStepsAreQueuedAndSentInOrderWhenTheScreenOpensOnline() {
		setLocation(false);
		Activity orders = clockedIn(KEY);
		// With the network off both taps are stored as two changes of one order in the file, and
		// the server stays at step 1.
		setNetwork(false);
		tap(orders, "1002");
		tap(orders, "1002");
		File queue = orders.getFileStreamPath("listOrdersWithPendingChanges");
		assertTrue(queue.exists());
		assertEquals(2, OrdersController.loadFromFileChangesStatusOrder(orders).get(0).getListChangesOrderStatus().size());
		assertEquals(Integer.valueOf(1), server.orderStep("1002"));

		setNetwork(true);
		// Opening the orders screen online sends both queued steps in order, reaching step 3, and
		// deletes the file.
		launch(OrdersActivity.class, null);
		waitFor("queued steps sent", () -> Integer.valueOf(3).equals(server.orderStep("1002")) && !queue.exists());
	}

	@Test
	public void aRefusedStepDropsThatOrdersQueuedSteps() {
		setLocation(false);
		Context app = Host.app();
		// The first call, given a null list, starts the queue with order 9999; the second loads
		// that file and adds a step for 1002.
		OrdersController.manageOrdersStatusChanges(null, app, 0, "9999", "2026-12-17 10:00:00", 2, null);
		OrdersController.manageOrdersStatusChanges(OrdersController.loadFromFileChangesStatusOrder(app), app, 1, "1002", "2026-12-17 10:01:00", 2, null);
		clockedIn(KEY);
		assertEquals(OrdersActivity.class, Host.follow(10000).getClass());
		waitFor("the other order's step sent", () -> Integer.valueOf(2).equals(server.orderStep("1002"))
				&& !app.getFileStreamPath("listOrdersWithPendingChanges").exists());
		// No tracking for 9999 ever reaches the server, yet the file is gone, so its queued step
		// was dropped rather than kept.
		assertNull(server.lastTracking("9999"));
	}
}
