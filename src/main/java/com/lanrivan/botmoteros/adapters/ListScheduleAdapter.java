/*
 * Renders each schedule entry as a collapsible card: a coloured header with the day and the
 * rider's times, and a body with the restaurant's time, name and address. Whether the body is
 * shown is stored on the Schedule itself through getUIvisibility and setUIvisibility, so a newly
 * inflated card restores the last state and a press on the header flips it. The header colour
 * depends on whether the label from TextFormatterDate equals the country strings' today or
 * tomorrow label. The map block and the dialog opened from the centre block both launch a
 * google.navigation intent for the address.
 */
package com.lanrivan.botmoteros.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.model.Schedule;
import com.lanrivan.botmoteros.util.TextFormatterDate;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("DefaultLocale")
public class ListScheduleAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<HashMap<String, Schedule>> data;
	private LayoutInflater inflater = null;
	
	public ListScheduleAdapter(Activity a, ArrayList<HashMap<String, Schedule>> d) {
		activity = a;
		data = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("DefaultLocale")
	public View getView(final int position, View convertView, ViewGroup parent) {

        // A new animation is loaded for each row. When it ends, notifyDataSetChanged makes the
        // list rebind its rows, and each row reads its Schedule's stored visibility again.
        final Animation animationTopToBottom;

        animationTopToBottom = AnimationUtils.loadAnimation(activity, R.anim.slide_top_to_bottom);

        animationTopToBottom.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                notifyDataSetChanged();
            }
        });
		HashMap<String, Schedule> rowData = new HashMap<String, Schedule>();
		rowData = data.get(position);
		// Rows read their Schedule under the fixed key "schedule", and that same object is later
		// changed by the header listener.
		final Schedule scheduleActual = rowData.get("schedule");

		View currentView = inflater.inflate(R.layout.schedules_item, null);

        final RelativeLayout header = (RelativeLayout) currentView.findViewById(R.id.headerSchedule);
        final LinearLayout restaurantCustomers = (LinearLayout) currentView.findViewById(R.id.restaurantCustomers);
        final ImageView line = (ImageView) currentView.findViewById(R.id.line);
        // The restaurant body and its separator start in the state stored on the model, so
        // collapsed cards stay collapsed when they are rebuilt.
        restaurantCustomers.setVisibility(scheduleActual.getUIvisibility());
        line.setVisibility(scheduleActual.getUIvisibility());

        // The toggle fires on ACTION_DOWN, and because the method returns true for every event,
        // the header consumes the whole gesture and never produces a click.
        header.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    // Asks the header's parents, such as the list, not to intercept the rest of
                    // this gesture.
                    header.requestDisallowInterceptTouchEvent(true);
                    // Only expanding animates, and so only expanding triggers the rebind in
                    // onAnimationEnd. Collapsing hides the views at once.
                    if (restaurantCustomers.getVisibility() == View.GONE) {
                        scheduleActual.setUIvisibility(View.VISIBLE);
                        line.setVisibility(scheduleActual.getUIvisibility());
                        restaurantCustomers.setVisibility(scheduleActual.getUIvisibility());
                        restaurantCustomers.startAnimation(animationTopToBottom);
                        line.startAnimation(animationTopToBottom);
                    }else{
                        scheduleActual.setUIvisibility(View.GONE);
                        line.setVisibility(scheduleActual.getUIvisibility());
                        restaurantCustomers.setVisibility(scheduleActual.getUIvisibility());
                    }
                }
                return true;
            }
        });

		
		String nameDay = TextFormatterDate.getNameDay(scheduleActual.getStartDayRider(), activity.getApplicationContext());
		// The returned label is compared below with the today and tomorrow strings to pick the
		// header colour and text.
		String todayTomorrowOthers = TextFormatterDate.getColorHeaderSchedule(activity, scheduleActual.getStartDayRider());

		TextView day = (TextView) currentView.findViewById(R.id.day);
		TextView startTimeCourier = (TextView) currentView.findViewById(R.id.startTime);
		TextView finishTimeCourier = (TextView) currentView.findViewById(R.id.finishTime);
		TextView timeRestaurant = (TextView) currentView.findViewById(R.id.timeRestaurant);
		TextView nameRestaurant = (TextView) currentView.findViewById(R.id.nameRestaurant);
		TextView addressRestaurant = (TextView) currentView.findViewById(R.id.addressRestaurant);

		// Today uses the canceled_order colour and tomorrow uses pending_order, with the label
		// prefixed to the day name. Other days use accepted_order and dark grey text with the day
		// name only.
		if(todayTomorrowOthers.equalsIgnoreCase(DataController.getInstance().getStringsCountry().getSchedule_label_today())) {
			header.setBackgroundColor(activity.getResources().getColor(R.color.canceled_order));
			day.setText(todayTomorrowOthers + " " + nameDay.toUpperCase());
		}else if(todayTomorrowOthers.equalsIgnoreCase(DataController.getInstance().getStringsCountry().getSchedule_label_tomorrow())) {
			header.setBackgroundColor(activity.getResources().getColor(R.color.pending_order));
			day.setText(todayTomorrowOthers + " " + nameDay.toUpperCase());
		}else {
			header.setBackgroundColor(activity.getResources().getColor(R.color.accepted_order));
			day.setText(nameDay.toUpperCase());
			day.setTextColor(activity.getResources().getColor(R.color.dark_grey_font));
			startTimeCourier.setTextColor(activity.getResources().getColor(R.color.dark_grey_font));
			finishTimeCourier.setTextColor(activity.getResources().getColor(R.color.dark_grey_font));
		}

		RelativeLayout mapRestaurant = (RelativeLayout) currentView.findViewById(R.id.blockLeft);
		RelativeLayout blockCenter = (RelativeLayout) currentView.findViewById(R.id.blockCenter);

		blockCenter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // The dialog shows the restaurant name and address, and its positive button
                // launches the same navigation intent as the map block.
                new AlertDialog.Builder(activity)
                        .setTitle(scheduleActual.getNameRestaurant())
                        .setMessage(scheduleActual.getAddressRestaurant())
                        .setPositiveButton(DataController.getInstance().getStringsCountry().getAlert_address_open(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Launch Google Maps navigation to the restaurant address
                                    Intent navigation = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("google.navigation:q=" + Uri.encode(scheduleActual.getAddressRestaurant())));
                                    activity.startActivity(navigation);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton(DataController.getInstance().getStringsCountry().getAlert_address_cancel(), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // do nothing
                            }
                        })
                        .setIcon(null)
                        .show();

			}
		});



		mapRestaurant.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// Launch Google Maps navigation to the restaurant address
					Intent navigation = new Intent(Intent.ACTION_VIEW,
							Uri.parse("google.navigation:q="+Uri.encode(scheduleActual.getAddressRestaurant())));
					activity.startActivity(navigation);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Produces, for example, "09:00 -", with the finish time in the view beside it. The
		// restaurant time below also shows the rider's start time.
		startTimeCourier.setText(scheduleActual.getStartTimeRider() + " -");
		finishTimeCourier.setText((scheduleActual.getFinishTimeRider()));
		timeRestaurant.setText((scheduleActual.getStartTimeRider()));
		nameRestaurant.setText((scheduleActual.getNameRestaurant()));
		addressRestaurant.setText((scheduleActual.getAddressRestaurant()));

		return currentView;
	}

	


}
