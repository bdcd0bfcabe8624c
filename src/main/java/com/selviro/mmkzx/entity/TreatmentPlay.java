/*
 * Serializable description of one treatment plan: daily, total and day counts, a name, a
 * description and a selection flag. Each count is stored on its own; for example, dayTimes 3 and
 * allDays 7 do not force allTimes to 21.
 */
package com.selviro.mmkzx.entity;

import java.io.Serializable;

public class TreatmentPlay implements Serializable {

    /**
     * 每天次数
     */
    private int dayTimes;
    /**
     * 总次数
     */
    private int allTimes;
    /**
     * 总天数
     */
    private int allDays;

    private String planName;
    private String planDesc;


    /**
     * Selection state read through isCheck; false until set.
     */
    private boolean check;



    public int getDayTimes() {
        return dayTimes;
    }

    public void setDayTimes(int dayTimes) {
        this.dayTimes = dayTimes;
    }

    public int getAllTimes() {
        return allTimes;
    }

    public void setAllTimes(int allTimes) {
        this.allTimes = allTimes;
    }

    public int getAllDays() {
        return allDays;
    }

    public void setAllDays(int allDays) {
        this.allDays = allDays;
    }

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

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
