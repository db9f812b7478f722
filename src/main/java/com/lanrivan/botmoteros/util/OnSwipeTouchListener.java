/*
 * Detects a rightward swipe on an order row and hands that row's order, button, position and
 * adapter to OrdersController.manageSwipeAnimation. onTouch records the x of every MOVE event and,
 * on UP or CANCEL, treats a first-to-last movement of more than 60 pixels to the right as a swipe,
 * then clears the record. Every other event goes to a GestureDetector whose fling handler can also
 * call onSwipeRight; the left, top and bottom callbacks do nothing.
 */
package com.lanrivan.botmoteros.util;

import android.app.Activity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.lanrivan.botmoteros.adapters.ListOrdersAdapter;
import com.lanrivan.botmoteros.integration.OrdersController;
import com.lanrivan.botmoteros.model.Order;

import java.util.ArrayList;

public class OnSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    /**
     * X positions of the MOVE events in the current gesture, emptied when the gesture ends.
     */
    private ArrayList<Float> listX = new ArrayList<>();
    private Button buttonAcceptHolder;
    private Order currentOrder;
    private int positionFinal;
    private Activity activity;
    private ListOrdersAdapter listOrdersAdapter;
    private ListView listView;

    public OnSwipeTouchListener(Activity activity, Button buttonAcceptHolder, Order currentOrder, int positionFinal, ListOrdersAdapter listOrdersAdapter) {
        this.buttonAcceptHolder = buttonAcceptHolder;
        this.currentOrder = currentOrder;
        this.positionFinal = positionFinal;
        this.activity = activity;
        this.listOrdersAdapter = listOrdersAdapter;
        gestureDetector = new GestureDetector(activity, new GestureListener());
    }

    public boolean onTouch(View v, MotionEvent event) {
        boolean result;
        // MOVE events are consumed here and never reach the GestureDetector.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            listX.add(event.getX());
            result = true;
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            // A tap with no MOVE events leaves the list empty, so no swipe is checked.
            if (listX.size() > 0) {
                // First minus last x is negative for rightward movement: from 100 to 180 gives
                // -80, below -60, so onSwipeRight runs; from 180 to 100 gives 80 and nothing
                // happens.
                float xratio = listX.get(0) - listX.get(listX.size() - 1);
                if (xratio < -60) {
                    onSwipeRight();
                }
            }
            listX.clear();
            result = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listX.size() > 0) {
                float xratio = listX.get(0) - listX.get(listX.size() - 1);
                if (xratio < -60) {
                    onSwipeRight();
                }
            }
            listX.clear();
            result = true;
        } else {
            // Includes ACTION_DOWN; onDown returns true, so the down is consumed and the view
            // keeps receiving this gesture's later events.
            result = gestureDetector.onTouchEvent(event);
        }
        return result;
    }

    public void onSwipeRight() {
        OrdersController.manageSwipeAnimation(listOrdersAdapter, currentOrder, activity, buttonAcceptHolder, positionFinal);
    }

    public void onSwipeLeft() {

    }

    public void onSwipeTop() {

    }

    public void onSwipeBottom() {

    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * A horizontal fling needs more than 50 pixels of travel and more than 100 pixels per
         * second of x velocity.
         */
        private static final int SWIPE_THRESHOLD = 50;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;
        private int swipe_Min_Distance = 50;
        private int swipe_Max_Distance = 500;
        private int swipe_Min_Velocity = 100;


        @Override
        public boolean onDown(MotionEvent e) {
            Log.i("onfling", "onDown");
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Log.i("onFling", "onFling");
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();

                // The larger axis decides: diffX 120, diffY 30 with velocityX 400 calls
                // onSwipeRight; diffX -120 with the same speed calls onSwipeLeft.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else {
                    // Vertical swipes check only distance, not velocity.
                    if (Math.abs(diffY) > SWIPE_THRESHOLD) {
                        if (diffY > 0) {
                            Log.i("swipebottom", "swipebottom");
                            onSwipeBottom();
                        } else {
                            Log.i("swipetop", "swipetop");
                            onSwipeTop();
                        }
                    }
                }
                // True whenever no exception occurs, even when no threshold was met.
                result = true;

            } catch (Exception exception) {
                // Any exception is printed and false is returned.
                exception.printStackTrace();
            }
            return result;
        }

    }

}
