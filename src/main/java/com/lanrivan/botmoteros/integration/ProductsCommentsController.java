/*
 * Inflates one fee row with its label and amount, and appends it to the orders fee list in the
 * activity's layout. Nothing is ever removed from that list, so each call adds another row, and
 * repeated calls add repeated rows.
 */
package com.lanrivan.botmoteros.integration;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrivan.botmoteros.R;

/**
 * Products comments view logic
 *
 */
public class ProductsCommentsController {

    /**
     * dynamically add fees field.
     *
     * @param activity    view context.
     * @param feeType     type of fee.
     * @param priceString total amount of the fee.
     */
    public static void fillFeesFields(Activity activity, String feeType, String priceString) {

        final LinearLayout ordersLinearLayoutFeesList = (LinearLayout) activity.findViewById(R.id.orders_linearLayout_feesList);
        final LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The row is inflated without a parent, so the layout_ attributes on its XML root are not
        // applied. addView then gives it the LinearLayout's default layout params.
        final View feesItemView = inflater.inflate(R.layout.fees_item, null);
        TextView ordersTextViewFeesText = (TextView) feesItemView.findViewById(R.id.orders_textView_feesText);
        TextView ordersTextViewTotal = (TextView) feesItemView.findViewById(R.id.orders_textView_feesTotal);
        // Both strings are shown exactly as they are passed, and the price is not formatted here.
        ordersTextViewFeesText.setText(feeType);
        ordersTextViewTotal.setText(priceString);
        ordersLinearLayoutFeesList.addView(feesItemView);

    }
}
