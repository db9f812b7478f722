/*
 * Adapts a vector of strings to a list in which every entry becomes the same welcome row; the
 * strings' values are never shown, and only their count decides how many rows appear.
 */
package com.lanrivan.botmoteros.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.model.StringsProgramatically;
import com.lanrivan.botmoteros.model.ViewType;
import com.lanrivan.botmoteros.util.Utils;

import java.util.Vector;

/**
 * The welcome row shown in place of the orders when the rider has none.
 */
public class ListWelcomeOrdersAdapter extends BaseAdapter {

	private Activity activity;
	private Vector<String> data;
	private LayoutInflater inflater;

	public ListWelcomeOrdersAdapter(Activity a, Vector<String> d) {
		activity = a;
		data = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView when the list offers one. The country strings are looked up on every
	 * call, with an empty set used when none are loaded, and the row is then handed to
	 * Utils.changeStrings with the ordersWelcome view type.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = inflater.inflate(R.layout.row_welcome_orders, parent, false);
		}
		StringsProgramatically strings = DataController.getInstance().getStringsCountry();
		if (strings == null) {
			strings = new StringsProgramatically();
		}
		Utils.changeStrings(activity, ViewType.ordersWelcome, strings, "", row);
		return row;
	}
}
