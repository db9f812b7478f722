/*
 * Routes navigation choices from the action bar drop-down and from taps on the sliding menu's rows
 * to screens and shift actions. onClick maps each row's view id to an option position and passes
 * it to onNavigationItemSelected. Most options first finish any open ProductsCommentsActivity,
 * then start the matching activity; the other two run the clock-out or exit flow. The exit flow
 * writes shift and login state into the private "profile" preferences before it reaches the login
 * screen. The menuLoaded flag gates all of this dispatch, and the activity given to the
 * constructor is used for every intent and preference access.
 */
package com.lanrivan.botmoteros.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lanrivan.botmoteros.HistoricalActivity;
import com.lanrivan.botmoteros.LoginActivity;
import com.lanrivan.botmoteros.OrdersActivity;
import com.lanrivan.botmoteros.ProductsCommentsActivity;
import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.ScheduleActivity;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.integration.ScheduleServiceController;
import com.lanrivan.botmoteros.locationclockin.LocationClockInServiceController;
import com.lanrivan.botmoteros.util.DialogUtils;
import com.lanrivan.botmoteros.util.Utils;

public class NavigationController implements ActionBar.OnNavigationListener, View.OnClickListener{
	
	private Activity activity = null;
	/**
	 * Positions in the navigation list; onClick reuses them, so both entry points go through the
	 * same switch.
	 */
	private static final int OPTION_ON_GOING_ORDERS = 0;
	private static final int OPTION_HISTORICAL_ORDERS = 1;
	private static final int OPTION_SCHEDULES= 2;
	private static final int OPTION_CLOCK_OUT= 3;
	private static final int OPTION_EXIT= 4;

	
	/**
	 * Stays false until setSlidingMenu runs or one selection has gone by; while it is false, a
	 * selection only flips it and does nothing else.
	 */
	private boolean menuLoaded = false;
	
	private SlidingMenu slidingMenu = null;
	
	public NavigationController(Activity runningActivity){
		activity = runningActivity;
	}
	
	@Override
	public boolean onNavigationItemSelected(int itemPosition, long itemId) {
		// Before the menu is loaded, the first selection callback is swallowed by the else branch;
		// after that, every position is dispatched.
		if(menuLoaded){
			switch (itemPosition) {
			case OPTION_ON_GOING_ORDERS:
				finishProductsCommentsActivity();

				// Stops the orders screen's shared static counter, if one exists, before schedules
				// are fetched again.
				if(OrdersActivity.counter != null){
					OrdersActivity.counter.cancel();
				}

				ScheduleServiceController.getSchedules(activity, true);
				break;

			case OPTION_HISTORICAL_ORDERS:
				finishProductsCommentsActivity();

				Intent historicalActivity = new Intent(activity, HistoricalActivity.class);
				historicalActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(historicalActivity);
				break;

			case OPTION_SCHEDULES:
				finishProductsCommentsActivity();

				Intent scheduleActivity = new Intent(activity, ScheduleActivity.class);
				scheduleActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(scheduleActivity);
				break;
				
			// Clock-out cancels the end-of-shift alarm and leaves the rest to the confirmation
			// dialog; unlike the other options, it leaves ProductsCommentsActivity open.
			case OPTION_CLOCK_OUT:
				ScheduleServiceController.cancelEndTimeShiftAlarmManager(activity);

				DialogUtils.showDialogMessageClockOut(activity, DataController.getInstance().getStringsCountry().getAvailability_endShift_alert_title(), DataController.getInstance().getStringsCountry().getAvailability_endShift_alert_message());
				break;

			case OPTION_EXIT:
				finishProductsCommentsActivity();

				// Marks the user unavailable with a zero end-shift time; isClockedIn is read after
				// this apply, from the same preferences object.
				SharedPreferences settings = activity.getSharedPreferences("profile", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();

				editor.putBoolean(activity.getResources().getString(R.string.sharedPreferences_isAvailableForWork), false);
				editor.putLong(activity.getResources().getString(R.string.sharedPreferences_endShiftTimeValue), 0);
				editor.apply();

				boolean isClockedIn = settings.getBoolean(activity.getResources().getString(R.string.sharedPreferences_isClockedIn), false);

				if (OrdersActivity.counter != null) {
					OrdersActivity.counter.cancel();
				}

				// When online and clocked in, the clock-in service is called with true instead of
				// opening the login screen; when online and not clocked in, login opens directly
				// with the logout extra.
				if(Utils.isNetworkAvailable(activity)){
					ScheduleServiceController.cancelEndTimeShiftAlarmManager(activity);
					LocationClockInServiceController.cancelLocationClockInAlarmManager(activity);

					if(isClockedIn){
						LocationClockInServiceController.callClockInService(activity, true);
					}else{
						Intent intent = new Intent(activity, LoginActivity.class);
						intent.putExtra("logout", true);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.startActivity(intent);
					}
				}else{
					ScheduleServiceController.cancelEndTimeShiftAlarmManager(activity);
					LocationClockInServiceController.cancelLocationClockInAlarmManager(activity);

					// When offline, this editor is reused after its earlier apply: the
					// end-shift-offline flag is cleared and, if the user was clocked in, the
					// clock-in flag is cleared and the offline-logout flag is set.
					editor.putBoolean(activity.getResources().getString(R.string.sharedPreferences_isEndShiftNoConnection), false);

					if(isClockedIn){
						editor.putBoolean(activity.getResources().getString(R.string.sharedPreferences_isClockedIn), false);
						editor.putBoolean(activity.getResources().getString(R.string.sharedPreferences_isLogOutNoconnection), true);
					}
					editor.apply();

					Intent intent = new Intent(activity, LoginActivity.class);
					intent.putExtra("logout", true);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
				}

				// Runs after both branches: the API token status and GCM token keys are removed
				// with synchronous commits.
				SharedPreferences prefs = activity.getSharedPreferences("profile", Context.MODE_PRIVATE);
				prefs.edit().remove(activity.getResources().getString(R.string.sharedPreferences_apiToken_status)).commit();
				prefs.edit().remove(activity.getResources().getString(R.string.sharedPreferences_gcmToken)).commit();
				break;
			default:
				break;
			}
		}else{
			menuLoaded = true;
		}
		return true;
	}
	
	public void setSlidingMenu(SlidingMenu sM){
		// Supplying the menu also marks it loaded, so no later selection is swallowed.
		menuLoaded = true;
		slidingMenu = sM;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// slidingMenu is dereferenced unconditionally, so setSlidingMenu must run before any row
		// is clicked; the menu toggles even for ids that match no case.
		slidingMenu.toggle();
		
		switch (id) {
		case R.id.dropDown_linearLayout_on_going_orders:
			onNavigationItemSelected(OPTION_ON_GOING_ORDERS, 0);
			break;
		case R.id.dropDown_linearLayout_historical_orders:
			onNavigationItemSelected(OPTION_HISTORICAL_ORDERS, 0);
			break;
		case R.id.dropDown_linearLayout_option_schedules:
			onNavigationItemSelected(OPTION_SCHEDULES, 0);
			break;
		case R.id.dropDown_linearLayout_clock_out:
			onNavigationItemSelected(OPTION_CLOCK_OUT, 0);
			break;
		case R.id.dropDown_linearLayout_exit:
			onNavigationItemSelected(OPTION_EXIT, 0);
			break;
		}
	}
	
	/**
	 * Finishes the activity that ProductsCommentsActivity exposes statically, when there is one.
	 */
	private void finishProductsCommentsActivity(){
		if(ProductsCommentsActivity.getMainActivity() != null){
			ProductsCommentsActivity.getMainActivity().finish();
		}
	}

}
