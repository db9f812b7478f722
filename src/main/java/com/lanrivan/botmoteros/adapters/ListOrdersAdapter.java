/*
 * Renders each order in a list as a card. The card's header shows the order id and amounts, and
 * its step tracker (five icons, five dots and four connecting segments) shows how far the order
 * has progressed. getView reuses recycled rows through a ViewHolder kept in each row's tag, reads
 * the Order stored under the "order" key of the map at that position, and passes everything to
 * manageViews, which sets the texts, colours, visibilities and click listeners for that order.
 * Taps open map navigation, the dialer, an address dialog, or a products or comments screen, and
 * the accept button hands the adapter, order, button and position to
 * OrdersController.manageSwipeAnimation. Labels come from the DataController singleton's country
 * strings, and the currency symbol and vendor-amount flag come from the "profile" shared
 * preferences.
 */
package com.lanrivan.botmoteros.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivan.botmoteros.OrdersActivity;
import com.lanrivan.botmoteros.ProductsCommentsActivity;
import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.integration.OrdersController;
import com.lanrivan.botmoteros.model.ChoiceNodeParcelable;
import com.lanrivan.botmoteros.model.Order;
import com.lanrivan.botmoteros.model.ProductItemNodeParcelable;
import com.lanrivan.botmoteros.model.ToppingsNodeParcelable;
import com.lanrivan.botmoteros.model.ViewType;
import com.lanrivan.botmoteros.util.OnAnimationLeftToRightListener;
import com.lanrivan.botmoteros.util.TextFormatterDate;
import com.lanrivan.botmoteros.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The adapter keeps the caller's list reference rather than a copy, so getCount and
 * getItemAtPosition always read whatever the list currently holds.
 */
public class ListOrdersAdapter extends BaseAdapter {

	/**
	 * Caches the views looked up once when a row is inflated, so that a recycled row can skip
	 * every findViewById call; it travels with the row as its tag.
	 */
	private static class ViewHolder {
		public TextView totalAmount;
		public TextView change;
		public TextView idOrder;
		public TextView timeRestaurant;
		public TextView timeCustomer;
		public TextView commentsTextViewPayAmount;
		public TextView commentsTextViewGetAmount;
		public Button buttonAcceptHolder;
		public Button buttonProducts;
		public Button buttonComments;
		/**
		 * Block with the restaurant and customer details; it is hidden while the order is
		 * ASSIGNED_NOT_ACCEPTED or READ and shown in every later state.
		 */
		public LinearLayout restaurantCustomer;
		public TextView nameRestaurant;
		public TextView addressRestaurant;
		public TextView nameCustomer;
		public TextView addressCustomer;
		/**
		 * The left blocks open navigation and the right blocks open the dialer, one pair for the
		 * restaurant and one for the customer.
		 */
		public RelativeLayout mapRestaurant;
		public RelativeLayout phoneNumberRestaurant;
		public RelativeLayout mapCustomer;
		public RelativeLayout phoneNumberCustomer;
		/**
		 * The centre blocks open a dialog showing the name and address, with a button that starts
		 * the same navigation as the left block.
		 */
		public RelativeLayout addressRest;
		public RelativeLayout addressCust;
		public RelativeLayout header;
		//Estados
		public LinearLayout link1;
		/**
		 * link1 through link4 are the segments joining the five step icons; segment n turns green
		 * once step n+1 is reached, for example link2 at COLLECTED and link4 at DELIVERED.
		 */
		public LinearLayout link2;
		public LinearLayout link3;
		public LinearLayout link4;
		/**
		 * Step icons in tracker order: accepted, restaurant, collected, home, delivered. Each one
		 * switches between an _on and an _off drawable.
		 */
		public ImageView imageAccepted;
		public ImageView imageRestaurant;
		public ImageView imageCollected;
		public ImageView imageHome;
		public ImageView imageDelivered;
		/**
		 * Dots follow the icons: green for steps already reached and grey for the rest.
		 */
		public ImageView dotAccepted;
		public ImageView dotRestaurant;
		public ImageView dotCollected;
		public ImageView dotHome;
		public ImageView dotDelivered;
		/**
		 * The canceled label and the semi-transparent overlay become visible only for CANCELED
		 * orders and are set to GONE in every other handled state.
		 */
		public TextView canceled;
		public RelativeLayout layoutSemiTransparent;
		public LinearLayout linearLayoutSteps;

       }

    /**
     * Self reference passed through manageViews into the accept listener, so the anonymous class
     * can hand this adapter to OrdersController.
     */
    private ListOrdersAdapter listOrdersAdapter = this;
	private Activity activity;
    /**
     * Each map holds its Order under the key "order"; this adapter reads no other key.
     */
    private ArrayList<HashMap<String, Order>> data;
    /**
     * Each adapter holds an inflater from its own activity.
     */
    private LayoutInflater inflater = null;

