/*
 * Splash-screen activity that copies its launch extras into the "profile" preferences and then
 * starts CountryLanguagesTask with the configuration URL. When extras are present, the "url" extra
 * becomes urlLanguage and is saved as globalConfigurationUrl, next to the country and country-code
 * extras. Because urlLanguage is static, a launch without extras reuses the URL from the last
 * launch in this process, or "" if there was none.
 */
package com.lanrivan.botmoteros;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.lanrivan.botmoteros.dataservice.CountryLanguagesTask;

public class CountryLanguagesActivity extends MainActivity {

	public static String countryLanguage = "countryLanguage";
	private static Activity mActivity = null;
	public static String urlLanguage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		
		Bundle extras = getIntent().getExtras();
		mActivity = this;
		if (extras != null) {
			urlLanguage = extras.getString("url");
			SharedPreferences settings = getApplicationContext()
					.getSharedPreferences("profile", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("globalConfigurationUrl", urlLanguage);
			editor.putString(
					mActivity.getResources().getString(R.string.sharedPreferences_country),
					extras.getString(mActivity.getResources().getString(R.string.sharedPreferences_country)));
			editor.putString(
					mActivity.getResources().getString(R.string.sharedPreferences_country_code),
					extras.getString(mActivity.getResources().getString(R.string.sharedPreferences_country_code)));
			
			editor.apply();
		}
		
		mActivity = this;
		
		// The task runs on every creation, with or without extras, and receives this activity and
		// the current static URL.
		new CountryLanguagesTask(mActivity, urlLanguage, null, false).execute();
	}
}
