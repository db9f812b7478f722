/*
 * Supplies the rows of a language list, each labelled with the name of the Language stored under
 * CountryLanguagesActivity.countryLanguage in one map of the caller's list. Tapping a row first
 * checks connectivity through Utils. When online, it saves the language code under "languageCode"
 * in the "profile" preferences and then starts StringsCountrySaveFileTask with that same code.
 * When offline, it only shows the no-connection dialog.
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
import android.widget.RadioButton;

import com.lanrivan.botmoteros.CountryLanguagesActivity;
import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.dataservice.StringsCountrySaveFileTask;
import com.lanrivan.botmoteros.model.Language;
import com.lanrivan.botmoteros.util.DialogUtils;
import com.lanrivan.botmoteros.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class ListCountryLanguagesAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Each element is a map, and only its value under CountryLanguagesActivity.countryLanguage is
     * read.
     */
    private ArrayList<HashMap<String, Language>> data;
    /**
     * Static, so it is shared by all instances, and each constructor overwrites it with the
     * inflater of its own activity.
     */
    private static LayoutInflater inflater = null;


    public ListCountryLanguagesAdapter(Activity a, ArrayList<HashMap<String, Language>> d) {
        activity = a;
        data = d;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        // Returns the boxed position rather than the row map, so the Language has to be read from
        // data.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so each bind gets its
        // own layout and listener.
        View rowView = inflater.inflate(R.layout.row_global_configuration, parent, false);

        final RadioButton radioLanguage = (RadioButton) rowView.findViewById(R.id.radioButtonGlobalConfig);
        HashMap<String,Language> rowData = new HashMap<String,Language>();

        rowData = data.get(position);

        // If the map has no entry under the key, language is null and the next line throws a
        // NullPointerException.
        final Language language = rowData.get(CountryLanguagesActivity.countryLanguage);
        radioLanguage.setText(language.getName());
        LinearLayout layoutRowCountryLanguage = (LinearLayout) rowView.findViewById(R.id.layoutRowGlobalConfig);
        // The listener sits on the whole row layout, so a tap anywhere in the row selects the
        // language, not only on the radio button.
        layoutRowCountryLanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isNetworkAvailable(activity)){

                    SharedPreferences settings  = activity.getApplicationContext()
                            .getSharedPreferences("profile", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("languageCode", language.getLanguage_code());
                    // commit() writes synchronously, so the code is stored before the task on the
                    // next line is started.
                    editor.commit();
                    new StringsCountrySaveFileTask(activity, language.getLanguage_code()).execute();
                }else{
                    DialogUtils.showDialogMessage(activity, activity.getString(R.string.attention),
                            activity.getString(R.string.NoConection), false);
                }
            }
        });
        return rowView;
    }
}
