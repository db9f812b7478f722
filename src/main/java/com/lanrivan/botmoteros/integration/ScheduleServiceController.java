/*
 * Loads the rider's shift schedules from the server using the stored API token, turns each entry
 * into a display Schedule, and caches the list in the DataController singleton. getSchedules runs
 * after login and from other screens: it works out the current shift situation, keeps the
 * end-of-shift alarm in step with the preferences, and opens OrdersActivity. getSchedulesMenu
 * refreshes a pull-to-refresh list and falls back to the cached list when the device is offline.
 * fillSchedulesList builds the adapter from that cache. The end-shift flag and time live in the
 * "profile" preferences, and getSchedules cancels the old alarm before it sets a new one.
 */
package com.lanrivan.botmoteros.integration;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrivan.botmoteros.EndShiftAlarmReceiver;
import com.lanrivan.botmoteros.MainActionBarActivity;
import com.lanrivan.botmoteros.MainActivity;
import com.lanrivan.botmoteros.OrdersActivity;
import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.adapters.ListScheduleAdapter;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.dataservice.RestClient;
import com.lanrivan.botmoteros.model.Schedule;
import com.lanrivan.botmoteros.model.ScheduleList;
import com.lanrivan.botmoteros.model.ScheduleResponse;
import com.lanrivan.botmoteros.model.SituationSchedule;
import com.lanrivan.botmoteros.util.DialogUtils;
import com.lanrivan.botmoteros.util.TextFormatterDate;
import com.lanrivan.botmoteros.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Contains rider shift information.
 *
 */
public class ScheduleServiceController {
    static String TAG = ScheduleServiceController.class.getSimpleName();
    /**
     * These are situation codes carried by SituationSchedule. This class sets NO_MORE_SHIFTS
     * itself when the server returns no shifts.
     */
    public static final int SHIFT_NOT_STARTED = 0;
    public static final int SHIFT_ALREADY_STARTED = 1;
    public static final int NO_MORE_SHIFTS = 2;


