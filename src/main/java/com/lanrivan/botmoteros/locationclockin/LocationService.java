/*
 * Short-lived service that gets one location fix and then stops itself. onCreate builds and
 * connects a GoogleApiClient, and onConnected requests high-accuracy updates. The first
 * onLocationChanged either hands the fix to OrdersController.getNextTracking for each queued order
 * update taken from start intents, or sends the raw coordinates to the server when a network is
 * available. In every case it then removes updates and calls stopSelf, and onDestroy releases the
 * wake lock of each recorded start intent and disconnects the client.
 */
package com.lanrivan.botmoteros.locationclockin;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.dataservice.RestClient;
import com.lanrivan.botmoteros.integration.OrdersController;
import com.lanrivan.botmoteros.model.OrdersSendLocation;
import com.lanrivan.botmoteros.model.SendLocationResponse;
import com.lanrivan.botmoteros.util.Utils;

import java.util.Vector;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LocationService extends Service implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    /**
     * These fields hold the extras of the latest start intent with "idOrder"; each such start also
     * copies them into its own queued OrdersSendLocation.
     */
    int numberOrder;
    int positionState;
    int position;
    boolean upDateScheduleServiceCall;
    boolean hasPendingStatesToSend;
    String orderStatus;
    String dateUpdateState;
    String idOrder;
    public static final String order = "order";
    public static final String totalAmount = "totalAmount";
    private static final String TAG = "LocationService";
    private GoogleApiClient mGoogleApiClient;
    /**
     * Updates every 10000 ms with a fastest rate of 5000 ms, though only the first fix is used
     * before the service stops.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    /**
     * Set once updates are requested; a second onConnected after a suspension ends the service
     * instead of requesting again.
     */
    boolean mLocationUpdates;
    protected LocationRequest mLocationRequest;
    protected Location mCurrentLocation;
    String idOrderToSend;
    /**
     * Order updates waiting for the next fix, filled by onStartCommand and drained in
     * onLocationChanged.
     */
    Vector<OrdersSendLocation> ordersSendLocationList = new Vector<>();
    /**
     * The intents that started this service; the alarm's wake locks are released with them in
     * onDestroy, where the location client is disconnected too.
     */
    Vector<Intent> startIntents = new Vector<>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The client connects once per service instance; starts that arrive while it is alive only
        // add to the queues.
        buildGoogleApiClient();


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each start intent is recorded, with or without extras, so every wake lock taken by the
        // alarm receiver is released in onDestroy.
        startIntents.add(intent);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            idOrder = intent.getExtras().getString("idOrder");
            // Only intents carrying "idOrder" queue an order update; others, such as the alarm's,
            // lead to a plain location send.
            if (idOrder != null) {

                OrdersSendLocation ordersSendLocation = new OrdersSendLocation();

                idOrderToSend = idOrder;
                orderStatus = intent.getExtras().getString("orderStatus");
                dateUpdateState = intent.getExtras().getString("dateUpdateState");
                // Missing ints read as 0 and missing booleans as false.
                position = intent.getExtras().getInt("position");
                numberOrder = intent.getExtras().getInt("numberOrder");
                positionState = intent.getExtras().getInt("positionState");
                hasPendingStatesToSend = intent.getExtras().getBoolean("hasPendingStatesToSend");
                upDateScheduleServiceCall = intent.getExtras().getBoolean("upDateScheduleServiceCall");

                ordersSendLocation.setIdOrder(idOrder);
                ordersSendLocation.setOrderStatus(orderStatus);
                ordersSendLocation.setDateUpdateState(dateUpdateState);
                ordersSendLocation.setPosition(position);
                ordersSendLocation.setNumberOrder(numberOrder);
                ordersSendLocation.setPositionState(positionState);
                ordersSendLocation.setHasPendingStatesToSend(hasPendingStatesToSend);
                ordersSendLocation.setUpDateScheduleServiceCall(upDateScheduleServiceCall);

                ordersSendLocationList.addElement(ordersSendLocation);

            }

        }

        // Not restarted if killed
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        for (Intent intent : startIntents) {
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {

        mCurrentLocation = location;
        // Queued order updates take priority, and the plain location is not sent for that fix.
        if (ordersSendLocationList.size() > 0) {

            for (int i = 0; i < ordersSendLocationList.size(); i++) {
                // Each queued update is forwarded with null as the fifth argument and the new fix
                // as the last.
                OrdersController.getNextTracking(getApplicationContext(),ordersSendLocationList.get(i).getIdOrder(),ordersSendLocationList.get(i).getOrderStatus(),ordersSendLocationList.get(i).getDateUpdateState(),null, ordersSendLocationList.get(i).getPosition(),ordersSendLocationList.get(i).getNumberOrder(),ordersSendLocationList.get(i).getPositionState(),ordersSendLocationList.get(i).isHasPendingStatesToSend(),ordersSendLocationList.get(i).isUpDateScheduleServiceCall(),location);
            }

            // Clearing the queue keeps an update from being forwarded twice.
            ordersSendLocationList.clear();
            onDisconnected();

        } else {
            if (Utils.isNetworkAvailable(getApplicationContext())) {
                sendLocation(location);
            } else {
                // Without a network the fix is dropped and the service ends.
                onDisconnected();
            }
        }

    }

    /**
     * Common end path: removing updates before stopSelf lets onDestroy release wake locks and
     * disconnect.
     */
    public void onDisconnected() {
        stopLocationUpdates();
        stopSelf();
    }

    protected synchronized void buildGoogleApiClient() {

        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // The request is built before connect so it exists when onConnected starts updates.
        createLocationRequest();
        mGoogleApiClient.connect();

    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        // Zero displacement reports fixes even if the device has not moved.
        mLocationRequest.setSmallestDisplacement(0);
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }


    protected void startLocationUpdates() {
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient, mLocationRequest, this);
    }

    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(
                mGoogleApiClient, this);
        mLocationUpdates = false;
    }

    private void sendLocation(final Location location) {

        SharedPreferences settings = getApplicationContext().getSharedPreferences("profile", Context.MODE_PRIVATE);
        String tokenId = settings.getString(this.getApplicationContext().getResources().getString(R.string.sharedPreferences_apiToken), "");
        // Latitude, longitude and accuracy are sent as strings; both callbacks are empty, so the
        // result is ignored.
        RestClient.get(getApplicationContext()).sendLocation(tokenId, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), String.valueOf(location.getAccuracy()), new Callback<SendLocationResponse>() {
            @Override
            public void success(SendLocationResponse sendLocationResponse, Response response) {
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
        // The service ends right after queuing the request, without waiting for its reply.
        onDisconnected();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i(TAG, "Connection failed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());
        // No fix can come without the client, so the service ends.
        stopSelf();
    }

    @Override
    public void onConnected(Bundle bundle) {
        if (!mLocationUpdates) {
            startLocationUpdates();
            mLocationUpdates = true;
        } else {
            onDisconnected();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnecting triggers onConnected again, which ends the service because updates were
        // already requested.
        mGoogleApiClient.connect();
    }
}
