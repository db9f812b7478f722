/*
 * Wraps a Vector of HistoricalOrdersItem entries, each grouping Order objects with a delivery date
 * and totals as strings. The getter returns the same Vector, not a copy.
 */
package com.lanrivan.botmoteros.model;

import java.util.Vector;

public class HistoricalOrdersList {
	
	private Vector<HistoricalOrdersItem> listHistoricalOrders;

	/**
	 * @return the listHistoricalOrders
	 */
	public Vector<HistoricalOrdersItem> getListHistoricalOrders() {
		return listHistoricalOrders;
	}

	/**
	 * @param listHistoricalOrders
	 *            the listHistoricalOrders to set
	 */
	public void setListHistoricalOrders(
			Vector<HistoricalOrdersItem> listHistoricalOrders) {
		this.listHistoricalOrders = listHistoricalOrders;
	}

}
