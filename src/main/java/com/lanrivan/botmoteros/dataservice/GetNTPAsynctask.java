/*
 * Asks an NTP server for the current time in the background. On success, it stores in the
 * "profile" preferences the offset in milliseconds between network time and the device clock, so
 * device time plus this offset gives network time. On failure nothing is written and the
 * previously stored offset stays.
 */
package com.lanrivan.botmoteros.dataservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.SystemClock;

import com.lanrivan.botmoteros.R;

import java.util.Date;

public class GetNTPAsynctask extends AsyncTask<String, Void, SntpClient> {
	
	private Context context = null;
	
	public GetNTPAsynctask(Context ct) {
		this.context = ct;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected SntpClient doInBackground(String... params) {
		
		SntpClient client = new SntpClient();
        
        // Waits up to 60 seconds (60*1000 ms); a failed or timed-out request yields null, which
        // onPostExecute treats as "leave the offset alone".
        if (client.requestTime("pool.ntp.org", 60*1000)) {
        	return client;
        }
		
        return null;
	}
	
	@Override
	protected void onPostExecute(SntpClient result) {
		super.onPostExecute(result);
		
		SharedPreferences settings = this.context.getApplicationContext().getSharedPreferences("profile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		long intervalTime = settings.getLong(context.getApplicationContext().getResources().getString(R.string.sharedPreferences_interval_time), 0);
		
		if(result != null) {
			// Moves the NTP reading forward by the time elapsed since the reply. Example: NTP time
			// 1,000,000 taken at elapsed 5,000, now elapsed 7,000, gives 1,002,000. If the device
			// clock then reads 1,001,500, the stored offset is 500.
			long ntpTime = result.getNtpTime() + SystemClock.elapsedRealtime() - result.getNtpTimeReference();
			Date fecha = new Date();
			//Intervalo para calcular la hora del dispositivo a partir del SystemTime
			intervalTime = ntpTime - fecha.getTime();

			editor.putLong(context.getApplicationContext().getResources().getString(R.string.sharedPreferences_interval_time), intervalTime);
			editor.apply();
		}
	}
}
