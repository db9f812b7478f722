/*
 * When the left-to-right order animation ends, clears OrdersActivity.startAnimation and, if
 * OrdersActivity.deliveredAnimation is set, clears that flag and plays slide_out_to_bottom on the
 * same view; both flags are static fields shared with OrdersActivity.
 */
package com.lanrivan.botmoteros.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lanrivan.botmoteros.OrdersActivity;
import com.lanrivan.botmoteros.R;

/**
 * Animation Listener
 *
 */
public class OnAnimationLeftToRightListener implements
        Animation.AnimationListener {
    private View currentView;
    private Activity activity;

    public OnAnimationLeftToRightListener(View view, Activity activity) {
        currentView = view;
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        OrdersActivity.startAnimation = false;
        if (OrdersActivity.deliveredAnimation) {
            Animation slideTopToBottom = AnimationUtils.loadAnimation(
                    activity, R.anim.slide_out_to_bottom);

            // Cleared before the second animation starts, so a later end event on this listener
            // does not chain it again unless the flag is set anew.
            OrdersActivity.deliveredAnimation = false;
            currentView.startAnimation(slideTopToBottom);
        }
    }

    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
