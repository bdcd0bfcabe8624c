/*
 * A serializable description of one treatment plan: its name and description, how many times per
 * day, how many days and the total count, plus a check flag. It holds the data only and works out
 * none of the values from one another.
 */
package com.selviro.ysframework.entity;

import java.io.Serializable;

public class TreatmentPlay implements Serializable {

    public int getDayTimes() {
        return dayTimes;
    }

    public void setDayTimes(int dayTimes) {
        this.dayTimes = dayTimes;
    }

    private int dayTimes;  //每天次数


    public int getAllTimes() {
        return allTimes;
    }

    public void setAllTimes(int allTimes) {
        this.allTimes = allTimes;
    }

    /**
     * Not derived from dayTimes times allDays; each count is set on its own.
     */
    private int allTimes;     //总次数(训练量)

    public int getAllDays() {
        return allDays;
    }

    public void setAllDays(int allDays) {
        this.allDays = allDays;
    }

    private int allDays;

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPlanDesc() {
        return planDesc;
    }

    public void setPlanDesc(String planDesc) {
        this.planDesc = planDesc;
    }

    private String planName;
    private String planDesc;

    /**
     * The boolean getter uses the is-prefix, so bean-style tools see a property named "check".
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    private boolean check;
}
