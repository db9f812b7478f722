/*
 * Holds app-wide session state in one lazily created instance: the user, login token, order,
 * schedule and historical lists, locale, configuration data, country strings, language data and a
 * status number. Callers read and replace these values through plain getters and setters, with no
 * checks, copies or defaults. A getter returns whatever was last stored, or null before any set.
 * Background tasks such as CountryLanguagesTask and ReadStringsCountryFileTask put their results
 * here so later screens can read them.
 */
package com.lanrivan.botmoteros.datacontroller;

import com.lanrivan.botmoteros.model.CountryLanguages;
import com.lanrivan.botmoteros.model.GlobalConfig;
import com.lanrivan.botmoteros.model.HistoricalList;
import com.lanrivan.botmoteros.model.LoginTokenId;
import com.lanrivan.botmoteros.model.OrderList;
import com.lanrivan.botmoteros.model.ScheduleList;
import com.lanrivan.botmoteros.model.StringsProgramatically;
import com.lanrivan.botmoteros.model.User;

import java.util.Locale;
import java.util.Vector;

public class DataController {
	/**
	 * Built on the first getInstance call and never cleared in this class, so the stored values
	 * last as long as the class stays loaded.
	 */
	private static DataController singleton = null;
	private OrderList orderList = null;
	private ScheduleList scheduleList=null;
	private HistoricalList historicalList=null;
	private LoginTokenId loginTokenId = null;
	private User user = null;
	private Locale currentLocale = null;
	private Vector<GlobalConfig> globalConfigurationData = null;
	private GlobalConfig globalConfigSelected = null;
	private StringsProgramatically stringsCountry = null;
	/**
	 * Starts at -1 until setStatus is called; this class gives the number no meaning.
	 */
	private int status = -1;		
	private CountryLanguages countryLanguagesData = null;
	
		
	/**
	 * Later calls return the object built on the first call, so every caller reads and writes the
	 * same fields.
	 */
	public static DataController getInstance() {
		if (singleton == null) {
			singleton = new DataController();
		}
		return singleton;
	}
	
	
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public StringsProgramatically getStringsCountry() {
		return stringsCountry;
	}

	public void setStringsCountry(StringsProgramatically stringsCountry) {
		this.stringsCountry = stringsCountry;
	}
	
	public GlobalConfig getGlobalConfigSelected() {
		return globalConfigSelected;
	}

	public void setGlobalConfigSelected(GlobalConfig globalConfigSelected) {
		this.globalConfigSelected = globalConfigSelected;
	}
	public CountryLanguages getCountryLanguagesData() {
		return countryLanguagesData;
	}

	public void setCountryLanguagesData(CountryLanguages countryLanguagesData) {
		this.countryLanguagesData = countryLanguagesData;
	}

	
	/**
	 * Returns the stored Vector itself, not a copy, so a change one caller makes through it is
	 * seen by every other reader.
	 */
	public Vector<GlobalConfig> getGlobalConfigurationData() {
		return globalConfigurationData;
	}

	/**
	 * Stores the caller's Vector as is, so later changes the caller makes to that Vector show up
	 * here too.
	 */
	public void setGlobalConfigurationData(Vector<GlobalConfig> globalConfigurationData) {
		this.globalConfigurationData = globalConfigurationData;
	}
	
	public Locale getCurrentLocale() {
		return currentLocale;
	}

	public void setCurrentLocale(Locale currentLocale) {
		this.currentLocale = currentLocale;
	}

	public OrderList getOrderList() {
		return orderList;
	}

	public void setOrderList(OrderList orderList) {
		this.orderList = orderList;
	}

	public LoginTokenId getLoginTokenId() {
		return loginTokenId;
	}

	public void setLoginTokenId(LoginTokenId loginTokenId) {
		this.loginTokenId = loginTokenId;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}


	public ScheduleList getScheduleList() {
		return scheduleList;
	}


	public void setScheduleList(ScheduleList scheduleList) {
		this.scheduleList = scheduleList;
	}


	public HistoricalList getHistoricalList() {
		return historicalList;
	}


	public void setHistoricalList(HistoricalList historicalList) {
		this.historicalList = historicalList;
	}
	
	
}
