package com.lanrivan.botmoteros;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.ListView;

import com.lanrivan.botmoteros.adapters.ListGlobalConfigurationAdapter;
import com.lanrivan.botmoteros.datacontroller.ControllerResolver;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.dataservice.CountryLanguagesTask;
import com.lanrivan.botmoteros.dataservice.ReadStringsCountryFileTask;
import com.lanrivan.botmoteros.model.GlobalConfig;
import com.lanrivan.botmoteros.model.SharedPreferencesProfile;
import com.lanrivan.botmoteros.util.DialogUtils;
import com.lanrivan.botmoteros.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

public class SplashScreenActivity extends MainActivity {

	private static Activity mActivity;

	private static final long SPLASH_SCREEN_DELAY = 2000;

	public static String globalConfiguration = "globalConfiguration";

	public static int counterCallService = 0;

	private static SharedPreferences.Editor editor;

	public Dialog d = null;

	/**
	 * Any permission still denied is requested again, so init runs only once every requested
	 * permission is granted or denied for good. A permission denied for good (the system shows no
	 * rationale for it any more and refuses a new request at once) is not requested again. An empty
	 * result (interrupted request) has no denied entries and also goes to init.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		ArrayList<String> permissionsListUpdated = new ArrayList<>();

		for (int i = 0; i < grantResults.length; i++) {
			if(grantResults[i] != PackageManager.PERMISSION_GRANTED
					&& ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[i])){
				permissionsListUpdated.add(permissions[i]);
			}
		}

		if(permissionsListUpdated.size() > 0){
			ActivityCompat.requestPermissions(mActivity, permissionsListUpdated.toArray(new String[permissionsListUpdated.size()]), 0);
		}else{
			init();
		}
	};

	private String[] permissionsList = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_TASKS};

	private ArrayList<String> permissionsArrayList = new ArrayList<String>(Arrays.asList(permissionsList));

	/**
	 * Method to launch the the desired activity depending on the user preferences in the splash screen
	 */
	private void init(){

		//Prevent launching another instance of this activity
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			final String intentAction = intent.getAction();
			if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
				Log.w("Splash Screen", "Main Activity is not the root.  Finishing Main Activity instead of launching.");
				finish();

			}
		}else{

			// Branch order matters: no configuration yet means fetch it; a saved language means
			// load that language's strings (online) or read them from file (offline); a saved URL
			// alone means choosing a language; otherwise fetch again.
			if(SharedPreferencesProfile.globalConfigurationLoaded.equalsIgnoreCase("")){
				// Read all data when the app starts and saving in the DataControler

				new GlobalConfigurationTask().execute();
			}else if(!SharedPreferencesProfile.languageCode.equalsIgnoreCase("")){
				// Read all data when the app starts and saving in the DataControler
				if(Utils.isNetworkAvailable(this)){
					new CountryLanguagesTask(mActivity, SharedPreferencesProfile.globalConfigurationUrl, SharedPreferencesProfile.languageCode, true).execute();
				}else{
					// Read all data when the app starts and saving in the DataControler
					new ReadStringsCountryFileTask(mActivity).execute();
				}
			}else if(!SharedPreferencesProfile.globalConfigurationUrl.equalsIgnoreCase("")){
				Intent intent = new Intent(mActivity, CountryLanguagesActivity.class);
				intent.putExtra("url", SharedPreferencesProfile.globalConfigurationUrl);
	            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mActivity.startActivity(intent);
	            finish();
			}else{
				new GlobalConfigurationTask().execute();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		mActivity = this;
		// Reset on every creation, so each splash start begins counting from zero.
		counterCallService = 0;

		// Save current Locale
		Locale current = getResources().getConfiguration().locale;
		// Saved before the switch below, because afterwards the configuration reports English.
		DataController.getInstance().setCurrentLocale(current);

		// Switch the app to English
		Locale locale = new Locale("en", "EN");
		// Change locale
		Utils.changeLanguage(locale, getApplicationContext());

		SharedPreferences settings = getApplicationContext().getSharedPreferences("profile" , Context.MODE_PRIVATE);
		// Static so the static GlobalConfigurationTask can write to the "profile" preferences.
		editor = settings.edit();

		// An empty-string default means "not set"; init tests each value against "".
		SharedPreferencesProfile.languageCode = settings.getString("languageCode", "");
		SharedPreferencesProfile.globalConfigurationLoaded = settings.getString("globalConfigurationLoaded", "");
		SharedPreferencesProfile.globalConfigurationUrl = settings.getString("globalConfigurationUrl", "");

		// Runtime permissions apply from API 23; on older versions they are granted at install, so
		// init runs at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			ArrayList<String> permissionsListUpdated = new ArrayList<>();

			for (int i = 0; i < permissionsArrayList.size(); i++) {
				// Collect the permissions that are not granted yet
				int permissionCheck = ContextCompat.checkSelfPermission(mActivity, permissionsArrayList.get(i));
				if(permissionCheck != PackageManager.PERMISSION_GRANTED){
					permissionsListUpdated.add(permissionsArrayList.get(i));
				}
			}

			if(permissionsListUpdated.size() > 0){
				// Only permissions not yet granted are requested, all with request code 0.
				ActivityCompat.requestPermissions(mActivity, permissionsListUpdated.toArray(new String[permissionsListUpdated.size()]), 0);
			}else{
				init();
			}
		}else{

			init();
		}
	}

	/**
	 * Read the data of global configuration from web service
	 */
	public static class GlobalConfigurationTask extends AsyncTask<Void, Void, Vector<GlobalConfig> > {

		@Override
		protected void onPreExecute() {
			// show progress dialog while waiting for server
			MainActivity.dialog = DialogUtils.showLoading(mActivity);
		}

		@Override
		protected Vector<GlobalConfig> doInBackground(Void... arg0) {
			Vector<GlobalConfig> serviceResponse = null;

			try {
				serviceResponse = ControllerResolver.getServicesRequest().ListGlobalConfigService(mActivity);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return serviceResponse;
		}

		@Override
		protected void onPostExecute(Vector<GlobalConfig> result) {
			// The dialog is dismissed only while the activity is not finishing.
			if(!mActivity.isFinishing()){
				Utils.cancelProgressDialog(MainActivity.dialog);
			}

			if(result != null){
				
				// Mark the global configuration as loaded
				editor.putString("globalConfigurationLoaded", "true");
				// Commit the edits!
				editor.commit();

				ArrayList<HashMap<String, GlobalConfig>> arrayGlobalConfigurationUN = new ArrayList<HashMap<String, GlobalConfig>>();
				DataController.getInstance().setGlobalConfigurationData(result);

				// With exactly one configuration the country list is skipped and its URL, code and
				// title go straight to the language screen. The splash is not finished here.
				if(result.size() == 1){
					DataController.getInstance().setGlobalConfigSelected(result.get(0));

					Intent intent = new Intent(mActivity, CountryLanguagesActivity.class);
					intent.putExtra("url", result.get(0).getUrl());
					intent.putExtra(mActivity.getResources().getString(R.string.sharedPreferences_country_code), result.get(0).getCode());
					intent.putExtra(mActivity.getResources().getString(R.string.sharedPreferences_country), result.get(0).getTitle());
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					mActivity.startActivity(intent);
					return;
				}else{
					for (int i = 0; i < result.size(); i++) {
						HashMap<String, GlobalConfig> res = new HashMap<String, GlobalConfig>();

						res.put(globalConfiguration, result.get(i));
						arrayGlobalConfigurationUN.add(res);
					}
				}

				// Add content view to the activity
				mActivity.setContentView(R.layout.global_configuration);

				ListGlobalConfigurationAdapter listGlobalConfigurationAdapter =  new ListGlobalConfigurationAdapter(mActivity, arrayGlobalConfigurationUN);

				//Get listview from the activity
				ListView listCountries = (ListView) mActivity.findViewById(R.id.listCountries);
				listCountries.setAdapter(listGlobalConfigurationAdapter);

			}else{

				// Below 3 the dialog receives the counter; from 3 on, only a plain message is
				// shown.
				if(counterCallService < 3){

					DialogUtils.showDialogMessageCallingService(mActivity, mActivity.getString(R.string.attention), mActivity.getString(R.string.NoConection), false, counterCallService);
				}else{

					DialogUtils.showDialogMessage(mActivity, mActivity.getString(R.string.attention), mActivity.getString(R.string.NoConection), true);
				}
			}
		}
	}
}
