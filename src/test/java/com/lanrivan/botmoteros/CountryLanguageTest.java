/*
 * Covers the first choice of country and language. A country with two languages leads to a
 * language list and then to a login screen in the chosen language. A single country and language
 * go straight to login. Settings and strings fetched online are cached, so a later start with the
 * server stopped and the network off still shows them. newProcess, server.stop and
 * setNetwork(false) are used together to make that offline restart.
 */
package com.lanrivan.botmoteros;

import android.app.Activity;

import org.junit.Test;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;

public class CountryLanguageTest extends AppTestCase {

	@Test
	public void aCountryWithTwoLanguagesOffersThemAndOpensLoginInTheChosenOneAndOfflineTheCachedSettingsServe() throws Exception {
		Activity splash = Host.launchApp();
		// Row 0 must be a country offering two languages, because the next list is expected to
		// have English at row 1.
		row(splash, R.id.listCountries, 0).findViewById(R.id.layoutRowGlobalConfig).performClick();
		Activity languages = Host.follow(10000);
		assertEquals(CountryLanguagesActivity.class, languages.getClass());
		assertEquals("English", text(row(languages, R.id.listCountries, 1), R.id.radioButtonGlobalConfig));
		assertEquals("Elige tu idioma / Choose your language", text(languages, R.id.textHeader));
		// The country's phone and currency are already stored once the country is tapped, before
		// any language is picked.
		assertEquals("+34910000000", profile().getString("contactPhoneNumber", ""));
		assertEquals("€", profile().getString("currencySymbol", ""));

		row(languages, R.id.listCountries, 0).findViewById(R.id.layoutRowGlobalConfig).performClick();
		Activity login = Host.follow(10000);
		assertEquals(LoginActivity.class, login.getClass());
		assertEquals("ENTRAR", text(login, R.id.buttonEnter));
		// Picking row 0 stores "es" and fetches the Spanish strings exactly once, which is why the
		// Enter button reads ENTRAR.
		assertEquals("es", profile().getString("languageCode", ""));
		assertEquals(1, server.hits("/es/strings/es"));

		newProcess();
		// With languageCode removed, the start stops at the language list again, and that list can
		// now come only from the cache.
		profile().edit().remove("languageCode").commit();
		server.stop();
		setNetwork(false);
		languages = startUntil(CountryLanguagesActivity.class);
		assertEquals("Español", text(row(languages, R.id.listCountries, 0), R.id.radioButtonGlobalConfig));
		assertEquals("Elige tu idioma / Choose your language", text(languages, R.id.textHeader));
	}

	@Test
	public void anErrorReplyLeavesTheCachedSettingsForOffline() throws Exception {
		chosen("es", "es", null);
		startUntil(LoginActivity.class);

		newProcess();
		// The configuration request answers 500 on this start. The dialog shows the error reached
		// the user, and the offline part below shows the settings cached earlier were kept.
		server.fail("/es/country-configuration", 500);
		Host.launchApp();
		waitFor("no connection message", () -> "No connection. Please check your network and try again.".equals(dialogMessage()));

		newProcess();
		profile().edit().remove("languageCode").commit();
		server.stop();
		setNetwork(false);
		Activity languages = startUntil(CountryLanguagesActivity.class);
		assertEquals("Español", text(row(languages, R.id.listCountries, 0), R.id.radioButtonGlobalConfig));
	}

	@Test
	public void aSingleCountryAndLanguageGoStraightToLoginWhichLaterWorksOffline() throws Exception {
		// GB offers a single language, so both lists are skipped.
		server.onlyCountries("GB");
		Activity login = startUntil(LoginActivity.class);
		assertEquals("ENTER", text(login, R.id.buttonEnter));
		// The stored configuration URL is the stub server's base address followed by the country
		// path.
		assertEquals("http://localhost:8089/gb", profile().getString("globalConfigurationUrl", ""));
		assertEquals(1, server.hits("/gb/strings/en"));

		newProcess();
		server.stop();
		setNetwork(false);
		login = startUntil(LoginActivity.class);
		assertEquals("ENTER", text(login, R.id.buttonEnter));
		// The currency symbol survives the offline restart from the cached settings.
		assertEquals("£", profile().getString("currencySymbol", ""));
	}
}