    /**
     * Get the shift schedules
     *
     * @param context       to finish the Activities and start other Activity.
     * @param goToOrdersScreen if the value is true go to screen OrdersActivity
     */
    public static void getSchedules(final Context context, final boolean goToOrdersScreen) {

        final SharedPreferences settings = context.getSharedPreferences(
                "profile", Context.MODE_PRIVATE);
        String tokenId = settings.getString(context.getResources().getString(
                R.string.sharedPreferences_apiToken), "");
        // The end-shift flag and time are read once, before the request, and the callback compares
        // against these values. A time of 0 means none is stored.
        final boolean isEndShift = settings.getBoolean(context.getResources().getString(
                R.string.sharedPreferences_isEndShift), false);
        final long endShiftTimeValue = settings.getLong(context.getResources().getString(
                R.string.sharedPreferences_endShiftTimeValue), 0L);

        // dialogTemp holds a spinner only for screens other than the Login and Orders ones. It is
        // copied into the final dialog below so that the anonymous callback can capture it.
        Dialog dialogTemp = null;

        // A broadcast receiver's context has no window that could show a dialog. Contexts whose
        // string names ReceiverRestrictedContext are skipped here, and the ClassCastException
        // handler below catches any other context that is not an Activity.
        if (!context.toString().contains("ReceiverRestrictedContext")) {

            try {
                if (!((Activity) context).isFinishing()) {
                    // The spinner is stored where the current screen's code expects it. A class
                    // name containing "Login" uses MainActivity.dialog, one containing "Orders"
                    // uses MainActionBarActivity.dialog, and any other screen uses the local. Both
                    // callbacks repeat the same test so they cancel that same dialog.
                    if (((Activity) context).getComponentName().getClassName().contains("Login")) {
                        MainActivity.dialog = DialogUtils.showLoading((Activity) context);
                    } else if (((Activity) context).getComponentName().getClassName().contains("Orders")) {
                        MainActionBarActivity.dialog = DialogUtils.showLoading((Activity) context);
                    } else {
                        dialogTemp = DialogUtils.showLoading((Activity) context);
                    }
                }
            } catch (ClassCastException cce) {
                // A context that is not an Activity simply gets no spinner, and the request below
                // still runs.
                cce.printStackTrace();
            }

        }

        final Dialog dialog = dialogTemp;

        // Make RESTadapter for easy network communication
        //Get Schedules
        RestClient.get(context.getApplicationContext()).getSchedule(tokenId, new Callback<List<ScheduleResponse>>() {

            @Override
            public void success(List<ScheduleResponse> response, Response rawResponse) {

                Vector<Schedule> scheduleTemp = new Vector<>();
                ScheduleList scheduleListTemp = new ScheduleList();

                // The callback uses instanceof for this check instead of the context's string
                // name.
                if (context instanceof Activity) {

                    if (!((Activity) context).isFinishing()) {
                        if (((Activity) context).getComponentName().getClassName().contains("Login")) {
                            Utils.cancelProgressDialog(MainActivity.dialog);
                        } else if (((Activity) context).getComponentName().getClassName().contains("Orders")) {
                            Utils.cancelProgressDialog(MainActionBarActivity.dialog);
                        } else {
                            Utils.cancelProgressDialog(dialog);
                        }
                    }
                }

                // Each schedule takes its day label and start time from started_at and its end
                // time from finish_at. The restaurant's address and name come from
                // start_restaurant. The server's order is kept.
                for (int i = 0; i < response.size(); i++) {
                    Schedule schedule = new Schedule();
                    schedule.setStartDayRider(TextFormatterDate.getCurrentDayMonthYear(response.get(i).getSchedule().getStarted_at(), context));
                    schedule.setAddressRestaurant(response.get(i).getStart_restaurant().getDireccion());
                    schedule.setStartTimeRider(TextFormatterDate.getHourMinutesDates(response.get(i).getSchedule().getStarted_at(), context));
                    schedule.setFinishTimeRider(TextFormatterDate.getHourMinutesDates(response.get(i).getSchedule().getFinish_at(), context));
                    schedule.setNameRestaurant(response.get(i).getStart_restaurant().getEnsenia());
                    scheduleTemp.add(schedule);

                }

                scheduleListTemp.setListSchedules(scheduleTemp);
                // This replaces the cached list, which getSchedulesMenu falls back on when the
                // device is offline.
                DataController.getInstance().setScheduleList(scheduleListTemp);

                // An empty response gives the NO_MORE_SHIFTS situation with a counter of 0.
                SituationSchedule situationScheduleItem = manageSituationSchedule(response, context);

                // The value stays 0 when the situation has no finish time for a current shift.
                long updatedEndShiftTimeValue = 0L;

                if (situationScheduleItem.getFinishTimeCurrentShift() != null) {
                    updatedEndShiftTimeValue = TextFormatterDate.getDateEndShift(situationScheduleItem.getFinishTimeCurrentShift(), context).getTime();
                }

                if (isEndShift) {

                    // Example: an end shift was recorded at time T, and the server now reports the
                    // current shift ending at T + 3600000 ms. The shift was extended, so the flag
                    // is cleared, the later time is stored and the alarm is set for it, and no
                    // screen is opened. If no time was stored (0) or the new time is not later,
                    // the normal navigation runs instead.
                    if (endShiftTimeValue != 0L && updatedEndShiftTimeValue > endShiftTimeValue) {

                        final SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean(context.getResources().getString(R.string.sharedPreferences_isEndShift), false);
                        editor.putLong(context.getResources().getString(R.string.sharedPreferences_endShiftTimeValue), updatedEndShiftTimeValue);

                        editor.apply();

                        // Cancelling first ensures that only the updated end time is left
                        // scheduled.
                        cancelEndTimeShiftAlarmManager(context);

                        startEndTimeShiftAlarmManager(context, updatedEndShiftTimeValue);


                    } else {
                        if (goToOrdersScreen) {
                            // With no OrdersActivity registered, a new one is started. NEW_TASK is
                            // needed because the context may not be an Activity, for example when
                            // this is called from a receiver.
                            if (OrdersActivity.getMainActivity() == null) {

                                Intent intent = new Intent(context, OrdersActivity.class);
                                // Passing the situation as an extra lets OrdersActivity read the
                                // result computed above.
                                intent.putExtra("situationScheduleItem", situationScheduleItem);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);

                            } else {
                                // An existing OrdersActivity is finished and a new one is started,
                                // so the screen receives the new situation extra.
                                OrdersActivity.getMainActivity().finish();
                                Intent intent = new Intent(context, OrdersActivity.class);
                                intent.putExtra("situationScheduleItem", situationScheduleItem);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);

                            }
                        }

                    }

                } else {
                    // This is the same navigation as above, used when no end shift is recorded.
                    if (goToOrdersScreen) {
                        if (OrdersActivity.getMainActivity() == null) {

                            Intent intent = new Intent(context, OrdersActivity.class);
                            intent.putExtra("situationScheduleItem", situationScheduleItem);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                        } else {
                            OrdersActivity.getMainActivity().finish();
                            Intent intent = new Intent(context, OrdersActivity.class);
                            intent.putExtra("situationScheduleItem", situationScheduleItem);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);

                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {

                if (context instanceof Activity) {


                    if (!((Activity) context).isFinishing()) {
                        if (((Activity) context).getComponentName().getClassName().contains("Login")) {
                            Utils.cancelProgressDialog(MainActivity.dialog);
                        } else if (((Activity) context).getComponentName().getClassName().contains("Orders")) {
                            Utils.cancelProgressDialog(MainActionBarActivity.dialog);
                        } else {
                            Utils.cancelProgressDialog(dialog);
                        }
                    }
                }

                // A failure only shows a toast, which works with any context. The cached list, the
                // preferences and the alarm are left unchanged.
                Toast.makeText(context, DataController.getInstance().getStringsCountry().getError_message(), Toast.LENGTH_LONG).show();

            }
        });
    }

    /**
     * Refreshes the schedule list behind a pull-to-refresh view. Every branch below calls
     * onRefreshComplete, so the pull indicator always stops.
     */
    public static void getSchedulesMenu(final Activity activity, final PullToRefreshListView mPullRefreshLayoutSchedule) {

        final SharedPreferences settings = activity.getSharedPreferences(
                "profile", Context.MODE_PRIVATE);
        String tokenId = settings.getString(activity.getResources().getString(
                R.string.sharedPreferences_apiToken), "");
        // The spinner is shown without a finishing check, but the callbacks cancel it only while
        // the activity is alive.
        final Dialog dialog = DialogUtils.showLoading(activity);

        // Make RESTadapter for easy network communication
        //Get Schedules
        RestClient.get(activity.getApplicationContext()).getSchedule(tokenId, new Callback<List<ScheduleResponse>>() {

            @Override
            public void success(List<ScheduleResponse> response, Response rawResponse) {

                if (!activity.isFinishing()) {
                    Utils.cancelProgressDialog(dialog);
                }
                if (response != null) {
                    // An empty list is treated as missing data and does not overwrite the cache.
                    // When the device is offline and a cache exists, the list is redrawn from the
                    // cache; otherwise the schedule-data message is shown.
                    if (response.size() == 0) {
                        if (!Utils.isNetworkAvailable(activity) && DataController.getInstance().getScheduleList() != null) {
                            //Error Network not available, use cache data
                            DialogUtils.showDialogMessage(activity, DataController.getInstance().getStringsCountry().getError_attention(), DataController.getInstance().getStringsCountry().getError_network_not_available_cache(), false);
                            mPullRefreshLayoutSchedule.onRefreshComplete();
                            // Clearing the adapter first makes the list rebuild completely from
                            // the cache.
                            mPullRefreshLayoutSchedule.setAdapter(null);
                            fillSchedulesList(activity, mPullRefreshLayoutSchedule);
                        } else {
                            DialogUtils.showDialogMessage(activity, DataController.getInstance().getStringsCountry().getError_attention(), DataController.getInstance().getStringsCountry().getError_schedule_data(), true);
                            mPullRefreshLayoutSchedule.onRefreshComplete();
                        }
                    } else {
                        Vector<Schedule> scheduleTemp = new Vector<>();
                        ScheduleList scheduleListTemp = new ScheduleList();

                        for (int i = 0; i < response.size(); i++) {
                            Schedule schedule = new Schedule();
                            schedule.setStartDayRider(TextFormatterDate.getCurrentDayMonthYear(response.get(i).getSchedule().getStarted_at(), activity));
                            schedule.setAddressRestaurant(response.get(i).getStart_restaurant().getDireccion());
                            schedule.setStartTimeRider(TextFormatterDate.getHourMinutesDates(response.get(i).getSchedule().getStarted_at(), activity));
                            schedule.setFinishTimeRider(TextFormatterDate.getHourMinutesDates(response.get(i).getSchedule().getFinish_at(), activity));
                            schedule.setNameRestaurant(response.get(i).getStart_restaurant().getEnsenia());
                            scheduleTemp.add(schedule);

                        }

                        scheduleListTemp.setListSchedules(scheduleTemp);
                        DataController.getInstance().setScheduleList(scheduleListTemp);

                        mPullRefreshLayoutSchedule.onRefreshComplete();

                        fillSchedulesList(activity, mPullRefreshLayoutSchedule);

                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {


                if (!activity.isFinishing()) {
                    Utils.cancelProgressDialog(dialog);
                }

                // When offline with a cache, the local_data message is shown and the list is
                // redrawn. With no cache, or when online, the generic message is shown.
                if (!Utils.isNetworkAvailable(activity)) {

                    if (DataController.getInstance().getScheduleList() != null) {
                        //Error Network not available, use cache data

                        DialogUtils.showDialogMessage(activity, DataController.getInstance().getStringsCountry().getError_attention(), activity.getResources().getString(R.string.local_data), false);

                        mPullRefreshLayoutSchedule.onRefreshComplete();
                        mPullRefreshLayoutSchedule.setAdapter(null);
                        fillSchedulesList(activity, mPullRefreshLayoutSchedule);
                    } else {
                        DialogUtils.showDialogMessage(activity, DataController.getInstance().getStringsCountry().getError_attention(), DataController.getInstance().getStringsCountry().getError_message(), true);
                        mPullRefreshLayoutSchedule.onRefreshComplete();
                    }
                } else {
                    DialogUtils.showDialogMessage(activity, DataController.getInstance().getStringsCountry().getError_attention(), DataController.getInstance().getStringsCountry().getError_message(), true);
                    mPullRefreshLayoutSchedule.onRefreshComplete();
                }
            }

        });
    }


    /**
     * Wraps each cached Schedule in a single-entry map under the key "schedule" for
     * ListScheduleAdapter. This reads DataController directly, so the cached list must be set
     * before this runs, and both callers ensure it is.
     */
    private static void fillSchedulesList(Activity activity, PullToRefreshListView mPullRefreshLayoutSchedule) {

        final ArrayList<HashMap<String, Schedule>> arrayTimetables = new ArrayList<>();
        final String schedule = "schedule";
        HashMap<String, Schedule> map;
        final ScheduleList scheduleList = DataController.getInstance().getScheduleList();

        for (int i = 0; i < DataController.getInstance().getScheduleList().getListSchedules().size(); i++) {

            map = new HashMap<>();
            map.put(schedule, scheduleList.getListSchedules().get(i));
            // Each item's visibility depends on the day name of the next item. For Mon, Mon, Tue,
            // item 0 is set GONE and item 1 VISIBLE. The last item is skipped by this bounds
            // check, so it keeps the visibility it already had.
            if (i < DataController.getInstance().getScheduleList().getListSchedules().size() - 1) {
                if ((TextFormatterDate.getNameDay(scheduleList.getListSchedules().get(i).getStartDayRider(), activity.getApplicationContext()).equalsIgnoreCase(TextFormatterDate.getNameDay(scheduleList.getListSchedules().get(i + 1).getStartDayRider(), activity.getApplicationContext())))) {
                    scheduleList.getListSchedules().get(i).setUIvisibility(View.GONE);
                } else {
                    scheduleList.getListSchedules().get(i).setUIvisibility(View.VISIBLE);
                }
            }
            arrayTimetables.add(map);
        }
        final ListScheduleAdapter listScheduleAdapter = new ListScheduleAdapter(activity, arrayTimetables);
        mPullRefreshLayoutSchedule.setAdapter(listScheduleAdapter);

    }

    /**
     * Manage shift situation.
     *
     * @param response Schedule array.
     * @param ctx      context.
     * @return SituationSchedule object.
     */
    private static SituationSchedule manageSituationSchedule(List<ScheduleResponse> response, Context ctx) {
        SituationSchedule situationScheduleTemp = new SituationSchedule();

        // A non-empty response is handed to TextFormatterDate to work out the situation. An empty
        // one is marked NO_MORE_SHIFTS here.
        if (response.size() != 0) {
            situationScheduleTemp = TextFormatterDate.getScheduleSituation(response, ctx);

        } else {
            //no more shifts
            situationScheduleTemp.setSituation(NO_MORE_SHIFTS);
            situationScheduleTemp.setCounterTime(0L);
        }
        return situationScheduleTemp;
    }


    /**
     * Launch AlarmManager to delay end time shift
     */
    public static void startEndTimeShiftAlarmManager(Context context, long endShiftTime) {

        Log.d(TAG, "startClockInAlarmManagerContext:  " + context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent endShiftIntent = new Intent(context, EndShiftAlarmReceiver.class);
        // The explicit receiver intent and request code 0 identify this alarm. set() replaces any
        // alarm already registered with an equal PendingIntent. RTC_WAKEUP takes wall-clock
        // milliseconds and wakes the device when the alarm fires.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, endShiftIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(AlarmManager.RTC_WAKEUP, endShiftTime, pendingIntent);

    }

   /**
     * Cancel AlarmManager to delay end time shift    if we click end shift before AlarmManager rings
     */
    public static void cancelEndTimeShiftAlarmManager(Context context) {

        Log.d(TAG, "cancelEndTimeShiftAlarmManager");
        Intent endShiftIntent = new Intent(context, EndShiftAlarmReceiver.class);
        // This is built from the same receiver intent and request code 0, so it matches the
        // PendingIntent from startEndTimeShiftAlarmManager, and cancel removes that alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, endShiftIntent, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);

    }


}
