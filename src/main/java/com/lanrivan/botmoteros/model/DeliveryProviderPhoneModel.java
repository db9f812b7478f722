/*
 * Holds a single contact phone string that can be read here but not set.
 */
package com.lanrivan.botmoteros.model;

public class DeliveryProviderPhoneModel {

	private String contact_phone;

	public String getContact_phone() {
		return contact_phone;
	}
}
