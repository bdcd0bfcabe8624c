/*
 * Stand-in for AndroidPicker's DatePicker (served by no registry): a dialog at the bottom of the
 * activity with a year, a month and a day wheel kept within the range that is set. A turned wheel
 * is told to the OnWheelListener; the submit button hands the date to the OnYearMonthDayPickListener
 * as "yyyy", "MM" and "dd" and closes the dialog, cancel only closes it.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker {

    public interface OnYearMonthDayPickListener {

        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {

        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    private final Activity mActivity;
    private final int[] mStart = {1970, 1, 1};
    private final int[] mEnd = {2050, 12, 31};
    private final int[] mSelected = new int[3];
    private int mTopPadding;
    private int mTextColorFocus = Color.BLACK;
    private int mTextColorNormal = Color.GRAY;
    private boolean mTopLineVisible = true;
    private int mCancelTextColor = Color.BLACK;
    private int mSubmitTextColor = Color.BLACK;
    private int mTextSize = 16;
    private OnYearMonthDayPickListener mPickListener;
    private OnWheelListener mWheelListener;
    private TextView mTitle;
    private NumberPicker mYear, mMonth, mDay;

    public DatePicker(Activity activity) {
        mActivity = activity;
        Calendar now = Calendar.getInstance();
        mSelected[0] = now.get(Calendar.YEAR);
        mSelected[1] = now.get(Calendar.MONTH) + 1;
        mSelected[2] = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setTopPadding(int padding) {
        mTopPadding = padding;
    }

    public void setTextColor(int focusColor, int normalColor) {
        mTextColorFocus = focusColor;
        mTextColorNormal = normalColor;
    }

    public void setTopLineVisible(boolean visible) {
        mTopLineVisible = visible;
    }

    public void setCancelTextColor(int color) {
        mCancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        mSubmitTextColor = color;
    }

    /** In sp. */
    public void setTextSize(int size) {
        mTextSize = size;
    }

    public void setRangeStart(int year, int month, int day) {
        mStart[0] = year;
        mStart[1] = month;
        mStart[2] = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        mEnd[0] = year;
        mEnd[1] = month;
        mEnd[2] = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        mSelected[0] = year;
        mSelected[1] = month;
        mSelected[2] = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        mPickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        mWheelListener = listener;
    }

    /**
     * Text given before show() is dropped, because the title view only exists once show() runs.
     * AndroidPicker keeps such text and shows it when the dialog opens.
     */
    public void setTitleText(CharSequence text) {
        if (mTitle != null) mTitle.setText(text);
    }

    public String getSelectedYear() {
        return String.valueOf(mSelected[0]);
    }

    public String getSelectedMonth() {
        return String.format(Locale.US, "%02d", mSelected[1]);
    }

    public String getSelectedDay() {
        return String.format(Locale.US, "%02d", mSelected[2]);
    }

    private static int compare(int[] date, int year, int month, int day) {
        return Integer.compare(date[0] * 10000 + date[1] * 100 + date[2], year * 10000 + month * 100 + day);
    }

    /** Keeps the selection inside the range and each wheel to the values its date allows. */
    private void fit() {
        if (compare(mStart, mSelected[0], mSelected[1], mSelected[2]) > 0) System.arraycopy(mStart, 0, mSelected, 0, 3);
        if (compare(mEnd, mSelected[0], mSelected[1], mSelected[2]) < 0) System.arraycopy(mEnd, 0, mSelected, 0, 3);
        int monthMin = mSelected[0] == mStart[0] ? mStart[1] : 1;
        int monthMax = mSelected[0] == mEnd[0] ? mEnd[1] : 12;
        mSelected[1] = Math.max(monthMin, Math.min(monthMax, mSelected[1]));
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(mSelected[0], mSelected[1] - 1, 1);
        int dayMin = mSelected[0] == mStart[0] && mSelected[1] == mStart[1] ? mStart[2] : 1;
        int dayMax = mSelected[0] == mEnd[0] && mSelected[1] == mEnd[1] ? mEnd[2] : month.getActualMaximum(Calendar.DAY_OF_MONTH);
        mSelected[2] = Math.max(dayMin, Math.min(dayMax, mSelected[2]));
        set(mYear, mStart[0], mEnd[0], mSelected[0]);
        set(mMonth, monthMin, monthMax, mSelected[1]);
        set(mDay, dayMin, dayMax, mSelected[2]);
    }

    private static void set(NumberPicker wheel, int min, int max, int value) {
        wheel.setMinValue(Math.min(wheel.getMinValue(), min));
        wheel.setMaxValue(max);
        wheel.setMinValue(min);
        wheel.setValue(value);
    }

    private NumberPicker wheel(LinearLayout parent, int field) {
        NumberPicker wheel = new NumberPicker(mActivity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
            mSelected[field] = newValue;
            fit();
            if (mWheelListener == null) return;
            int index = newValue - picker.getMinValue();
            if (field == 0) mWheelListener.onYearWheeled(index, getSelectedYear());
            else if (field == 1) mWheelListener.onMonthWheeled(index, getSelectedMonth());
            else mWheelListener.onDayWheeled(index, getSelectedDay());
        });
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private Button button(String text, int color) {
        Button button = new Button(mActivity);
        button.setText(text);
        button.setTextColor(color);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    public void show() {
        Dialog dialog = new Dialog(mActivity);
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(0, mTopPadding, 0, 0);
        LinearLayout top = new LinearLayout(mActivity);
        top.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = button("取消", mCancelTextColor);
        Button submit = button("确定", mSubmitTextColor);
        mTitle = new TextView(mActivity);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextColor(mTextColorFocus);
        top.addView(cancel);
        top.addView(mTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        top.addView(submit);
        root.addView(top);
        if (mTopLineVisible) {
            TextView line = new TextView(mActivity);
            line.setBackgroundColor(mTextColorNormal);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        LinearLayout wheels = new LinearLayout(mActivity);
        mYear = wheel(wheels, 0);
        mMonth = wheel(wheels, 1);
        mDay = wheel(wheels, 2);
        for (NumberPicker wheel : new NumberPicker[]{mYear, mMonth, mDay}) {
            // Every item on a wheel gets the focus colour. In this stub the normal colour only
            // tints the top line, while AndroidPicker draws the items off the centre in the normal
            // colour.
            wheel.setTextColor(mTextColorFocus);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize, mActivity.getResources().getDisplayMetrics()));
        }
        root.addView(wheels);
        fit();
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (mPickListener != null) mPickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
        });
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
