/*
 * Checks the orders list of a clocked-in rider. Orders show their payment, restaurant, customer
 * and cancelled state, and newly assigned orders are reported to the server as read. With no
 * orders a welcome row replaces the list, and pulling down reloads the screen and fetches the
 * orders again.
 */
package com.lanrivan.botmoteros;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.lanrivan.botmoteros.adapters.ListWelcomeOrdersAdapter;

import org.junit.Test;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrdersTest extends AppTestCase {

	@Test
	public void theOrdersShowAtTheirStepsAndNewlyAssignedOnesAreReportedAsRead() {
		setLocation(false);
		Activity orders = clockedIn(KEY);
		// The stub holds five orders for KEY.
		assertEquals(5, ordersAdapter(orders).getCount());
		// Order 1001 is newly assigned. Showing it reports step 1, and its tracking carries
		// situation "0".
		waitFor("order 1001 reported as read", () -> Integer.valueOf(1).equals(server.orderStep("1001")));
		assertEquals("0", server.lastTracking("1001").get("situation"));

		View cash = orderRow(orders, "1001");
		// A cash order shows the amount the customer pays with; a prepaid one shows Paid.
		assertEquals("cash 30£", text(cash, R.id.change));
		assertEquals("Pizzeria Roma", text(cash, R.id.nameRestaurant));
		assertEquals("Lucía Fernández", text(cash, R.id.nameCustomer));
		assertEquals("Paid", text(orderRow(orders, "1002"), R.id.change));
		// Cancelled order 1005 shows its marker, hides Accept and still shows its total.
		assertEquals(View.VISIBLE, orderRow(orders, "1005").findViewById(R.id.canceled).getVisibility());
		assertEquals(View.GONE, orderRow(orders, "1005").findViewById(R.id.buttonAccept).getVisibility());
		assertEquals("10.50£", text(orderRow(orders, "1005"), R.id.totalAmount));
	}

	@Test
	public void withNoOrdersAWelcomeRowShowsAndPullingReloads() {
		Activity orders = clockedIn("bob-key-2c9d");
		// This key has no orders, so the list uses the welcome adapter, whose row 0 is the welcome
		// view.
		assertTrue(ordersAdapter(orders) instanceof ListWelcomeOrdersAdapter);
		View welcome = ordersAdapter(orders).getView(0, null, (ListView) orders.findViewById(android.R.id.list));
		assertEquals("Welcome", text(welcome, R.id.welcome));

		pullDown(orders.findViewById(R.id.layoutOrders));
		Activity reloaded = Host.follow(10000);
		assertEquals(OrdersActivity.class, reloaded.getClass());
		// Two order requests: the first load plus the reload after the pull.
		waitFor("orders fetched again", () -> server.hits("/gb/apiRepartidores/pedidos") == 2);
	}
}
