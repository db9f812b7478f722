package com.lanrivan.botmoteros.model;

public class LastTrackingNode {
	
	private Integer situation;

	/**
	 * @return the orderStatus
	 */
	public Integer getOrderStatus() {
		// Reads the situation field; boxed, so it may be null.
		return situation;
	}

	/**
	 * @param situation the situation to set
	 */
	public void setOrderStatus(Integer situation) {
		this.situation = situation;
	}
	

}
