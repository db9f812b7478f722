/*
 * Drives the sign-up form reached from login. Blank fields and a malformed email are refused with
 * dialogs and per-field markers. A complete form is sent to the server and leads to a confirmation
 * screen. A form closed while sending opens nothing, and the terms screen and the have-account
 * button both lead back to login.
 */
package com.lanrivan.botmoteros;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import stubs.server.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class RegisterTest extends AppTestCase {

	private Activity form;

	/**
	 * Runs before each test: opens login for GB in English with no key and taps have-account to
	 * reach the form.
	 */
	@Before
	public void atTheForm() {
		chosen("gb", "en", null);
		startUntil(LoginActivity.class).findViewById(R.id.buttonHaveAccount).performClick();
		form = Host.follow(10000);
	}

	private static void type(Activity form, int id, String text) {
		((EditText) form.findViewById(id)).setText(text);
	}

	/**
	 * Polls until the newest dialog shows the message, then dismisses it so the form can be used
	 * again.
	 */
	private static void expectDialog(final String message) {
		waitFor(message, new Callable<Boolean>() {
			public Boolean call() {
				return message.equals(dialogMessage());
			}
		});
		org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
	}

	@Test
	public void blankFieldsAndABadEmailAreRefusedAndAGoodFormIsSent() {
		type(form, R.id.name, "Rita");
		form.findViewById(R.id.buttonBeMember).performClick();
		expectDialog("Some of the data entered is incorrect");
		// Only the name is filled, so only the other fields get the end-side error drawable.
		assertNull(((EditText) form.findViewById(R.id.name)).getCompoundDrawables()[2]);
		assertNotNull(((EditText) form.findViewById(R.id.surname)).getCompoundDrawables()[2]);

		type(form, R.id.surname, "Lopez");
		type(form, R.id.phoneNumber, "+447700900123");
		type(form, R.id.email, "rita.example");
		form.findViewById(R.id.buttonBeMember).performClick();
		// An email without an at sign gets the generic Error dialog and a marker on the email
		// field, and no applicant reaches the server.
		expectDialog("Error");
		assertNotNull(((EditText) form.findViewById(R.id.email)).getCompoundDrawables()[2]);
		assertEquals(0, server.applicants().size());

		// With every field valid, one applicant is stored with the typed email and the
		// confirmation screen opens.
		type(form, R.id.email, "rita.lopez@mail.riders-2.co.uk");
		form.findViewById(R.id.buttonBeMember).performClick();
		Activity sent = Host.follow(10000);
		assertEquals(RegisterConfirmationActivity.class, sent.getClass());
		assertEquals("rita.lopez@mail.riders-2.co.uk", server.applicants().get(0).get("email"));
		sent.findViewById(R.id.buttonHaveAccount).performClick();
		assertEquals(LoginActivity.class, Host.follow(10000).getClass());
	}

	@Test
	public void aFormLeftWhileSendingOpensNoScreenAfterwards() {
		// A form built apart from the app flow is submitted and then destroyed before any reply. A
		// null from follow(2000) means no screen opened afterwards.
		ActivityController<RegisterMemberActivity> left = Robolectric.buildActivity(RegisterMemberActivity.class).setup();
		type(left.get(), R.id.name, "Rita");
		type(left.get(), R.id.surname, "Lopez");
		type(left.get(), R.id.phoneNumber, "+447700900123");
		type(left.get(), R.id.email, "rita@example.com");
		left.get().findViewById(R.id.buttonBeMember).performClick();
		left.get().finish();
		left.pause().stop().destroy();
		assertNull(Host.follow(2000));
	}

	@Test
	public void afterAProcessRestoreTheFormStillRefusesBlankFields() throws Exception {
		// After a new process the form is launched directly, so blank-field checking must not
		// depend on state set during startup.
		newProcess();
		Activity restored = launch(RegisterMemberActivity.class, null);
		restored.findViewById(R.id.buttonBeMember).performClick();
		expectDialog("Some of the data entered is incorrect");
	}

	@Test
	public void theTermsOpenFromTheFormAndBothGoBackToLogin() {
		form.findViewById(R.id.textTermsAndConditions).performClick();
		Activity terms = Host.follow(10000);
		assertEquals(TermsConditionsActivity.class, terms.getClass());
		terms.findViewById(R.id.buttonOk).performClick();
		assertEquals(LoginActivity.class, Host.follow(10000).getClass());
		form.findViewById(R.id.buttonHaveAccount).performClick();
		assertEquals(LoginActivity.class, Host.follow(10000).getClass());
	}
}
