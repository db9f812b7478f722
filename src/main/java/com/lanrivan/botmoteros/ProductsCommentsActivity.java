/*
 * Shows one order's detail screen in one of two modes chosen by the "typeView" extra. The products
 * mode lists items, variations, choices, toppings, fee rows and the total; the comments mode shows
 * the customer's and traffic director's comments. onCreate reads every value from intent extras,
 * makes sure the country strings are cached in DataController, builds the custom action bar, sets
 * the layout and then calls fillFields. fillFields fills the header and one of the two sections,
 * reaching all views through the static mActivity, so onCreate must assign it first.
 */
package com.lanrivan.botmoteros;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivan.botmoteros.datacontroller.ControllerResolver;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.integration.ProductsCommentsController;
import com.lanrivan.botmoteros.model.ChoiceNodeParcelable;
import com.lanrivan.botmoteros.model.ProductItemNodeParcelable;
import com.lanrivan.botmoteros.model.ToppingsNodeParcelable;
import com.lanrivan.botmoteros.util.MenuCreator;
import com.lanrivan.botmoteros.util.Utils;

import java.util.ArrayList;

public class ProductsCommentsActivity extends MainActionBarActivity {

	/**
	 * Set to the newest instance in onCreate and cleared when that instance is destroyed.
	 * fillFields looks up views through it, and getMainActivity returns it.
	 */
	private static Activity mActivity = null;
	/**
	 * Text values from intent extras. totalToShowHeader decides whether the header shows the paid
	 * label, and typeView picks the products or comments section.
	 */
	private String idOrder, typeView, commentsCustomer, commentsTrafficDirector, totalToShowHeader;
	private Double totalPrice;
	/**
	 * These come from Bundle.getDouble, which returns 0.0 for a missing key, so an absent fee is
	 * shown as zero rather than skipped.
	 */
	private Double subtotal, deliveryFee, serviceFee, serviceTax, containerCharge, voucherAmount,
					change, discountAmount;
	/**
	 * When not null, this is shown among the fee rows as plain text, with no amount formatting.
	 */
	private String discountCode;
	/**
	 * Sentinel amount: a fee, tax, discount, voucher or subtotal equal to -10000.0 gets no row in
	 * fillFields. Only this exact value is matched, so -10000.01 would still be shown.
	 */
	private Double nullDouble = -10000.0;
	/**
	 * Parcelable lists from extras; a null list adds no rows. Product rows, then choice rows, then
	 * topping rows are appended to the same container in that order.
	 */
	ArrayList<ProductItemNodeParcelable> productItemNodeParcelable;
	ArrayList<ChoiceNodeParcelable> choiceNodeParcelable;
	ArrayList<ToppingsNodeParcelable> toppingsNodeParcelable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 ActionBar actionBar = getSupportActionBar(); 
		 actionBar.setDisplayShowHomeEnabled(false);
		 actionBar.setDisplayShowTitleEnabled(false);
		 actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.action_bar_background));
		 actionBar.setDisplayShowCustomEnabled(true);
		 LayoutInflater inflator = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 View v = inflator.inflate(R.layout.titleview, null);
		 // Assigned before fillFields runs, because fillFields reads every view through this
		 // static reference rather than through this.
		 mActivity = this;
		 
		 // The bundle is null when the intent carries no extras, and then every field below stays
		 // null.
		 Bundle extras = getIntent().getExtras();
		  if(extras !=null)
		  {
			  idOrder = extras.getString("idOrder");
			  typeView = extras.getString("typeView");
			  commentsCustomer = extras.getString("commentsCustomer");
			  commentsTrafficDirector = extras.getString("commentsTrafficDirector");
			  totalToShowHeader = extras.getString("totalToShowHeader");
			  change = extras.getDouble("change");
			  deliveryFee = extras.getDouble("deliveryFee");
			  serviceFee = extras.getDouble("serviceFee");
			  serviceTax = extras.getDouble("serviceTax");
			  containerCharge = extras.getDouble("containerCharge");
			  discountCode = extras.getString("discountCode");
			  discountAmount = extras.getDouble("discountAmount");
			  voucherAmount = extras.getDouble("voucherAmount");
			  totalPrice = extras.getDouble("totalPrice");
			  subtotal = extras.getDouble("subtotal");
			  productItemNodeParcelable = extras.getParcelableArrayList("productItemsParcelable");
			  choiceNodeParcelable = extras.getParcelableArrayList("choiceNodeParcelable");
			  toppingsNodeParcelable = extras.getParcelableArrayList("toppingsNodeParcelable");
		  }
		 // The country strings are read from stringsCountry.json only if the DataController
		 // singleton has none cached. They must be present before the title text is set below.
		 if (DataController.getInstance().getStringsCountry() == null)
				DataController.getInstance().setStringsCountry(ControllerResolver.getServicesRequest().ReadStringsCountryFile(this, "stringsCountry.json"));

		 // The title view comes from the separately inflated titleview layout, not from the
		 // activity content.
		 TextView textview = (TextView)v.findViewById(R.id.title); 
		 textview.setText(DataController.getInstance().getStringsCountry().getOrders_view_tabBarTitle());
		  // MenuCreator receives the action bar and the custom title view.
		  MenuCreator.createMenu(this, actionBar, v);
		  // The content must be set before fillFields, because fillFields looks up its views in
		  // this layout.
		  setContentView(R.layout.products_comments_activity);
		  fillFields();
	}

	@Override
	protected void onDestroy() {
		// Compared with this so that an older instance destroyed after a newer one was created
		// does not clear the newer reference.
		if (mActivity == this) {
			mActivity = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the country strings if the cached copy is null when the activity returns to the
		// foreground. Fields already filled are not redrawn.
		if (DataController.getInstance().getStringsCountry() == null)
			DataController.getInstance().setStringsCountry(ControllerResolver.getServicesRequest().ReadStringsCountryFile(this, "stringsCountry.json"));
	}
	
	private void fillFields(){
		// Every lookup goes through mActivity, which onCreate has just set to this instance.
		TextView idOrderTv = (TextView) mActivity.findViewById(R.id.idOrder);
		TextView totalAmount = (TextView) mActivity.findViewById(R.id.totalAmount);
		TextView changeTv = (TextView) mActivity.findViewById(R.id.change);

		// The order id gets a leading '#', for example id 1234 becomes '#1234'.
		idOrderTv.setText("#"+idOrder);
		SharedPreferences settings = mActivity.getSharedPreferences("profile", Context.MODE_PRIVATE);	
		// The currency symbol comes from the "profile" preferences, is empty when not stored, and
		// is appended after the change amount.
		String currencySymbol = settings.getString(mActivity.getApplicationContext().getResources().getString(R.string.sharedPreferences_currencySymbol), "");
		// When the header total text matches the paid label, ignoring case, the change field shows
		// that label and the total is left blank.
		if (totalToShowHeader.equalsIgnoreCase(DataController.getInstance().getStringsCountry().getOrders_view_label_paid())){
			changeTv.setText(DataController.getInstance().getStringsCountry().getOrders_view_label_paid());
			totalAmount.setText("");
		} else {
			// A change of zero shows no change text, only the formatted total.
			if ((change == 0) && (change == 0)){
				changeTv.setText("");
				totalAmount.setText(Utils.formatAmount(totalPrice, mActivity));
			} else {
				// whole amounts are shown without decimals
				if (String.valueOf(change).endsWith(".0")){
					// Whole amounts print without decimals: a change of 50.0 ends in '.0' and
					// prints as '50', preceded by the cash label and followed by the currency
					// symbol.
					changeTv.setText(DataController.getInstance().getStringsCountry().getOrders_view_label_cash()+ String.format("%.0f", change) +currencySymbol);
				} else {
					// Other amounts print with two decimals, for example 12.5 becomes '12.50'.
					// String.format uses the default locale, so the separator may be a comma.
					changeTv.setText(DataController.getInstance().getStringsCountry().getOrders_view_label_cash() +String.format("%.2f", change) +currencySymbol);
				}
				totalAmount.setText(Utils.formatAmount(totalPrice, mActivity));
			}
		}
	    // These are the four sections that typeView toggles: products, fees and total appear
	    // together, while comments appears alone.
	    LinearLayout products_linearLayout = (LinearLayout) mActivity.findViewById(R.id.products_linearLayout);
	    LinearLayout comments_linearLayout = (LinearLayout) mActivity.findViewById(R.id.comments_linearLayout);
	    LinearLayout fees_linearLayout = (LinearLayout) mActivity.findViewById(R.id.orders_linearLayout_feesDiscountsTitle);
	    RelativeLayout total_linearLayout = (RelativeLayout) mActivity.findViewById(R.id.orders_linearLayout_totalTitle);
		// Compared ignoring case; any other value falls to the comments branch.
		if (typeView.equalsIgnoreCase("products")){
			products_linearLayout.setVisibility(View.VISIBLE);
			comments_linearLayout.setVisibility(View.GONE);
			fees_linearLayout.setVisibility(View.VISIBLE);
			total_linearLayout.setVisibility(View.VISIBLE);
			
			
			// With no product list, no product rows are built and neither the product header text
			// nor the list is touched here.
			if (productItemNodeParcelable != null){
				TextView ordersTextViewProductText = (TextView) mActivity.findViewById(R.id.orders_textView_productText);
				ordersTextViewProductText.setText(DataController.getInstance().getStringsCountry().getProducts_header_products());
				LinearLayout linearLayoutProductsList = (LinearLayout) mActivity.findViewById(R.id.orders_linearLayout_productsList);
				// Clears the list container before product rows are appended. The choice and
				// topping blocks below add to the same container without clearing it.
				linearLayoutProductsList.removeAllViews();
				LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);;
					
					// Each product adds two children, its item row and a variation row, so 3
					// products give 6 children even when a variation text is hidden.
					for (int i=0; i<productItemNodeParcelable.size(); i++){
						View productsItemView = inflater.inflate(R.layout.products_item,null);
						TextView productsTextViewUnits = (TextView) productsItemView.findViewById(R.id.products_textView_units);
						TextView productsTextViewDescription = (TextView) productsItemView.findViewById(R.id.products_textView_description);
						TextView productsTextViewTotal = (TextView) productsItemView.findViewById(R.id.products_textView_total);
						// A missing quantity, name or price leaves that cell empty rather than
						// skipping the product.
						if (productItemNodeParcelable.get(i).getQuantity() != null){
							// A quantity of 2 is shown as '2x'.
							productsTextViewUnits.setText(String.valueOf(productItemNodeParcelable.get(i).getQuantity())+"x");
						} else {
							productsTextViewUnits.setText("");
						}
						
						if (productItemNodeParcelable.get(i).getName() != null){
							productsTextViewDescription.setText(productItemNodeParcelable.get(i).getName());
						} else {
							productsTextViewDescription.setText("");
						}
						
						if (productItemNodeParcelable.get(i).getTotalPrice() != null){
							productsTextViewTotal.setText(Utils.formatAmount(productItemNodeParcelable.get(i).getTotalPrice(), mActivity));
						} else {
							productsTextViewTotal.setText("");
						}
						linearLayoutProductsList.addView(productsItemView);
						// variation name of the item
						View productsVariationNameView = inflater.inflate(R.layout.variation_name,null);
						TextView productsDescription = (TextView) productsVariationNameView.findViewById(R.id.products_textView_description);
						// The variation row is always added; only its text view is hidden when the
						// product has no variation name.
						if (productItemNodeParcelable.get(i).getVariationName() != null){
							productsDescription.setVisibility(View.VISIBLE);
							productsDescription.setText(productItemNodeParcelable.get(i).getVariationName());
						} else {
							productsDescription.setVisibility(View.GONE);
						}
						linearLayoutProductsList.addView(productsVariationNameView);
					}
				}
			// Choices get a heading row and then one row per choice, all placed after the product
			// rows.
			if (choiceNodeParcelable != null && choiceNodeParcelable.size() > 0){
				LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout linearLayoutProductsList = (LinearLayout) mActivity.findViewById(R.id.orders_linearLayout_productsList);
				
				View choiceToppingsTitle = inflater.inflate(R.layout.choice_toppings_title,null);
				// The heading and each item row are added only when country strings are cached;
				// otherwise the rows are inflated but never attached.
				if (DataController.getInstance().getStringsCountry() != null){
					TextView choiceToppingsTitleText = (TextView) choiceToppingsTitle.findViewById(R.id.choice_topping_title);
					choiceToppingsTitleText.setText(DataController.getInstance().getStringsCountry().getProducts_choices());
					linearLayoutProductsList.addView(choiceToppingsTitle);
				}
				
				for (int j=0; j<choiceNodeParcelable.size(); j++){
					View choiceToppingsItem = inflater.inflate(R.layout.choice_toppings_item,null);
					TextView choiceToppingsTitleItem = (TextView) choiceToppingsItem.findViewById(R.id.choice_topping_item);
					if (DataController.getInstance().getStringsCountry() != null){
						if (choiceNodeParcelable.get(j).getName() != null){
							choiceToppingsTitleItem.setText(choiceNodeParcelable.get(j).getName());
						} else {
							choiceToppingsTitleItem.setText("");
						}
						linearLayoutProductsList.addView(choiceToppingsItem);
					}
				}
			}
			// Toppings follow the same pattern as choices, and each row also shows the formatted
			// price, or blank when the price is null.
			if (toppingsNodeParcelable != null && toppingsNodeParcelable.size() > 0){
				LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				LinearLayout linearLayoutProductsList = (LinearLayout) mActivity.findViewById(R.id.orders_linearLayout_productsList);
				View choiceToppingsTitle = inflater.inflate(R.layout.choice_toppings_title,null);
				if (DataController.getInstance().getStringsCountry() != null){
					TextView choiceToppingsTitleText = (TextView) choiceToppingsTitle.findViewById(R.id.choice_topping_title);
					choiceToppingsTitleText.setText(DataController.getInstance().getStringsCountry().getProducts_toppings());
					linearLayoutProductsList.addView(choiceToppingsTitle);
				}
				
				for (int j=0; j<toppingsNodeParcelable.size(); j++){
					View choiceToppingsItem = inflater.inflate(R.layout.choice_toppings_item,null);
					TextView choiceToppingsTitleItem = (TextView) choiceToppingsItem.findViewById(R.id.choice_topping_item);
					TextView choiceToppingsTotal = (TextView) choiceToppingsItem.findViewById(R.id.choice_topping_total);
					if (DataController.getInstance().getStringsCountry() != null){
						if (toppingsNodeParcelable.get(j).getName() != null){
							choiceToppingsTitleItem.setText(toppingsNodeParcelable.get(j).getName());
						} else {
							choiceToppingsTitleItem.setText("");
						}
						if (toppingsNodeParcelable.get(j).getPrice() != null){
							choiceToppingsTotal.setText(Utils.formatAmount(toppingsNodeParcelable.get(j).getPrice(), mActivity));
						} else {
							choiceToppingsTotal.setText("");
						}
						linearLayoutProductsList.addView(choiceToppingsItem);
					}
				}
			}
				// Heading of the fees section. Each fee below becomes a row through
				// ProductsCommentsController.fillFeesFields, in the order delivery fee, service
				// fee, service tax, container charge, discount code, discount amount, voucher and
				// subtotal.
				TextView ordersTextViewFeesDiscountsText = (TextView) mActivity.findViewById(R.id.orders_textView_feesDiscountsText);
				if (DataController.getInstance().getStringsCountry() != null){
					ordersTextViewFeesDiscountsText.setText(DataController.getInstance().getStringsCountry().getProducts_header_fees());
				}
				// A fee is skipped when it is null or equals the sentinel. A fee of 0.0, which
				// getDouble returns for a missing key, is still shown.
				if (deliveryFee != null && !deliveryFee.equals(nullDouble)){
					ProductsCommentsController.fillFeesFields(mActivity, DataController.getInstance().getStringsCountry().getDelivery_fee(), Utils.formatAmount(deliveryFee, mActivity));
				}
				if (serviceFee != null && !serviceFee.equals(nullDouble)){
					ProductsCommentsController.fillFeesFields(mActivity, DataController.getInstance().getStringsCountry().getService_fee(), Utils.formatAmount(serviceFee, mActivity));
				}
				if (serviceTax != null && !serviceTax.equals(nullDouble)){
					ProductsCommentsController.fillFeesFields(mActivity, DataController.getInstance().getStringsCountry().getService_tax(), Utils.formatAmount(serviceTax, mActivity));
				}
				if (containerCharge != null && !containerCharge.equals(nullDouble)){
					ProductsCommentsController.fillFeesFields(mActivity, DataController.getInstance().getStringsCountry().getContainer_charge(), Utils.formatAmount(containerCharge, mActivity));
				}
				if (discountCode != null){
					ProductsCommentsController.fillFeesFields(mActivity, DataController.getInstance().getStringsCountry().getDiscount_code(), discountCode);
				}
				if (discountAmount != null && !discountAmount.equals(nullDouble)){
					ProductsCommentsController.fillFeesFields(mActivity, DataController.getInstance().getStringsCountry().getDiscount_amount(), Utils.formatAmount(discountAmount, mActivity));
				}
				if (voucherAmount != null && !voucherAmount.equals(nullDouble)){
					ProductsCommentsController.fillFeesFields(mActivity, DataController.getInstance().getStringsCountry().getVoucher_amount(), Utils.formatAmount(voucherAmount, mActivity));
				}
				// The subtotal is added last, after all the fee and discount rows.
				if (subtotal != null && !subtotal.equals(nullDouble)){
					ProductsCommentsController.fillFeesFields(mActivity, DataController.getInstance().getStringsCountry().getProducts_subtotal(), Utils.formatAmount(subtotal, mActivity));
				}
			
				// Footer total; a null totalPrice leaves the amount empty.
				TextView ordersTextViewTotalText = (TextView) mActivity.findViewById(R.id.orders_textView_totalText);
				TextView ordersTextViewTotalAmount = (TextView) mActivity.findViewById(R.id.orders_textView_totalAmount);
				if (DataController.getInstance().getStringsCountry() != null){
					ordersTextViewTotalText.setText(DataController.getInstance().getStringsCountry().getProducts_footer_total());
				}
				if (totalPrice != null){
					ordersTextViewTotalAmount.setText(Utils.formatAmount(totalPrice, mActivity));
				} else {
					ordersTextViewTotalAmount.setText("");
				}
			}	else {
				// Comments mode hides products, fees and total and shows only the comments
				// section.
				products_linearLayout.setVisibility(View.GONE);
				fees_linearLayout.setVisibility(View.GONE);
				total_linearLayout.setVisibility(View.GONE);
				comments_linearLayout.setVisibility(View.VISIBLE);
				
				TextView commentsText = (TextView) mActivity.findViewById(R.id.commentsText);
				TextView customerText = (TextView) mActivity.findViewById(R.id.customerText);
				TextView directorText = (TextView) mActivity.findViewById(R.id.directorText);
				TextView commentsDirector = (TextView) mActivity.findViewById(R.id.commentsDirector);
				TextView commentsCustomerTv = (TextView) mActivity.findViewById(R.id.commentsCustomer);
				// The labels for customer, comments heading and traffic manager come from the
				// cached country strings.
				customerText.setText(DataController.getInstance().getStringsCountry().getOrders_view_label_client());
				commentsText.setText(DataController.getInstance().getStringsCountry().getOrders_view_label_comments());
				directorText.setText(DataController.getInstance().getStringsCountry().getOrders_view_label_trafficManager());
				// An empty customer comment hides both its label and its text. Any other value,
				// including whitespace only, shows them.
				if (commentsCustomer.equals("")){
					customerText.setVisibility(View.GONE);
					commentsCustomerTv.setVisibility(View.GONE);
				} else {
					customerText.setVisibility(View.VISIBLE);
					commentsCustomerTv.setVisibility(View.VISIBLE);
				}
				// The traffic director's comment follows the same rule.
				if (commentsTrafficDirector.equals("")){
					directorText.setVisibility(View.GONE);
					commentsDirector.setVisibility(View.GONE);
				} else {
					directorText.setVisibility(View.VISIBLE);
					commentsDirector.setVisibility(View.VISIBLE);
				}
				// The text is set whether or not the views are visible.
				commentsDirector.setText(commentsTrafficDirector);
				commentsCustomerTv.setText(commentsCustomer);
				
			}
	}

	/**
	 * Returns the most recently created instance, or null before the first onCreate or once it is
	 * destroyed.
	 */
	public static Activity getMainActivity(){
        return mActivity;
    }
}
