/*
 * Starts a new NTP time request each time it receives a broadcast, using the receiver's context.
 */
package com.lanrivan.botmoteros;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanrivan.botmoteros.dataservice.GetNTPAsynctask;

public class TimeChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		new GetNTPAsynctask(context).execute();
	}
}
