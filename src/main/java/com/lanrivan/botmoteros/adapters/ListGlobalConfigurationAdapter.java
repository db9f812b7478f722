/*
 * Lists country configurations, each with a flag image and a title, and reuses row views through a
 * ViewHolder kept in the view tag. For the brand "volo", case ignored, the title gets a string
 * resource appended in parentheses and drawn at 80% size. A tap stores the GlobalConfig in the
 * DataController singleton and its URL in the "profile" preferences, whether or not a network is
 * reachable. Then, when online, it opens CountryLanguagesActivity with the URL, code and title as
 * extras and finishes the current activity. When offline, it shows the no-connection dialog.
 */
package com.lanrivan.botmoteros.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lanrivan.botmoteros.CountryLanguagesActivity;
import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.SplashScreenActivity;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.model.GlobalConfig;
import com.lanrivan.botmoteros.util.DialogUtils;
import com.lanrivan.botmoteros.util.ImageLoader;
import com.lanrivan.botmoteros.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ListGlobalConfigurationAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<HashMap<String, GlobalConfig>> data;
    /**
     * Static and shared by all instances, and each constructor replaces it with its own activity's
     * inflater.
     */
    private static LayoutInflater inflater = null;
    /**
     * Built from the application context rather than the activity, and public so that callers can
     * reach it.
     */
    public ImageLoader imageLoader;

    /**
     * Kept as a field and reassigned on each tap, so it holds the editor from the most recent
     * click.
     */
    SharedPreferences.Editor editor;

    public ListGlobalConfigurationAdapter(Activity a, ArrayList<HashMap<String, GlobalConfig>> d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = new ImageLoader(activity.getApplicationContext());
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
        View vi = convertView;

        ViewHolder holder;

        // Only a null convertView is inflated and given a new holder, so each row view does its
        // findViewById lookups once.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.row_global_configuration, parent, false);
            holder = new ViewHolder();
            holder.radioCountryHolder = (RadioButton) vi.findViewById(R.id.radioButtonGlobalConfig);
            holder.imageCountryHolder = (ImageView) vi.findViewById(R.id.imageViewCountry);
            holder.layoutRowGlobalConfigHolder = (LinearLayout) vi.findViewById(R.id.layoutRowGlobalConfig);
            vi.setTag(holder);
        } else {
            holder = (ViewHolder) vi.getTag();
        }

        HashMap<String,GlobalConfig> rowData = new HashMap<String,GlobalConfig>();

        rowData = data.get(position);

        final GlobalConfig globalConfig = rowData.get(SplashScreenActivity.globalConfiguration);

        // A null brand would throw here; any other brand shows the plain title.
        if(globalConfig.getBrand().equalsIgnoreCase("volo")) {
            String countryText = globalConfig.getTitle() + " (" + activity.getApplicationContext()
                    .getResources().getString(R.string.foodora) + ")";

            Spannable span = new SpannableString(countryText);
            // Example: the title "Spain" with a one-character suffix X gives "Spain (X)", so start
            // = 6 and end = 8 + 1 = 9, and the span covers "(X)". A title that contains its own
            // parenthesis would move start there.
            int start = countryText.indexOf("(");
            int end = countryText.indexOf(")") + 1;
            span.setSpan(new RelativeSizeSpan(0.8f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.radioCountryHolder.setText(span);
        }else{
            holder.radioCountryHolder.setText(globalConfig.getTitle());
        }

        // Image failures are only printed, so the row still gets its text and listener.
        try {
            imageLoader.DisplayImage(globalConfig.getUrlImage(), holder.imageCountryHolder);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is replaced on every bind so that a recycled row captures this position's
        // globalConfig, not an earlier one.
        holder.layoutRowGlobalConfigHolder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //Almacenar en la clase DataController el pais seleccionado.
                DataController.getInstance().setGlobalConfigSelected(globalConfig);

                SharedPreferences settings  = activity.getApplicationContext()
                        .getSharedPreferences("profile", Context.MODE_PRIVATE);
                editor = settings.edit();

                editor.putString("globalConfigurationUrl",globalConfig.getUrl());
                // apply() writes asynchronously, and the URL is saved before the connectivity
                // check, so it is stored even offline.
                editor.apply();
                if (Utils.isNetworkAvailable(activity)) {
                    Intent intent = new Intent(activity, CountryLanguagesActivity.class);
                    intent.putExtra("url", globalConfig.getUrl());
                    intent.putExtra( activity.getResources().getString(R.string.sharedPreferences_country_code), globalConfig.getCode());
                    intent.putExtra( activity.getResources().getString(R.string.sharedPreferences_country), globalConfig.getTitle());
                    // CLEAR_TOP together with finish() removes this screen from the back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    DialogUtils.showDialogMessage(activity, activity.getString(R.string.attention),
                            activity.getString(R.string.NoConection), false);
                }
            }

        });

        return vi;
    }

    /**
     * Caches the three child views of a row so that getView only looks them up when it inflates a
     * new row.
     */
    static class ViewHolder {
        RadioButton radioCountryHolder;
        ImageView imageCountryHolder;
        LinearLayout layoutRowGlobalConfigHolder;
    }

}
