/*
 * Shows a courier either the list of ongoing orders or a clock-in panel, chosen by an
 * "isClockedIn" flag in the "profile" shared preferences. onCreate sets up the custom action bar,
 * keeps the SituationSchedule extra in a static field and starts the location clock-in service
 * once location permission allows it. It then sets up pull-to-refresh, sends the oldest queued
 * order status change when online, and calls displayOrdersOrClockInView. Views, the schedule, the
 * countdown timer and the activity itself sit in static fields, so the static helpers, the nested
 * task and other classes all act on the most recently created instance. onActivityResult moves an
 * order forward after the signature screen returns, then sends the change or queues it for later.
 */
package com.lanrivan.botmoteros;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrivan.botmoteros.adapters.ListOrdersAdapter;
import com.lanrivan.botmoteros.datacontroller.ControllerResolver;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.dataservice.GetNTPAsynctask;
import com.lanrivan.botmoteros.integration.OrdersController;
import com.lanrivan.botmoteros.integration.ScheduleServiceController;
import com.lanrivan.botmoteros.locationclockin.LocationClockInServiceController;
import com.lanrivan.botmoteros.locationclockin.LocationService;
import com.lanrivan.botmoteros.model.ChangesStatusOrder;
import com.lanrivan.botmoteros.model.ChangesStatusOrderItem;
import com.lanrivan.botmoteros.model.Order;
import com.lanrivan.botmoteros.model.SituationSchedule;
import com.lanrivan.botmoteros.model.ViewType;
import com.lanrivan.botmoteros.util.DialogUtils;
import com.lanrivan.botmoteros.util.MenuCreator;
import com.lanrivan.botmoteros.util.TextFormatterDate;
import com.lanrivan.botmoteros.util.Utils;

import java.util.Vector;
import java.util.concurrent.TimeUnit;

/**
 * The static fields below are reassigned by each new instance, so static methods act on the latest
 * screen and not necessarily on the one that calls them.
 */
public class OrdersActivity extends MainActionBarActivity {

    final static String TAG = "OrdersActivity";

    /**
     * Request code matched in onActivityResult; a successful result with it carries "status",
     * "position" and "orderStatus" extras.
     */
    public static final int SIGNATURE_ACTIVITY = 1;
    /**
     * Request code whose result starts the location clock-in service again if it is not running.
     */
    public static final int LOCATION_ENABLE = 10;
    public static final String order = "order";
    public static final String totalAmount = "totalAmount";
    public static final String idOrder = "idOrder";

    /**
     * Set in onCreate before anything else uses it; the static methods, the permission callback
     * and UpdateCommentsTask all reach the screen through it.
     */
    private static Activity mActivity = null;
    /**
     * Zero-padded hours, minutes and seconds, e.g. 1 h 5 min 9 s formats as "01:05:09".
     */
    private static final String FORMAT = "%02d:%02d:%02d";
    public static boolean deliveredAnimation = false;
    /**
     * Set to true in onActivityResult when an order at restaurant or at home is moved to its next
     * state.
     */
    public static boolean startAnimation = false;
    /**
     * The one live countdown: showCountDown cancels the previous timer before storing a new one,
     * and onDestroy cancels it only when the instance being destroyed is still mActivity.
     */
    public static CountDownTimer counter = null;
    static Button buttonClockIn;
    /**
     * 1,800,000 ms is 30 minutes; the countdown enables the clock-in button only once the
     * remaining time is at or below this.
     */
    final static long intervalEnabled = 1800000L;
    /**
     * These view references are bound in displayOrdersOrClockInView, which must run before
     * displayClockInView or showCountDown touch them.
     */
    static LinearLayout ordersLinearLayoutShiftNotStarted;
    static LinearLayout ordersLinearLayoutNoShift;
    static LinearLayout ordersLinearLayoutShiftStartedYet;
    static RelativeLayout ordersLinearLayoutClockIn;
    /**
     * Read from the intent only when the intent has extras; otherwise the value left by an earlier
     * instance stays in place.
     */
    private static SituationSchedule situationScheduleItem;

    // Main UI
    public static PullToRefreshListView mPullRefreshLayoutOrders;

