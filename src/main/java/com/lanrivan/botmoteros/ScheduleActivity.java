/*
 * Shows the schedule list in a pull-to-refresh view under a custom action bar whose title comes
 * from the cached country strings. Loading is handed to ScheduleServiceController together with
 * the list view, once in onCreate and again on each pull, which first empties the list. Each
 * resume starts an NTP time request and reports to CheckBrackgroundApplication, paired with the
 * pause report in onPause. The static mActivity, exposed by getMainActivity, holds the most
 * recently created instance, or null before the first onCreate.
 */
package com.lanrivan.botmoteros;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrivan.botmoteros.adapters.ListScheduleAdapter;
import com.lanrivan.botmoteros.datacontroller.ControllerResolver;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.dataservice.GetNTPAsynctask;
import com.lanrivan.botmoteros.integration.ScheduleServiceController;
import com.lanrivan.botmoteros.model.ScheduleList;
import com.lanrivan.botmoteros.model.ViewType;
import com.lanrivan.botmoteros.util.MenuCreator;
import com.lanrivan.botmoteros.util.Utils;

public class ScheduleActivity extends MainActionBarActivity {

	public static final String schedule = "schedule";		
	private ScheduleList scheduleList;
	private static Activity mActivity = null;
	private static Dialog dialog;

	static ListScheduleAdapter listScheduleAdapter;
	private static PullToRefreshListView mPullRefreshLayoutSchedule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_activity);

		// Set custom action bar
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);	
		actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_background));					

		actionBar.setDisplayShowCustomEnabled(true);

		LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the title is set on it before MenuCreator receives it.
		View v = inflator.inflate(R.layout.titleview, null);

		// If we didn't read the country strings yet
		if(DataController.getInstance().getStringsCountry() == null){
			//Read string file for country selected
			DataController.getInstance().setStringsCountry(ControllerResolver.getServicesRequest().ReadStringsCountryFile(this, "stringsCountry.json"));
		}

		// The title is read from the country strings, so the load just above must run first.
		TextView textTitle = (TextView)v.findViewById(R.id.title);
		textTitle.setText(DataController.getInstance().getStringsCountry().getSchedule_title());
		
		// Create the action bar
		MenuCreator.createMenu(this, actionBar, v);

		// Set before the refresh listener and the first load use it.
		mActivity = this;

		mPullRefreshLayoutSchedule = (PullToRefreshListView) findViewById(R.id.layoutTimetable);

		if(DataController.getInstance().getStringsCountry() != null){
			Utils.changeStrings(mActivity, ViewType.schedule, DataController.getInstance().getStringsCountry(), "", null);					
		}

		// Set State change listener for pull to refresh elements
		mPullRefreshLayoutSchedule.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// Old rows are removed before the reload so they do not show while new data
				// arrives.
				mPullRefreshLayoutSchedule.setAdapter(null);
				ScheduleServiceController.getSchedulesMenu(mActivity, mPullRefreshLayoutSchedule);
			}
		});


		ScheduleServiceController.getSchedulesMenu(mActivity, mPullRefreshLayoutSchedule);

	}


	@Override
	protected void onPause() {
		super.onPause();
        CheckBrackgroundApplication.activityPaused();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Get NTP time
		new GetNTPAsynctask(mActivity).execute();

		// if there are not strings load them from file
		if(DataController.getInstance().getStringsCountry() == null){
			// Get file info
			DataController.getInstance().setStringsCountry(ControllerResolver.getServicesRequest().ReadStringsCountryFile(this, "stringsCountry.json"));
		}
        CheckBrackgroundApplication.activityResumed();
	}

	/**
	 * Static, so other code can reach the schedule screen without a reference; it returns null
	 * until onCreate has run.
	 */
	public static Activity getMainActivity(){
		return mActivity;
	}
}
