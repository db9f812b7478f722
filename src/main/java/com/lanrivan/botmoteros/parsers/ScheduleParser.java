/*
 * Reads a rider's schedule response: the constructor requires the "schedule" and
 * "start_restaurant" objects, and the getters pull the starting restaurant's phone, address and
 * name plus the shift's start time, finish time and start day. Time and day getters take an
 * Android Context and pass the raw strings through TextFormatterDate before returning them. Each
 * getter re-reads its key on every call and, on a missing key, prints the stack trace and returns
 * the field's earlier value.
 */
package com.lanrivan.botmoteros.parsers;

import android.content.Context;

import com.lanrivan.botmoteros.util.TextFormatterDate;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleParser {


    private JSONObject scheduleNode;//schedule node
    private JSONObject start_restaurantNode;//for restaurant node
    /**
     * Kept because the phone is read from the top level of the response, not from
     * start_restaurant.
     */
    private JSONObject content;
    private String phoneNumberRestaurant;
    private String addressRestaurant;
    private String nameRestaurant;
    private String startTimeRider;
    private String finishTimeRider;
    private String startDayRider;

    /**
     * Both nodes are required: a missing "schedule" or "start_restaurant" throws JSONException, so
     * no parser is built with a null node.
     */
    public ScheduleParser(JSONObject c) throws JSONException {
        content = c;
        try {
            scheduleNode = c.getJSONObject("schedule");
            start_restaurantNode = c.getJSONObject("start_restaurant");
        } catch (JSONException e) {
            e.printStackTrace();
            throw e;
        }
    }

    public String getPhoneNumberRestaurant() {
        try {
            // getString turns a non-string value into text, so a numeric phone still reads instead
            // of failing a cast.
            phoneNumberRestaurant = content.getString("starting_point_phone");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return phoneNumberRestaurant;
    }

    public void setPhoneNumberRestaurant(String phoneNumberRestaurant) {
        this.phoneNumberRestaurant = phoneNumberRestaurant;
    }

    public String getAddressRestaurant() {
        try {
            addressRestaurant = start_restaurantNode.getString("direccion");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return addressRestaurant;
    }

    public void setAddressRestaurant(String addressRestaurant) {
        this.addressRestaurant = addressRestaurant;
    }


    public String getNameRestaurant() {
        try {

            nameRestaurant = start_restaurantNode.getString("ensenia");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return nameRestaurant;
    }

    public void setNameRestaurant(String nameRestaurant) {
        this.nameRestaurant = nameRestaurant;
    }

    public String getStartTimeRider(Context context) {
        try {
            // The raw "started_at" is stored first and then replaced by the result of
            // getHourMinutesDates; when the key is missing, neither step runs.
            startTimeRider = scheduleNode.getString("started_at");
            setStartTimeRider(TextFormatterDate.getHourMinutesDates(startTimeRider, context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return startTimeRider;
    }

    public void setStartTimeRider(String startTimeRider) {
        this.startTimeRider = startTimeRider;
    }

    public String getFinishTimeRider(Context context) {
        try {
            finishTimeRider = scheduleNode.getString("finish_at");
            setFinishTimeRider(TextFormatterDate.getHourMinutesDates(finishTimeRider, context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return finishTimeRider;
    }

    public void setFinishTimeRider(String finishTimeRider) {
        this.finishTimeRider = finishTimeRider;
    }

    public String getStartDayRider(Context context) {
        try {
             // Reads the same "started_at" as getStartTimeRider but formats it with
             // getCurrentDayMonthYear, so the time and day come from one timestamp.
             startDayRider = scheduleNode.getString("started_at");
            setStartDayRider(TextFormatterDate.getCurrentDayMonthYear(startDayRider, context));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return startDayRider;
    }

    public void setStartDayRider(String startDayRider) {
        this.startDayRider = startDayRider;
    }
}
