/*
 * Login screen that fills in credentials, obtains a GCM token and can restore a stored session.
 * onCreate loads the country strings and the saved language and currency, fills the form, then
 * reuses a GCM token saved for the current app version or registers in the background. The enter
 * button sends email, password and that token to LoginController. If "profile" holds an API token,
 * checkGCMtoken registers again and restores the session only when the new token matches the saved
 * one. GCM data lives in a preference file named after this class; the session lives in "profile".
 */
package com.lanrivan.botmoteros;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lanrivan.botmoteros.datacontroller.ControllerResolver;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.dataservice.GetNTPAsynctask;
import com.lanrivan.botmoteros.integration.LoginController;
import com.lanrivan.botmoteros.model.LoginTokenId;
import com.lanrivan.botmoteros.model.SharedPreferencesProfile;
import com.lanrivan.botmoteros.model.User;
import com.lanrivan.botmoteros.model.ViewType;
import com.lanrivan.botmoteros.util.DialogUtils;
import com.lanrivan.botmoteros.util.HockeyApp;
import com.lanrivan.botmoteros.util.Utils;

import java.io.IOException;
import java.util.Locale;

import net.hockeyapp.android.UpdateManager;

public class LoginActivity extends MainActivity {

	private EditText editTextEmail;
	private EditText editTextPassword;
	private TextView incorrectDate;

	/**
	 * Static reference to the latest instance, set in onCreate and used by listeners, tasks and
	 * getMainActivity.
	 */
	public static Activity activity = null;
	/**
	 * Set from the "logout" extra; when true, the session check skips the phone-number request.
	 */
	private boolean logout = false;// if entering normally
	/**
	 * Set from the "loadLanguage" extra; either this flag or a saved language code causes the
	 * country strings to be applied to this screen.
	 */
	private Boolean loadLanguage = false;

	private final static String PROPERTY_APP_VERSION = "appVersion";

	GoogleCloudMessaging gcm;
	String gcmToken, SENDER_ID = "YOUR_GCM_SENDER_ID";
	private static final String TAG = "LoginActivity";

	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		activity = this;
		if (DataController.getInstance().getStringsCountry() == null) {
			DataController.getInstance().setStringsCountry(
					ControllerResolver.getServicesRequest()
							.ReadStringsCountryFile(this,
									"stringsCountry.json"));
		}
		// Check if it is necessary load language or is already loaded
		Bundle extras = getIntent().getExtras();

		SharedPreferences settings = getApplicationContext()
				.getSharedPreferences("profile", Context.MODE_PRIVATE);
		// The SharedPreferencesProfile statics receive the saved language code and currency
		// symbol, "" when none; an empty code still yields a Locale with an empty language.
		SharedPreferencesProfile.languageCode = settings.getString(
				"languageCode", "");

		SharedPreferencesProfile.currencySymbol = settings.getString(
				"currencySymbol", "");
		DataController.getInstance().setCurrentLocale(
				new Locale(SharedPreferencesProfile.languageCode));

		if (extras != null) {
			loadLanguage = extras.getBoolean("loadLanguage");
			logout = extras.getBoolean("logout");
		}
		// && binds tighter than ||, so the strings are applied when loadLanguage is true or a
		// language code is saved; for example, with no extras and code "es" they are still
		// applied.
		if (loadLanguage != null && loadLanguage
				|| !SharedPreferencesProfile.languageCode.equalsIgnoreCase("")) {
			Utils.changeStrings(this, ViewType.login, DataController
					.getInstance().getStringsCountry(), "", null);
		}

