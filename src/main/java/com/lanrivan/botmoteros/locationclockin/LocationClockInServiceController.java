/*
 * Keeps the periodic clock-in cycle: a repeating wakeup alarm is scheduled or cancelled for
 * LocationClockInTrackerAlarmReceiver, with the ongoing notification shown or removed alongside
 * it, and callClockInService sends the clock-in request. State is shared through the "profile"
 * SharedPreferences, from which callClockInService reads the clocked-in, availability, token and
 * offline-logout flags. It sends availability and battery level asynchronously, then in the
 * callbacks rewrites isClockedIn and moves the user to OrdersActivity or LoginActivity.
 * ClockInService is stopped as soon as the request is queued, before any reply arrives, so the
 * callbacks run against the captured context.
 */
package com.lanrivan.botmoteros.locationclockin;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.lanrivan.botmoteros.LoginActivity;
import com.lanrivan.botmoteros.MainActionBarActivity;
import com.lanrivan.botmoteros.MainActivity;
import com.lanrivan.botmoteros.OrdersActivity;
import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.dataservice.RestClient;
import com.lanrivan.botmoteros.integration.NotificationController;
import com.lanrivan.botmoteros.integration.ScheduleServiceController;
import com.lanrivan.botmoteros.model.ClockInRequest;
import com.lanrivan.botmoteros.model.ClockInResponse;
import com.lanrivan.botmoteros.util.DialogUtils;
import com.lanrivan.botmoteros.util.Utils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LocationClockInServiceController {

    static String TAG = "LocationClockInServiceController";
    /**
     * Alarm period in milliseconds: 1 * 60 * 1000 = 60000, one minute; it is read only when
     * startLocationClockInAlarmManager schedules the alarm, so changing it later has no effect
     * until the alarm is scheduled again.
     */
    public static long intervalLocation = 1 * 60 * 1000;

    public static void startLocationClockInAlarmManager(Context context) {

        Log.d(TAG, "startAlarmManagerContext:  " + context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, LocationClockInTrackerAlarmReceiver.class);
        // Request code 0 and an intent aimed at the receiver class must match the one built in
        // cancelLocationClockInAlarmManager, and FLAG_CANCEL_CURRENT cancels any earlier
        // PendingIntent for that intent before this one is created.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The first trigger is the current elapsed time, so the receiver fires at once and then
        // every intervalLocation, waking the device if it sleeps.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), intervalLocation, pi);

        NotificationController.createNotification(context);
    }

    public static void cancelLocationClockInAlarmManager(Context context) {

        Log.d(TAG, "cancelAlarmManager");
        Intent intent = new Intent(context, LocationClockInTrackerAlarmReceiver.class);
        // Rebuilds an intent equal to the scheduled one so AlarmManager.cancel matches the same
        // PendingIntent.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);

        NotificationController.cancelNotification(context);

    }

    /**
     * Compares the given class name with every running service's class name, and as a side effect
     * shows the notification when it is found or cancels it when it is not.
     */
    public static boolean isLocationServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {

                NotificationController.createNotification(context);
                return true;
            }
        }
        NotificationController.cancelNotification(context);
        return false;
    }

    /**
     * On success the stored isClockedIn follows isAvailableForWork; logOut only changes what
     * happens when going unavailable or when the request fails.
     */
    public static void callClockInService(final Context context, final boolean logOut) {

        Log.d(TAG, "callClockInService");

        final SharedPreferences settings = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();

        // Battery level is captured now and sent in the request body together with availability.
        int currentLevel = Utils.getBatteryLevel(context);
        final boolean isClockedIn = settings.getBoolean(context.getResources().getString(R.string.sharedPreferences_isClockedIn), false);
        final boolean isAvailableForWork = settings.getBoolean(context.getResources().getString(R.string.sharedPreferences_isAvailableForWork), false);
        // End of shift defaults to 0 and is handed to the end-of-shift alarm only on the
        // transition to clocked in.
        final long endShiftTime = settings.getLong(context.getResources().getString(R.string.sharedPreferences_endShiftTimeValue),0);
        final boolean isLogOutNoconnection = settings.getBoolean(context.getResources().getString(R.string.sharedPreferences_isLogOutNoconnection),false);
        final boolean ordersActivityIsInFront = settings.getBoolean(context.getResources().getString(R.string.sharedPreferences_ordersActivityIsInFront), false);

        //show progressdialog
        if (!context.toString().contains("ReceiverRestrictedContext")) {
            // Since && binds tighter than ||, the loading dialog shows when not yet clocked in, or
            // when going unavailable while OrdersActivity exists and is flagged as in front; calls
            // from a receiver's restricted context skip this entirely.
            if (!isAvailableForWork && OrdersActivity.getMainActivity() != null && ordersActivityIsInFront || !isClockedIn) {
                try {
                    // A ClassCastException from showing the dialog is only printed, and the
                    // request still goes out.
                    MainActionBarActivity.dialog = DialogUtils.showLoading(OrdersActivity.getMainActivity());
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
            }
        }

        String currentToken = settings.getString(context.getResources().getString(R.string.sharedPreferences_apiToken), "");
        // Callbacks run later, after ClockInService has already been stopped below.
        RestClient.get(context.getApplicationContext()).activateClockIn(currentToken, new ClockInRequest(isAvailableForWork, currentLevel), new Callback<ClockInResponse>() {
            @Override
            public void success(ClockInResponse clockInResponse, Response response) {

                if (!context.toString().contains("ReceiverRestrictedContext")) {
                    // Only a call coming from ClockInService closes the action-bar dialog here;
                    // other callers leave it for the branches below.
                    if (context.toString().contains("ClockInService")) {
                        if (MainActionBarActivity.dialog != null && MainActionBarActivity.dialog.isShowing()) {
                            Utils.cancelProgressDialog(MainActionBarActivity.dialog);
                        }
                    }
                }
                // Only the transition from clocked out to available marks clocked in, schedules
                // the end-of-shift alarm and restarts OrdersActivity; a periodic re-clock-in while
                // already clocked in changes nothing.
                if (isAvailableForWork) {
                    if (!isClockedIn) {
                        editor.putBoolean(context.getResources().getString(R.string.sharedPreferences_isClockedIn), true);
                        editor.apply();
                        ScheduleServiceController.startEndTimeShiftAlarmManager(context,endShiftTime);
                        intentOrdersActivity(context);
                    }
                } else {

                    if (OrdersActivity.getMainActivity() != null && !OrdersActivity.getMainActivity().isFinishing()) {
                        Utils.cancelProgressDialog(MainActivity.dialog);
                    }

                    // Going unavailable always marks the user clocked out, whether or not this is
                    // a logout.
                    editor.putBoolean(context.getResources().getString(R.string.sharedPreferences_isClockedIn), false);
                    editor.apply();

                    // Three cases: a plain clock-out refreshes schedules; a logout with no earlier
                    // offline logout opens LoginActivity with "logout"; a logout after an offline
                    // one only clears that flag.
                    if (!logOut) {
                        ScheduleServiceController.getSchedules(context, true);
                    
                    }else if(!isLogOutNoconnection){
                        Intent myIntent = new Intent(context,LoginActivity.class);
                        myIntent.putExtra("logout", true);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(myIntent);
                    }else{
                        // Clearing the flag lets the next online logout reach LoginActivity again.
                        editor.putBoolean(context.getResources().getString(R.string.sharedPreferences_isLogOutNoconnection), false);
                        editor.apply();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Both dialogs are closed on failure since either caller may have opened one.
                if(MainActivity.dialog != null && MainActivity.dialog.isShowing()){
                    Utils.cancelProgressDialog(MainActivity.dialog);
                }
                if (MainActionBarActivity.dialog != null && MainActionBarActivity.dialog.isShowing()) {
                    Utils.cancelProgressDialog(MainActionBarActivity.dialog);
                }

                // A logout that fails is completed locally: clocked out, end-shift flag cleared
                // and the offline-logout flag set, so a later successful logout takes the
                // flag-clearing branch instead of opening LoginActivity.
                if (logOut) {
                    //cache here if offline
                    editor.putBoolean(context.getResources().getString(R.string.sharedPreferences_isEndShiftNoConnection), false);
                    editor.putBoolean(context.getResources().getString(R.string.sharedPreferences_isClockedIn), false);
                    editor.putBoolean(context.getResources().getString(R.string.sharedPreferences_isLogOutNoconnection), true);
                    editor.apply();

                    //go to LoginActivity
                    if (LoginActivity.getMainActivity() != null) {
                        // An existing LoginActivity is finished first so a fresh one replaces it
                        // in a new task.
                        LoginActivity.getMainActivity().finish();

                        Intent myIntent = new Intent(context,
                                LoginActivity.class);
                        myIntent.putExtra("logout", true);

                        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(myIntent);

                    } else {
                        Intent myIntent = new Intent(context,LoginActivity.class);
                        myIntent.putExtra("logout", true);
                        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(myIntent);
                    }
                }
                // The error toast needs the country strings; without them the failure is silent.
                if(DataController.getInstance().getStringsCountry() != null) {
                    Toast.makeText(context, DataController.getInstance().getStringsCountry().getError_message(), Toast.LENGTH_LONG).show();
                }
            }
        });

        //Stop the service
        context.stopService(new Intent(context, ClockInService.class));
    }

    /**
     * An open OrdersActivity is finished, and a fresh one is started in a new task.
     */
    public static void intentOrdersActivity(final Context context) {
        //restart OrdersActivity
        if (OrdersActivity.getMainActivity() != null) {
            OrdersActivity.getMainActivity().finish();
        }
        Intent myIntent = new Intent(context,
                OrdersActivity.class);
        // A new task is required because context may be a service rather than an activity, as when
        // ClockInService triggers this.
        myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(myIntent);
    }


}
