/*
 * On each alarm broadcast, starts LocationService under a wake lock unless airplane mode is on,
 * then increments an alarm counter persisted in the "profile" preferences. While clocked in, every
 * fifth alarm also starts ClockInService under a wake lock; with the one-minute alarm period that
 * is about every five minutes.
 */
package com.lanrivan.botmoteros.locationclockin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.util.Utils;

public class LocationClockInTrackerAlarmReceiver extends WakefulBroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		final SharedPreferences settings = context.getApplicationContext().getSharedPreferences("profile", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = settings.edit();
		// Counter defaults to 0, so the first alarm stores 1.
		int counterClockIn = settings.getInt(context.getApplicationContext().getResources().getString(R.string.sharedPreferences_counterClockIn), 0);
		final boolean isClockedIn = settings.getBoolean(context.getResources().getString(R.string.sharedPreferences_isClockedIn), false);
        if (!Utils.isAirplaneModeOn(context)) {
            Intent location = new Intent(context, LocationService.class);
            startWakefulService(context, location);
        }
		// The counter advances on every alarm, even in airplane mode or when clocked out, so the
		// first re-clock-in after clocking in may come after fewer than five alarms.
		counterClockIn++;
		editor.putInt(context.getApplicationContext().getResources().getString(R.string.sharedPreferences_counterClockIn), counterClockIn);
		editor.apply();

		// clock in again on every fifth alarm
		if(isClockedIn && (counterClockIn%5)==0) {

            // For example, a stored count of 4 becomes 5 and triggers a clock-in; 5 becomes 6 and
            // does not, until 10.
            Intent clockIn = new Intent(context, ClockInService.class);
            startWakefulService(context, clockIn);
		}
	}
}
