/*
 * Holds a start value and a finish value as two strings with snake_case names, exposed through
 * matching getters and setters and never parsed.
 */
package com.lanrivan.botmoteros.model;

public class ScheduleRetroFitNode {
    private String started_at;
    private String finish_at;

    public String getStarted_at() {
        return started_at;
    }

    public void setStarted_at(String started_at) {
        this.started_at = started_at;
    }

    public String getFinish_at() {
        return finish_at;
    }

    public void setFinish_at(String finish_at) {
        this.finish_at = finish_at;
    }
}
