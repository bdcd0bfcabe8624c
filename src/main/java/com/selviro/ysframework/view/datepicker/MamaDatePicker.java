/*
 * Overrides the library DatePicker's setDate to compare the new year and month with the last ones
 * shown and tell the listener which of them changed. The first call only records the date, so no
 * event fires for the initial display. The year is sent as digits and the month as its name from
 * MONTHS, which expects a month from 1 to 12.
 */
package com.selviro.ysframework.view.datepicker;

import android.content.Context;
import android.util.AttributeSet;

import cn.aigestudio.datepicker.views.DatePicker;

/**
 * The record screens' month calendar: the DatePicker that also tells when the shown month or
 * year turns, the month as its Chinese name ("一月" .. "十二月"), the year as its number.
 */
public class MamaDatePicker extends DatePicker {

    private static final String[] MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月",
            "十月", "十一月", "十二月"};

    public interface OnDatePcChangeListenner {
        void setDateMonthOnChangeListener(String month);

        void setDateYearOnChangeListener(String year);
    }

    private OnDatePcChangeListenner onDateChange;
    private int shownYear;
    private int shownMonth;

    public MamaDatePicker(Context context) {
        super(context);
    }

    public MamaDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDateChange(OnDatePcChangeListenner onDateChange) {
        this.onDateChange = onDateChange;
    }

    @Override
    public void setDate(int year, int month) {
        // shownYear is 0 only before the first call, which marks that call as setup.
        boolean turned = shownYear != 0;
        boolean yearTurned = year != shownYear;
        boolean monthTurned = month != shownMonth;
        shownYear = year;
        shownMonth = month;
        super.setDate(year, month);
        if (turned && onDateChange != null) {
            if (yearTurned) {
                onDateChange.setDateYearOnChangeListener(String.valueOf(year));
            }
            if (monthTurned) {
                // For example, month 3 gives MONTHS[2], "三月".
                onDateChange.setDateMonthOnChangeListener(MONTHS[month - 1]);
            }
        }
    }
}
