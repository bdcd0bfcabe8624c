/*
 * Serializable holder for two int values, startTime and timeResult, set together by the
 * constructor and then read or replaced one at a time through plain getters and setters.
 */
package com.selviro.ysframework.widget.chat;

import java.io.Serializable;

public class Jdbean implements Serializable {
    private int startTime;
    private int timeResult;

    public Jdbean(int startTime, int timeResult) {
        this.startTime = startTime;
        this.timeResult = timeResult;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getTimeResult() {
        return timeResult;
    }

    public void setTimeResult(int timeResult) {
        this.timeResult = timeResult;
    }
}
