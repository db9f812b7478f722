/*
 * Base plain activity that, on destroy, cancels the progress dialog held in its static dialog
 * field and clears that field.
 */
package com.lanrivan.botmoteros;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;

import com.lanrivan.botmoteros.util.Utils;

public class MainActivity extends Activity{

	public static Dialog dialog;
	    
	@Override
	protected void onDestroy() {
		Log.e("MainActivity", "onDestroy");
		Utils.cancelProgressDialog(dialog);
		dialog = null;
		super.onDestroy();
	}

}
