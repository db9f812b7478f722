/*
 * On each broadcast, sets the isEndShift flag to true in the "profile" preferences and then calls
 * ScheduleServiceController.getSchedules with true. The flag is applied before the schedule fetch
 * starts.
 */
package com.lanrivan.botmoteros;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.lanrivan.botmoteros.integration.ScheduleServiceController;

public class EndShiftAlarmReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences settings = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(context.getResources().getString(R.string.sharedPreferences_isEndShift),
				true);
		editor.apply();
		ScheduleServiceController.getSchedules(context, true);
	}
}
