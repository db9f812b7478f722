/*
 * Builds one card per day of order history. Each card has a header with the order count and a date
 * label, one inflated row per order, and a footer with totals. Each row's layout depends on
 * whether collectedFromCustomer prints as "0.0": those orders use the online layout with the
 * country's "paid" label, and the others show the collected amount followed by the currency
 * symbol. Vendor amounts, per row and in the footer, appear only when the showAmountOwedToVendor
 * preference is true. Texts come from the DataController country strings, TextFormatterDate and
 * the "profile" preferences.
 */
package com.lanrivan.botmoteros.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.model.HistoricalItemsDate;
import com.lanrivan.botmoteros.util.TextFormatterDate;

import java.util.ArrayList;
import java.util.HashMap;

public class ListHistoricalOrdersAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, HistoricalItemsDate>> data;
    private LayoutInflater inflater = null;

    public ListHistoricalOrdersAdapter(Activity a, ArrayList<HashMap<String, HistoricalItemsDate>> d) {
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

    public View getView(int position, View convertView, ViewGroup parent) {


        HashMap<String, HistoricalItemsDate> rowData = new HashMap<String, HistoricalItemsDate>();

        rowData = data.get(position);

        // A day's data sits under the fixed key "historicalOrder" in each map.
        HistoricalItemsDate historicCurrentOrder = rowData.get("historicalOrder");

        // A fresh card is inflated on each call, so the addView calls below always start from
        // empty containers.
        View currentView = inflater.inflate(R.layout.historical_item, null);

        ViewGroup totalFilesTables  = (ViewGroup) currentView.findViewById(R.id.layoutHistoricFiles);
        TextView numOrders = (TextView)currentView.findViewById(R.id.numOrders);
        TextView dateOrder = (TextView)currentView.findViewById(R.id.dateOrder);


        // Example: three orders and a menu label "Orders" give "3 orders".
        numOrders.setText(historicCurrentOrder.getListHistoricalItem().size() + " " + DataController.getInstance().
                getStringsCountry().getMenu_orders().toLowerCase());

        String nameDay = TextFormatterDate.getNameDayHistorical(historicCurrentOrder.getDate(),
                activity.getApplicationContext());
        String todayYesterdayOthers = TextFormatterDate.getHistoricalDay(activity, historicCurrentOrder.getDate());

        // Today and yesterday both get the relative label plus the day name in upper case. Any
        // other date gets the day name plus its day-month-year text.
        if (todayYesterdayOthers.equalsIgnoreCase(activity.getString(R.string.today))) {
            dateOrder.setText(todayYesterdayOthers + " " + nameDay.toUpperCase());
        } else if(todayYesterdayOthers.equalsIgnoreCase(activity.getString(R.string.yesterday))){
            dateOrder.setText(todayYesterdayOthers + " " + nameDay.toUpperCase());
        }else {
            dateOrder.setText(nameDay.toUpperCase()
                    + " " + TextFormatterDate.getDayMonthYearCurrentHistorical(historicCurrentOrder.getDate(),
                    activity.getApplicationContext()));
        }

        SharedPreferences settings  = activity.getSharedPreferences("profile", Context.MODE_PRIVATE);
        // The preferences are read once per card, not once per row, and the flag defaults to false
        // when unset.
        boolean isShowAmountOwedToVendor  = settings.getBoolean(activity.getApplicationContext()
                .getResources().getString(R.string.sharedPreferences_showAmountOwedToVendor), false);

        // The symbol defaults to the empty string, so amounts then show as bare numbers.
        String currencySymbol = settings.getString(activity.getApplicationContext().getResources()
                .getString(R.string.sharedPreferences_currencySymbol), "");

        for (int i=0; i < historicCurrentOrder.getListHistoricalItem().size(); i++){


            // Both row layouts are inflated on each pass, and only the one chosen below is added.
            View cashFile = inflater.inflate(R.layout.row_historical_orders_cash, null);
            View paidFile = inflater.inflate(R.layout.row_historical_orders_online, null);
            View file;
            boolean isPaidFile;
            // Only a value whose string form is exactly "0.0" counts as paid online. A null prints
            // as "null" and takes the cash layout, where the null check below leaves the amount
            // text unset.
            if(String.valueOf(historicCurrentOrder.getListHistoricalItem()
                    .get(i).getCollectedFromCustomer()).equalsIgnoreCase("0.0")) {
                file = paidFile;
                isPaidFile = true;
            }else{
                file = cashFile;
                isPaidFile = false;
            }

            TextView time = (TextView) file.findViewById(R.id.timeDelivery);
            TextView nameRestaurant = (TextView) file.findViewById(R.id.nameRestaurant);
            TextView nameUser = (TextView) file.findViewById(R.id.nameUser);
            TextView payToRestaurantAmount = (TextView) file.findViewById(R.id.payToRestaurantAmount);
            TextView getFromUserAmount  = (TextView) file.findViewById(R.id.getFromUserAmount);
            TextView idOrder = (TextView) file.findViewById(R.id.idOrder);
            LinearLayout line = (LinearLayout) file.findViewById(R.id.line);

            time.setText(historicCurrentOrder.getListHistoricalItem().get(i).getTime());
            nameRestaurant.setText(historicCurrentOrder.getListHistoricalItem().get(i).getVendorName());
            nameUser.setText(historicCurrentOrder.getListHistoricalItem().get(i).getCustomerName());

            if(isPaidFile){
                getFromUserAmount.setText(DataController.getInstance().getStringsCountry()
                        .getOrders_view_label_paid());
            }else{
                if(historicCurrentOrder.getListHistoricalItem().get(i).getCollectedFromCustomer() != null){
                    // Example: 12.5 with the symbol "€" shows "12.5€".
                    getFromUserAmount.setText(String.valueOf(historicCurrentOrder.getListHistoricalItem()
                            .get(i).getCollectedFromCustomer()+currencySymbol));
                }
            }
            // With the flag on but a null amount, the field keeps whatever text the layout gives
            // it, while the flag off clears it explicitly.
            if(isShowAmountOwedToVendor){
                if(historicCurrentOrder.getListHistoricalItem().get(i).getPaidToVendor() != null){
                    payToRestaurantAmount.setText(String.valueOf(historicCurrentOrder.getListHistoricalItem()
                            .get(i).getPaidToVendor()+currencySymbol));
                }
            }else{
                payToRestaurantAmount.setText("");
            }

            idOrder.setText("#" + historicCurrentOrder.getListHistoricalItem().get(i).getId());

            // Only the last row of the day hides its separator line.
            if((i+1) == historicCurrentOrder.getListHistoricalItem().size()){
                line.setVisibility(View.GONE);
            }

            totalFilesTables.addView(file);

        }

        View bottomTotals = inflater.inflate(R.layout.bottom_historic_orders, null);
        TextView payToRestaurantTotal = (TextView) bottomTotals.findViewById(R.id.payToRestaurantAmount);
        TextView getFromCustomerAmount = (TextView) bottomTotals.findViewById(R.id.getFromUserAmount);

        // A null daily total leaves the footer's customer amount at its layout default.
        if (historicCurrentOrder.getAmountCollectedFromCustomers() != null) {
            getFromCustomerAmount.setText(historicCurrentOrder.getAmountCollectedFromCustomers()+currencySymbol);
        }

        RelativeLayout totalRestaurantLinearLayout = (RelativeLayout) bottomTotals
                .findViewById(R.id.totalRestaurantLinearLayout);
        RelativeLayout totalCustomerLinearLayout = (RelativeLayout) bottomTotals
                .findViewById(R.id.totalCustomerLinearLayout);
        // The vendor total block is hidden in the same cases as the per-row vendor amounts, so the
        // two stay consistent.
        if(isShowAmountOwedToVendor) {
            totalRestaurantLinearLayout.setVisibility(View.VISIBLE);
            if (historicCurrentOrder.getAmountPaidToVendors() != null) {
                payToRestaurantTotal.setText(historicCurrentOrder.getAmountPaidToVendors()+currencySymbol);
            }
        }else{
            totalRestaurantLinearLayout.setVisibility(View.GONE);
            // With the vendor block gone, the customer block gets a wrap_content width, a
            // match_parent height and a weight of 10 in its LinearLayout parent.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,10);
            totalCustomerLinearLayout.setLayoutParams(param);
        }

        ViewGroup layoutTotals  = (ViewGroup) currentView.findViewById(R.id.layoutTotals);
        layoutTotals.addView(bottomTotals);

        return currentView;
    }

}
