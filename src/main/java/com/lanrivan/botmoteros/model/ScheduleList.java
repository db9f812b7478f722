/*
 * Wraps a Vector of Schedule entries; the getter returns, and the setter stores, that same
 * reference without copying it.
 */
package com.lanrivan.botmoteros.model;

import java.util.Vector;

public class ScheduleList {
    private Vector<Schedule> listSchedules;

    public Vector<Schedule> getListSchedules() {
        return listSchedules;
    }

    public void setListSchedules(Vector<Schedule> listSchedules) {
        this.listSchedules = listSchedules;
    }
}
