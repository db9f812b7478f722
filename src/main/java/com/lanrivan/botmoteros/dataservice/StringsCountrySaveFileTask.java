/*
 * Shows a loading dialog, saves the chosen language's strings file on a background thread through
 * ControllerResolver's services object, and then dismisses the dialog. On success it starts
 * ReadStringsCountryFileTask to load the saved file; on failure it shows a no-connection message.
 */
package com.lanrivan.botmoteros.dataservice;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import com.lanrivan.botmoteros.MainActivity;
import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.datacontroller.ControllerResolver;
import com.lanrivan.botmoteros.util.DialogUtils;
import com.lanrivan.botmoteros.util.Utils;

public class StringsCountrySaveFileTask extends AsyncTask<Void, Void, Boolean> {    

	private Activity act;
	private String languageCode;

    public StringsCountrySaveFileTask(Activity act, String languageCode) {        
    	this.languageCode = languageCode;
    	this.act = act;
    }

    @Override
    protected void onPreExecute() {
		// The dialog is kept in the static MainActivity.dialog so that onPostExecute can dismiss
		// it.
		if(!act.isFinishing()) 
			MainActivity.dialog = DialogUtils.showLoading(act);
	}  

    @Override
    protected Boolean doInBackground(Void... params) {
    	// Starts at false so an exception still yields a non-null Boolean.
    	Boolean serviceResponse = false;
            try {
            	serviceResponse = ControllerResolver.getServicesRequest().StringsCountrySaveFileService(act, languageCode);
            } catch (Exception e) {
            	e.printStackTrace();
            }            
        return serviceResponse;
    }   

    @Override
    protected void onPostExecute(Boolean result) {
		
    	Log.e("activity", act.getComponentName().getClassName() );
    	
    	if(!act.isFinishing())
			Utils.cancelProgressDialog(MainActivity.dialog);

		// result is never null here, because doInBackground always returns a set Boolean, so
		// unboxing it can't fail.
		if (result) {			
			
			new ReadStringsCountryFileTask(act).execute();
			
		} else {
			DialogUtils.showDialogMessage(act, act.getString(R.string.attention), act.getString(R.string.NoConection), false);
		}    	
    }
}
