/*
 * Drives the dealer's orders screen. It fetches the orders from a REST service and turns each
 * response node into an Order kept in the DataController singleton. It binds those orders to a
 * pull-to-refresh list, and each swipe advances an order's state locally. The change is then
 * reported to the server, either through LocationService or directly with getNextTracking. If the
 * network is missing or the call fails, the change is queued in a Vector of ChangesStatusOrder
 * serialized to app-private storage. getNextTracking drains that queue one request at a time and
 * deletes the file once it is empty, while statics here and on OrdersActivity carry UI state
 * between the calls.
 */
package com.lanrivan.botmoteros.integration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanrivan.botmoteros.CaptureSignature;
import com.lanrivan.botmoteros.MainActivity;
import com.lanrivan.botmoteros.OrdersActivity;
import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.adapters.ListOrdersAdapter;
import com.lanrivan.botmoteros.adapters.ListWelcomeOrdersAdapter;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.dataservice.RestClient;
import com.lanrivan.botmoteros.locationclockin.LocationClockInServiceController;
import com.lanrivan.botmoteros.locationclockin.LocationService;
import com.lanrivan.botmoteros.model.ChangesStatusOrder;
import com.lanrivan.botmoteros.model.ChangesStatusOrderItem;
import com.lanrivan.botmoteros.model.Order;
import com.lanrivan.botmoteros.model.OrderList;
import com.lanrivan.botmoteros.model.OrderNode;
import com.lanrivan.botmoteros.model.OrdersResponse;
import com.lanrivan.botmoteros.model.Product;
import com.lanrivan.botmoteros.model.TrackingResponse;
import com.lanrivan.botmoteros.util.DialogUtils;
import com.lanrivan.botmoteros.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * OrdersController.java
 * <p>
 * it's in charge of calling other services, controllers, activities, other actions when the "Orders" activity receives an event.
 * <p>
 * "Orders" is the main activity where the list of orders of the dealer is displayed.
 */
public class OrdersController {

    private static Activity mActivity = null;
    /**
     * Key under which fillOnGoingOrders puts each Order into the single-entry HashMap that forms
     * one row of the ListOrdersAdapter data.
     */
    public static final String order = "order";

    private static View currentView;
    private static LayoutInflater inflater = null;


    //Order States
    public static final int ASSIGNED_NOT_ACCEPTED = 0;
    /**
     * States 0 through 6 follow the delivery in order, and a swipe adds one to move to the next
     * value. CANCELED is assigned directly by getOrders from the situation codes 5, 6 or 9, or
     * copied from a tracking response; no swipe reaches it.
     */
    public static final int READ                  = 1;
    public static final int ACCEPTED              = 2;
    public static final int AT_RESTAURANT         = 3;
    public static final int COLLECTED             = 4;
    public static final int AT_HOME               = 5;
    public static final int DELIVERED             = 6;
    public static final int CANCELED              = 10;

    /**
     * Records one state change for idOrder in the pending queue and writes the queue to disk.
     * Callers pass the state after it was incremented, so every state except ASSIGNED_NOT_ACCEPTED
     * is stored as orderState-1, the value that was reported. For example, an order swiped from
     * ACCEPTED (2) to AT_RESTAURANT (3) arrives with 3 and is stored as 2, the same "situation"
     * string the direct send uses. A null list means no readable file, so a new one-entry queue is
     * written and replaces the file.
     */
    public static void manageOrdersStatusChanges(Vector<ChangesStatusOrder> listOrdersChangeStatus,Context context,int positionFinal, String idOrder, String updateDateState, int orderState, String signature) {
        if (listOrdersChangeStatus != null) {
            boolean orderFound = false;
            boolean orderStatusFound = false;
            int posFound = -1;
            // The id match ignores case, and the loop runs to the end, so if several entries share
            // the id, posFound ends on the last one.
            for (int i = 0; i < listOrdersChangeStatus.size(); i++) {
                if (listOrdersChangeStatus.get(i).getIdOrder().equalsIgnoreCase(idOrder)) {
                    orderFound = true;
                    posFound = i;
                }
            }

            // Skips the append when the order's entry already holds a matching status. For
            // DELIVERED the match is against 5, the value that would be stored; for every other
            // state it is against orderState itself.
            if (orderFound) {
                for (int j = 0; j< listOrdersChangeStatus.get(posFound).getListChangesOrderStatus().size(); j++){
                    if (orderState==DELIVERED) {
                        if (listOrdersChangeStatus.get(posFound).getListChangesOrderStatus().get(j).getOrderStatus() == orderState-1) {
                            orderStatusFound = true;
                        }
                    }else {
                        if (listOrdersChangeStatus.get(posFound).getListChangesOrderStatus().get(j).getOrderStatus() == orderState ) {
                            orderStatusFound = true;
                        }
                    }

                }

                // Nothing is written when a matching status already exists, so a repeated swipe or
                // retry for the same state leaves the file unchanged.
                if (!orderStatusFound) {
                    ChangesStatusOrderItem changesStatusOrderItem = new ChangesStatusOrderItem();
                    changesStatusOrderItem.setDateUpdateState(updateDateState);
                    if (orderState == ASSIGNED_NOT_ACCEPTED) {
                        changesStatusOrderItem.setOrderStatus(orderState);
                    }else {
                        changesStatusOrderItem.setOrderStatus(orderState-1);
                    }
                    changesStatusOrderItem.setSignature(signature);
                    listOrdersChangeStatus.get(posFound).getListChangesOrderStatus().add(changesStatusOrderItem);
                    OrdersController.saveToFileChangesStatusOrder(listOrdersChangeStatus, context);
                }
            } else {

                // First change for this order: a new entry keeps positionFinal, the list row.
                // getNextTracking later uses that row to find the Order in the adapter once the
                // queue is drained.
                ChangesStatusOrder changesStatusOrder = new ChangesStatusOrder();
                changesStatusOrder.setIdOrder(idOrder);
                changesStatusOrder.setPosition(positionFinal);
                ChangesStatusOrderItem changesStatusOrderItem = new ChangesStatusOrderItem();
                if (orderState == ASSIGNED_NOT_ACCEPTED) {
                    changesStatusOrderItem.setOrderStatus(orderState);
                }else {
                    changesStatusOrderItem.setOrderStatus(orderState-1);
                }
                changesStatusOrderItem.setDateUpdateState(updateDateState);
                changesStatusOrderItem.setSignature(signature);
                Vector<ChangesStatusOrderItem> tempChangesStatusOrderItem = new Vector<ChangesStatusOrderItem>();
                tempChangesStatusOrderItem.add(changesStatusOrderItem);
                changesStatusOrder.setListChangesOrderStatus(tempChangesStatusOrderItem);
                listOrdersChangeStatus.add(changesStatusOrder);
                OrdersController.saveToFileChangesStatusOrder(listOrdersChangeStatus, context);
            }
        }else {
            // With no queue loaded, a new Vector holding only this change is saved, overwriting
            // whatever file content could not be read.
            Vector<ChangesStatusOrder> listOrdersChangeStatusTemp = new Vector<ChangesStatusOrder>();
            ChangesStatusOrder changesStatusOrder = new ChangesStatusOrder();
            changesStatusOrder.setIdOrder(idOrder);
            changesStatusOrder.setPosition(positionFinal);
            ChangesStatusOrderItem changesStatusOrderItem = new ChangesStatusOrderItem();
            if (orderState == ASSIGNED_NOT_ACCEPTED) {
                changesStatusOrderItem.setOrderStatus(orderState);
            }else {
                changesStatusOrderItem.setOrderStatus(orderState-1);
            }
            changesStatusOrderItem.setDateUpdateState(updateDateState);
            changesStatusOrderItem.setSignature(signature);
            Vector<ChangesStatusOrderItem> tempChangesStatusOrderItem = new Vector<ChangesStatusOrderItem>();
            tempChangesStatusOrderItem.add(changesStatusOrderItem);
            changesStatusOrder.setListChangesOrderStatus(tempChangesStatusOrderItem);
            listOrdersChangeStatusTemp.add(changesStatusOrder);
            OrdersController.saveToFileChangesStatusOrder(listOrdersChangeStatusTemp, context);
        }
    }

