package com.lanrivan.botmoteros.model;

import java.io.Serializable;

/**
 * One status change; all fields are primitives or Strings, so instances serialize without extra
 * work.
 */
public class ChangesStatusOrderItem implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private int orderStatus;
	
	private String signature;
	/**
	 * Kept as raw text; nothing here parses or checks its format.
	 */
	private String dateUpdateState;
	
	
	/**
	 * @return the signature
	 */
	public String getSignature() {
		return signature;
	}
	/**
	 * @param signature: the signature to set @param signature
	 */
	public void setSignature(String signature) {
		this.signature = signature;
	}
	/**
	 * @return the orderStatus
	 */
	public int getOrderStatus() {
		return orderStatus;
	}
	/**
	 * @param orderStatus: the orderStatus to set @param orderStatus
	 */
	public void setOrderStatus(int orderStatus) {
		this.orderStatus = orderStatus;
	}
	/**
	 * @return the dateUpdateState
	 */
	public String getDateUpdateState() {
		return dateUpdateState;
	}
	/**
	 * @param dateUpdateState: the dateUpdateState to set @param dateUpdateState
	 */
	public void setDateUpdateState(String dateUpdateState) {
		this.dateUpdateState = dateUpdateState;
	}
	
	

}
