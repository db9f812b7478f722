/*
 * Shows the terms and conditions with texts from the cached country strings, reading the country
 * file only when nothing is cached and applying the strings only if that read produced a result.
 */
package com.lanrivan.botmoteros;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanrivan.botmoteros.datacontroller.ControllerResolver;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.model.ViewType;
import com.lanrivan.botmoteros.util.Utils;

public class TermsConditionsActivity extends Activity{

	private Activity mActivity = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.terms_conditions);

		mActivity = this;

		// If we didn't read the country strings yet
		if(DataController.getInstance().getStringsCountry() == null){
			DataController.getInstance().setStringsCountry(ControllerResolver.getServicesRequest().ReadStringsCountryFile(this, "stringsCountry.json"));
		}

		if(DataController.getInstance().getStringsCountry() != null){
			Utils.changeStrings(mActivity, ViewType.termsConditions, DataController.getInstance().getStringsCountry(), "", null);
		}
	}

	/**
	 * Opens login and finishes this screen, so Back from login does not return to the terms.
	 */
	public void goLogin(View v){
		Intent intent = new Intent(mActivity, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mActivity.startActivity(intent);
		finish();
	}
}
