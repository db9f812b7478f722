/*
 * Holds one shift entry for display: restaurant name and address, the rider's start and finish
 * times and start day as strings, and an int UIvisibility value; every member is a plain accessor.
 */
package com.lanrivan.botmoteros.model;

public class Schedule {
    private String nameRestaurant;
    private String addressRestaurant;
    /**
     * Times and the day are kept as unparsed strings and no format is checked here, so any parsing
     * or comparison is left to the caller.
     */
    private String startTimeRider;
    private String finishTimeRider;
    private String startDayRider;
    /**
     * This int defaults to 0 until set; the field name begins with capitals, and the accessors
     * keep that spelling.
     */
    private int UIvisibility;

    public String getNameRestaurant() {
        return nameRestaurant;
    }

    public void setNameRestaurant(String nameRestaurant) {
        this.nameRestaurant = nameRestaurant;
    }

    public String getAddressRestaurant() {
        return addressRestaurant;
    }

    public void setAddressRestaurant(String addressRestaurant) {
        this.addressRestaurant = addressRestaurant;
    }

    public String getStartTimeRider() {
        return startTimeRider;
    }

    public void setStartTimeRider(String startTimeRider) {
        this.startTimeRider = startTimeRider;
    }

    public String getFinishTimeRider() {
        return finishTimeRider;
    }

    public void setFinishTimeRider(String finishTimeRider) {
        this.finishTimeRider = finishTimeRider;
    }

    public String getStartDayRider() {
        return startDayRider;
    }

    public void setStartDayRider(String startDayRider) {
        this.startDayRider = startDayRider;
    }

    public int getUIvisibility() {
        return UIvisibility;
    }

    public void setUIvisibility(int UIvisibility) {
        this.UIvisibility = UIvisibility;
    }
}
