package com.lanrivan.botmoteros.model;

import java.util.Vector;

/**
 * Items grouped under one date, with that day's totals.
 */
public class HistoricalItemsDate {
	private String date;
	/**
	 * Totals are Strings, unlike the Double amounts on each item, and nothing here checks they
	 * match the items.
	 */
	private String totalCollectedFromCustomers;
	private String totalPaidToVendors;

	private Vector<HistoricalItem> listHistoricalItem;

	/**
	 * @return the date
	 */
	public String getDate() {
		return date;
	}

	/**
	 * @param date
	 *            the date to set
	 */
	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * @return the listHistoricalItem
	 */
	public Vector<HistoricalItem> getListHistoricalItem() {
		return listHistoricalItem;
	}

	/**
	 * @param listHistoricalItem
	 *            the listHistoricalItem to set
	 */
	public void setListHistoricalItem(
			Vector<HistoricalItem> listHistoricalItem) {
		this.listHistoricalItem = listHistoricalItem;
	}

	/**
	 * @return the amountCollectedFromCustomers
	 */
	public String getAmountCollectedFromCustomers() {
		// Accessor names say amount, but they read and write the total fields.
		return totalCollectedFromCustomers;
	}

	/**
	 * @param amountCollectedFromCustomers
	 *            the totalCollectedFromCustomers to set
	 */
	public void setAmountCollectedFromCustomers(
			String amountCollectedFromCustomers) {
		this.totalCollectedFromCustomers = amountCollectedFromCustomers;
	}

	/**
	 * @return the amountPaidToVendors
	 */
	public String getAmountPaidToVendors() {
		return totalPaidToVendors;
	}

	/**
	 * @param amountPaidToVendors
	 *            the amountPaidToVendors to set
	 */
	public void setAmountPaidToVendors(String amountPaidToVendors) {
		this.totalPaidToVendors = amountPaidToVendors;
	}

}
