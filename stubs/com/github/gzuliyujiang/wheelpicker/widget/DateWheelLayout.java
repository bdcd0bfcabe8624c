/*
 * Stand-in for gzuliyujiang WheelPicker's DateWheelLayout (served by no registry): a year, a month
 * and a day wheel side by side, kept within the range that setRange gives, whose turned values
 * the selected getters read.
 */
package com.github.gzuliyujiang.wheelpicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;

import java.util.Calendar;

/**
 * Builds its wheels from Android NumberPickers rather than the library's NumberWheelView, so the
 * library's wheel labels, formatters and date modes have no counterpart here. Until setRange is
 * called, the wheels span ten years on either side of today.
 */
public class DateWheelLayout extends LinearLayout {

    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;
    private DateEntity mStart;
    private DateEntity mEnd;

    public DateWheelLayout(Context context) {
        this(context, null);
    }

    public DateWheelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mYear = wheel(context);
        mMonth = wheel(context);
        mDay = wheel(context);
        Calendar now = Calendar.getInstance();
        Calendar start = (Calendar) now.clone();
        start.add(Calendar.YEAR, -10);
        Calendar end = (Calendar) now.clone();
        end.add(Calendar.YEAR, 10);
        setRange(DateEntity.target(start), DateEntity.target(end), DateEntity.target(now));
    }

    private NumberPicker wheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> fit(getSelectedYear(), getSelectedMonth(), getSelectedDay()));
        addView(wheel, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /** The wheels run from start to end, on selected or the nearest date inside the range. */
    public void setRange(DateEntity start, DateEntity end, DateEntity selected) {
        mStart = start;
        mEnd = end;
        DateEntity value = selected == null ? start : selected;
        fit(value.getYear(), value.getMonth(), value.getDay());
    }

    private void fit(int year, int month, int day) {
        long value = year * 10000L + month * 100L + day;
        if (value < mStart.toValue()) {
            year = mStart.getYear(); month = mStart.getMonth(); day = mStart.getDay();
        } else if (value > mEnd.toValue()) {
            year = mEnd.getYear(); month = mEnd.getMonth(); day = mEnd.getDay();
        }
        int monthMin = year == mStart.getYear() ? mStart.getMonth() : 1;
        int monthMax = year == mEnd.getYear() ? mEnd.getMonth() : 12;
        month = Math.max(monthMin, Math.min(monthMax, month));
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int dayMin = year == mStart.getYear() && month == mStart.getMonth() ? mStart.getDay() : 1;
        int dayMax = year == mEnd.getYear() && month == mEnd.getMonth() ? mEnd.getDay() : calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        day = Math.max(dayMin, Math.min(dayMax, day));
        set(mYear, mStart.getYear(), mEnd.getYear(), year);
        set(mMonth, monthMin, monthMax, month);
        set(mDay, dayMin, dayMax, day);
    }

    private static void set(NumberPicker wheel, int min, int max, int value) {
        wheel.setMinValue(Math.min(wheel.getMinValue(), min));
        wheel.setMaxValue(max);
        wheel.setMinValue(min);
        wheel.setValue(value);
    }

    public int getSelectedYear() {
        return mYear.getValue();
    }

    /** 1 to 12. */
    public int getSelectedMonth() {
        return mMonth.getValue();
    }

    public int getSelectedDay() {
        return mDay.getValue();
    }
}
