/*
 * Stand-in for gzuliyujiang WheelPicker's DateEntity (served by no registry): a year, a month
 * (1 to 12) and a day.
 */
package com.github.gzuliyujiang.wheelpicker.entity;

import java.util.Calendar;

public class DateEntity {

    private int year;
    private int month;
    private int day;

    public static DateEntity target(Calendar calendar) {
        DateEntity entity = new DateEntity();
        entity.year = calendar.get(Calendar.YEAR);
        entity.month = calendar.get(Calendar.MONTH) + 1;
        entity.day = calendar.get(Calendar.DAY_OF_MONTH);
        return entity;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /** Orders dates as numbers yyyyMMdd. */
    public long toValue() {
        return year * 10000L + month * 100L + day;
    }
}
