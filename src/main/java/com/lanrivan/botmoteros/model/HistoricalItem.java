package com.lanrivan.botmoteros.model;

/**
 * One entry in a day's history; none of its fields is checked or derived here.
 */
public class HistoricalItem {
	
	 private String id;
	 private String vendorName;
	 private String customerName;

	 /**
	  * Kept as raw text; no parsing or format check happens here.
	  */
	 private String time;

	 /**
	  * Boxed Doubles, so both amounts may be null; unboxing a null throws NullPointerException.
	  */
	 private Double collectedFromCustomer;
	 private Double paidToVendor;

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the vendorName
	 */
	public String getVendorName() {
		return vendorName;
	}

	/**
	 * @param vendorName
	 *            the vendorName to set
	 */
	public void setVendorName(String vendorName) {
		this.vendorName = vendorName;
	}

	/**
	 * @return the time
	 */
	public String getTime() {
		return time;
	}

	/**
	 * @param time
	 *            the time to set
	 */
	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * @return the collectedFromCustomer
	 */
	public Double getCollectedFromCustomer() {
		return collectedFromCustomer;
	}

	/**
	 * @param collectedFromCustomer
	 *            the collectedFromCustomer to set
	 */
	public void setCollectedFromCustomer(Double collectedFromCustomer) {
		this.collectedFromCustomer = collectedFromCustomer;
	}

	/**
	 * @return the customerName
	 */
	public String getCustomerName() {
		return customerName;
	}

	/**
	 * @param customerName
	 *            the customerName to set
	 */
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	/**
	 * @return the paidToVendor
	 */
	public Double getPaidToVendor() {
		return paidToVendor;
	}

	/**
	 * @param paidToVendor
	 *            the paidToVendor to set
	 */
	public void setPaidToVendor(Double paidToVendor) {
		this.paidToVendor = paidToVendor;
	}

}
