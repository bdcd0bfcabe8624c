/*
 * Holds a course type, daily times, total number and use time as plain strings, read and written
 * through paired getters and setters with no parsing or checks.
 */
package com.selviro.mmkzx.sdk;

public class FinCourseoftreatmenDTO {

    /*
     * Coursetype	课程类型
     * DailyTimes	每日次数
     * Totalnumber	总次数
     * Usetime	使用时间
     * */

    String Coursetype,DailyTimes,Totalnumber,Usetime;

    public String getCoursetype() {
        return Coursetype;
    }

    /**
     * The parameter is lowercase while the field is capitalized, so this plain assignment writes
     * the field; giving both the same name would make it assign the parameter to itself.
     */
    public void setCoursetype(String coursetype) {
        Coursetype = coursetype;
    }

    public String getDailyTimes() {
        return DailyTimes;
    }

    public void setDailyTimes(String dailyTimes) {
        DailyTimes = dailyTimes;
    }

    public String getTotalnumber() {
        return Totalnumber;
    }

    public void setTotalnumber(String totalnumber) {
        Totalnumber = totalnumber;
    }

    public String getUsetime() {
        return Usetime;
    }

    public void setUsetime(String usetime) {
        Usetime = usetime;
    }
}
