/*
 * Loads the country strings from the local file "stringsCountry.json" through the shared
 * ServicesController, off the UI thread. On success it stores them in DataController, starts
 * LoginActivity with loadLanguage set to true and FLAG_ACTIVITY_CLEAR_TOP, and finishes the
 * calling activity. On a null result it shows an error dialog instead, built from the error texts
 * already held in DataController.
 */
package com.lanrivan.botmoteros.dataservice;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.lanrivan.botmoteros.LoginActivity;
import com.lanrivan.botmoteros.datacontroller.ControllerResolver;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.model.StringsProgramatically;
import com.lanrivan.botmoteros.util.DialogUtils;

public class ReadStringsCountryFileTask extends
		AsyncTask<Void, Void, StringsProgramatically> {

	private Activity act;

	public ReadStringsCountryFileTask(Activity act) {
		this.act = act;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected StringsProgramatically doInBackground(Void... params) {
		StringsProgramatically serviceResponse = null;
		// Any exception is printed and becomes a null result, which leads to the error-dialog
		// branch.
		try {	
			// Load default data file
			serviceResponse = ControllerResolver
					.getServicesRequest().ReadStringsCountryFile(
							act, "stringsCountry.json");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serviceResponse;
	}

	@Override
	protected void onPostExecute(StringsProgramatically result) {

		if (result != null) {
			DataController.getInstance().setStringsCountry(result);
			Intent intent = new Intent(act, LoginActivity.class);
			intent.putExtra("loadLanguage", true);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(intent);
			// Finishing the caller after starting the login screen keeps it off the back stack.
			act.finish();
		} else {
			DialogUtils.showDialogMessage(
					act,
					DataController.getInstance().getStringsCountry()
					.getError_attention(),
			DataController.getInstance().getStringsCountry().getError_message(), false);
		}
	}
}