    /**
     * Used only to poll the refresh indicator once per second while offline.
     */
    public static Handler handler = new Handler();

    /**
     * Only request code 0 is handled, the code used both in onCreate and when asking again below.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0:
                // An empty result array means the request was interrupted, and it is treated as a
                // denial. A denial for good (no rationale shown any more, the system refuses a new
                // request at once) is not asked again, and the location service stays off.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted, so the location service can start now.
                    Utils.startLocationClockInService(mActivity);
                } else if (grantResults.length == 0 || ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // Ask again until the location permission is granted
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            0);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Activity creation
        super.onCreate(savedInstanceState);
        // The default title and icon are hidden, and the inflated titleview is shown in their
        // place as a custom view.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        // Customize the actionBar background
        actionBar.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.action_bar_background));

        // Enable custom view
        actionBar.setDisplayShowCustomEnabled(true);

        // Inflate the custom title view
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; MenuCreator receives it together with the action bar.
        View v = inflator.inflate(R.layout.titleview, null);

        // Assigned before the permission request and the service start below, since both go
        // through mActivity.
        mActivity = this;

        // Get parameters sent by a bundle
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // The schedule decides which clock-in sub-panel displayClockInView shows and how long
            // the countdown runs.
            situationScheduleItem = (SituationSchedule) this.getIntent().getSerializableExtra("situationScheduleItem");
        }

        // Load strings translation file if missing
        if(DataController.getInstance().getStringsCountry()==null)
            DataController.getInstance().setStringsCountry(ControllerResolver.getServicesRequest().ReadStringsCountryFile(this, "stringsCountry.json"));

        // Runs only when Play Services is available and the location service is not already
        // running; any clock-in alarm is cancelled first, then the service is started directly.
        if(Utils.checkPlayServices(mActivity) && !LocationClockInServiceController.isLocationServiceRunning(mActivity,LocationService.class)){
            LocationClockInServiceController.cancelLocationClockInAlarmManager(mActivity);
            // Below Android 6 the location permission is granted at install time, so the service
            // starts without a runtime check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                Utils.startLocationClockInService(mActivity);
            }else{
                int permissionCheck = ContextCompat.checkSelfPermission(mActivity,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                // Without the permission, the request goes out with code 0 and the service starts
                // later in onRequestPermissionsResult.
                if(permissionCheck != PackageManager.PERMISSION_GRANTED)
                    ActivityCompat.requestPermissions(mActivity,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            0);
                else{
                    Utils.startLocationClockInService(mActivity);
                }
            }
        }

        // Reads the translated strings loaded above, so the load must come first.
        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText(DataController.getInstance().getStringsCountry().getOrders_view_tabBarTitle());
        MenuCreator.createMenu(this,actionBar,v);
        // Layout set here; every findViewById call after this point depends on it.
        setContentView(R.layout.on_going_orders);

        // Init pull to refresh list view
        mPullRefreshLayoutOrders = (PullToRefreshListView) findViewById(R.id.layoutOrders);
        // Pull label text comes from the translated strings.
        mPullRefreshLayoutOrders.getLoadingLayoutProxy().setPullLabel(DataController.getInstance().getStringsCountry().getPull_refresh_list_loading());

        // A pull reloads schedules when online; offline, it shows a message and ends the refresh.
        mPullRefreshLayoutOrders.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Online: the current list is cleared and schedules are requested again with the
                // flag true.
                if(Utils.isNetworkAvailable(mActivity)){
                    // Remove current list
                    mPullRefreshLayoutOrders.setAdapter(null);
                    ScheduleServiceController.getSchedules(mActivity, true);
                }else{
                    DialogUtils.showDialogMessage(mActivity, DataController.getInstance().getStringsCountry().getError_attention(), DataController.getInstance().getStringsCountry().getError_network_not_available_cache(), false);
                    // Offline: one second after the dialog this ends the refresh, and it posts
                    // itself again every second for as long as the view still reports refreshing.
                    Runnable runnable = new Runnable() {
                        public void run() {
                            mPullRefreshLayoutOrders.onRefreshComplete();

                            if (mPullRefreshLayoutOrders.isRefreshing()) {
                                handler.postDelayed(this, 1000);
                            }
                        }
                    };
                    handler.postDelayed(runnable, 1000);
                }
            }
        });

        // The list starts empty until an orders request fills it.
        mPullRefreshLayoutOrders.setAdapter(null);

        // Send pending order status changes
        if(Utils.isNetworkAvailable(mActivity)) {
            // The file holds status changes recorded while offline (see the offline branch of
            // onActivityResult).
            Vector<ChangesStatusOrder> listOrdersChangeStatus = OrdersController.loadFromFileChangesStatusOrder(mActivity);
            if (listOrdersChangeStatus != null && listOrdersChangeStatus.size() > 0) {
                // Update order state
                if(Utils.isLocationEnabledNoDialog(mActivity)) {
                    // Only the first change of the first queued order is sent here, with the
                    // position, zeros and both flags true. callLocationService is used when
                    // location is enabled; otherwise getNextTracking is called with null for its
                    // location argument.
                    OrdersController.callLocationService(mActivity, listOrdersChangeStatus.get(0).getIdOrder(), String.valueOf(listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getOrderStatus()), listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getDateUpdateState(), listOrdersChangeStatus.get(0).getPosition(), 0, 0, true, true);
                }else {
                    OrdersController.getNextTracking(mActivity, listOrdersChangeStatus.get(0).getIdOrder(), String.valueOf(listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getOrderStatus()), listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getDateUpdateState(), null, listOrdersChangeStatus.get(0).getPosition(), 0, 0, true, true, null);
                }
            }
        }

        // Verify if the user is clocked in
        displayOrdersOrClockInView();
    }

    /**
     * Paired with onResume: the stored in-front flag and CheckBrackgroundApplication both follow
     * whether this screen is visible.
     */
    @Override
    protected void onPause() {
        super.onPause();

        // The same "profile" preferences file holds every flag this class reads and writes.
        SharedPreferences sp = this.getSharedPreferences("profile", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        ed.putBoolean(mActivity.getResources().getString(R.string.sharedPreferences_ordersActivityIsInFront), false);
        ed.apply();
        CheckBrackgroundApplication.activityPaused();
    }

    /**
     * Runs on every return to the screen, not only after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Closes the products and comments screen if one is still open.
        if(ProductsCommentsActivity.getMainActivity()!=null){ProductsCommentsActivity.getMainActivity().finish();}

        // Checks dates
        new GetNTPAsynctask(mActivity).execute();

        // Strings are loaded here too, because onResume can run without a fresh onCreate.
        if(DataController.getInstance().getStringsCountry()==null)
            DataController.getInstance().setStringsCountry(ControllerResolver.getServicesRequest().ReadStringsCountryFile( this, "stringsCountry.json" ));

        SharedPreferences sp = this.getSharedPreferences("profile", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // Marks this screen as the one in front; onPause writes false under the same key.
        ed.putBoolean(mActivity.getResources().getString(R.string.sharedPreferences_ordersActivityIsInFront), true);
        ed.apply();
        CheckBrackgroundApplication.activityResumed();
    }

    /**
     * Called when the screen is destroyed; it stops the countdown it owns.
     */
    @Override
    protected void onDestroy() {
        // The countdown updates this screen's views, so it stops with it; a newer orders screen
        // keeps its own.
        if (mActivity == this && counter != null) {
            counter.cancel();
        }
        super.onDestroy();
    }

    // Back navigation is disabled on this screen
    @Override
    public void onBackPressed() {
    }

    /**
     * Chooses between the clock-in panel and the orders list from the stored flag, which defaults
     * to false when absent. It binds the static views first, because displayClockInView needs
     * them.
     */
    public void displayOrdersOrClockInView(){

        // Access the device's key-value storage
        final SharedPreferences settings = getApplicationContext().getSharedPreferences("profile", Context.MODE_PRIVATE);
        // A missing key reads as false, so a fresh install shows the clock-in panel.
        boolean isClockedIn = settings.getBoolean(getResources().getString(R.string.sharedPreferences_isClockedIn), false);

        // Binding happens here, not in onCreate, so every call rebinds to the current layout.
        buttonClockIn = (Button)findViewById(R.id.orders_button_clockIn);
        ordersLinearLayoutClockIn = (RelativeLayout)findViewById(R.id.orders_linearLayout_clockIn);
        ordersLinearLayoutShiftNotStarted = (LinearLayout)findViewById(R.id.orders_linearLayout_shiftNotStarted);
        ordersLinearLayoutNoShift = (LinearLayout)findViewById(R.id.orders_linearLayout_noShift);
        ordersLinearLayoutShiftStartedYet = (LinearLayout)findViewById(R.id.orders_linearLayout_shiftStartedYet);

        // Not clocked in: show the clock-in panel and attach the click handler for the button.
        if(!isClockedIn){
            // Display ClockIn View
            OrdersActivity.displayClockInView(true);
            // Network is checked on each click; offline, nothing is sent and a message is shown.
            buttonClockIn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Update shared preferences
                    SharedPreferences.Editor editor = settings.edit();
                    // Writes false to the clocked-in flag before the network check.
                    editor.putBoolean(mActivity.getResources().getString(R.string.sharedPreferences_isClockedIn), false);
                    editor.apply();

                    if(Utils.isNetworkAvailable(mActivity)) {
                        // startTime comes from Utils.getCurrentTimeDate, endTime from the
                        // schedule's current shift finish time; both are epoch milliseconds.
                        long startTime = Utils.getCurrentTimeDate(mActivity).getTime();
                        long endTime = TextFormatterDate.getDateEndShift(situationScheduleItem.getFinishTimeCurrentShift(), mActivity).getTime();

                        // Update shared preferences
                        editor = settings.edit();
                        // Shift start and end are stored together with the available-for-work flag
                        // in a single apply.
                        editor.putLong(mActivity.getResources().getString(R.string.sharedPreferences_endShiftTimeValue), endTime);
                        editor.putLong(mActivity.getResources().getString(R.string.sharedPreferences_startShiftTimeValue), startTime);
                        editor.putBoolean(mActivity.getResources().getString(R.string.sharedPreferences_isAvailableForWork), true);
                        editor.apply();

                        // The clock-in request is made only after the shift times are stored.
                        LocationClockInServiceController.callClockInService(mActivity, false);
                    }else{
                        // Offline: a network error message is shown and no shift times are stored.
                        DialogUtils.showDialogMessage(mActivity, DataController.getInstance().getStringsCountry().getError_attention(),  DataController.getInstance().getStringsCountry().getError_network_not_available(), false);
                    }
                }
            });

        }else{
            // Clocked in: hide the panel, show the list and request orders.
            OrdersActivity.displayClockInView(false);
            // Get orders
            OrdersController.getOrders(mActivity);
        }
    }

    /**
     * false shows the orders list and hides the panel. true shows the panel and exactly one of
     * three sub-panels, picked by the schedule's situation; any other situation value leaves the
     * sub-panels as they are.
     */
    public static void displayClockInView(boolean showClockInView){
        if(!showClockInView){
            ordersLinearLayoutClockIn.setVisibility(View.GONE);
            mPullRefreshLayoutOrders.setVisibility(View.VISIBLE);
        }else{

            ordersLinearLayoutClockIn.setVisibility(View.VISIBLE);
            mPullRefreshLayoutOrders.setVisibility(View.GONE);

            // Load strings translation file if missing
            if(DataController.getInstance().getStringsCountry()==null)
                DataController.getInstance().setStringsCountry(ControllerResolver.getServicesRequest().ReadStringsCountryFile( mActivity, "stringsCountry.json" ));
            // Panel texts are swapped for translations only when strings are loaded.
            if(DataController.getInstance().getStringsCountry()!=null)
                Utils.changeStrings(mActivity, ViewType.clockIn, DataController.getInstance().getStringsCountry(), "", null);

            // situationScheduleItem must hold the schedule read in onCreate for this switch to
            // work.
            switch (situationScheduleItem.getSituation()){
                // Shift not started: show the countdown sub-panel and start the timer.
                case ScheduleServiceController.SHIFT_NOT_STARTED:
                    // Shift not started
                    ordersLinearLayoutShiftNotStarted.setVisibility(View.VISIBLE);
                    ordersLinearLayoutNoShift.setVisibility(View.GONE);
                    ordersLinearLayoutShiftStartedYet.setVisibility(View.GONE);
                    // Start Counter down timer
                    showCountDown();
                    break;
                // Shift already started: the button is enabled and the start time is shown.
                case ScheduleServiceController.SHIFT_ALREADY_STARTED:
                    // Shift started
                    viewShiftAlreadyStarted();
                    break;
                // No more shifts: the button stays disabled, with the disabled colour.
                case ScheduleServiceController.NO_MORE_SHIFTS:
                    // No shift assigned
                    ordersLinearLayoutShiftNotStarted.setVisibility(View.GONE);
                    ordersLinearLayoutNoShift.setVisibility(View.VISIBLE);
                    ordersLinearLayoutShiftStartedYet.setVisibility(View.GONE);
                    // Disable clockIn button
                    buttonClockIn.setEnabled(false);
                    // The background changes with the enabled state so the disabled look matches.
                    buttonClockIn.setBackgroundResource(R.color.disabled_button);
                    break;
            }
        }
    }

    /**
     * Also called from the countdown's onFinish, so the panel switches by itself when the shift
     * start arrives.
     */
    private static void viewShiftAlreadyStarted(){
        // Shift started
        ordersLinearLayoutShiftNotStarted.setVisibility(View.GONE);
        ordersLinearLayoutNoShift.setVisibility(View.GONE);
        // Enable clockIn button
        buttonClockIn.setEnabled(true);
        buttonClockIn.setBackgroundResource(R.drawable.button);
        ordersLinearLayoutShiftStartedYet.setVisibility(View.VISIBLE);
        // The label is looked up through mActivity, so it belongs to the latest instance.
        TextView ordersTextViewTextAlreadyStarted = (TextView) mActivity.findViewById(R.id.orders_textView_textAlreadyStarted);
        String textViewTextAlreadyStarted = (String) ordersTextViewTextAlreadyStarted.getText();
        String startTimeShift = TextFormatterDate.getHourMinutesDates(situationScheduleItem.getStartTimeCurrentShift(), mActivity);
        // The formatted start time is appended to the text the label already holds, with one space
        // between them.
        ordersTextViewTextAlreadyStarted.setText(""); ordersTextViewTextAlreadyStarted.setText(textViewTextAlreadyStarted + " "+ startTimeShift );
    }

    /**
     * Starts a countdown from the schedule's counter time that redraws the timer text and the
     * button state every second. For example, 90,061,000 ms is 1 day, 1 h, 1 min and 1 s, which
     * shows as "1" + dayString + "01:01:01".
     */
    private static void showCountDown(){

        final TextView timer = (TextView) mActivity.findViewById(R.id.orders_textView_timer); String dayString = "";
        // Without loaded strings, both day labels stay empty, so 2 days 3 h shows as "203:00:00".
        String daysString = ""; if(DataController.getInstance().getStringsCountry()!=null){ dayString = " " + DataController.getInstance().getStringsCountry().getAvailability_counter_day() + " ";
            daysString = " " + DataController.getInstance().getStringsCountry().getAvailability_counter_days() + " ";
        }

        // Final copies, so the anonymous timer can read them.
        final String finalDayString = dayString; final String finalDaysString = daysString;
        // The countdown starts from the schedule's counter time and ticks once per second. Each
        // call cancels the timer left in the static field and stores the new one there.
        if (counter != null) {
            counter.cancel();
        }
        // Counts down counterTime milliseconds and ticks every 1000 ms.
        counter = new CountDownTimer(situationScheduleItem.getCounterTime(),1000) {
            public void onTick(long millisUntilFinished) {
                String timeFormated = "";
                // Under one day, the hour field is the whole number of hours; from one day on,
                // whole days are subtracted first, so 25 h shows as 1 day plus "01:00:00".
                long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                if(days==0)
                    timeFormated = String.format(FORMAT, TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes
                                    (TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                else if(days==1)
                    timeFormated = TimeUnit.MILLISECONDS.toDays(millisUntilFinished) + finalDayString + String.format(FORMAT, TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                            - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes
                                    (TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                else
                    timeFormated=TimeUnit.MILLISECONDS.toDays(millisUntilFinished) + finalDaysString + String.format(FORMAT, TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
                            - TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes
                                    (TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                timer.setText(timeFormated);
                // 1,800,001 ms left keeps the button disabled, and 1,800,000 ms enables it.
                if(millisUntilFinished > intervalEnabled){
                    buttonClockIn.setEnabled(false);
                    buttonClockIn.setBackgroundResource(R.color.disabled_button);
                }else{
                    buttonClockIn.setEnabled(true);
                    buttonClockIn.setBackgroundResource(R.drawable.button);
                }
            }
            // Fires when the count reaches zero and replaces the countdown with the started-shift
            // view.
            public void onFinish() {
                viewShiftAlreadyStarted();
            }
        }.start();
    }

    // Get variables
    public static PullToRefreshListView getPullToRefreshListView(){ return mPullRefreshLayoutOrders; }

    /**
     * Handles two result types: signatures, which move an order forward, and location enabling,
     * which may start the location service.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case SIGNATURE_ACTIVITY:
                // Any result other than RESULT_OK, or a status other than "done" in any letter
                // case, is ignored.
                if (resultCode == Activity.RESULT_OK)
                {
                    Bundle bundle = data.getExtras();
                    String status = bundle.getString("status");

                    if(status.equalsIgnoreCase("done"))
                    {
                        int position = bundle.getInt("position");
                        int orderStatus = bundle.getInt("orderStatus");

                        // The list is looked up through mActivity into a local variable that
                        // shadows the static field.
                        PullToRefreshListView mPullRefreshLayoutOrders = (PullToRefreshListView) mActivity.findViewById(R.id.layoutOrders);
                        // The ListView's adapter is a HeaderViewListAdapter around the orders
                        // adapter, as these casts require.
                        HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) mPullRefreshLayoutOrders.getRefreshableView().getAdapter();
                        ListOrdersAdapter listOrdersAdapter = (ListOrdersAdapter)headerViewListAdapter.getWrappedAdapter();

                        // With an adapter, the order at the returned position is updated now;
                        // without one, a flag and the position are saved to preferences.
                        if(listOrdersAdapter!=null){
                            Order currentOrder = listOrdersAdapter.getItemAtPosition((position));

                            // Update order date state
                            currentOrder.setUpdateDateState(Utils.getCurrentTime(mActivity));

                            // Order on delivery or delivered
                            if(orderStatus==OrdersController.AT_RESTAURANT || orderStatus==OrdersController.AT_HOME){

                                // Only statuses at restaurant or at home move the order forward
                                // here.
                                startAnimation = true;

                                // In both branches the order's state goes up by one locally first;
                                // only the network state decides whether the change is sent now or
                                // saved.
                                if(Utils.isNetworkAvailable(mActivity)) {
                                    // Update order state
                                    OrdersController.updateOrderState((currentOrder.getOrderState()+1), mActivity, currentOrder, listOrdersAdapter);

                                    // If changes are already queued, the current change goes
                                    // through manageOrdersStatusChanges and the first queued entry
                                    // is sent instead of this one, with the last flag false.
                                    Vector<ChangesStatusOrder> listOrdersChangeStatus = OrdersController.loadFromFileChangesStatusOrder(mActivity);
                                    if(listOrdersChangeStatus!=null && listOrdersChangeStatus.size()>0){
                                        // Notify pending order status changes
                                        OrdersController.manageOrdersStatusChanges(listOrdersChangeStatus, mActivity, position, currentOrder.getIdOrder(), currentOrder.getUpdateDateState(), currentOrder.getOrderState(), null);
                                        // callLocationService is used when location is enabled;
                                        // otherwise getNextTracking is called with a null
                                        // location.
                                        if(Utils.isLocationEnabledNoDialog(mActivity))
                                            OrdersController.callLocationService(mActivity, listOrdersChangeStatus.get(0).getIdOrder(), String.valueOf(listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getOrderStatus()), listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getDateUpdateState(), listOrdersChangeStatus.get(0).getPosition(), 0, 0, true, false);
                                        else
                                            OrdersController.getNextTracking(mActivity, listOrdersChangeStatus.get(0).getIdOrder(), String.valueOf(listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getOrderStatus()), listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getDateUpdateState(), null, listOrdersChangeStatus.get(0).getPosition(), 0, 0, true, false, null);
                                    }
                                    else{
                                        // Manage order tracking local for delivery
                                        if(Utils.isLocationEnabledNoDialog(mActivity))
                                            OrdersController.callLocationService(mActivity, currentOrder.getIdOrder(), String.valueOf(currentOrder.getOrderState() - 1), currentOrder.getUpdateDateState(), position, 0, 0, false, false);
                                        else
                                            OrdersController.getNextTracking(mActivity, currentOrder.getIdOrder(), String.valueOf(currentOrder.getOrderState() - 1), currentOrder.getUpdateDateState(), null, position, 0, 0, false, false, null);
                                    }
                                }else{
                                    // Update order state
                                    OrdersController.updateOrderState((currentOrder.getOrderState()+1), mActivity, currentOrder, listOrdersAdapter);

                                    // Store order status changes to notify later
                                    Vector<ChangesStatusOrder> listOrdersChangeStatus = OrdersController.loadFromFileChangesStatusOrder(mActivity);
                                    // Offline: the change is recorded for later, and onCreate
                                    // sends the first queued entry once the network is available.
                                    OrdersController.manageOrdersStatusChanges(listOrdersChangeStatus, mActivity, position, currentOrder.getIdOrder(), currentOrder.getUpdateDateState(), currentOrder.getOrderState(), null);
                                }
                            }
                        }else{
                            // The saved flag and position tell later code which signature step
                            // still needs its order state updated.
                            SharedPreferences settings = getApplicationContext().getSharedPreferences("profile", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putBoolean(mActivity.getResources().getString(R.string.sharedPreferences_updateOrderState), true);
                            editor.putInt(mActivity.getResources().getString(R.string.sharedPreferences_positionSignatureStep), position);
                            editor.apply();
                        }
                    }
                }
                break;
            // Same condition as in onCreate, but the service is started without a permission
            // check.
            case LOCATION_ENABLE:
                // Runs only when Play Services is available and the service is not already
                // running.
                if(Utils.checkPlayServices(mActivity) && !LocationClockInServiceController.isLocationServiceRunning(mActivity,LocationService.class)){
                    LocationClockInServiceController.cancelLocationClockInAlarmManager(mActivity);
                    Utils.startLocationClockInService(mActivity);
                }
                break;
            default:
                break;
        }
    }

    public static Activity getMainActivity(){ return mActivity; }

    /**
     * Sends a comments update for one order off the UI thread and shows a loading dialog while it
     * runs. Only the response "200", compared ignoring case, counts as success; any other
     * response, or null after an exception, shows the generic error dialog.
     */
    public static class UpdateCommentsTask extends AsyncTask<Void, Void, String>
    {
        private String idOrder;

        public UpdateCommentsTask(String id){
            idOrder = id;
        }

        @Override
        protected void onPreExecute(){
            // Runs on the UI thread before the request starts, so the dialog is visible for the
            // whole call.
            dialog = DialogUtils.showLoading(mActivity);
        }

        @Override
        protected String doInBackground(Void... params)
        {
            String response = null;
            try
            {
                // Any exception is printed and leaves response null, which onPostExecute treats as
                // a failure.
                response = ControllerResolver.getServicesRequest().UpdateComments(mActivity, idOrder);
            }

            catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response)
        {
            // The loading dialog is closed before the result is checked, whether the call
            // succeeded or failed.
            Utils.cancelProgressDialog(dialog);
            if(response!=null)
            {
                if (!response.equalsIgnoreCase("200")) {
                    DialogUtils.showDialogMessage(mActivity, DataController.getInstance().getStringsCountry().getError_attention(), DataController.getInstance().getStringsCountry().getError_message(), false);
                }
            }else{
                // A null response means the request threw, and it gets the same message as a
                // non-"200" response.
                DialogUtils.showDialogMessage(mActivity, DataController.getInstance().getStringsCountry().getError_attention(), DataController.getInstance().getStringsCountry().getError_message(), false);
            }
        }
    }
}
