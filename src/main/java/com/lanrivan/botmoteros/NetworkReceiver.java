/*
 * Reacts to connectivity broadcasts. When mobile or Wi-Fi comes up after being down, it replays
 * work left pending in the "profile" preferences: an end-of-shift schedule fetch, a clock-in call
 * deferred for lack of connection, or a deferred logout. It then resends the first queued
 * order-status change loaded from file. The static firstConnect flag lets this work run once per
 * reconnection, and a broadcast that reports no connection resets it.
 */
package com.lanrivan.botmoteros;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.lanrivan.botmoteros.integration.OrdersController;
import com.lanrivan.botmoteros.integration.ScheduleServiceController;
import com.lanrivan.botmoteros.locationclockin.LocationClockInServiceController;
import com.lanrivan.botmoteros.model.ChangesStatusOrder;
import com.lanrivan.botmoteros.util.Utils;

import java.util.Vector;

public class NetworkReceiver extends WakefulBroadcastReceiver {

	/**
	 * Static, so all broadcasts in the process share it. True means the next connected broadcast
	 * is the first since a disconnect, or since the process started.
	 */
	private static boolean firstConnect = true;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The device counts as connected if either mobile or Wi-Fi is connected or connecting. A
		// null NetworkInfo for a type counts as not connected.
		NetworkInfo activeNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    NetworkInfo activeWifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    boolean isConnected = (activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) || (activeWifiInfo != null && activeWifiInfo.isConnectedOrConnecting());
	    SharedPreferences settings = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
	    // These flags are read from the "profile" preferences and are false when absent. Together
	    // they decide which pending action runs on reconnect.
	    boolean isEndShift = settings.getBoolean(context.getResources().getString(R.string.sharedPreferences_isEndShift), false);
	    boolean isEndShiftNoConnection = settings.getBoolean(context.getResources().getString(R.string.sharedPreferences_isEndShiftNoConnection), false);
	    boolean isLogOutNoconnection =  settings.getBoolean(context.getResources().getString(R.string.sharedPreferences_isLogOutNoconnection), false);
	    boolean ordersActivityIsInFront = settings.getBoolean(context.getResources().getString(R.string.sharedPreferences_ordersActivityIsInFront), false);
	    boolean isClockedIn = settings.getBoolean(context.getResources().getString(R.string.sharedPreferences_isClockedIn), false);
	    SharedPreferences.Editor editor = settings.edit();
	    Log.e("NetWorkingReceiver", "NetWorkingReceiver");
	    if (isConnected){
	    	//connected to network
	    	if (firstConnect){// the listener has detected a change
	    		// At most one branch runs, in this priority order: end of shift fetches schedules,
	    		// then a deferred clock-in call, then a deferred logout.
	    		if (isEndShift){
	    			ScheduleServiceController.getSchedules(context, true);
	    	    } else if(isEndShiftNoConnection){
	    			// The deferred flag is cleared before the clock-in service is called, so a
	    			// later reconnect does not repeat the call.
	    			editor.putBoolean(context.getResources().getString(R.string.sharedPreferences_isEndShiftNoConnection), false);
	    	        editor.apply();
	    			LocationClockInServiceController.callClockInService(context, false);
	    	    } else if (isLogOutNoconnection && !ordersActivityIsInFront){
	    	    	ScheduleServiceController.cancelEndTimeShiftAlarmManager(context);
	    			LocationClockInServiceController.cancelLocationClockInAlarmManager(context);
	    			LocationClockInServiceController.callClockInService(context, true);
	    	    }
	    		// Queued order-status changes are loaded from file whether or not a branch above
	    		// ran. A null or empty queue sends nothing.
	    		Vector<ChangesStatusOrder> listOrdersChangeStatus = OrdersController.loadFromFileChangesStatusOrder(context);
	        	if (listOrdersChangeStatus != null && listOrdersChangeStatus.size() > 0){
	        		// Only the first queued order and its first status change are sent. With
	        		// location enabled they go through callLocationService; otherwise they go
	        		// through getNextTracking, which gets null for its fourth and last arguments.
	        		if (Utils.isLocationEnabledNoDialog(context)){
	        			OrdersController.callLocationService(context, listOrdersChangeStatus.get(0).getIdOrder(), 
	        			 String.valueOf(listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getOrderStatus()), 
	        			 listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getDateUpdateState(), 
	        			 listOrdersChangeStatus.get(0).getPosition(), 0, 0, true, false);
	        		} else {
	        			OrdersController.getNextTracking(context, listOrdersChangeStatus.get(0).getIdOrder(), 
	        			 String.valueOf(listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getOrderStatus()), 
	        			 listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getDateUpdateState(), 
	        			 null, listOrdersChangeStatus.get(0).getPosition(), 0, 0, true, false, null);
	        		}
	        	} 
	    	}
	    	// Set after any connected broadcast, whether or not any work ran.
	    	firstConnect = false;
	    } else {
	    	//not connected to network
	    	firstConnect = true;
	    }
	}

}
