/*
 * Drives the login screen. A valid login stores the API key, never the password, then fetches the
 * contact phone and the shifts and opens the orders screen. Empty or wrong data is refused, and a
 * server error shows the data-connection message. A stored key skips the login request on the next
 * start, and the no-access link dials the stored phone. Each test starts from the login screen for
 * GB in English with no key.
 */
package com.lanrivan.botmoteros;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lanrivan.botmoteros.datacontroller.DataController;

import net.hockeyapp.android.ExceptionHandler;

import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {

	private Activity login;

	/**
	 * Runs before each test. Clearing the default uncaught-exception handler first means
	 * crashReportingRegistersOnTheLoginScreen can only pass if the login screen installs its own
	 * handler, not one left by an earlier test.
	 */
	@Before
	public void atTheLoginScreen() {
		chosen("gb", "en", null);
		Thread.setDefaultUncaughtExceptionHandler(null);
		login = startUntil(LoginActivity.class);
	}

	/**
	 * Fills both fields and taps Enter. The caller then follows the next screen or waits for a
	 * dialog.
	 */
	static void typeAndEnter(Activity login, String email, String password) {
		((EditText) login.findViewById(R.id.user)).setText(email);
		((EditText) login.findViewById(R.id.password)).setText(password);
		login.findViewById(R.id.buttonEnter).performClick();
	}

	@Test
	public void loggingInStoresTheKeyFetchesThePhoneAndShiftsAndOpensTheOrders() {
		typeAndEnter(login, EMAIL, PASSWORD);
		assertEquals(OrdersActivity.class, Host.follow(10000).getClass());
		assertEquals(KEY, profile().getString("apiToken", ""));
		assertFalse(profile().contains("user_password"));
		assertEquals("+34910000111", profile().getString("contactPhoneNumber", ""));
		// The shift schedules must be fetched exactly once during login.
		assertEquals(1, server.hits("/gb/riders-api/secure/get-all-schedules"));
	}

	@Test
	public void afterALogoutTheNextStartFillsInTheStoredEmail() throws Exception {
		typeAndEnter(login, EMAIL, PASSWORD);
		Host.follow(10000);
		// Dropping only apiToken leaves the profile as it is after a logout, with the email still
		// stored.
		profile().edit().remove("apiToken").commit();
		newProcess();
		assertEquals(EMAIL, text(startUntil(LoginActivity.class), R.id.user));
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() {
		// An empty submit shows the incorrect-data view and an end-side drawable (index 2) on both
		// fields, and no login request is made.
		login.findViewById(R.id.buttonEnter).performClick();
		assertEquals(View.VISIBLE, login.findViewById(R.id.incorrectDate).getVisibility());
		assertNotNull(((EditText) login.findViewById(R.id.user)).getCompoundDrawables()[2]);
		assertNotNull(((EditText) login.findViewById(R.id.password)).getCompoundDrawables()[2]);
		assertEquals(0, server.hits("/gb/repartidores/login"));

		typeAndEnter(login, EMAIL, "wrong");
		waitFor("incorrect data dialog", new Callable<Boolean>() {
			public Boolean call() {
				return "Some of the data entered is incorrect".equals(dialogMessage());
			}
		});
		// A single tap with a wrong password leads to three login requests before the dialog
		// appears.
		assertEquals(3, server.hits("/gb/repartidores/login"));
		assertEquals("", profile().getString("apiToken", ""));
	}

	@Test
	public void aServerErrorShowsTheErrorMessage() {
		server.fail("/gb/repartidores/login", 500);
		typeAndEnter(login, EMAIL, PASSWORD);
		waitFor("error message", () -> "There's been an error in your data connection. Please check your data connection and try again.".equals(dialogMessage()));
	}

	@Test
	public void aStoredKeyLogsInAgainOnTheNextStart() throws Exception {
		typeAndEnter(login, EMAIL, PASSWORD);
		Host.follow(10000);
		newProcess();
		// With the key stored, the orders screen opens without a login request. Only the phone
		// number is fetched, and the DataController singleton holds the key again in the new
		// process.
		assertEquals(OrdersActivity.class, startUntil(OrdersActivity.class).getClass());
		assertEquals(0, server.hits("/gb/repartidores/login"));
		assertEquals(1, server.hits("/gb/apiRepartidores/phone-number"));
		assertEquals(KEY, DataController.getInstance().getLoginTokenId().getApiKey());
	}

	@Test
	public void theCantGetInLinkDialsTheStoredContactPhone() {
		login.findViewById(R.id.noAcces).performClick();
		// This test never logs in, so the number dialled is the one stored with the GB settings,
		// not the one fetched at login.
		Intent dial = shadowOf(Host.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:+442079460000", dial.getDataString());
	}

	@Test
	public void crashReportingRegistersOnTheLoginScreen() {
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
	}
}