    /**
     * Removes every queue entry whose id matches idOrder ignoring case, then rewrites the file
     * even if nothing matched. A null list does nothing and leaves the file as it is.
     * getNextTracking's 400 handler checks the list size afterwards to decide whether to delete
     * the file.
     */
    public static void deleteOrderFromLocalFile(Vector<ChangesStatusOrder> listOrdersChangeStatus,Context context,String idOrder) {
        if (listOrdersChangeStatus !=null) {

            for (int i = 0; i < listOrdersChangeStatus.size(); i++) {
                if (listOrdersChangeStatus.get(i).getIdOrder().equalsIgnoreCase(idOrder)) {
                    listOrdersChangeStatus.removeElementAt(i);
                }
            }

            OrdersController.saveToFileChangesStatusOrder(listOrdersChangeStatus, context);
        }
    }

    /**
     * Writes the whole queue with Java serialization into the private file named by the
     * listOrdersWithPendingChanges string resource. MODE_PRIVATE replaces earlier contents, so
     * each call stores a full snapshot and never appends. An IOException, including
     * NotSerializableException, is only printed, so callers cannot tell that the write failed.
     */
    public static void saveToFileChangesStatusOrder(Vector<ChangesStatusOrder> listOrdersWithPendingChanges, Context context) {
        try {
            FileOutputStream fos = context.openFileOutput(context.getResources().getString(R.string.listOrdersWithPendingChanges), Context.MODE_PRIVATE);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(listOrdersWithPendingChanges);
            os.close();
        }  catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads back the snapshot written by saveToFileChangesStatusOrder. It returns null when the
     * file does not exist (openFileInput throws FileNotFoundException, an IOException) or cannot
     * be deserialized. Every caller treats null as "no queue", and manageOrdersStatusChanges then
     * starts a fresh one.
     */
    public static Vector<ChangesStatusOrder> loadFromFileChangesStatusOrder(Context context) {

        Vector<ChangesStatusOrder> listOrdersChangeStatus = null;

        try {
            listOrdersChangeStatus = new Vector<ChangesStatusOrder>();

            FileInputStream fis = context.openFileInput(context.getResources().getString(R.string.listOrdersWithPendingChanges));

            ObjectInputStream is = new ObjectInputStream(fis);
            // The cast is unchecked; it holds because saveToFileChangesStatusOrder is the only
            // writer shown for this file name and it always writes a Vector of ChangesStatusOrder.
            listOrdersChangeStatus = (Vector<ChangesStatusOrder>) is.readObject();
            is.close();

        } catch (IOException e) {
            e.printStackTrace();
            listOrdersChangeStatus = null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            listOrdersChangeStatus = null;
        }

        return listOrdersChangeStatus;

    }

    /**
     * Handles a swipe on the row at positionFinal. AT_RESTAURANT and AT_HOME advance only after a
     * signature, so these states open CaptureSignature for a result and pass the order's id, row,
     * state, restaurant name, header total and change. The state is not touched in that case.
     * fillOnGoingOrders performs the step later when the updateOrderState preference flag is set.
     * Every other state is advanced at once and reported.
     */
    public static void manageSwipeAnimation(ListOrdersAdapter listOrdersAdapter, Order currentOrder,final Activity activity, Button buttonSwipe, final int positionFinal) {
        if (currentOrder.getOrderState() == AT_RESTAURANT || currentOrder.getOrderState() == AT_HOME) {
            Intent intent = new Intent(activity, CaptureSignature.class);
            intent.putExtra("idOrder", currentOrder.getIdOrder());
            intent.putExtra("position", positionFinal);
            intent.putExtra("orderStatus", currentOrder.getOrderState());
            intent.putExtra("nameRestaurant",currentOrder.getNameRestaurant());
            intent.putExtra("totalToShowHeader",currentOrder.getTotalToShowHeader());
            intent.putExtra("change",currentOrder.getChange());
            activity.startActivityForResult(intent, OrdersActivity.SIGNATURE_ACTIVITY);
        } else {
            // Sets OrdersActivity's static animation flag and stamps the change time before
            // updateOrderState refreshes the adapter, so the redrawn row and the report carry the
            // new values.
            OrdersActivity.startAnimation = true;
            currentOrder.setUpdateDateState(Utils.getCurrentTime(activity));


            if (Utils.isNetworkAvailable(activity)) {
                // The state is incremented before anything is sent, so the situation reported is
                // getOrderState()-1, the state before the swipe. For example, READ (1) becomes
                // ACCEPTED (2) and "1" is sent.
                OrdersController.updateOrderState(currentOrder.getOrderState() + 1, activity, currentOrder, listOrdersAdapter);
                Vector<ChangesStatusOrder> listOrdersChangeStatus = OrdersController.loadFromFileChangesStatusOrder(activity);

                // With changes already queued, the new one is appended, and the oldest item (entry
                // 0, item 0) is sent with hasPendingStatesToSend set to true. getNextTracking then
                // confirms items in queue order instead of letting the newest change reach the
                // server ahead of older ones.
                if (listOrdersChangeStatus != null && listOrdersChangeStatus.size() > 0) {

                    OrdersController.manageOrdersStatusChanges(listOrdersChangeStatus,activity,positionFinal,currentOrder.getIdOrder(),currentOrder.getUpdateDateState(), currentOrder.getOrderState(), null);

                    // If location is enabled, the values go to LocationService through
                    // callLocationService. Otherwise getNextTracking is called with a null
                    // location, which sends "0" for latitude, longitude and accuracy.
                    if (Utils.isLocationEnabledNoDialog(activity)) {
                        OrdersController.callLocationService(activity, listOrdersChangeStatus.get(0).getIdOrder(),
                                String.valueOf(listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getOrderStatus()),
                                listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getDateUpdateState(),listOrdersChangeStatus.get(0).getPosition(),0,0, true,false);
                    }else {
                        OrdersController.getNextTracking(activity, listOrdersChangeStatus.get(0).getIdOrder(),
                                String.valueOf(listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getOrderStatus()),
                                listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getDateUpdateState(),null,listOrdersChangeStatus.get(0).getPosition(),0,0, true,false,null);
                    }

                }else {

                    // With no queue, the current change is sent directly and not stored first. It
                    // lands in the queue only if getNextTracking's failure handler adds it.
                    if (Utils.isLocationEnabledNoDialog(activity)) {
                        OrdersController.callLocationService(activity, currentOrder.getIdOrder(),
                                String.valueOf(currentOrder.getOrderState()-1), currentOrder.getUpdateDateState(),positionFinal,0, 0,false,false);

                    } else {
                        OrdersController.getNextTracking(activity, currentOrder.getIdOrder(),
                                String.valueOf(currentOrder.getOrderState()-1), currentOrder.getUpdateDateState(),null,positionFinal,0, 0,false,false,null);
                    }
                }
            } else {

                // Offline: the state still advances locally and the change is queued. A null load
                // is fine here because manageOrdersStatusChanges creates the file.
                OrdersController.updateOrderState(currentOrder.getOrderState() + 1, activity, currentOrder, listOrdersAdapter);
                Vector<ChangesStatusOrder> listOrdersChangeStatus = OrdersController.loadFromFileChangesStatusOrder(activity);
                OrdersController.manageOrdersStatusChanges(listOrdersChangeStatus, activity, positionFinal, currentOrder.getIdOrder(), currentOrder.getUpdateDateState(), currentOrder.getOrderState(), null);
            }
            // List view positions count the pull-to-refresh header that HeaderViewListAdapter
            // wraps around the rows, hence the +1 to bring row positionFinal into view.
            OrdersActivity.getPullToRefreshListView().getRefreshableView().smoothScrollToPosition(positionFinal + 1);

        }
        OrdersActivity.getPullToRefreshListView().getRefreshableView().smoothScrollToPosition(positionFinal+1);
    }

    /**
     * Applies newState to the order, copies it into DataController's on-going list and redraws the
     * adapter. deliveredAnimation is set true only for DELIVERED and reset to false for every
     * other state, so an earlier delivery does not leave the flag on for the next update.
     */
    public static void updateOrderState(int newState, Activity activity, Order order, ListOrdersAdapter listOrdersAdapter) {

        order.setOrderState(newState);
        OrdersController.updateOrdersDataController(order);
        listOrdersAdapter.notifyDataSetChanged();

        if (order.getOrderState() == DELIVERED) {
            OrdersActivity.deliveredAnimation = true;
        } else {
            OrdersActivity.deliveredAnimation = false;
        }

    }

    /**
     * Replaces, by id, the matching entry in DataController's on-going list with orderActual. The
     * match uses case-sensitive equals, unlike the queue's equalsIgnoreCase. It requires
     * getOrderList() to be non-null, and an order missing from the list leaves it unchanged.
     */
    public static void updateOrdersDataController(Order orderActual) {
        for (int i = 0; i < DataController.getInstance().getOrderList().getListOnGoingOrders().size(); i++) {
            if (orderActual.getIdOrder().equals(DataController.getInstance().getOrderList().getListOnGoingOrders().get(i).getIdOrder())) {
                DataController.getInstance().getOrderList().getListOnGoingOrders().set(i, orderActual);
            }
        }
    }

    /**
     * Sends one state change (orderId, the numeric situation string, date, optional signature and
     * location) to the server, authenticated by the API token from the "profile" preferences. With
     * pendingStatesInQueue true, numberOrder and positionState index the queue item being sent.
     * Each success removes that item and starts the next request, so the queue drains strictly one
     * call at a time. position is the adapter row used to update the displayed Order.
     */
    public static void getNextTracking(final Context context,final  String orderId,final  String situation,final String date,final String signature,final  int position, final  int numberOrder,final  int positionState,final boolean pendingStatesInQueue,final boolean updateScheduleServiceCall, final Location location) {


        final SharedPreferences settings = context.getSharedPreferences("profile", Context.MODE_PRIVATE);


        // A missing location is sent as "0" for latitude, longitude and accuracy, not left out.
        String temLati="";
        if (location != null){
            temLati = String.valueOf(location.getLatitude());
        }else{
            temLati="0";
        }

        String temLong="";
        if (location != null){
            temLong = String.valueOf(location.getLongitude());
        }else{
            temLong="0";
        }

        String temAcc="";
        if (location != null){
             temAcc = String.valueOf(location.getAccuracy());

        }else{
            temAcc="0";
        }

        // With no stored token the request goes out with an empty token string.
        String tokenId = settings.getString(context.getResources().getString(R.string.sharedPreferences_apiToken), "");
        RestClient.get(context.getApplicationContext()).getNextTrackingOrder(tokenId, orderId, situation, date, signature, temLati, temLong, temAcc, new Callback<TrackingResponse>() {
            @Override
            public void success(TrackingResponse trackingResponse, Response response) {
                // Whether the orders screen is in front is read when the response arrives, not
                // when the request was made, since the user may have left the screen in between.
                boolean ordersActivityIsInFront = settings.getBoolean(context.getResources().getString(R.string.sharedPreferences_ordersActivityIsInFront), false);

                // Queue path: the queue is reloaded from the file, not taken from memory, because
                // other sends may have added to or rewritten it since this request started.
                if (pendingStatesInQueue) {
                    Vector<ChangesStatusOrder> listOrdersChangeStatus = OrdersController.loadFromFileChangesStatusOrder(context);

                    if (listOrdersChangeStatus != null && listOrdersChangeStatus.size() > 0) {

                        // Drops the item that the server just confirmed.
                        listOrdersChangeStatus.get(numberOrder).getListChangesOrderStatus().removeElementAt(positionState);

                        // More states remain for the same order. The removal shifted the next one
                        // into index positionState, so it is sent next. For example, an entry
                        // holding [1, 2] becomes [2] after 1 is confirmed, and "2" is sent with
                        // positionState 0. The request is asynchronous, so the save at the end of
                        // this callback runs before that request's callback reloads the file.
                        if (listOrdersChangeStatus.get(numberOrder).getListChangesOrderStatus().size() > 0) {
                            OrdersController.getNextTracking(context, listOrdersChangeStatus.get(numberOrder).getIdOrder(),
                                    String.valueOf(listOrdersChangeStatus.get(numberOrder).getListChangesOrderStatus().get(positionState).getOrderStatus()),
                                    listOrdersChangeStatus.get(numberOrder).getListChangesOrderStatus().get(positionState).getDateUpdateState(),
                                    listOrdersChangeStatus.get(numberOrder).getListChangesOrderStatus().get(positionState).getSignature(),
                                    listOrdersChangeStatus.get(numberOrder).getPosition(),
                                    numberOrder,
                                    positionState,
                                    true,
                                    updateScheduleServiceCall,
                                    location);
                        }

                        // The order's entry is now empty, so it is removed and the first item of
                        // the next order, at indices 0 and 0, is sent.
                        if (listOrdersChangeStatus.get(numberOrder).getListChangesOrderStatus().size() == 0) {

                            listOrdersChangeStatus.removeElementAt(numberOrder);

                            if (listOrdersChangeStatus.size() > 0) {
                                OrdersController.getNextTracking(context, listOrdersChangeStatus.get(0).getIdOrder(),
                                        String.valueOf(listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getOrderStatus()),
                                        listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getDateUpdateState(),
                                        listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getSignature(),
                                        listOrdersChangeStatus.get(0).getPosition(),
                                        0,
                                        0,
                                        true,
                                        updateScheduleServiceCall,
                                        location);
                            }
                        }

                        // Queue fully drained: the file is deleted so later loads return null,
                        // then the row at position is reconciled with the server's newTracking.
                        if (listOrdersChangeStatus.size() == 0) {
                            File dir = context.getFilesDir();
                            File file = new File(dir, context.getResources().getString(R.string.listOrdersWithPendingChanges));
                            if (file.exists()) {
                                file.delete();
                            }

                            if (OrdersActivity.getMainActivity() != null) {
                                PullToRefreshListView mPullRefreshLayoutOrders = (PullToRefreshListView) OrdersActivity.getMainActivity().findViewById(R.id.layoutOrders);

                                HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) mPullRefreshLayoutOrders.getRefreshableView().getAdapter();
                                ListOrdersAdapter listOrdersAdapter = (ListOrdersAdapter) headerViewListAdapter.getWrappedAdapter();

                                if (listOrdersAdapter != null) {

                                    Order order = listOrdersAdapter.getItemAtPosition(position);


                                    if (order != null) {
                                        if (trackingResponse.getNewTracking()!=null) {
                                            // A server state equal to or ahead of the local one
                                            // goes through updateOrderState, which also syncs
                                            // DataController and the delivered flag. Either way,
                                            // setOrderState leaves the row at the server's value.
                                            if (order.getOrderState() <= trackingResponse.getNewTracking()) {
                                                OrdersController.updateOrderState(trackingResponse.getNewTracking(), OrdersActivity.getMainActivity(), order, listOrdersAdapter);
                                            }
                                            order.setOrderState(trackingResponse.getNewTracking());
                                        }
                                    }
                                }
                            }

                            // Schedules are refetched when the caller asked for it or when the
                            // server reports DELIVERED, and the list scrolls to the row, with +1
                            // for the header.
                            if (updateScheduleServiceCall || (trackingResponse.getNewTracking() != null && trackingResponse.getNewTracking() == DELIVERED)) {
                                if (OrdersActivity.getMainActivity() != null) {
                                    PullToRefreshListView mPullRefreshLayoutOrders = (PullToRefreshListView) OrdersActivity.getMainActivity().findViewById(R.id.layoutOrders);
                                    ScheduleServiceController.getSchedules(OrdersActivity.getMainActivity(), true);
                                    mPullRefreshLayoutOrders.getRefreshableView().smoothScrollToPosition(position + 1);
                                }
                            }
                        } else {
                            // Items remain, so the shortened queue is persisted for the next
                            // reload.
                            OrdersController.saveToFileChangesStatusOrder(listOrdersChangeStatus, context);
                        }
                    }
                } else {
                    // Direct (non-queued) path: the list is touched only while the orders screen
                    // is in front.
                    if (ordersActivityIsInFront) {
                        if (OrdersActivity.getMainActivity() != null) {
                            PullToRefreshListView mPullRefreshLayoutOrders = (PullToRefreshListView) OrdersActivity.getMainActivity().findViewById(R.id.layoutOrders);

                            HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter) mPullRefreshLayoutOrders.getRefreshableView().getAdapter();
                            ListOrdersAdapter listOrdersAdapter = (ListOrdersAdapter) headerViewListAdapter.getWrappedAdapter();

                            // No list adapter is bound, so OrdersActivity is finished and started
                            // again. FLAG_ACTIVITY_NEW_TASK is required because context may be a
                            // non-Activity context such as the service.
                            if (listOrdersAdapter == null) {
                                OrdersActivity.getMainActivity().finish();
                                Intent intent = new Intent(context, OrdersActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);

                            } else {

                                Order order = listOrdersAdapter.getItemAtPosition(position);
                                if (order != null) {
                                    if (trackingResponse.getNewTracking()!=null) {
                                        // Here the comparison is strict, so a server state equal
                                        // to the local one skips updateOrderState and its adapter
                                        // redraw, while the row is still set to the server value.
                                        if (order.getOrderState() < trackingResponse.getNewTracking()) {
                                            OrdersController.updateOrderState(trackingResponse.getNewTracking(), OrdersActivity.getMainActivity(), order, listOrdersAdapter);
                                        }

                                        order.setOrderState(trackingResponse.getNewTracking());

                                        // A delivered order changes the dealer's workload, so
                                        // schedules are refetched with true.
                                        if (order.getOrderState() == DELIVERED) {
                                            if (OrdersActivity.getMainActivity() != null) {
                                                ScheduleServiceController.getSchedules(OrdersActivity.getMainActivity(), true);
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }else {
                        // Orders screen not in front: OrdersActivity is launched as a new task so
                        // the dealer sees the updated list.
                        Intent intent = new Intent(context, OrdersActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                boolean ordersActivityIsInFront = settings.getBoolean(context.getResources().getString(R.string.sharedPreferences_ordersActivityIsInFront), false);
                // HTTP 400: the server refused this change. Every queued entry for orderId is
                // dropped, not retried, and the file is deleted if nothing remains.
                if (error.getResponse() != null) {
                    if (error.getResponse().getStatus() == 400) {
                        // A null load, from a missing or unreadable file, passes straight through
                        // deleteOrderFromLocalFile without effect, and the size check is skipped.
                        Vector<ChangesStatusOrder> listOrdersChangeStatus = OrdersController.loadFromFileChangesStatusOrder(context);
                        File dir = context.getFilesDir();
                        File file = new File(dir, context.getResources().getString(R.string.listOrdersWithPendingChanges));
                        if (file.exists()) {
                            OrdersController.deleteOrderFromLocalFile(listOrdersChangeStatus, context, orderId);
                            if (listOrdersChangeStatus!=null) {
                                if (listOrdersChangeStatus.size()==0) {
                                    file.delete();
                                }
                            }
                        }
                        if (ordersActivityIsInFront) {
                            if (OrdersActivity.getMainActivity() != null) {
                                ScheduleServiceController.getSchedules(OrdersActivity.getMainActivity(), true);
                            }
                        }
                    } else {
                        // Any other HTTP status: the change is queued for retry. situation+1 is
                        // passed because manageOrdersStatusChanges stores orderState-1, so the
                        // stored status equals the situation that failed. For example, "0" passes
                        // 1 and stores 0. situation must be a numeric string or Integer.valueOf
                        // throws.
                        Vector<ChangesStatusOrder> listOrdersChangeStatus = OrdersController.loadFromFileChangesStatusOrder(context);
                        OrdersController.manageOrdersStatusChanges(listOrdersChangeStatus, context, position, orderId, date, Integer.valueOf(situation)+1, null);

                        // A failed report of AT_HOME (5), the step before DELIVERED, refetches
                        // schedules with false while the screen is in front.
                        if (Integer.valueOf(situation) == AT_HOME) {
                            if (ordersActivityIsInFront) {
                                if (OrdersActivity.getMainActivity() != null) {
                                    ScheduleServiceController.getSchedules(OrdersActivity.getMainActivity(), false);
                                }
                            }
                        }
                    }
                } else {
                    // No HTTP response at all (for example a network error): handled the same way
                    // as a non-400 status, by queuing the change for retry.
                    Vector<ChangesStatusOrder> listOrdersChangeStatus = OrdersController.loadFromFileChangesStatusOrder(context);
                    OrdersController.manageOrdersStatusChanges(listOrdersChangeStatus, context, position, orderId, date, Integer.valueOf(situation)+1, null);

                    if (Integer.valueOf(situation) == AT_HOME) {
                        if (ordersActivityIsInFront) {
                            if (OrdersActivity.getMainActivity() != null) {
                                ScheduleServiceController.getSchedules(OrdersActivity.getMainActivity(), false);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads the dealer's orders. It shows a loading dialog, requests the list with the stored
     * token, maps each response node to an Order, stores the result in DataController and binds it
     * to the list. The list view and content layout are looked up before the request, and both
     * callbacks use these captured views.
     */
    public static void getOrders(final Activity activity) {

        final SharedPreferences settings = activity.getSharedPreferences("profile", Context.MODE_PRIVATE);
        String tokenId = settings.getString(activity.getResources().getString(R.string.sharedPreferences_apiToken), "");

        // The dialog is shown and dismissed only while the activity is not finishing, since a
        // dialog on a finishing activity cannot be displayed.
        if (!activity.isFinishing()) {
            MainActivity.dialog = DialogUtils.showLoading(activity);
        }

        final PullToRefreshListView mPullRefreshLayoutOrders = (PullToRefreshListView) activity.findViewById(R.id.layoutOrders);
        final RelativeLayout layoutOrdersContent = (RelativeLayout) activity.findViewById(R.id.layoutPedidosContent);
        RestClient.get(activity.getApplicationContext()).getOrders(tokenId
                , new Callback<List<OrdersResponse>>() {
            @Override
            public void success(List<OrdersResponse> ordersResponse, Response response) {

                if (!activity.isFinishing()) {
                    Utils.cancelProgressDialog(MainActivity.dialog);
                }

                // Becomes true when any order's last tracking status is not DELIVERED or CANCELED.
                // It decides whether a requested end of shift can complete.
                boolean hasPendingOrders=false;

                SharedPreferences settings = activity.getSharedPreferences("profile", Context.MODE_PRIVATE);
                // The server returned no orders.
                if (ordersResponse.size() == 0) {
                    // Offline with a cached list: the cache warning is shown and the list is
                    // rebound from DataController. Setting the adapter to null first drops the old
                    // binding.
                    if (!Utils.isNetworkAvailable(activity) && DataController.getInstance().getOrderList() != null) {
                        DialogUtils.showDialogMessage(activity, DataController.getInstance().getStringsCountry().getError_attention(), DataController.getInstance().getStringsCountry().getError_network_not_available_cache(), false);
                        mPullRefreshLayoutOrders.onRefreshComplete();

                        mPullRefreshLayoutOrders.setAdapter(null);
                        OrdersController.fillOnGoingOrders(activity, mPullRefreshLayoutOrders);
                    } else {

                        // In this branch hasPendingOrders is still false, so the end-of-shift
                        // preference alone decides. getBoolean with a false default makes the
                        // boxed value non-null.
                        Boolean isEndShift = settings.getBoolean(activity.getResources().getString(R.string.sharedPreferences_isEndShift),false);

                        if (isEndShift!=null) {
                            if (isEndShift && !hasPendingOrders) {

                                // Ends the shift: both flags are cleared, the end-of-shift alarm
                                // is cancelled and the clock-in service is called with false. The
                                // list is not rebound in this case.
                                final SharedPreferences.Editor editor = settings.edit();
                                editor.putBoolean(activity.getResources().getString(R.string.sharedPreferences_isEndShift), false);
                                editor.putBoolean(activity.getResources().getString(R.string.sharedPreferences_isAvailableForWork), false);
                                editor.apply();

                                ScheduleServiceController.cancelEndTimeShiftAlarmManager(activity);
                                LocationClockInServiceController.callClockInService(activity, false);


                            } else{
                                // No orders and no shift ending: the list shows the single-row
                                // welcome placeholder.
                                OrdersController.fillEmptylist(layoutOrdersContent, mPullRefreshLayoutOrders, activity);
                            }
                        } else {
                            OrdersController.fillEmptylist(layoutOrdersContent, mPullRefreshLayoutOrders, activity);
                        }
                    }
                } else {
                    // Maps each response node to a new Order. The currency symbol is read once and
                    // appended to totals below.
                    Vector<Order> ordertemp = new Vector<Order>();
                    OrderList orderList = new OrderList();
                    String currencySymbol =  settings.getString(activity.getApplicationContext().getResources().getString(R.string.sharedPreferences_currencySymbol), "");
                    for (int i = 0; i < ordersResponse.size(); i++) {

                        Order order = new Order();

                        OrderNode result = ordersResponse.get(i).getOrder();



                        // Fields are copied only when the node has them, otherwise the Order keeps
                        // its defaults. change and totalPrice default to 0.0 instead.
                        if (result.getIdOrder() != null) {
                            order.setIdOrder(result.getIdOrder());
                        }

                        if (result.getTypePayment() != null) {
                            order.setTypePayment(result.getTypePayment());
                        }

                        if (result.getChange() != null) {
                            order.setChange(result.getChange());
                        }else {
                            order.setChange(0.0);
                        }

                        if (result.getTotalPrice() != null) {
                            order.setTotalPrice(result.getTotalPrice());
                        }else {
                            order.setTotalPrice(0.0);
                        }

                        // A null descuentoCantidad is replaced with 0.0 on the response node, not
                        // the order, so setTotalMostrar below always receives a non-null discount.
                        if (result.getDescuentoCantidad() == null) {
                            result.setDescuentoCantidad(0.0);
                        } else {
                            order.setDescuentoCantidad(result.getDescuentoCantidad());
                        }

                        if (result.getDiscountAmount() != null) {
                            order.setDiscountAmount(result.getDiscountAmount());
                        }

                        // Payment types "2" through "5" show the localized paid label in both the
                        // header and the customer total. Type "1" shows getShowTotal with the
                        // currency symbol appended and the formatted totalPrice. Any other type
                        // leaves both unset.
                        if (order.getTypePayment()!=null) {
                            if (order.getTypePayment().equalsIgnoreCase("3") ||
                                    order.getTypePayment().equalsIgnoreCase("4") ||
                                    order.getTypePayment().equalsIgnoreCase("5") ||
                                    order.getTypePayment().equalsIgnoreCase("2")) {

                                order.setTotalToShowHeader(DataController.getInstance().getStringsCountry().getOrders_view_label_paid());
                                order.setTotalPriceToShowCustomer(DataController.getInstance().getStringsCountry().getOrders_view_label_paid());
                            } else if (order.getTypePayment().equalsIgnoreCase("1")) {
                                // A null total is replaced with 0.0 before setTotalMostrar reads
                                // it.
                                if (result.getTotal() == null) {
                                    result.setTotal(0.0);
                                }
                                order.setTotalMostrar(result.getTotal(), result.getDescuentoCantidad());
                                order.setTotalToShowHeader(order.getShowTotal() + currencySymbol);

                                if (order.getTotalPrice()!=null)
                                    order.setTotalPriceToShowCustomer(Utils.formatAmount(order.getTotalPrice(),activity));
                            }
                        }

                        if (result.getDateDeliveryDealer() != null) {
                            order.setDateDeliveryDealer(result.getDateDeliveryDealer(), activity);
                        }

                        if (result.getProvidedDateDelivery() != null) {
                            order.setProvidedDateDelivery(result.getProvidedDateDelivery(), activity);
                        }

                        // getRestaurant() and getUser() are dereferenced without a check, so each
                        // node must carry both objects, or a NullPointerException is thrown inside
                        // this callback.
                        if (result.getRestaurant().getRestaurantName() != null) {
                            order.setNameRestaurant(result.getRestaurant().getRestaurantName());
                        }

                        if (result.getRestaurant().getAddressRestaurant() != null) {
                            order.setAddressRestaurant(result.getRestaurant().getAddressRestaurant());
                        }

                        if (result.getRestaurant().getPhoneNumberRestaurant() != null) {
                            order.setPhoneNumberRestaurant(result.getRestaurant().getPhoneNumberRestaurant());
                        }

                        if (result.getAddress() != null) {
                            order.setAddressCustomer(result.getAddress());
                        }


                        if (result.getPhoneNumber() != null) {
                            order.setPhoneNumberCustomer(result.getPhoneNumber());
                        }

                        if (result.getUser().getNameCustomerComplete() != null) {
                            order.setNameCustomer(result.getUser().getNameCustomerComplete());
                        }

                        if (result.getCommentsCustomer() != null) {
                            order.setCommentsCustomer(result.getCommentsCustomer());
                        }

                        if (result.getCommentsTrafficDirector() != null) {
                            order.setCommentsTrafficDirector(result.getCommentsTrafficDirector());
                        }

                        if (result.getAmountOwedToVendorNode() != null) {
                            order.setAmountOwedToVendor(result.getAmountOwedToVendorNode());
                        }

                        if (result.getRestaurant().getRestaurantLatitude() != null) {
                            order.setRestaurantLatitude(result.getRestaurant().getRestaurantLatitude());
                        }

                        if (result.getRestaurant().getRestaurantLongitude() != null) {
                            order.setRestaurantLongitude(result.getRestaurant().getRestaurantLongitude());
                        }

                        if (result.getDiscountCode() != null) {
                            order.setDiscountCode(result.getDiscountCode());
                        }

                        if (result.getVoucherAmount() != null) {
                            order.setVoucherAmount(result.getVoucherAmount());
                        }

                        if (result.getDeliveryFee() != null) {
                            order.setDeliveryFee(result.getDeliveryFee());
                        }

                        if (result.getServiceFee() != null) {
                            order.setServiceFee(result.getServiceFee());
                        }

                        if (result.getServiceTax() != null) {
                            order.setServiceTax(result.getServiceTax());
                        }

                        if (result.getContainerCharge() != null) {
                            order.setContainerCharge(result.getContainerCharge());
                        }

                        if (result.getSubtotal() != null) {
                            order.setSubtotal(result.getSubtotal());
                        }

                        // Each product string is wrapped in a Product as its HTML text, keeping
                        // the response order.
                        if (result.getProducts() != null) {
                            Vector<String> products = result.getProducts();
                            Vector<Product> listProductsTemp = new Vector<Product>();
                            for (int j = 0; j < products.size(); j++) {
                                Product product = new Product();
                                product.setTextProductHtml(products.get(j));
                                listProductsTemp.add(product);
                            }
                            order.setProducts(listProductsTemp);
                        }

                        if (result.getProductItems()!=null) {
                            order.setProductItems(result.getProductItems());
                        }

                        // Situation codes "5", "6" and "9" map to CANCELED. Any other code takes
                        // the status of the first lastTracking element, so that list must be
                        // non-empty. A null situation leaves the state unset.
                        if (result.getOrderSituation() != null) {
                            if (result.getOrderSituation().equalsIgnoreCase("5") ||
                                    result.getOrderSituation().equalsIgnoreCase("6") ||
                                    result.getOrderSituation().equalsIgnoreCase("9")) {
                                order.setOrderState(CANCELED);
                            } else {
                                order.setOrderState(result.getLastTracking().get(0).getOrderStatus());

                                if (result.getLastTracking().get(0).getOrderStatus()!=null &&
                                        result.getLastTracking().get(0).getOrderStatus()!= DELIVERED &&
                                        result.getLastTracking().get(0).getOrderStatus()!= CANCELED) {
                                    hasPendingOrders=true;
                                }
                            }
                        }

                        ordertemp.add(order);
                    }



                    // The shift ends only when it was requested and no order is still in progress.
                    // In that case the fresh list is neither stored nor bound.
                    boolean isEndShift = settings.getBoolean(activity.getResources().getString(R.string.sharedPreferences_isEndShift),false);

                    if (isEndShift && !hasPendingOrders) {

                        final SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean(activity.getResources().getString(R.string.sharedPreferences_isEndShift), false);
                        editor.putBoolean(activity.getResources().getString(R.string.sharedPreferences_isAvailableForWork), false);
                        editor.apply();

                        ScheduleServiceController.cancelEndTimeShiftAlarmManager(activity);
                        LocationClockInServiceController.callClockInService(activity, false);


                    } else{
                        // Otherwise the fresh list replaces DataController's list. The adapter is
                        // cleared before fillOnGoingOrders builds a new one from it.
                        orderList.setListOnGoingOrders(ordertemp);
                        DataController.getInstance().setOrderList(orderList);
                        mPullRefreshLayoutOrders.onRefreshComplete();
                        mPullRefreshLayoutOrders.setAdapter(null);
                        OrdersController.fillOnGoingOrders(activity, mPullRefreshLayoutOrders);
                    }
                }
            }

            // Dismisses the dialog, stops the refresh spinner and shows an error chosen by
            // connectivity. It then falls back to the cached DataController list if there is one,
            // or to the placeholder otherwise.
            @Override
            public void failure(RetrofitError error) {

                if (!activity.isFinishing()) {
                    Utils.cancelProgressDialog(MainActivity.dialog);
                }
                OrdersActivity.mPullRefreshLayoutOrders.onRefreshComplete();

                if (Utils.isNetworkAvailable(activity)) {
                    DialogUtils.showDialogMessage(activity, DataController.getInstance().getStringsCountry().getError_attention(), DataController.getInstance().getStringsCountry().getError_message(), false);
                }else {
                    DialogUtils.showDialogMessage(activity, DataController.getInstance().getStringsCountry().getError_attention(), DataController.getInstance().getStringsCountry().getError_network_not_available_cache(), false);
                }
                if (DataController.getInstance().getOrderList() != null) {
                    OrdersActivity.mPullRefreshLayoutOrders.onRefreshComplete();

                    OrdersActivity.mPullRefreshLayoutOrders.setAdapter(null);
                    OrdersController.fillOnGoingOrders(activity, mPullRefreshLayoutOrders);
                } else {
                    OrdersController.fillEmptylist(layoutOrdersContent, mPullRefreshLayoutOrders, activity);
                }
            }
        });
    }

    /**
     * Binds a ListWelcomeOrdersAdapter over a one-element list so exactly one placeholder row is
     * drawn. It also sets the content background and ends any pending refresh.
     */
    public static void fillEmptylist(RelativeLayout layoutOrdersContent, PullToRefreshListView mPullRefreshLayoutOrders, Activity activity) {
        Vector<String> list = new Vector<String>();
        list.add("");
        layoutOrdersContent.setBackgroundColor(activity.getResources().getColor(R.color.background));
        mPullRefreshLayoutOrders.onRefreshComplete();
        ListWelcomeOrdersAdapter listWelcomeOrdersAdapter = new ListWelcomeOrdersAdapter(activity, list);
        mPullRefreshLayoutOrders.setAdapter(listWelcomeOrdersAdapter);
    }

    /**
     * Binds DataController's on-going orders to the list, wrapping each Order in a map under the
     * "order" key. Each ASSIGNED_NOT_ACCEPTED order is then reported to the server as seen and
     * marked READ. The method finally completes a signature step left pending by CaptureSignature.
     * It requires DataController's order list to be non-null.
     */
    public static  void fillOnGoingOrders(Activity activity, PullToRefreshListView mPullRefreshLayoutOrders) {

        ArrayList<HashMap<String, Order>> arrayOrders = new ArrayList<HashMap<String, Order>>();
        OrderList listOrders = DataController.getInstance().getOrderList();
        int i;
        for (i = 0; i < DataController.getInstance().getOrderList().getListOnGoingOrders().size(); i++) {
            HashMap<String, Order> map = new HashMap<String, Order>();
            map.put(order, listOrders.getListOnGoingOrders().get(i));
            arrayOrders.add(map);
        }



        ListOrdersAdapter listOrdersAdapter = new ListOrdersAdapter(activity, arrayOrders);
        mPullRefreshLayoutOrders.setAdapter(listOrdersAdapter);

        // Each unaccepted order is time-stamped and its state "0" is sent with the loop index as
        // the row. It is set to READ afterwards, so the report carries 0 even though the row now
        // shows READ.
        for (i = 0; i < DataController.getInstance().getOrderList().getListOnGoingOrders().size(); i++) {
            if (listOrders.getListOnGoingOrders().get(i).getOrderState() == ASSIGNED_NOT_ACCEPTED) {
                listOrders.getListOnGoingOrders().get(i).setUpdateDateState(Utils.getCurrentTime(activity));

                if (Utils.isNetworkAvailable(activity)) {

                    if (Utils.isLocationEnabledNoDialog(activity)) {
                        callLocationService(activity,
                                listOrders.getListOnGoingOrders().get(i).getIdOrder(),
                                listOrders.getListOnGoingOrders().get(i).getOrderState().toString(),
                                listOrders.getListOnGoingOrders().get(i).getUpdateDateState(),
                                i,
                                0, 0, false,false);
                    }else {
                        getNextTracking(activity,
                                listOrders.getListOnGoingOrders().get(i).getIdOrder(),
                                listOrders.getListOnGoingOrders().get(i).getOrderState().toString(),
                                listOrders.getListOnGoingOrders().get(i).getUpdateDateState(), null, i, 0, 0, false,false,null);
                    }

                    listOrders.getListOnGoingOrders().get(i).setOrderState(READ);
                } else {
                    listOrders.getListOnGoingOrders().get(i).setOrderState(READ);
                }
            }
        }


        // A pending signature step is stored in preferences as the updateOrderState flag plus the
        // row (default 0).
        SharedPreferences settings = activity.getApplicationContext().getSharedPreferences("profile", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        boolean updateOrderState = settings.getBoolean(activity.getResources().getString(R.string.sharedPreferences_updateOrderState), false);

        if (updateOrderState) {
            int position = settings.getInt(activity.getResources().getString(R.string.sharedPreferences_positionSignatureStep), 0);
            // The flag is cleared before the order is advanced, so a later rebind of the list does
            // not advance the same order a second time.
            editor.putBoolean(activity.getResources().getString(R.string.sharedPreferences_updateOrderState), false);
            editor.apply();

            // The saved row is advanced like a swipe in manageSwipeAnimation: increment, then
            // report, or queue when offline. Here the report always goes through
            // callLocationService, with no check of location settings.
            Order currentOrder = listOrdersAdapter.getItemAtPosition(position);
            currentOrder.setUpdateDateState(Utils.getCurrentTime(activity));

            if (Utils.isNetworkAvailable(activity)) {
                OrdersController.updateOrderState(currentOrder.getOrderState() + 1, activity, currentOrder, listOrdersAdapter);
                Vector<ChangesStatusOrder> listOrdersChangeStatus = OrdersController.loadFromFileChangesStatusOrder(activity);
                if (listOrdersChangeStatus != null && listOrdersChangeStatus.size() > 0) {

                    OrdersController.manageOrdersStatusChanges(listOrdersChangeStatus,activity,position,currentOrder.getIdOrder(),currentOrder.getUpdateDateState(), currentOrder.getOrderState(), null);
                    callLocationService(activity, listOrdersChangeStatus.get(0).getIdOrder(),
                            String.valueOf(listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getOrderStatus()),
                            listOrdersChangeStatus.get(0).getListChangesOrderStatus().get(0).getDateUpdateState(),
                            listOrdersChangeStatus.get(0).getPosition(),
                            0, 0, true,false);
                } else {
                    callLocationService(activity, currentOrder.getIdOrder(),
                            String.valueOf(currentOrder.getOrderState()-1), currentOrder.getUpdateDateState(),
                            position,
                            0, 0,false,false);
                }

            } else {
                OrdersController.updateOrderState(currentOrder.getOrderState() + 1, activity, currentOrder, listOrdersAdapter);
                Vector<ChangesStatusOrder> listOrdersChangeStatus = OrdersController.loadFromFileChangesStatusOrder(activity);
                OrdersController.manageOrdersStatusChanges(listOrdersChangeStatus, activity, position, currentOrder.getIdOrder(), currentOrder.getUpdateDateState(), currentOrder.getOrderState(), null);
            }

        }
    }

    /**
     * Packs the change into Intent extras and starts LocationService. No signature or location is
     * passed, and the extra names, including the capitalisation of "upDateScheduleServiceCall",
     * must match what the service reads. numberOrder and positionState carry the queue indices
     * used by getNextTracking.
     */
    public static void callLocationService(Context context, String idOrder, String orderStatus, String dateUpdateState,int position,int numberOrder, int positionState, boolean hasPendingStatesToSend, boolean upDateScheduleServiceCall) {

        Intent locationService = new Intent(context, LocationService.class);
        locationService.putExtra("idOrder", idOrder);
        locationService.putExtra("orderStatus", orderStatus);
        locationService.putExtra("dateUpdateState", dateUpdateState);
        locationService.putExtra("position", position);
        locationService.putExtra("numberOrder", numberOrder);
        locationService.putExtra("positionState", positionState);
        locationService.putExtra("hasPendingStatesToSend", hasPendingStatesToSend);
        locationService.putExtra("upDateScheduleServiceCall", upDateScheduleServiceCall);
        context.startService(locationService);
    }
}
