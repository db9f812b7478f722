/*
 * Pairs a ScheduleRetroFitNode with a StartRestaurantRetroFitNode; the second field and its
 * accessors keep the underscore name start_restaurant, and both fields start null until set.
 */
package com.lanrivan.botmoteros.model;

public class ScheduleResponse {

    private ScheduleRetroFitNode schedule;
    private StartRestaurantRetroFitNode start_restaurant;

    public ScheduleRetroFitNode getSchedule() {
        return schedule;
    }

    public void setSchedule(ScheduleRetroFitNode schedule) {
        this.schedule = schedule;
    }

    public StartRestaurantRetroFitNode getStart_restaurant() {
        return start_restaurant;
    }

    public void setStart_restaurant(StartRestaurantRetroFitNode start_restaurant) {
        this.start_restaurant = start_restaurant;
    }

}
