package com.lanrivan.botmoteros;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.lanrivan.botmoteros.adapters.ListWelcomeOrdersAdapter;

import org.junit.Test;

import java.time.Duration;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrdersTest extends AppTestCase {

	@Test
	public void theOrdersShowAtTheirStepsAndNewlyAssignedOnesAreReportedAsRead() {
		setLocation(false);
		Activity orders = clockedIn(KEY);
		assertEquals(5, ordersAdapter(orders).getCount());
		waitFor("order 1001 reported as read", () -> Integer.valueOf(1).equals(server.orderStep("1001")));
		assertEquals("0", server.lastTracking("1001").get("situation"));

		View cash = orderRow(orders, "1001");
		assertEquals("cash 30£", text(cash, R.id.change));
		assertEquals("Pizzeria Roma", text(cash, R.id.nameRestaurant));
		assertEquals("Lucía Fernández", text(cash, R.id.nameCustomer));
		assertEquals("Paid", text(orderRow(orders, "1002"), R.id.change));
		assertEquals(View.VISIBLE, orderRow(orders, "1005").findViewById(R.id.canceled).getVisibility());
		assertEquals(View.GONE, orderRow(orders, "1005").findViewById(R.id.buttonAccept).getVisibility());
	}

	@Test
	public void withNoOrdersAWelcomeRowShowsAndPullingReloads() {
		Activity orders = clockedIn("bob-key-2c9d");
		assertTrue(ordersAdapter(orders) instanceof ListWelcomeOrdersAdapter);
		View welcome = ordersAdapter(orders).getView(0, null, (ListView) orders.findViewById(android.R.id.list));
		assertEquals("Welcome", text(welcome, R.id.welcome));

		View list = orders.findViewById(R.id.layoutOrders);
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
		for (int y = 40; y <= 800; y += 20) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Activity reloaded = Host.follow(10000);
		assertEquals(OrdersActivity.class, reloaded.getClass());
		waitFor("orders fetched again", () -> server.hits("/gb/apiRepartidores/pedidos") == 2);
	}
}
