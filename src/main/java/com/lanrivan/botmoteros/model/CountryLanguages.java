/*
 * Holds per-country display settings: currency symbol, ISO code and symbol position, header and
 * body texts, a force-upgrade flag with its button text, a default contact phone, a flag for
 * showing amounts owed to vendors, and a Vector of Language entries with a default language. Each
 * member is a plain getter or setter over one field with no checks, so object fields that are
 * never set stay null.
 */
package com.lanrivan.botmoteros.model;

import java.util.Vector;

public class CountryLanguages {
	private String currencySymbol;
	private String currencySymbolIso;
	private String text;
	private String textHeader;
	/**
	 * Boxed Boolean, unlike showAmountOwedToVendor, so it is null until setForceUpgrade is called.
	 */
	private Boolean forceUpgrade;
	private String buttonUpdate;
	private String defaultContactPhone;
	/**
	 * Primitive boolean, so it reads false until the setter is called.
	 */
	private boolean showAmountOwedToVendor;
	
	public boolean isShowAmountOwedToVendor() {
		return showAmountOwedToVendor;
	}



	public void setShowAmountOwedToVendor(boolean showAmountOwedToVendor) {
		this.showAmountOwedToVendor = showAmountOwedToVendor;
	}



	public String getButtonUpdate() {
		return buttonUpdate;
	}

	public void setButtonUpdate(String buttonUpdate) {
		this.buttonUpdate = buttonUpdate;
	}

	public String getDefaultContactPhone() {
		return defaultContactPhone;
	}

	public void setDefaultContactPhone(String defaultContactPhone) {
		this.defaultContactPhone = defaultContactPhone;
	}

	/**
	 * Its name uses an underscore, unlike its setter setForceUpgrade. It returns the boxed value
	 * as is, so unboxing it into a boolean throws NullPointerException if it was never set.
	 */
	public Boolean isForce_upgrade() {
		return forceUpgrade;
	}

	public void setForceUpgrade(Boolean forceUpgrade) {
		this.forceUpgrade = forceUpgrade;
	}
	
	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTextHeader() {
		return textHeader;
	}

	public void setTextHeader(String textHeader) {
		this.textHeader = textHeader;
	}



	/**
	 * The getter returns this same Vector reference, so changes made through it show up here.
	 */
	private Vector<Language> listLanguages;
	private String defaultLanguage;
	private String currencySymbolPosition;
	

	
	public String getCurrencySymbol() {
		return currencySymbol;
	}
	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}
	public String getCurrencySymbolIso() {
		return currencySymbolIso;
	}
	public void setCurrencySymbolIso(String currencySymbolIso) {
		this.currencySymbolIso = currencySymbolIso;
	}
	public Vector<Language> getListLanguages() {
		return listLanguages;
	}
	public void setListLanguages(Vector<Language> listLanguages) {
		this.listLanguages = listLanguages;
	}
	public String getDefaultLanguage() {
		return defaultLanguage;
	}
	public void setDefaultLanguage(String defaultLanguage) {
		this.defaultLanguage = defaultLanguage;
	}
	public String getCurrencySymbolPosition() {
		return currencySymbolPosition;
	}
	public void setCurrencySymbolPosition(String currencySymbolPosition) {
		this.currencySymbolPosition = currencySymbolPosition;
	}

}
