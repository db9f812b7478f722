/*
 * Shows the order history in a pull-to-refresh list. onCreate sets the action-bar title from the
 * country strings, then HistoricalTask fetches a HistoricalList in the background and stores it in
 * the DataController singleton, and fillHistoricalOrders wraps each entry for
 * ListHistoricalOrdersAdapter. Pulling to refresh clears the adapter and runs the task again. On
 * failure, a cached list is shown only when the network is down; otherwise an error dialog is
 * chosen by the DataController status. The static mActivity and dialog fields are shared with the
 * task and exposed through getMainActivity.
 */
package com.lanrivan.botmoteros;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrivan.botmoteros.adapters.ListHistoricalOrdersAdapter;
import com.lanrivan.botmoteros.datacontroller.ControllerResolver;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.dataservice.GetNTPAsynctask;
import com.lanrivan.botmoteros.model.HistoricalItemsDate;
import com.lanrivan.botmoteros.model.HistoricalList;
import com.lanrivan.botmoteros.model.ViewType;
import com.lanrivan.botmoteros.util.DialogUtils;
import com.lanrivan.botmoteros.util.MenuCreator;
import com.lanrivan.botmoteros.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class HistoricalActivity extends MainActionBarActivity {

	/**
	 * Static so the inner task and other classes can reach the latest instance; it is reassigned
	 * on every onCreate and keeps the last one after that screen is destroyed.
	 */
	private static Activity mActivity = null;
	private PullToRefreshListView mPullRefreshLayoutHistorical;
	private HistoricalList listHistoricalOrders;
	public final static String historicalOrder = "historicalOrder";

	/**
	 * Loading dialog opened in HistoricalTask.onPreExecute and dismissed in its onPostExecute.
	 */
	private static Dialog dialog;
	ListHistoricalOrdersAdapter listHistoricalOrdersAdapter;

	@SuppressLint("ServiceCast")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.historical_activity);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.action_bar_background));
		actionBar.setDisplayShowCustomEnabled(true);

		LayoutInflater inflator = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		View v = inflator.inflate(R.layout.titleview, null);

		// Loads the strings from stringsCountry.json only when the singleton has none, because the
		// title lookup below dereferences getStringsCountry() directly.
		if (DataController.getInstance().getStringsCountry() == null) {
			DataController.getInstance().setStringsCountry(
					ControllerResolver.getServicesRequest()
							.ReadStringsCountryFile(this,
									"stringsCountry.json"));
		}
		
		((TextView) v.findViewById(R.id.title)).setText(DataController
				.getInstance().getStringsCountry().getHistory_title());

		MenuCreator.createMenu(this, actionBar, v);

		mActivity = this;

		mPullRefreshLayoutHistorical = (PullToRefreshListView) findViewById(R.id.layoutHistoric);

		if (DataController.getInstance().getStringsCountry() != null) {
			Utils.changeStrings(mActivity, ViewType.history, DataController
					.getInstance().getStringsCountry(), "", null);
		}

		// Set a listener to be invoked when the list should be refreshed.
		mPullRefreshLayoutHistorical
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Clearing the adapter empties the list while the new fetch runs; the task
						// sets a fresh adapter on success or when it falls back to the cache.
						mPullRefreshLayoutHistorical.setAdapter(null);
						new HistoricalTask().execute();
					}
				});

		// Add an end-of-list listener
		mPullRefreshLayoutHistorical
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
					}
				});

		// Initial fetch; refreshes create new instances of the same task.
		new HistoricalTask().execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// activityPaused here and activityResumed in onResume keep the two calls paired for this
		// screen.
		CheckBrackgroundApplication.activityPaused();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume starts a GetNTPAsynctask and reloads the country strings if the singleton
		// lost them, so the error dialogs in HistoricalTask can read them.
		new GetNTPAsynctask(mActivity).execute();
		if (DataController.getInstance().getStringsCountry() == null) {
			DataController.getInstance().setStringsCountry(
					ControllerResolver.getServicesRequest()
							.ReadStringsCountryFile(this,
									"stringsCountry.json"));
		}
		CheckBrackgroundApplication.activityResumed();
	}

	class HistoricalTask extends AsyncTask<Void, Void, HistoricalList> {
		@Override
		protected void onPreExecute() {
			dialog = DialogUtils.showLoading(mActivity);
		}

		@Override
		protected HistoricalList doInBackground(Void... params) {
			// Any exception from the service is printed and swallowed, so null is the only failure
			// signal that onPostExecute branches on.
			HistoricalList serviceResponse = null;
			try {
				serviceResponse = ControllerResolver.getServicesRequest()
						.HistoricalService(mActivity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return serviceResponse;
		}

		@Override
		protected void onPostExecute(HistoricalList result) {
			// Dismisses the loading dialog only while the activity is not finishing.
			if (!mActivity.isFinishing()) {
				Utils.cancelProgressDialog(dialog);
			}

			// Success path: the new list replaces the cached one in DataController before
			// fillHistoricalOrders reads it back from there.
			if (result != null) {
				DataController.getInstance().setHistoricalList(result);

				mPullRefreshLayoutHistorical.onRefreshComplete();
				mPullRefreshLayoutHistorical.setAdapter(null);
				fillHistoricalOrders();
			} else {
				// Failure cases: offline with a cached list shows a cached-data warning and then
				// displays the cache; offline with no cache shows the generic error; online with
				// status 200 shows the schedule-data error; online with any other status shows the
				// generic error.
				if (!Utils.isNetworkAvailable(mActivity)) {
					if (DataController.getInstance().getHistoricalList() != null) {
						DialogUtils
								.showDialogMessage(
										mActivity,
										DataController.getInstance()
												.getStringsCountry()
												.getError_attention(),
										DataController
												.getInstance()
												.getStringsCountry()
												.getError_network_not_available_cache(),
										false);
						mPullRefreshLayoutHistorical.onRefreshComplete();
						mPullRefreshLayoutHistorical.setAdapter(null);
						fillHistoricalOrders();
					} else {
						DialogUtils.showDialogMessage(mActivity,
								DataController.getInstance()
										.getStringsCountry()
										.getError_attention(), DataController
										.getInstance().getStringsCountry()
										.getError_message(), true);
					}
				} else {
					if (DataController.getInstance().getStatus() == 200) {
						DialogUtils
								.showDialogMessage(mActivity, DataController
										.getInstance().getStringsCountry()
										.getError_attention(), DataController
										.getInstance().getStringsCountry()
										.getError_schedule_data(), true);
					} else {
						DialogUtils.showDialogMessage(mActivity, DataController
								.getInstance().getStringsCountry()
								.getError_attention(), DataController
								.getInstance().getStringsCountry()
								.getError_message(), true);
					}
				}
			}
		}
	}

	/**
	 * Called only after DataController holds a non-null list, fresh or cached. Each entry becomes
	 * a one-key map under historicalOrder, so three entries yield three maps in the service's
	 * order.
	 */
	private void fillHistoricalOrders() {
		ArrayList<HashMap<String, HistoricalItemsDate>> arrayHistoricalOrders = new ArrayList<HashMap<String, HistoricalItemsDate>>();
		listHistoricalOrders = DataController.getInstance()
				.getHistoricalList();

		for (int i = 0; i < listHistoricalOrders.getListHistorical().size(); i++) {
			HashMap<String, HistoricalItemsDate> map = new HashMap<String, HistoricalItemsDate>();
			
			map.put(HistoricalActivity.historicalOrder,
					listHistoricalOrders.getListHistorical().get(i));
			arrayHistoricalOrders.add(map);
		}
		listHistoricalOrdersAdapter = new ListHistoricalOrdersAdapter(
				this, arrayHistoricalOrders);
		mPullRefreshLayoutHistorical.setAdapter(listHistoricalOrdersAdapter);
	}

	/**
	 * Returns the last instance created, which may already be finished.
	 */
	public static Activity getMainActivity() {
		return mActivity;
	}
}
