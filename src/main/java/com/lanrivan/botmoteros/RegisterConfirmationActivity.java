/*
 * Shows the screen confirming a registration, with its texts taken from the cached country
 * strings, and offers one button back to login. The strings are read from the country file only
 * when nothing is cached, and are applied only if that read produced a result.
 */
package com.lanrivan.botmoteros;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanrivan.botmoteros.datacontroller.ControllerResolver;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.model.ViewType;
import com.lanrivan.botmoteros.util.Utils;

public class RegisterConfirmationActivity extends Activity{

	private static Activity mActivity = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_confirmation);
		mActivity = this;

		// If we didn't read the country strings yet
		if(DataController.getInstance().getStringsCountry() == null){
			DataController.getInstance().setStringsCountry(ControllerResolver.getServicesRequest().ReadStringsCountryFile(this, "stringsCountry.json"));
		}

		if(DataController.getInstance().getStringsCountry() != null){
			Utils.changeStrings(mActivity, ViewType.registerConfirmation, DataController.getInstance().getStringsCountry(), "", null);
		}

		// Go to login activity
		Button buttonMember = (Button) findViewById(R.id.buttonHaveAccount);
		buttonMember.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// CLEAR_TOP reuses a login screen already in the back stack, and finish() closes
				// this screen so Back does not return to it.
				Intent intent = new Intent(mActivity, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mActivity.startActivity(intent);
				finish();
			}
		});
	}
}
