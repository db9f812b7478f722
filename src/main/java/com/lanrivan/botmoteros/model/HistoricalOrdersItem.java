package com.lanrivan.botmoteros.model;

import java.util.Vector;

/**
 * Orders grouped under dateDelivery with their totals.
 */
public class HistoricalOrdersItem {

	private String dateDelivery;
	/**
	 * Count and price are Strings, so nothing here checks they match the orders vector.
	 */
	private String totalDeliveryOrders;
	private String totalPrice;

	/**
	 * Stored by reference; getOrders returns this same Vector.
	 */
	private Vector<Order> orders;

	/**
	 * @return the dateDelivery
	 */
	public String getDateDelivery() {
		return dateDelivery;
	}

	/**
	 * @param dateDelivery
	 *            the dateDelivery to set
	 */
	public void setDateDelivery(String dateDelivery) {
		this.dateDelivery = dateDelivery;
	}

	/**
	 * @return the totalDeliveryOrders
	 */
	public String getTotalDeliveryOrders() {
		return totalDeliveryOrders;
	}

	/**
	 * @param totalDeliveryOrders
	 *            the totalDeliveryOrders to set
	 */
	public void setTotalDeliveryOrders(String totalDeliveryOrders) {
		this.totalDeliveryOrders = totalDeliveryOrders;
	}

	/**
	 * @return the totalPrice
	 */
	public String getTotalPrice() {
		return totalPrice;
	}

	/**
	 * @param totalPrice
	 *            the totalPrice to set
	 */
	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	/**
	 * @return the orders
	 */
	public Vector<Order> getOrders() {
		return orders;
	}

	/**
	 * @param orders
	 *            the orders to set
	 */
	public void setOrders(Vector<Order> orders) {
		this.orders = orders;
	}
	


}
