/*
 * Sets up the ongoing-orders screen. It loads the layout, replaces the action bar's home icon and
 * title with a custom title view showing the orders string, and hands the action bar and that view
 * to MenuCreator to build the menu.
 */
package com.lanrivan.botmoteros;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrivan.botmoteros.util.MenuCreator;

public class OnGoingOrdersActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.on_going_orders);
		 // getSupportActionBar is used without a null check, so the activity theme must supply an
		 // action bar.
		 ActionBar actionBar = getSupportActionBar(); 
		 actionBar.setDisplayShowHomeEnabled(false);
		 actionBar.setDisplayShowTitleEnabled(false);
		 actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_background));
		 actionBar.setDisplayShowCustomEnabled(true);
		 LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 View v = inflator.inflate(R.layout.titleview, null);
		 TextView textview = (TextView)v.findViewById(R.id.title); 
		 textview.setText(R.string.orders);
		  MenuCreator.createMenu(this, actionBar, v);
	}

}
