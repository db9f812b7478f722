/*
 * Sets up navigation for an activity: attaches a left sliding menu to its window, puts a
 * menu-opening image and, when a custom view is given, a phone image into the action bar, wires
 * the menu rows to a NavigationController, and fills the version label. The clock-out row is shown
 * only when the "profile" preferences say the user is clocked in. The static activity field holds
 * the activity from the latest createMenu call, and the phone button reads it when tapped.
 */
package com.lanrivan.botmoteros.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.adapters.NavigationController;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.model.HeaderRequest;
import com.lanrivan.botmoteros.model.ViewType;

public class MenuCreator {
    /**
     * Overwritten on every createMenu call; click listeners created earlier read it at click time,
     * so they use the latest activity.
     */
    private static Activity activity;

    public static void createMenu(Activity act, ActionBar actionBar, View v) {

        final SlidingMenu menu = new SlidingMenu(act);
        activity = act;

        menu.setMode(SlidingMenu.LEFT);
        // TOUCHMODE_NONE means swiping on the content does not open the menu; only the menu image
        // below opens it.
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        // SLIDING_WINDOW slides the whole window, action bar included.
        menu.attachToActivity(activity, SlidingMenu.SLIDING_WINDOW);
        // The dropDown_* rows found below through activity.findViewById are looked up only after
        // this menu layout is set and attached.
        menu.setMenu(R.layout.drop_down_menu);


        // Menu texts are replaced only once country strings are loaded; otherwise the layout texts
        // stay.
        if (DataController.getInstance().getStringsCountry() != null) {
            Utils.changeStrings(activity, ViewType.menu, DataController.getInstance().getStringsCountry(), "", null);
        }
        actionBar.setDisplayShowCustomEnabled(true);

        actionBar.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.action_bar_background));

        // This wrapper is used only when v is not null; it holds the menu image on the left and
        // the phone image on the right.
        RelativeLayout relativelayout = new RelativeLayout(activity);
        LayoutParams relativelayoutparams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        relativelayout.setLayoutParams(relativelayoutparams);
        ImageView view = new ImageView(activity);
        LayoutParams relativeLayouteImg1 = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        relativeLayouteImg1.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        view.setLayoutParams(relativeLayouteImg1);
        view.setImageDrawable(activity.getResources().getDrawable(R.drawable.empty_menu));
        view.setOnClickListener(new View.OnClickListener() {
            private SlidingMenu slidingMenu = menu;

            @Override
            public void onClick(View v) {
                AlphaAnimation buttonClick = new AlphaAnimation(0.3F, 0.3F);
                buttonClick.setDuration(0);
                buttonClick.setFillAfter(true);
                slidingMenu.showMenu();
            }
        });

        ImageView viewTel = new ImageView(activity);
        LayoutParams relativeLayouteImg2 = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        relativeLayouteImg2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        relativeLayouteImg2.setMargins(0, 0, 10, 0);

        viewTel.setLayoutParams(relativeLayouteImg2);
        viewTel.setBackgroundResource(R.drawable.ic_phone_action_bar);
        viewTel.setImageDrawable(activity.getResources().getDrawable(R.drawable.empty_menu));
        viewTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences profile = activity.getApplicationContext().getSharedPreferences("profile", Context.MODE_PRIVATE);
                // Defaults to an empty string; ACTION_DIAL opens the dialer with the number filled
                // in without placing the call, so with no saved number it opens on "tel:" with
                // nothing entered.
                String phoneNumber = profile.getString("contactPhoneNumber", "");
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                activity.startActivity(intent);
            }
        });

        // With no custom view only the menu image becomes the action bar view and the phone button
        // is not shown; otherwise both images go into v's R.id.content RelativeLayout and v
        // becomes the custom view.
        if (v == null) {

            actionBar.setCustomView(view);

        } else {
            RelativeLayout r = (RelativeLayout) v.findViewById(R.id.content);
            relativelayout.addView(view);
            relativelayout.addView(viewTel);
            r.addView(relativelayout);
            actionBar.setCustomView(v);
        }

        NavigationController controller = new NavigationController(activity);
        // The controller receives the sliding menu and is registered below as the click listener
        // for each menu row.
        controller.setSlidingMenu(menu);


        SharedPreferences profile = activity.getApplicationContext().getSharedPreferences("profile", Context.MODE_PRIVATE);
        // A missing key defaults to false, so the clock-out row stays hidden until the flag is
        // set; the offline clock-out path in DialogUtils writes it back to false.
        boolean isClockedIn = profile.getBoolean(activity.getResources().getString(R.string.sharedPreferences_isClockedIn), false);
        LinearLayout dropDownlinearLayoutClockOut = (LinearLayout) activity.findViewById(R.id.dropDown_linearLayout_clock_out);
        if (isClockedIn) {
            dropDownlinearLayoutClockOut.setVisibility(View.VISIBLE);

        } else {
            dropDownlinearLayoutClockOut.setVisibility(View.GONE);
        }


        // aqui se pueden añadir todas las vistas que se quieran poniendole controlador
        activity.findViewById(R.id.dropDown_linearLayout_on_going_orders).setOnClickListener(controller);
        activity.findViewById(R.id.dropDown_linearLayout_historical_orders).setOnClickListener(controller);
        activity.findViewById(R.id.dropDown_linearLayout_option_schedules).setOnClickListener(controller);
        // The listener is attached even when the row is GONE; a hidden row simply cannot be
        // tapped.
        activity.findViewById(R.id.dropDown_linearLayout_clock_out).setOnClickListener(controller);
        activity.findViewById(R.id.dropDown_linearLayout_exit).setOnClickListener(controller);
        TextView version = (TextView) activity.findViewById(R.id.dropDown_textView_version);
        HeaderRequest header = new HeaderRequest(activity);
        version.setText(header.getxCallerVersion());
    }
}