    /**
     * Takes the list as given, without copying it, and gets the inflater from the activity's
     * layout inflater service.
     */
    public ListOrdersAdapter(Activity activityFinal, ArrayList<HashMap<String, Order>> d) {
    	activity = activityFinal;
        data = d;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * One row per map in the list; an empty list shows no rows.
     */
    public int getCount() {
        return data.size();
    }

    /**
     * Returns the position itself rather than the order; code that needs the Order calls
     * getItemAtPosition.
     */
    public Object getItem(int index) {
        return index;
    }
    
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * HashMap.get returns null when the map at this index has no "order" entry; an index outside
     * the list throws IndexOutOfBoundsException.
     */
    public Order getItemAtPosition(int index) {
        return data.get(index).get("order");
    }
    
    /**
     * Returns the same list the adapter reads from, so changes made through it change what the
     * adapter shows.
     */
    public ArrayList<HashMap<String, Order>> getData(){
    	return data;
    }


    /**
     * Builds or reuses the row, then delegates all binding to manageViews, so a recycled row gets
     * every per-order value and listener set again.
     */
    public View getView(int positionFinal, View convertView, ViewGroup parent) {
    	View currentView = convertView;
    	
    	final ViewHolder holder;

        // A null convertView means the list has no row to recycle. The layout is inflated with
        // attachToRoot false because the ListView attaches the row itself.
        if (currentView == null) {
        	currentView = inflater.inflate(R.layout.layout_pending, parent, false);

            holder = new ViewHolder();
            
            holder.buttonAcceptHolder = (Button) currentView.findViewById(R.id.buttonAccept);
            holder.linearLayoutSteps = (LinearLayout)currentView.findViewById(R.id.linearLayoutSteps);
            holder.idOrder = (TextView)currentView.findViewById(R.id.idOrder);
            holder.totalAmount = (TextView)currentView.findViewById(R.id.totalAmount);
            holder.change = (TextView)currentView.findViewById(R.id.change);
            holder.timeRestaurant = (TextView)currentView.findViewById(R.id.timeRestaurant);
            holder.timeCustomer = (TextView)currentView.findViewById(R.id.timeCustomer);
            holder.commentsTextViewPayAmount = (TextView)currentView.findViewById(R.id.comments_textView_payAmount);
            holder.commentsTextViewGetAmount = (TextView)currentView.findViewById(R.id.comments_textView_getAmount);
          
            holder.restaurantCustomer = (LinearLayout) currentView.findViewById(R.id.restaurantCustomers);
            holder.nameRestaurant = (TextView)currentView.findViewById(R.id.nameRestaurant);
            holder.addressRestaurant = (TextView)currentView.findViewById(R.id.addressRestaurant);
            holder.nameCustomer = (TextView)currentView.findViewById(R.id.nameCustomer);
            holder.addressCustomer = (TextView)currentView.findViewById(R.id.addressCustomer);
            //map restaurant
            holder.mapRestaurant = (RelativeLayout) currentView.findViewById(R.id.blockLeft);
            holder.phoneNumberRestaurant = (RelativeLayout) currentView.findViewById(R.id.blockRight);
            //map customer
            holder.mapCustomer = (RelativeLayout) currentView.findViewById(R.id.blockLeft2);
            holder.phoneNumberCustomer = (RelativeLayout) currentView.findViewById(R.id.blockRight2);
            //Address
            holder.addressRest = (RelativeLayout) currentView.findViewById(R.id.blockCenter);
            holder.addressCust = (RelativeLayout) currentView.findViewById(R.id.blockCenter2);
            //Header
            holder.header = (RelativeLayout) currentView.findViewById(R.id.header);
            //animations
            holder.link1 = (LinearLayout)currentView.findViewById(R.id.link1);
            holder.link2 = (LinearLayout)currentView.findViewById(R.id.link2);
            holder.link3 = (LinearLayout)currentView.findViewById(R.id.link3);
            holder.link4 = (LinearLayout)currentView.findViewById(R.id.link4);
            
            //estados
            holder.imageAccepted = (ImageView)currentView.findViewById(R.id.imageAccepted);
            holder.imageRestaurant = (ImageView)currentView.findViewById(R.id.imageRestaurant);
            holder.imageCollected = (ImageView)currentView.findViewById(R.id.imageCollected);
            holder.imageHome = (ImageView)currentView.findViewById(R.id.imageHome);
            holder.imageDelivered = (ImageView)currentView.findViewById(R.id.imageDelivered);
            //dot
            holder.dotAccepted = (ImageView)currentView.findViewById(R.id.dotAccepted);
            holder.dotRestaurant = (ImageView)currentView.findViewById(R.id.dotRestaurant);
            holder.dotCollected = (ImageView)currentView.findViewById(R.id.dotCollected);
            holder.dotHome = (ImageView)currentView.findViewById(R.id.dotHome);
            holder.dotDelivered = (ImageView)currentView.findViewById(R.id.dotDelivered);
            holder.canceled = (TextView) currentView.findViewById(R.id.canceled);
            holder.layoutSemiTransparent = (RelativeLayout) currentView.findViewById(R.id.capaSemiTransparente);

            holder.buttonComments = (Button) currentView.findViewById(R.id.button_comments);
            holder.buttonProducts = (Button) currentView.findViewById(R.id.button_products);
            
            // Storing the holder in the tag is what lets the else branch below find the cached
            // views on a recycled row.
            currentView.setTag(holder);
        } 
        else
            holder = (ViewHolder) currentView.getTag();

		// The order is read fresh for this position on every call, so the row always reflects the
		// list's current contents.
		final Order currentOrder = getItemAtPosition(positionFinal);
		manageViews(currentView, parent, currentOrder, positionFinal, holder, activity, listOrdersAdapter);
		
        return currentView;
    }


	/**
	 * Sets every part of the row for one order: header amounts, names and addresses, click
	 * listeners, step tracker by state, times, amount lines, and the products and comments
	 * buttons. Listeners are replaced on each call because the row may have served a different
	 * order before, and each anonymous listener captures this call's order, position and activity.
	 */
	private void manageViews(View currentView, ViewGroup parent, final Order currentOrder, final int positionFinal, ViewHolder holder, final Activity activity, final ListOrdersAdapter listOrdersAdapterFinal){
		Utils.changeStrings(this.activity, ViewType.orders, DataController.getInstance().getStringsCountry(), "layout_steps", currentView);

		SharedPreferences settings;
		// Both the currency symbol and the vendor-amount flag read further down come from this
		// "profile" preferences file.
		settings = activity.getSharedPreferences("profile", activity.MODE_PRIVATE);
		// Defaults to an empty string, so with no stored symbol the cash text ends with the bare
		// number.
		final String currencySymbol = settings.getString(activity.getApplicationContext().getResources().getString(R.string.sharedPreferences_currencySymbol), "");

		// For example, an order id of 1234 is shown as "#1234".
		holder.idOrder.setText("#"+currentOrder.getIdOrder());

		// The header has three cases. An order whose header total equals the localized paid label
		// (ignoring case) shows that label and no amount. An order with no change, either null or
		// zero, shows only the formatted total. Any other order shows the cash-change text next to
		// the total.
		if(currentOrder.getTotalToShowHeader() != null && currentOrder.getTotalToShowHeader().equalsIgnoreCase(DataController.getInstance().getStringsCountry().getOrders_view_label_paid())){

			holder.change.setText(DataController.getInstance().getStringsCountry().getOrders_view_label_paid());

			holder.totalAmount.setText("");

		}else if(currentOrder.getChange() == null || currentOrder.getChange() == 0){

			holder.change.setText("");
			holder.totalAmount.setText(Utils.formatAmount(currentOrder.getTotalPrice(), activity));

		}else{
			// The default string form of the value decides the format. A whole amount such as 20.0
			// prints as "20" with %.0f, while 12.5 does not end in ".0" and prints as "12.50" with
			// %.2f.
			String changeText = String.valueOf(currentOrder.getChange());

			if(changeText.endsWith(".0")){ //no decimals

				// String.format uses the default locale, so the decimal separator follows the
				// device settings.
				holder.change.setText(DataController.getInstance().getStringsCountry().getOrders_view_label_cash()+String.format("%.0f", currentOrder.getChange())+currencySymbol);


			}else{ //decimal

				holder.change.setText(DataController.getInstance().getStringsCountry().getOrders_view_label_cash()+String.format("%.2f", currentOrder.getChange())+currencySymbol);

			}

			holder.totalAmount.setText(Utils.formatAmount(currentOrder.getTotalPrice(), activity));
		}

		// Names and addresses are set before the state switch, which only changes the visibility
		// of their block.
		holder.nameRestaurant.setText(currentOrder.getNameRestaurant());
		holder.addressRestaurant.setText(currentOrder.getAddressRestaurant());
		holder.nameCustomer.setText(currentOrder.getNameCustomer());
		holder.addressCustomer.setText(currentOrder.getAddressCustomer());

		///Eventos map

		//map restaurant
		holder.mapRestaurant.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// If either coordinate is missing, the tap does nothing at all.
				if(currentOrder.getRestaurantLatitude() == null || currentOrder.getRestaurantLongitude() == null){return;}
				
				String urlNavigate = activity.getResources().getString(R.string.urlGoogleMaps);

				// The coordinates are appended to the urlGoogleMaps string resource as
				// "latitude,longitude"; for example, 40.4 and -3.7 append "40.4,-3.7".
				urlNavigate = urlNavigate+currentOrder.getRestaurantLatitude().toString()+","+currentOrder.getRestaurantLongitude().toString();

				Intent navigation = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(urlNavigate));
				activity.startActivity(navigation);
			}
		});

		//map restaurant address
		holder.addressRest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The dialog is titled with the restaurant name and shows its address. The
				// positive button repeats the coordinate navigation of the map block, and the
				// negative button only closes the dialog.
				new AlertDialog.Builder(activity)
				.setTitle(currentOrder.getNameRestaurant())
				.setMessage(currentOrder.getAddressRestaurant())
				.setPositiveButton(DataController.getInstance().getStringsCountry().getAlert_address_title(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { 

						// Uses the same missing-coordinate rule as the map block: without both
						// values, the positive button just closes the dialog.
						if(currentOrder.getRestaurantLatitude() == null || currentOrder.getRestaurantLongitude() == null){return;}

						String urlNavigate = activity.getResources().getString(R.string.urlGoogleMaps);

						urlNavigate = urlNavigate+currentOrder.getRestaurantLatitude().toString()+","+currentOrder.getRestaurantLongitude().toString();

						Intent navigation = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(urlNavigate));
						activity.startActivity(navigation);

					}
				})
				.setNegativeButton(DataController.getInstance().getStringsCountry().getAlert_address_cancel(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {  

					}
				})
				.setIcon(null)
				.show();

			}
		});

		//map customer
		holder.mapCustomer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try{

					// The customer is located by address text, not coordinates, using the
					// google.navigation scheme. Uri.encode escapes spaces and commas, so "Main St
					// 5" becomes "Main%20St%205".
					Intent navigation = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("google.navigation:q="+Uri.encode(currentOrder.getAddressCustomer())));
					activity.startActivity(navigation);

				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});

		//map customer address
		holder.addressCust.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Mirrors the restaurant dialog, but the positive button starts the address-based
				// navigation used by the customer map block.
				new AlertDialog.Builder(activity)
				.setTitle(currentOrder.getNameCustomer())
				.setMessage(currentOrder.getAddressCustomer())
				.setPositiveButton(DataController.getInstance().getStringsCountry().getAlert_address_title(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { 

						try{

							Intent navigation = new Intent(android.content.Intent.ACTION_VIEW,Uri.parse("google.navigation:q="+Uri.encode(currentOrder.getAddressCustomer())));
							activity.startActivity(navigation);

						}catch(Exception e){
							e.printStackTrace();
						}
					}
				})
				.setNegativeButton(DataController.getInstance().getStringsCountry().getAlert_address_cancel(), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {  

					}
				})
				.setIcon(null)
				.show();

			}
		});

		///Eventos phonenumber
		holder.phoneNumberRestaurant.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try{

					// ACTION_DIAL opens the dialer with the number filled in and does not place
					// the call itself.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+currentOrder.getPhoneNumberRestaurant()));
					activity.startActivity(intent);

				}catch(Exception e){

					e.printStackTrace();

				}

			}
		});

		holder.phoneNumberCustomer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try{

					// Same dialer behaviour as above, using the customer's number.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+currentOrder.getPhoneNumberCustomer()));
					activity.startActivity(intent);

				}catch(Exception e){

					e.printStackTrace();

				}
			}
		});

		// One animation instance is loaded per bind and shared by whichever case below starts it.
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_right);

		// Each handled state sets every tracker icon, dot, segment, colour and visibility, because
		// a recycled row keeps the values of the last order it showed. The default case changes
		// none of them.
		switch(currentOrder.getOrderState()){

		// Nothing is reached yet: details are hidden, the accept button is shown, text is white on
		// the pending header colour, and every step is off or grey.
		case Order.ASSIGNED_NOT_ACCEPTED:

			holder.restaurantCustomer.setVisibility(View.GONE);
			holder.buttonAcceptHolder.setVisibility(View.VISIBLE);

			holder.idOrder.setTextColor(activity.getResources().getColor(R.color.white));
			holder.change.setTextColor(activity.getResources().getColor(R.color.white));
			holder.totalAmount.setTextColor(activity.getResources().getColor(R.color.white));

			holder.header.setBackgroundColor(activity.getResources().getColor(R.color.pending_order));

			holder.imageAccepted.setImageResource(R.drawable.ic_accepted_off);
			holder.imageRestaurant.setImageResource(R.drawable.ic_at_restaurant_off);
			holder.imageCollected.setImageResource(R.drawable.ic_collected_off);
			holder.imageHome.setImageResource(R.drawable.ic_at_home_off);
			holder.imageDelivered.setImageResource(R.drawable.ic_delivered_off);

			holder.dotAccepted.setImageResource(R.drawable.dot_grey);
			holder.dotRestaurant.setImageResource(R.drawable.dot_grey);
			holder.dotCollected.setImageResource(R.drawable.dot_grey);
			holder.dotHome.setImageResource(R.drawable.dot_grey);
			holder.dotDelivered.setImageResource(R.drawable.dot_grey);

			holder.link1.setBackgroundResource(R.color.states_line);
			holder.link2.setBackgroundResource(R.color.states_line);
			holder.link3.setBackgroundResource(R.color.states_line);
			holder.link4.setBackgroundResource(R.color.states_line);

			holder.canceled.setVisibility(View.GONE);
			holder.layoutSemiTransparent.setVisibility(View.GONE);

			break;

		// READ is drawn exactly like ASSIGNED_NOT_ACCEPTED.
		case Order.READ:

			holder.restaurantCustomer.setVisibility(View.GONE);
			holder.buttonAcceptHolder.setVisibility(View.VISIBLE);

			holder.idOrder.setTextColor(activity.getResources().getColor(R.color.white));
			holder.change.setTextColor(activity.getResources().getColor(R.color.white));
			holder.totalAmount.setTextColor(activity.getResources().getColor(R.color.white));

			holder.header.setBackgroundColor(activity.getResources().getColor(R.color.pending_order));

			holder.imageAccepted.setImageResource(R.drawable.ic_accepted_off);
			holder.imageRestaurant.setImageResource(R.drawable.ic_at_restaurant_off);
			holder.imageCollected.setImageResource(R.drawable.ic_collected_off);
			holder.imageHome.setImageResource(R.drawable.ic_at_home_off);
			holder.imageDelivered.setImageResource(R.drawable.ic_delivered_off);

			holder.dotAccepted.setImageResource(R.drawable.dot_grey);
			holder.dotRestaurant.setImageResource(R.drawable.dot_grey);
			holder.dotCollected.setImageResource(R.drawable.dot_grey);
			holder.dotHome.setImageResource(R.drawable.dot_grey);
			holder.dotDelivered.setImageResource(R.drawable.dot_grey);

			holder.link1.setBackgroundResource(R.color.states_line);
			holder.link2.setBackgroundResource(R.color.states_line);
			holder.link3.setBackgroundResource(R.color.states_line);
			holder.link4.setBackgroundResource(R.color.states_line);

			holder.canceled.setVisibility(View.GONE);
			holder.layoutSemiTransparent.setVisibility(View.GONE);

			break;

		// Only the first step is lit. The header uses the accepted colour with dark text, and the
		// header is what slides in.
		case Order.ACCEPTED: //Pedido aceptado y en dirección al restaurante

			//animación aceptado
			holder.imageAccepted.setImageResource(R.drawable.ic_accepted_on);
			holder.dotAccepted.setImageResource(R.drawable.dot_green);

			holder.header.setBackgroundColor(activity.getResources().getColor(R.color.accepted_order));

			holder.idOrder.setTextColor(activity.getResources().getColor(R.color.dark_grey_font));
			holder.change.setTextColor(activity.getResources().getColor(R.color.dark_grey_font));
			holder.totalAmount.setTextColor(activity.getResources().getColor(R.color.dark_grey_font));

			holder.restaurantCustomer.setVisibility(View.VISIBLE);
			holder.buttonAcceptHolder.setVisibility(View.VISIBLE);

			holder.imageRestaurant.setImageResource(R.drawable.ic_at_restaurant_off);
			holder.imageCollected.setImageResource(R.drawable.ic_collected_off);
			holder.imageHome.setImageResource(R.drawable.ic_at_home_off);
			holder.imageDelivered.setImageResource(R.drawable.ic_delivered_off);

			holder.dotRestaurant.setImageResource(R.drawable.dot_grey);
			holder.dotCollected.setImageResource(R.drawable.dot_grey);
			holder.dotHome.setImageResource(R.drawable.dot_grey);
			holder.dotDelivered.setImageResource(R.drawable.dot_grey);

			holder.link1.setBackgroundResource(R.color.states_line);
			holder.link2.setBackgroundResource(R.color.states_line);
			holder.link3.setBackgroundResource(R.color.states_line);
			holder.link4.setBackgroundResource(R.color.states_line);

			holder.canceled.setVisibility(View.GONE);
			holder.layoutSemiTransparent.setVisibility(View.GONE);
			
			// Clearing any animation left on a recycled header keeps the new one from overlapping
			// it.
			holder.header.clearAnimation();

			// The listener receives the whole row and the activity; it is attached before the
			// animation can be started below.
			animation.setAnimationListener(new OnAnimationLeftToRightListener(currentView, activity){

			});

			// A static flag in OrdersActivity decides whether this bind plays the animation at
			// all; otherwise the final colours simply appear.
			if(OrdersActivity.startAnimation){
				holder.header.startAnimation(animation);
			}


			break;

		// Accepted and restaurant steps are lit, and link1 is the segment that animates.
		case Order.AT_RESTAURANT: //Pedido aceptado y en las cercanías el restaurante

			holder.header.setBackgroundColor(activity.getResources().getColor(R.color.accepted_order));

			holder.idOrder.setTextColor(activity.getResources().getColor(R.color.dark_grey_font));
			holder.change.setTextColor(activity.getResources().getColor(R.color.dark_grey_font));
			holder.totalAmount.setTextColor(activity.getResources().getColor(R.color.dark_grey_font));

			//animación aceptado
			holder.imageAccepted.setImageResource(R.drawable.ic_accepted_on);
			holder.imageRestaurant.setImageResource(R.drawable.ic_at_restaurant_on);

			holder.dotAccepted.setImageResource(R.drawable.dot_green);
			holder.dotRestaurant.setImageResource(R.drawable.dot_green);

			holder.restaurantCustomer.setVisibility(View.VISIBLE);
			holder.buttonAcceptHolder.setVisibility(View.VISIBLE);

			holder.imageCollected.setImageResource(R.drawable.ic_collected_off);
			holder.imageHome.setImageResource(R.drawable.ic_at_home_off);
			holder.imageDelivered.setImageResource(R.drawable.ic_delivered_off);

			holder.dotCollected.setImageResource(R.drawable.dot_grey);
			holder.dotHome.setImageResource(R.drawable.dot_grey);
			holder.dotDelivered.setImageResource(R.drawable.dot_grey);

			// link1 is left out here because it is set to green just before its animation below.
			holder.link2.setBackgroundResource(R.color.states_line);
			holder.link3.setBackgroundResource(R.color.states_line);
			holder.link4.setBackgroundResource(R.color.states_line);

			holder.canceled.setVisibility(View.GONE);
			holder.layoutSemiTransparent.setVisibility(View.GONE);
			
			holder.link1.clearAnimation();

			animation.setAnimationListener(new OnAnimationLeftToRightListener(currentView, activity){

			});

			// The segment is coloured green before the animation starts, so the slide shows the
			// new colour.
			holder.link1.setBackgroundResource(R.color.green);

			if(OrdersActivity.startAnimation){
				holder.link1.startAnimation(animation);
			}

			break;

		// The first three steps are lit; link1 is already green and link2 is the segment that
		// animates.
		case Order.COLLECTED: //El repartidor en el restaurante y ha recogido el pedido

			//animación recogido
			holder.imageAccepted.setImageResource(R.drawable.ic_accepted_on);
			holder.imageRestaurant.setImageResource(R.drawable.ic_at_restaurant_on);
			holder.imageCollected.setImageResource(R.drawable.ic_collected_on);
			holder.imageHome.setImageResource(R.drawable.ic_at_home_off);
			holder.imageDelivered.setImageResource(R.drawable.ic_delivered_off);

			holder.dotAccepted.setImageResource(R.drawable.dot_green);
			holder.dotRestaurant.setImageResource(R.drawable.dot_green);
			holder.dotCollected.setImageResource(R.drawable.dot_green);
			holder.dotHome.setImageResource(R.drawable.dot_grey);
			holder.dotDelivered.setImageResource(R.drawable.dot_grey);

			holder.header.setBackgroundColor(activity.getResources().getColor(R.color.accepted_order));

			holder.idOrder.setTextColor(activity.getResources().getColor(R.color.dark_grey_font));
			holder.change.setTextColor(activity.getResources().getColor(R.color.dark_grey_font));
			holder.totalAmount.setTextColor(activity.getResources().getColor(R.color.dark_grey_font));

			holder.link1.setBackgroundResource(R.color.green);
			holder.link3.setBackgroundResource(R.color.states_line);
			holder.link4.setBackgroundResource(R.color.states_line);

			holder.canceled.setVisibility(View.GONE);
			holder.layoutSemiTransparent.setVisibility(View.GONE);

			holder.restaurantCustomer.setVisibility(View.VISIBLE);
			holder.buttonAcceptHolder.setVisibility(View.VISIBLE);
			
			holder.link2.clearAnimation();

			animation.setAnimationListener(new OnAnimationLeftToRightListener(currentView, activity){

			});

			holder.link2.setBackgroundResource(R.color.green);

			if(OrdersActivity.startAnimation){
				holder.link2.startAnimation(animation);
			}

			break;

		// Four steps are lit; link1 and link2 are already green and link3 animates.
		case Order.AT_HOME: //El repartidor en la casa del cliente

			//animación en casa
			holder.imageAccepted.setImageResource(R.drawable.ic_accepted_on);
			holder.imageRestaurant.setImageResource(R.drawable.ic_at_restaurant_on);
			holder.imageCollected.setImageResource(R.drawable.ic_collected_on);
			holder.imageHome.setImageResource(R.drawable.ic_at_home_on);
			holder.imageDelivered.setImageResource(R.drawable.ic_delivered_off);

			holder.dotAccepted.setImageResource(R.drawable.dot_green);
			holder.dotRestaurant.setImageResource(R.drawable.dot_green);
			holder.dotCollected.setImageResource(R.drawable.dot_green);
			holder.dotHome.setImageResource(R.drawable.dot_green);
			holder.dotDelivered.setImageResource(R.drawable.dot_grey);

			holder.header.setBackgroundColor(activity.getResources().getColor(R.color.accepted_order));

			holder.idOrder.setTextColor(activity.getResources().getColor(R.color.dark_grey_font));
			holder.change.setTextColor(activity.getResources().getColor(R.color.dark_grey_font));
			holder.totalAmount.setTextColor(activity.getResources().getColor(R.color.dark_grey_font));

			holder.link1.setBackgroundResource(R.color.green);
			holder.link2.setBackgroundResource(R.color.green);
			holder.link4.setBackgroundResource(R.color.states_line);

			holder.canceled.setVisibility(View.GONE);
			holder.layoutSemiTransparent.setVisibility(View.GONE);

			holder.restaurantCustomer.setVisibility(View.VISIBLE);
			holder.buttonAcceptHolder.setVisibility(View.VISIBLE);
			
			holder.link3.clearAnimation();

			animation.setAnimationListener(new OnAnimationLeftToRightListener(currentView, activity){

			});

			holder.link3.setBackgroundResource(R.color.green);

			if(OrdersActivity.startAnimation){
				holder.link3.startAnimation(animation);
			}

			break;

		// Every step is lit, white text sits on the delivered header colour, and the accept button
		// is hidden.
		case Order.DELIVERED: //Pedido entregado al cliente

			//animación entregado
			holder.imageAccepted.setImageResource(R.drawable.ic_accepted_on);
			holder.imageRestaurant.setImageResource(R.drawable.ic_at_restaurant_on);
			holder.imageCollected.setImageResource(R.drawable.ic_collected_on);
			holder.imageHome.setImageResource(R.drawable.ic_at_home_on);
			holder.imageDelivered.setImageResource(R.drawable.ic_delivered_on);

			holder.dotAccepted.setImageResource(R.drawable.dot_green);
			holder.dotRestaurant.setImageResource(R.drawable.dot_green);
			holder.dotCollected.setImageResource(R.drawable.dot_green);
			holder.dotHome.setImageResource(R.drawable.dot_green);
			holder.dotDelivered.setImageResource(R.drawable.dot_green);

			holder.link1.setBackgroundResource(R.color.green);
			holder.link2.setBackgroundResource(R.color.green);
			holder.link3.setBackgroundResource(R.color.green);

			holder.idOrder.setTextColor(activity.getResources().getColor(R.color.white));
			holder.change.setTextColor(activity.getResources().getColor(R.color.white));
			holder.totalAmount.setTextColor(activity.getResources().getColor(R.color.white));

			holder.canceled.setVisibility(View.GONE);
			holder.layoutSemiTransparent.setVisibility(View.GONE);

			holder.restaurantCustomer.setVisibility(View.VISIBLE);
			holder.buttonAcceptHolder.setVisibility(View.GONE);

			holder.header.setBackgroundColor(activity.getResources().getColor(R.color.delivered_order));
			
			holder.link4.setBackgroundResource(R.color.green);

			// Both link4 and the header lose any leftover animation, because the same animation
			// instance is then started on both of them.
			holder.link4.clearAnimation();

			holder.header.clearAnimation();

			animation.setAnimationListener(new OnAnimationLeftToRightListener(currentView, activity){

			});

			if(OrdersActivity.startAnimation){
				holder.header.startAnimation(animation);
				holder.link4.startAnimation(animation);
			}

			break;

		// Every step is off or grey, the details stay visible, the accept button is hidden, and
		// the overlay and canceled label are shown over the row.
		case Order.CANCELED: //Pedido cancelado

			holder.imageAccepted.setImageResource(R.drawable.ic_accepted_off);

			holder.dotAccepted.setImageResource(R.drawable.dot_grey);

			holder.header.setBackgroundColor(activity.getResources().getColor(R.color.canceled_order));

			holder.idOrder.setTextColor(activity.getResources().getColor(R.color.white));
			holder.change.setTextColor(activity.getResources().getColor(R.color.white));
			holder.totalAmount.setTextColor(activity.getResources().getColor(R.color.white));

			holder.restaurantCustomer.setVisibility(View.VISIBLE);
			holder.buttonAcceptHolder.setVisibility(View.GONE);


			holder.imageRestaurant.setImageResource(R.drawable.ic_at_restaurant_off);
			holder.imageCollected.setImageResource(R.drawable.ic_collected_off);
			holder.imageHome.setImageResource(R.drawable.ic_at_home_off);
			holder.imageDelivered.setImageResource(R.drawable.ic_delivered_off);

			holder.dotRestaurant.setImageResource(R.drawable.dot_grey);
			holder.dotCollected.setImageResource(R.drawable.dot_grey);
			holder.dotHome.setImageResource(R.drawable.dot_grey);
			holder.dotDelivered.setImageResource(R.drawable.dot_grey);

			holder.link1.setBackgroundResource(R.color.states_line);
			holder.link2.setBackgroundResource(R.color.states_line);
			holder.link3.setBackgroundResource(R.color.states_line);
			holder.link4.setBackgroundResource(R.color.states_line);

			holder.canceled.setVisibility(View.VISIBLE);
			holder.layoutSemiTransparent.setVisibility(View.VISIBLE);


			// Without country strings the label keeps whatever text it already had; the check
			// guards only this one call.
			if(DataController.getInstance().getStringsCountry() != null){
				holder.canceled.setText(DataController.getInstance().getStringsCountry().getOrders_view_label_canceled());
			}

			break;


		// An unrecognised state leaves the tracker exactly as the recycled row last showed it.
		default:
			break;
		}
		
		// Delivered orders get no accept listener here; in that state the button is set to GONE by
		// the switch above.
		if(currentOrder.getOrderState() != Order.DELIVERED){
			
			holder.buttonAcceptHolder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) { 

					// The captured position and this adapter let OrdersController act on the right
					// row when the button is tapped.
					OrdersController.manageSwipeAnimation(listOrdersAdapterFinal, currentOrder, activity, (Button) v, positionFinal);

				}
			});
			
		}

		//fechas
		if(currentOrder.getDateDeliveryDealer() != null){

			// This is the time shown on the restaurant side of the card.
			holder.timeRestaurant.setText(TextFormatterDate.getHourMinutesDates(currentOrder.getDateDeliveryDealer(), activity.getApplicationContext()));
		}else{
			// The time is cleared rather than left unchanged, so a recycled row does not keep
			// another order's time.
			holder.timeRestaurant.setText("");
		}

		if(currentOrder.getProvidedDateDelivery() != null){

			// This is the time shown on the customer side of the card.
			holder.timeCustomer.setText(TextFormatterDate.getHourMinutesDates(currentOrder.getProvidedDateDelivery(), activity.getApplicationContext()));
		}else{
			// Cleared for the same recycling reason as the restaurant time.
			holder.timeCustomer.setText("");
		}

		// Defaults to false, so the vendor amount line stays hidden until this preference has been
		// stored as true.
		boolean isShowAmountOwedToVendor = settings.getBoolean(activity.getApplicationContext().getResources().getString(R.string.sharedPreferences_showAmountOwedToVendor), false);

		if(isShowAmountOwedToVendor){

			// The line appears only when the preference is on and the order carries an amount owed
			// to the vendor; every other case sets it to GONE.
			if(currentOrder.getAmountOwedToVendor() != null ){

				holder.commentsTextViewPayAmount.setVisibility(View.VISIBLE);
				// The localized pay label and the formatted amount are joined by one space.
				holder.commentsTextViewPayAmount.setText(DataController.getInstance().getStringsCountry().getPay_restaurant()+" "+Utils.formatAmount(currentOrder.getAmountOwedToVendor(), activity));

			}else{

				holder.commentsTextViewPayAmount.setVisibility(View.GONE);

			}

		}else{

			holder.commentsTextViewPayAmount.setVisibility(View.GONE);

		}

		// When either the header total or the total price is null, this line's visibility and text
		// are left unchanged from the row's previous use.
		if(currentOrder.getTotalToShowHeader() != null && currentOrder.getTotalPrice() != null){

			// This test uses a case-sensitive contains, whereas the header check above uses
			// equalsIgnoreCase on the whole string.
			if(currentOrder.getTotalToShowHeader().contains(DataController.getInstance().getStringsCountry().getOrders_view_label_paid())){

				holder.commentsTextViewGetAmount.setVisibility(View.GONE);

			}else{

				holder.commentsTextViewGetAmount.setVisibility(View.VISIBLE);
				// The customer amount is appended as the order returns it, without going through
				// Utils.formatAmount.
				holder.commentsTextViewGetAmount.setText(DataController.getInstance().getStringsCountry().getGet_customer()+" "+currentOrder.getTotalPriceToShowCustomer());

			}

		}

		// The products button is always shown; only its label is set here.
		holder.buttonProducts.setText(DataController.getInstance().getStringsCountry().getOrders_products());

		// The comments button is shown when at least one of the two comment fields holds a
		// non-empty string. A null or empty value in both hides the button.
		if((currentOrder.getCommentsCustomer() != null && !currentOrder.getCommentsCustomer().equalsIgnoreCase("")) || (currentOrder.getCommentsTrafficDirector() != null && !currentOrder.getCommentsTrafficDirector().equalsIgnoreCase(""))){

			holder.buttonComments.setText(DataController.getInstance().getStringsCountry().getOrders_view_label_comments());
			holder.buttonComments.setVisibility(View.VISIBLE);

		}else{

			holder.buttonComments.setVisibility(View.GONE);

		}

		// Packs the order's pricing and product data into extras and opens
		// ProductsCommentsActivity in products mode.
		holder.buttonProducts.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(activity, ProductsCommentsActivity.class);


				// With no products, the "products" extra is simply absent.
				if(currentOrder.getProducts() != null){
					intent.putExtra("products", currentOrder.getProducts());
				}

				intent.putExtra("typeView", "products");
				intent.putExtra("idOrder", currentOrder.getIdOrder());
				intent.putExtra("totalToShowHeader", currentOrder.getTotalToShowHeader());
				// Change is added only when present, while the fee extras below are always added.
				if(currentOrder.getChange() != null ){ intent.putExtra("change", currentOrder.getChange()); }

				// For each fee, discount and total, -10000.0 is put in place of a null value, so
				// the key is always present and always holds a double.
				if(currentOrder.getDeliveryFee() != null ){ 
					intent.putExtra("deliveryFee", currentOrder.getDeliveryFee()); 
				}else{
					intent.putExtra("deliveryFee", -10000.0);
				}

				if(currentOrder.getServiceFee() != null ){ 
					intent.putExtra("serviceFee", currentOrder.getServiceFee()); 
				}else{
					intent.putExtra("serviceFee", -10000.0);
				}

				if(currentOrder.getServiceTax() != null ){ 
					intent.putExtra("serviceTax", currentOrder.getServiceTax()); 
				}else{
					intent.putExtra("serviceTax", -10000.0);
				}

				if(currentOrder.getContainerCharge() != null ){ 
					intent.putExtra("containerCharge", currentOrder.getContainerCharge()); 
				}else{
					intent.putExtra("containerCharge", -10000.0);
				}

				// The discount code is the only optional extra here that is omitted rather than
				// replaced when null.
				if(currentOrder.getDiscountCode() != null ){ 
					intent.putExtra("discountCode", currentOrder.getDiscountCode()); 
				}

				if(currentOrder.getDiscountAmount() != null ){ 
					intent.putExtra("discountAmount", currentOrder.getDiscountAmount()); 
				}else{
					intent.putExtra("discountAmount", -10000.0);
				}

				if(currentOrder.getVoucherAmount() != null ){ 
					intent.putExtra("voucherAmount", currentOrder.getVoucherAmount()); 
				}else{
					intent.putExtra("voucherAmount", -10000.0);
				}

				// Product items are flattened into three separate lists. Every choice of every
				// item goes into one shared choice list, and every topping into one shared topping
				// list. For example, items with two and one choices give two item entries and
				// three choice entries, and nothing in these lists records which item a choice
				// came from.
				if(currentOrder.getProductItems() != null){

					ArrayList<ProductItemNodeParcelable> productItemNodeParcelable = new ArrayList<ProductItemNodeParcelable>();
					ArrayList<ChoiceNodeParcelable> choiceNodeParcelable = new ArrayList<ChoiceNodeParcelable>();
					ArrayList<ToppingsNodeParcelable> toppingsNodeParcelable = new ArrayList<ToppingsNodeParcelable>();

					for(int i=0; i< currentOrder.getProductItems().size(); i++){

						ProductItemNodeParcelable itemNodeParcelable = new ProductItemNodeParcelable();
						itemNodeParcelable.setName(currentOrder.getProductItems().get(i).getName());
						itemNodeParcelable.setDescription(currentOrder.getProductItems().get(i).getDescription());
						itemNodeParcelable.setQuantity(currentOrder.getProductItems().get(i).getQuantity());
						itemNodeParcelable.setTotalPrice(currentOrder.getProductItems().get(i).getTotalPrice());
						itemNodeParcelable.setVariationName(currentOrder.getProductItems().get(i).getVariationName());

						productItemNodeParcelable.add(itemNodeParcelable);

						if(currentOrder.getProductItems().get(i).getChoices() != null){

							for(int j=0; j < currentOrder.getProductItems().get(i).getChoices().size(); j++){

								ChoiceNodeParcelable choiceParcelable = new ChoiceNodeParcelable();
								choiceParcelable.setName(currentOrder.getProductItems().get(i).getChoices().get(j).getName());
								choiceParcelable.setTemplateName(currentOrder.getProductItems().get(i).getChoices().get(j).getTemplateName());

								choiceNodeParcelable.add(choiceParcelable);
							}

						}

						if(currentOrder.getProductItems().get(i).getToppings() != null){

							for(int j=0; j < currentOrder.getProductItems().get(i).getToppings().size(); j++){

								ToppingsNodeParcelable toppingParcelable = new ToppingsNodeParcelable();
								toppingParcelable.setName(currentOrder.getProductItems().get(i).getToppings().get(j).getName());
								toppingParcelable.setTemplateName(currentOrder.getProductItems().get(i).getToppings().get(j).getTemplateName());
								toppingParcelable.setPrice(currentOrder.getProductItems().get(i).getToppings().get(j).getPrice());

								toppingsNodeParcelable.add(toppingParcelable);

							}

						}
					}

					// The three lists travel as parcelable array lists, and the original item list
					// is added under "productItems" as well.
					intent.putParcelableArrayListExtra("productItemsParcelable", productItemNodeParcelable);
					intent.putParcelableArrayListExtra("choiceNodeParcelable", choiceNodeParcelable);
					intent.putParcelableArrayListExtra("toppingsNodeParcelable", toppingsNodeParcelable);

					intent.putExtra("productItems", currentOrder.getProductItems());

				}

				// The totals follow the same rule: -10000.0 is used when the value is null.
				if(currentOrder.getTotalPrice() != null){ 
					intent.putExtra("totalPrice", currentOrder.getTotalPrice());
				}else{
					intent.putExtra("totalPrice", -10000.0);
				}

				if(currentOrder.getSubtotal() != null){ 
					intent.putExtra("subtotal", currentOrder.getSubtotal());
				}else{
					intent.putExtra("subtotal", -10000.0);
				}

				// If ProductsCommentsActivity is already in the task, CLEAR_TOP removes the
				// activities above it instead of stacking another copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);

			}

		});

		// Opens ProductsCommentsActivity in comments mode with both comment texts, the totals, the
		// id and the change.
		holder.buttonComments.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(activity, ProductsCommentsActivity.class);

				intent.putExtra("typeView", "comments");

				// A task built with this order's id is started before the screen opens; the intent
				// does not wait for it.
				new OrdersActivity.UpdateCommentsTask(currentOrder.getIdOrder()).execute();

				// Null comments are replaced with empty strings on the order object itself, so the
				// change persists in the adapter's data.
				if(currentOrder.getCommentsCustomer() == null){ currentOrder.setCommentsCustomer("");}

				intent.putExtra("commentsCustomer", currentOrder.getCommentsCustomer());

				if(currentOrder.getCommentsTrafficDirector() == null){ currentOrder.setCommentsTrafficDirector(""); }

				if(currentOrder.getTotalPrice() != null){ 
					intent.putExtra("totalPrice", currentOrder.getTotalPrice());
				}else{
					intent.putExtra("totalPrice", -10000.0);
				}

				intent.putExtra("commentsTrafficDirector", currentOrder.getCommentsTrafficDirector());
				intent.putExtra("idOrder", currentOrder.getIdOrder());
				intent.putExtra("totalToShowHeader", currentOrder.getTotalToShowHeader());
				// Unlike the products button, the change extra is put even when the value is null.
				intent.putExtra("change", currentOrder.getChange());

				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);

			}

		});


	}
}
