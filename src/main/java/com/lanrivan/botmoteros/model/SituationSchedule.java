/*
 * A serializable record of the current shift: start and finish times as strings, an int situation
 * code and a long counter, each reached through plain accessors.
 */
package com.lanrivan.botmoteros.model;

import java.io.Serializable;

public class SituationSchedule implements Serializable {
    private String startTimeCurrentShift;
    /**
     * situation is an int and counterTime is a long, both 0 until set; this class gives no meaning
     * to their values.
     */
    private int situation;
    private long counterTime;
    private String finishTimeCurrentShift;

    public String getStartTimeCurrentShift() {
        return startTimeCurrentShift;
    }

    public void setStartTimeCurrentShift(String startTimeCurrentShift) {
        this.startTimeCurrentShift = startTimeCurrentShift;
    }

    public int getSituation() {
        return situation;
    }

    public void setSituation(int situation) {
        this.situation = situation;
    }

    public long getCounterTime() {
        return counterTime;
    }

    public void setCounterTime(long counterTime) {
        this.counterTime = counterTime;
    }

    public String getFinishTimeCurrentShift() {
        return finishTimeCurrentShift;
    }

    public void setFinishTimeCurrentShift(String finishTimeCurrentShift) {
        this.finishTimeCurrentShift = finishTimeCurrentShift;
    }

}
