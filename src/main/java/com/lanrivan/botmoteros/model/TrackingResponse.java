/*
 * Holds one read-only Integer, newTracking, which stays null unless a value is filled in from
 * outside this class.
 */
package com.lanrivan.botmoteros.model;

public class TrackingResponse {

	private Integer newTracking;

	public Integer getNewTracking() {
		return newTracking;
	}
}
