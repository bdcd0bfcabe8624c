/*
 * Stand-in for the aigestudio DatePicker (served by no registry): a View that shows one month
 * under a title "yyyy年M月". A tap on the title's left or right third turns to the month before or
 * after through setDate. By the mode, a tap on a day picks it, told to the OnDatePickedListener as
 * "yyyy-M-d", or adds it to or takes it from the picked set, told whole to the
 * OnDateSelectedListener. Days that DPCManager marks are drawn by the DPDecor, in DPTManager's
 * theme.
 */
package cn.aigestudio.datepicker.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.bizs.themes.DPTheme;
import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.cons.DPMode;

public class DatePicker extends View {

    public interface OnDatePickedListener {

        void onDatePicked(String date);
    }

    public interface OnDateSelectedListener {

        void onDateSelected(List<String> date);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mCell = new Rect();
    private final List<String> mSelected = new ArrayList<>();
    private int mYear;
    private int mMonth;
    private DPMode mMode = DPMode.SINGLE;
    private boolean mFestivalDisplay = true;
    private boolean mTodayDisplay = true;
    private DPDecor mDecor;
    private OnDatePickedListener mPickedListener;
    private OnDateSelectedListener mSelectedListener;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar now = Calendar.getInstance();
        mYear = now.get(Calendar.YEAR);
        mMonth = now.get(Calendar.MONTH) + 1;
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows this month, 1 to 12. */
    public void setDate(int year, int month) {
        mYear = year;
        mMonth = month;
        invalidate();
    }

    public void setMode(DPMode mode) {
        mMode = mode;
    }

    /** Kept as a setting: this stand-in has no festival data to show. */
    public void setFestivalDisplay(boolean display) {
        mFestivalDisplay = display;
    }

    public void setTodayDisplay(boolean display) {
        mTodayDisplay = display;
        invalidate();
    }

    public void setDPDecor(DPDecor decor) {
        mDecor = decor;
        invalidate();
    }

    public void setOnDatePickedListener(OnDatePickedListener listener) {
        mPickedListener = listener;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mSelectedListener = listener;
    }

    private float unit() {
        return 40 * getResources().getDisplayMetrics().density;
    }

    /** Blank cells before the 1st, and the days of the month. */
    private int[] layout() {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(mYear, mMonth - 1, 1);
        return new int[]{first.get(Calendar.DAY_OF_WEEK) - 1, first.getActualMaximum(Calendar.DAY_OF_MONTH)};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) (unit() * 8), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        DPTheme theme = DPTManager.getInstance().getTheme();
        float unit = getHeight() / 8f;
        float cellWidth = getWidth() / 7f;
        mPaint.setTextSize(unit / 3);
        float baseline = (unit - mPaint.ascent() - mPaint.descent()) / 2;
        canvas.drawColor(theme.colorBG());
        mPaint.setColor(theme.colorTitleBG());
        canvas.drawRect(0, 0, getWidth(), unit, mPaint);
        mPaint.setColor(theme.colorTitle());
        canvas.drawText("‹", getWidth() / 6f, baseline, mPaint);
        canvas.drawText(mYear + "年" + mMonth + "月", getWidth() / 2f, baseline, mPaint);
        canvas.drawText("›", getWidth() * 5 / 6f, baseline, mPaint);
        mPaint.setColor(theme.colorG());
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK[i], cellWidth * i + cellWidth / 2, unit + baseline, mPaint);
        }
        int[] month = layout();
        Calendar now = Calendar.getInstance();
        for (int day = 1; day <= month[1]; day++) {
            int index = month[0] + day - 1;
            int left = (int) (cellWidth * (index % 7));
            int top = (int) (unit * (index / 7 + 2));
            mCell.set(left, top, (int) (left + cellWidth), (int) (top + unit));
            if (mDecor != null && DPCManager.getInstance().isDecorT(mYear, mMonth, day)) {
                mDecor.drawDecorT(canvas, mCell, mPaint);
            }
            boolean selected = mSelected.contains(date(day));
            mPaint.setStyle(Paint.Style.STROKE);
            if (mTodayDisplay && now.get(Calendar.YEAR) == mYear && now.get(Calendar.MONTH) + 1 == mMonth
                    && now.get(Calendar.DAY_OF_MONTH) == day) {
                mPaint.setColor(theme.colorToday());
                canvas.drawCircle(mCell.exactCenterX(), mCell.exactCenterY(), unit * 0.4f, mPaint);
            }
            mPaint.setStyle(Paint.Style.FILL);
            if (selected) {
                mPaint.setColor(theme.colorBGCircle());
                canvas.drawCircle(mCell.exactCenterX(), mCell.exactCenterY(), unit * 0.4f, mPaint);
            }
            mPaint.setColor(selected ? theme.colorBG() : theme.colorG());
            canvas.drawText(String.valueOf(day), mCell.exactCenterX(), top + baseline, mPaint);
        }
    }

    private String date(int day) {
        return mYear + "-" + mMonth + "-" + day;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return true;
        }
        float unit = getHeight() / 8f;
        int row = (int) (event.getY() / unit);
        if (row == 0) {
            if (event.getX() < getWidth() / 3f) {
                setDate(mMonth == 1 ? mYear - 1 : mYear, mMonth == 1 ? 12 : mMonth - 1);
            } else if (event.getX() > getWidth() * 2 / 3f) {
                setDate(mMonth == 12 ? mYear + 1 : mYear, mMonth == 12 ? 1 : mMonth + 1);
            }
            return true;
        }
        int[] month = layout();
        int day = (row - 2) * 7 + Math.min(6, (int) (event.getX() / (getWidth() / 7f))) - month[0] + 1;
        if (row < 2 || day < 1 || day > month[1] || mMode == DPMode.NONE) {
            return true;
        }
        String date = date(day);
        if (mMode == DPMode.SINGLE) {
            mSelected.clear();
            mSelected.add(date);
            if (mPickedListener != null) mPickedListener.onDatePicked(date);
        } else {
            if (!mSelected.remove(date)) mSelected.add(date);
            if (mSelectedListener != null) mSelectedListener.onDateSelected(new ArrayList<>(mSelected));
        }
        invalidate();
        return true;
    }
}
