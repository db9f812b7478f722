/*
 * Holds a Vector of Order objects behind a plain getter and setter. The field stays null until it
 * is set.
 */
package com.lanrivan.botmoteros.model;

import java.util.Vector;

public class OrderList {

	private Vector<Order> listOnGoingOrders;

	public Vector<Order> getListOnGoingOrders() {
		return listOnGoingOrders;
	}

	public void setListOnGoingOrders(Vector<Order> listOnGoingOrders) {
		this.listOnGoingOrders = listOnGoingOrders;
	}

}
