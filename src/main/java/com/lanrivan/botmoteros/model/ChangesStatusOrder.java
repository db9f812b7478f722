package com.lanrivan.botmoteros.model;

import java.io.Serializable;
import java.util.Vector;

/**
 * Serializable holder of an order's status changes; every field type is serializable, which Java
 * serialization requires.
 */
public class ChangesStatusOrder implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private int position;
	/**
	 * Package-private, so classes in this package can reach it without the setter.
	 */
	Vector<ChangesStatusOrderItem> listChangesOrderStatus;
	private String idOrder;
	
	/**
	 * @return the position
	 */
	public int getPosition() {
		return position;
	}
	/**
	 * @param position: the position to set @param position
	 */
	public void setPosition(int position) {
		this.position = position;
	}
	/**
	 * @return the listChangesOrderStatus
	 */
	public Vector<ChangesStatusOrderItem> getListChangesOrderStatus() {
		// Returns the stored Vector itself, so edits through it change this object.
		return listChangesOrderStatus;
	}
	/**
	 * @param listChangesOrderStatus: the listChangesOrderStatus to set @param listChangesOrderStatus
	 */
	public void setListChangesOrderStatus(
			Vector<ChangesStatusOrderItem> listChangesOrderStatus) {
		this.listChangesOrderStatus = listChangesOrderStatus;
	}
	/**
	 * @return the idOrder
	 */
	public String getIdOrder() {
		return idOrder;
	}
	/**
	 * @param idOrder: the idOrder to set @param idOrder
	 */
	public void setIdOrder(String idOrder) {
		this.idOrder = idOrder;
	}
	

}
