/*
 * Stand-in for the haibin calendarview library's CalendarView (served by no registry): shows one
 * month, a day of it selected and the days of setSchemeDate marked, and reports the selected day
 * to its OnCalendarSelectListener. The month grid is the class that the layout names in
 * app:month_view (a MonthView with a (Context) constructor), else a plain one.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends FrameLayout {

    /**
     * These bounds are fixed here, while the library takes the year range from its min_year and
     * max_year attributes or from setRange.
     */
    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2099;

    public interface OnCalendarSelectListener {

        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final MonthView mMonthView;
    private final Calendar mToday = new Calendar();
    private int mYear;
    private int mMonth;
    private Calendar mSelected;
    private Map<String, Calendar> mSchemes = new HashMap<>();
    private OnCalendarSelectListener mListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MonthView monthView = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("month_view".equals(attrs.getAttributeName(i))) {
                try {
                    monthView = (MonthView) Class.forName(attrs.getAttributeValue(i))
                            .getConstructor(Context.class).newInstance(context);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("month_view: " + attrs.getAttributeValue(i), e);
                }
            }
        }
        mMonthView = monthView != null ? monthView : new PlainMonthView(context);
        mMonthView.mDelegate = this;
        // Only the month grid is added, while the library's CalendarView also shows a bar of
        // weekday names and pages between months by swiping.
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday.setYear(now.get(java.util.Calendar.YEAR));
        mToday.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        mToday.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        mSelected = day(mToday.getYear(), mToday.getMonth(), mToday.getDay());
        showMonth(mToday.getYear(), mToday.getMonth());
    }

    public int getCurYear() {
        return mToday.getYear();
    }

    public int getCurMonth() {
        return mToday.getMonth();
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    /** Marks the days of the map, whose keys are the days' toString. */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes = schemes == null ? new HashMap<>() : schemes;
        mMonthView.invalidate();
    }

    boolean hasScheme(Calendar calendar) {
        return mSchemes.containsKey(calendar.toString());
    }

    Calendar getSelected() {
        return mSelected;
    }

    /** Removes the selection; no listener is called. */
    public void clearSingleSelect() {
        mSelected = null;
        mMonthView.invalidate();
    }

    /** Shows this month with today selected. */
    public void scrollToCurrent() {
        select(day(mToday.getYear(), mToday.getMonth(), mToday.getDay()), false);
    }

    /** Shows the month before, its first day selected. */
    public void scrollToPre() {
        select(mMonth == 1 ? day(mYear - 1, 12, 1) : day(mYear, mMonth - 1, 1), false);
    }

    /** Shows the month after, its first day selected. */
    public void scrollToNext() {
        select(mMonth == 12 ? day(mYear + 1, 1, 1) : day(mYear, mMonth + 1, 1), false);
    }

    void onDayClicked(Calendar calendar) {
        select(day(calendar.getYear(), calendar.getMonth(), calendar.getDay()), true);
    }

    private void select(Calendar calendar, boolean isClick) {
        if (calendar.getYear() < MIN_YEAR || calendar.getYear() > MAX_YEAR) {
            if (mListener != null) mListener.onCalendarOutOfRange(calendar);
            return;
        }
        mSelected = calendar;
        showMonth(calendar.getYear(), calendar.getMonth());
        calendar.setCurrentMonth(true);
        if (mListener != null) mListener.onCalendarSelect(calendar, isClick);
    }

    private Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentMonth(year == mYear && month == mMonth);
        calendar.setCurrentDay(calendar.equals(mToday));
        Calendar scheme = mSchemes.get(calendar.toString());
        if (scheme != null) {
            calendar.setScheme(scheme.getScheme());
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
        return calendar;
    }

    /** Lays out the weeks of the month from Sunday on, with the days of the months around it. */
    private void showMonth(int year, int month) {
        mYear = year;
        mMonth = month;
        java.util.Calendar cursor = java.util.Calendar.getInstance();
        cursor.clear();
        cursor.set(year, month - 1, 1);
        int days = cursor.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        // Weeks always start on Sunday here, and lead counts the days from that Sunday to the
        // first of the month; the library can also start them on Monday or Saturday through a
        // layout attribute.
        int lead = cursor.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int count = (lead + days + 6) / 7 * 7;
        cursor.add(java.util.Calendar.DAY_OF_MONTH, -lead);
        List<Calendar> items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            items.add(day(cursor.get(java.util.Calendar.YEAR), cursor.get(java.util.Calendar.MONTH) + 1,
                    cursor.get(java.util.Calendar.DAY_OF_MONTH)));
            cursor.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        mMonthView.mItems = items;
        mMonthView.requestLayout();
        mMonthView.invalidate();
    }

    /** The month grid when the layout names none: a circle on the selected day, a dot on marks. */
    private static class PlainMonthView extends MonthView {

        PlainMonthView(Context context) {
            super(context);
        }

        @Override
        protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) * 0.4f, mSelectedPaint);
            return true;
        }

        @Override
        protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight * 0.85f, mItemHeight / 16f, mSchemePaint);
        }

        @Override
        protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2f, y + mTextBaseLine,
                    isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint
                            : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
