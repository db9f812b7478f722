/*
 * Started service that runs one clock-in request on each start, with logOut false, and asks not to
 * be restarted if killed.
 */
package com.lanrivan.botmoteros.locationclockin;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ClockInService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LocationClockInServiceController.callClockInService(ClockInService.this, false);
		return START_NOT_STICKY;
	}
}
