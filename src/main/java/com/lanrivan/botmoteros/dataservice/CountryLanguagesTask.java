/*
 * Fetches a country's language list through the shared ServicesController on a background thread,
 * with a loading dialog shown around the call. The result is stored in DataController and then
 * decides what happens next. Outside the login screen, a single language is saved as the chosen
 * one and its strings are loaded, while several languages are shown as a list to pick from. On the
 * login screen, the strings for the given language code are loaded straight away. The default
 * contact phone from the result is saved in the "profile" preferences in both cases, and a null
 * result shows a no-connection message.
 */
package com.lanrivan.botmoteros.dataservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrivan.botmoteros.MainActivity;
import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.adapters.ListCountryLanguagesAdapter;
import com.lanrivan.botmoteros.datacontroller.ControllerResolver;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.model.CountryLanguages;
import com.lanrivan.botmoteros.model.Language;
import com.lanrivan.botmoteros.util.DialogUtils;
import com.lanrivan.botmoteros.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class CountryLanguagesTask extends AsyncTask<Void, Void, CountryLanguages> {
	/**
	 * Key under which each Language is put in the one-entry maps passed to
	 * ListCountryLanguagesAdapter.
	 */
	String countryLanguage = "countryLanguage";
	private Activity act = null;
	private Dialog dialog;
	private String urlLanguage = null;
	/**
	 * Picks the branch in onPostExecute: when true, the fetched list is never displayed and
	 * languageCode alone decides which strings are loaded.
	 */
	private boolean isLoginActivity;
	private String languageCode;
	

	public CountryLanguagesTask(Activity act,String url, String languageCode, boolean isLoginActivity) {
		this.act = act;
		this.urlLanguage = url;
		this.isLoginActivity = isLoginActivity;
		this.languageCode = languageCode;
	}

	@Override
	protected void onPreExecute() {
		// The dialog is kept in MainActivity's static field so onPostExecute can dismiss it; the
		// check avoids showing a dialog on an activity that is closing.
		if(!act.isFinishing()){
			MainActivity.dialog = DialogUtils.showLoading(act);
        }    
	}

	@Override
	protected CountryLanguages doInBackground(Void... params) {
		CountryLanguages serviceResponse = null;
		// Any exception from the service call is printed and becomes a null result, which
		// onPostExecute reports as no connection.
		try {
			serviceResponse = ControllerResolver.getServicesRequest().CountryLanguageService(act, urlLanguage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serviceResponse;
	}

	@Override
	protected void onPostExecute(CountryLanguages result) {
		Log.e("activity", act.getComponentName().getClassName());
		if(!act.isFinishing()){
			Utils.cancelProgressDialog(MainActivity.dialog);
        }    
	
		if (result != null) {
			ArrayList<HashMap<String, Language>> arrayCountryLanguages = new ArrayList<HashMap<String, Language>>();
			DataController.getInstance().setCountryLanguagesData(result);
			if(!isLoginActivity  ){
				// Only a list of exactly one language skips the picker; an empty list goes to the
				// else branch, the loop runs zero times, and an empty list screen is shown.
				if(result.getListLanguages().size() == 1){
					// Define access to sharePreferences
					SharedPreferences settings = act.getApplicationContext().getSharedPreferences("profile", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("languageCode", result.getListLanguages().get(0).getLanguage_code());
					// commit writes synchronously, so the chosen code is already stored when the
					// strings task below starts.
					editor.commit();
					new StringsCountrySaveFileTask(act, result.getListLanguages().get(0).getLanguage_code()).execute();
				}else{
					for (int i = 0; i < result.getListLanguages().size(); i++) {
						HashMap<String, Language> map = new HashMap<String, Language>();
						map.put(countryLanguage, result.getListLanguages().get(i));
						arrayCountryLanguages.add(map);
					}
				
					// Replaces the calling activity's whole screen; the findViewById lookups below
					// depend on this layout being set first.
					act.setContentView(R.layout.global_configuration);
					
					TextView textHeader = (TextView) act.findViewById(R.id.textHeader);
					textHeader.setText(result.getTextHeader());
			
					ListCountryLanguagesAdapter listCountryLanguagesAdapter = new ListCountryLanguagesAdapter(act, arrayCountryLanguages);
				
					ListView listCountries = (ListView) act.findViewById(R.id.listCountries);
					listCountries.setAdapter(listCountryLanguagesAdapter);
				}
			}else{
				//Load the defaultLanguageTexts
				StringsCountrySaveFileTask stringsCountrySaveFileTask = new StringsCountrySaveFileTask(act, languageCode);
	   		 	stringsCountrySaveFileTask.execute();
			}
			
			// Define access to sharePreferences 
           	SharedPreferences settings = act.getApplicationContext().getSharedPreferences("profile", Context.MODE_PRIVATE);
           	SharedPreferences.Editor editor = settings.edit();
           	editor.putString("contactPhoneNumber", result.getDefaultContactPhone());
           	editor.commit();

		} else {
			DialogUtils.showDialogMessage(act,act.getString(R.string.attention), act.getString(R.string.NoConection), false);
		}
	}
}
