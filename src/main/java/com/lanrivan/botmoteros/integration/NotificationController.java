/*
 * Posts and removes one ongoing status notification that reopens LoginActivity when it is tapped.
 * Both methods look up the id from the same integer resource, so cancelNotification removes the
 * notification that createNotification posted.
 */
package com.lanrivan.botmoteros.integration;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.lanrivan.botmoteros.LoginActivity;
import com.lanrivan.botmoteros.R;

/**
 * Notification logic implementation.
 * 
 */
public class NotificationController {
	/**
	 * Both methods set this from R.integer.notification_id before they use it.
	 */
	static int notificationID;

	/**
	 * Creates the notification.
	 *
	 * @param context application context.
	 */
    public static void createNotification(Context context) {
		notificationID = context.getResources().getInteger(R.integer.notification_id);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intentLogin = new Intent(context.getApplicationContext(), LoginActivity.class);
		// CLEAR_TOP closes any activities stacked above an existing LoginActivity in the task.
		intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_CANCEL_CURRENT drops an earlier PendingIntent with request code 0 and an equal
		// intent, so each post gets a fresh one.
		PendingIntent contentIntent = PendingIntent.getActivity( context.getApplicationContext(), 0, intentLogin, PendingIntent.FLAG_CANCEL_CURRENT);
				
		
		// setOngoing(true) stops the user from swiping the notification away. It stays until
		// cancelNotification removes it.
		android.support.v4.app.NotificationCompat.Builder notificationBuilder = 
		        new NotificationCompat.Builder(context)
		        .setSmallIcon(R.drawable.ic_urban)
			    .setColor(context.getResources().getColor(R.color.normal_button))
			    .setContentTitle(context.getResources().getString(R.string.app_name))
			    .setContentText(context.getResources().getString(R.string.notification_status))
				.setContentIntent(contentIntent)
			    .setOngoing(true);
		// Posting again with the same id replaces the notification instead of adding a second one.
		notificationManager.notify(notificationID, notificationBuilder.build());
		
	
	}
   
	/**
	 * Cancel the notification.
	 *
	 * @param context application context.
	 */
    public static void cancelNotification(Context context) {
    	NotificationManager notificationManager = ( NotificationManager ) context.getSystemService( Context.NOTIFICATION_SERVICE );
    	notificationID = context.getResources().getInteger(R.integer.notification_id);
        notificationManager.cancel(notificationID);
    }
}
