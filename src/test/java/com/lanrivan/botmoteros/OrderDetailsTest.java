/*
 * Uses the buttons on order row 1001 of a clocked-in orders screen. The products screen must list
 * items, choices, toppings, the promo code and the total. Opening the comments must be reported to
 * the server. The map and phone blocks must start navigation and the dialer.
 */
package com.lanrivan.botmoteros;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;

import java.util.List;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailsTest extends AppTestCase {

	@Test
	public void theProductsScreenListsItemsChoicesToppingsFeesAndTotal() {
		setLocation(false);
		Activity orders = clockedIn(KEY);
		orderRow(orders, "1001").findViewById(R.id.button_products).performClick();
		Activity products = Host.follow(10000);
		assertEquals(ProductsCommentsActivity.class, products.getClass());
		List<String> texts = Host.texts(products);
		// Each value is searched in the joined text of every view on the screen, so a match inside
		// a longer text also passes.
		for (String shown : new String[] {"#1001", "1x", "Margherita", "Large", "Thin crust", "Extra cheese", "2x", "Tiramisu", "WELCOME2", "21.50£"}) {
			assertTrue(shown + " in " + texts, texts.toString().contains(shown));
		}
	}

	@Test
	public void openingTheCommentsTellsTheServerAndTheMapAndPhoneButtonsOpenNavigationAndTheDialer() {
		setLocation(false);
		Activity orders = clockedIn(KEY);
		View row = orderRow(orders, "1001");
		row.findViewById(R.id.button_comments).performClick();
		// The comments tap must reach the server before the comments screen is checked, hence the
		// polling.
		waitFor("comments reported", () -> server.commentsSeen("1001"));
		Activity comments = Host.follow(10000);
		assertTrue(Host.texts(comments).contains("Ring twice, third floor"));
		assertTrue(Host.texts(comments).contains("Bring napkins"));

		// The left block opens navigation to the delivery coordinates 40.4153,-3.7074 with
		// ACTION_VIEW.
		row.findViewById(R.id.blockLeft).performClick();
		Intent map = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, map.getAction());
		assertEquals("http://maps.google.com/maps?daddr=40.4153,-3.7074", map.getDataString());
		// The second right block dials the customer's phone.
		row.findViewById(R.id.blockRight2).performClick();
		assertEquals("tel:+34600123456", shadowOf(Host.app()).getNextStartedActivity().getDataString());
	}
}