		editTextEmail = (EditText) findViewById(R.id.user);
		editTextPassword = (EditText) findViewById(R.id.password);
		presetData();
		Button buttonEnter = (Button) findViewById(R.id.buttonEnter);
		Button memberRegister = (Button) findViewById(R.id.buttonHaveAccount);
		incorrectDate = (TextView) findViewById(R.id.incorrectDate);
		TextView noAcces = (TextView) findViewById(R.id.noAcces);
		noAcces.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SharedPreferences settings = getApplicationContext()
						.getSharedPreferences("profile", Context.MODE_PRIVATE);
				String contactPhoneNumber = settings.getString(
						"contactPhoneNumber", "");
				Intent intent = new Intent(
						"android.intent.action.DIAL",
						Uri.parse("tel:" + contactPhoneNumber));
				startActivity(intent);				
			}
		});

		// Runs after presetData, so a user held in DataController with a non-empty email and
		// password overrides the preference values in the fields.
		if (DataController.getInstance().getUser() != null
				&& !DataController.getInstance().getUser().getEmail()
						.equalsIgnoreCase("")
				&& !DataController.getInstance().getUser().getPassword()
						.equalsIgnoreCase("")) {
			editTextEmail.setText(DataController.getInstance().getUser()
					.getEmail());
			editTextPassword.setText(DataController.getInstance().getUser()
					.getPassword());
		}

		// Any focus change on the email field clears the error marks on both fields and hides the
		// message shown by a failed submit.
		editTextEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				markOK(editTextEmail);
				markOK(editTextPassword);
				incorrectDate.setVisibility(View.GONE);
			}
		});

		buttonEnter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both fields must be non-empty, otherwise both are marked as errors. gcmToken may
				// still be null or empty if background registration has not finished.
				if (!editTextEmail.getText().toString().equalsIgnoreCase("")
						&& !editTextPassword.getText().toString()
								.equalsIgnoreCase("")) {
					dialog = DialogUtils.showLoading(activity);
					LoginController.getLoggedIn(
							activity,
							getEmail(),
							getPassword(),
							gcmToken,
							"android",
							dialog);
				} else {
					incorrectDate.setVisibility(View.VISIBLE);
					markError(editTextEmail);
					markError(editTextPassword);
				}
			}
		});

		memberRegister.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(LoginActivity.this,
						RegisterMemberActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		// GCM
		// Check device for Play Services APK. If check succeeds, proceed with
		// GCM registration.
		if (Utils.checkPlayServices(this)) {
			// getRegistrationId returns "" when no token is saved or the app version changed,
			// which triggers a fresh background registration.
			gcm = GoogleCloudMessaging.getInstance(this);
			gcmToken = getRegistrationId(this);

			if (gcmToken.isEmpty()) {
				registerInBackground();
			}
		} else {
			Log.i("CA", "No valid Google Play Services APK found.");
		}

		if (gcmToken != "" && gcmToken != null) {
			Log.i("Token Id", "GCM token available");
		}
		// Check if the user is already logged in
		alreadyLoggedIn();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with HockeyApp.init in onResume.
		UpdateManager.unregister();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume starts an NTP task, restores the country strings if they were lost, and
		// finishes the last recorded OrdersActivity instance.
		new GetNTPAsynctask(activity).execute();
		if (DataController.getInstance().getStringsCountry() == null) {
			DataController.getInstance().setStringsCountry(
					ControllerResolver.getServicesRequest()
							.ReadStringsCountryFile(this,
									"stringsCountry.json"));
		}
		if (OrdersActivity.getMainActivity() != null) {
			OrdersActivity.getMainActivity().finish();
		}
		HockeyApp.init(this);
	}

	// ------------GCM----------------//
	@SuppressLint("NewApi")
	private String getRegistrationId(Context context) {
		// Reads from the class-named preference file, not "profile". For example, a token saved
		// under version 3 while versionCode is now 4 returns "", so onCreate registers again.
		SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(
				getApplicationContext().getResources().getString(
						R.string.sharedPreferences_gcmToken), "");
		if (registrationId.isEmpty()) {
			Log.i("CA", "Registration not found.");
			return "";
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
				Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i("CA", "App version changed.");
			return "";
		} else
			Log.e("GCMToken", "Registration found.");
		return registrationId;
	}

	/**
	 * Reads this package's own versionCode; a lookup failure is rethrown as a RuntimeException.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Preference file named "LoginActivity", holding the GCM token and the appVersion it was saved
	 * under.
	 */
	private SharedPreferences getGCMPreferences(Context context) {
		return getSharedPreferences(LoginActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}

	/**
	 * gcm.register blocks, so it runs off the main thread. On success the token goes into
	 * "profile" and, together with the app version, into the class-named file through
	 * storeRegistrationId. An IOException leaves both files unchanged and gcmToken as it was.
	 */
	private void registerInBackground() {
		new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				String msg;
				try {
					if (gcm == null) {
						gcm = GoogleCloudMessaging
								.getInstance(getApplicationContext());
					}
					gcmToken = gcm.register(SENDER_ID);
					msg = "Device registered, registration ID=" + gcmToken;

					SharedPreferences settings = getApplicationContext()
							.getSharedPreferences("profile", Context.MODE_PRIVATE);
					// Assigns the editor field shared by the activity rather than a local
					// variable.
					editor = settings.edit();
					editor.putString(
							getApplicationContext().getResources().getString(
									R.string.sharedPreferences_gcmToken),
							gcmToken);
					editor.apply();
					storeRegistrationId(getApplicationContext(), gcmToken);
				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}
		}.execute(null, null, null);
	}

	/**
	 * Saving the version lets getRegistrationId discard this token after an app update.
	 */
	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = getAppVersion(context);
		Log.i("CA", "Saving gcmToken on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(
				getApplicationContext().getResources().getString(
						R.string.sharedPreferences_gcmToken), regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		editor.apply();
	}

	// ---------END----GCM---------//

	private void markError(EditText editText) {
		// Shows the error drawable at the field's end and recolors the hint; markOK resets the
		// same padding and undoes both changes.
		int commonPadding = (int) getResources().getDimension(
				R.dimen.commonpadding);
		editText.setPadding(commonPadding, 0, commonPadding, 0);
		editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.error,
				0);
		editText.setHintTextColor(getResources().getColor(R.color.normal_button));
	}

	private void markOK(EditText editText) {
		int commonPadding = (int) getResources().getDimension(
				R.dimen.commonpadding);
		editText.setPadding(commonPadding, 0, commonPadding, 0);
		editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		editText.setHintTextColor(getResources()
				.getColor(R.color.font_edittext));
	}

	/**
	 * Stored credentials come first; the password is no longer stored, so the email alone fills the
	 * form. Only when it is missing does a build with version -1 fill in the test account.
	 */
	private void presetData() {

		SharedPreferences settings = getApplicationContext()
				.getSharedPreferences("profile", Context.MODE_PRIVATE);
		String email = settings.getString(
				getResources().getString(
						R.string.sharedPreferences_user_email), "");
		String password = settings.getString(
				getResources().getString(
						R.string.sharedPreferences_user_password), "");

		// A saved email fills both fields; the password defaults to "", leaving that field empty
		// when none is saved.
		if (email.length() > 0) {
			setEmail(email);
			setPassword(password);

		} else if (getResources().getInteger(R.integer.version) == -1) {
			// Test user
			editTextEmail.setText("testrider@example.com");
			editTextPassword.setText("PLACEHOLDER_PASSWORD");
		}
	}

	public String getEmail() {
		return editTextEmail.getText().toString();
	}

	public void setEmail(String email) {
		this.editTextEmail.setText(email);
	}

	public String getPassword() {
		return editTextPassword.getText().toString();
	}

	public void setPassword(String password) {
		this.editTextPassword.setText(password);
	}

	/**
	 * Method to check if the user is already logged in to Boton Moteros
	 */
	private void alreadyLoggedIn() {
		// Only a non-empty API token in "profile" starts the session check; otherwise the form
		// waits for input.
		SharedPreferences settings = getApplicationContext()
				.getSharedPreferences("profile", Context.MODE_PRIVATE);
		String apiToken = settings
				.getString(
						getApplicationContext().getResources().getString(
								R.string.sharedPreferences_apiToken), "");

		if (apiToken.length() > 0) {
			checkGCMtoken();
		}
	}

	/**
	 * Registers again and compares the token with the one in the class-named GCM preferences. Only
	 * when they match are the login token and user restored, read from "profile", where the login
	 * stores them.
	 */
	private void checkGCMtoken() {
		new AsyncTask<Object, Object, Object>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Object doInBackground(Object... params) {
				// Restore the stored session only if the new gcmToken is the
				// same as the old one.
				try {
					// Registers again off the main thread; the result overwrites gcmToken, which
					// the enter button also uses.
					if (gcm == null) {
						gcm = GoogleCloudMessaging
								.getInstance(getApplicationContext());
					}
					gcmToken = gcm.register(SENDER_ID);

					SharedPreferences prefs = getGCMPreferences(getApplicationContext());
					String gcmTokenOld = prefs.getString(
							getApplicationContext().getResources().getString(
									R.string.sharedPreferences_gcmToken), "");

					Log.e("GCMToken", "Token matches stored: " + gcmToken.equals(gcmTokenOld));

					// On a match, the status defaults to 0 and the API key to "" when missing, and
					// a new User gets the saved email and password. A mismatch or an IOException
					// restores nothing and returns null.
					if (gcmToken.equals(gcmTokenOld)) {
						// Current Token is equals to old token, related to
						// current user logged
						SharedPreferences settings = getApplicationContext()
								.getSharedPreferences("profile", Context.MODE_PRIVATE);
						int status = settings.getInt(getApplicationContext()
								.getResources().getString(
										R.string.sharedPreferences_apiToken_status),
								0);
						String apiToken = settings.getString(
								getApplicationContext().getResources()
										.getString(
												R.string.sharedPreferences_apiToken),
								"");
						LoginTokenId logTokenId = new LoginTokenId();
						logTokenId.setStatus(status);
						logTokenId.setApiKey(apiToken);
						DataController.getInstance().setLoginTokenId(
								logTokenId);

						// Restore the stored user
						String email = settings
								.getString(
										getApplicationContext()
												.getResources().getString(
														R.string.sharedPreferences_user_email),
										"");
						String password = settings
								.getString(
										getApplicationContext()
												.getResources().getString(
														R.string.sharedPreferences_user_password),
										"");
						DataController.getInstance().setUser(new User());
						DataController.getInstance().getUser().setEmail(email);
						DataController.getInstance().getUser()
								.setPassword(password);
						return true;
					}

				} catch (IOException e) {
				}

				return null;
			}

			@Override
			protected void onPostExecute(Object o) {
				super.onPostExecute(o);
				// Runs whatever doInBackground returned, so the phone-number request follows a
				// mismatch too; only the logout extra suppresses it.
				if (!logout) {
					LoginController.getTrafficManagerPhoneNumber(activity);
				}
			}
		}.execute(null, null, null);
	}

	/**
	 * Returns the instance stored in onCreate, for use by other classes.
	 */
	public static Activity getMainActivity() {
		return activity;
	}
}
