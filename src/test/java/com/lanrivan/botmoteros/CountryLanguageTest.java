package com.lanrivan.botmoteros;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CountryLanguageTest extends AppTestCase {

	@Test
	public void aCountryWithTwoLanguagesOffersThemAndOpensLoginInTheChosenOne() {
		Activity splash = Host.launchApp();
		row(splash, R.id.listCountries, 0).findViewById(R.id.layoutRowGlobalConfig).performClick();
		Activity languages = Host.follow(10000);
		assertEquals(CountryLanguagesActivity.class, languages.getClass());
		assertEquals("English", text(row(languages, R.id.listCountries, 1), R.id.radioButtonGlobalConfig));
		assertEquals("Elige tu idioma / Choose your language", text(languages, R.id.textHeader));
		assertEquals("+34910000000", profile().getString("contactPhoneNumber", ""));
		assertEquals("€", profile().getString("currencySymbol", ""));

		row(languages, R.id.listCountries, 0).findViewById(R.id.layoutRowGlobalConfig).performClick();
		Activity login = Host.follow(10000);
		assertEquals(LoginActivity.class, login.getClass());
		assertEquals("ENTRAR", text(login, R.id.buttonEnter));
		assertEquals("es", profile().getString("languageCode", ""));
		assertEquals(1, server.hits("/es/strings/es"));
	}

	@Test
	public void aSingleCountryAndLanguageGoStraightToLoginWhichLaterWorksOffline() throws Exception {
		server.onlyCountries("GB");
		Activity login = startUntil(LoginActivity.class);
		assertEquals("ENTER", text(login, R.id.buttonEnter));
		assertEquals("http://localhost:8089/gb", profile().getString("globalConfigurationUrl", ""));
		assertEquals(1, server.hits("/gb/strings/en"));

		newProcess();
		server.stop();
		ConnectivityManager network = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		login = startUntil(LoginActivity.class);
		assertEquals("ENTER", text(login, R.id.buttonEnter));
		assertEquals("£", profile().getString("currencySymbol", ""));
	}
}
