/*
 * Base activity for action-bar screens: on destroy it cancels the progress dialog held in the
 * static dialog field, then clears that field.
 */
package com.lanrivan.botmoteros;

import android.app.Dialog;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import com.lanrivan.botmoteros.util.Utils;

public class MainActionBarActivity extends ActionBarActivity {
	public static Dialog dialog;

	@Override
	protected void onDestroy() {
		Log.e("MainActionBarActivity", "onDestroy");
		Utils.cancelProgressDialog(dialog);
		dialog = null;
		super.onDestroy();
	}

}
