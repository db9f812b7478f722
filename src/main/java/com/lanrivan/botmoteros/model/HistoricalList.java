package com.lanrivan.botmoteros.model;

import java.util.Vector;

/**
 * Top-level wrapper; the list may be null until setListHistorical runs.
 */
public class HistoricalList {
	
	private Vector<HistoricalItemsDate> listHistorical;

	/**
	 * @return the listHistorical
	 */
	public Vector<HistoricalItemsDate> getListHistorical() {
		return listHistorical;
	}

	/**
	 * @param listHistorical: the listHistorical to set @param listHistorical
	 */
	public void setListHistorical(Vector<HistoricalItemsDate> listHistorical) {
		this.listHistorical = listHistorical;
	}
	
	

}
