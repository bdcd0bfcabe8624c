/*
 * Base for training-record screens. initView reads the title, type and code extras, wires the
 * calendar and a vertical list, and then calls the subclass's initViews. Selecting a day stores it
 * in mSelectDate as zero-padded yyyy-MM-dd. getSchemeCalendar turns a date string into a Calendar
 * for marking days, and mCalendarMap is a protected map available to subclasses.
 */
package com.selviro.ysframework.ui.record.base;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Description: 训练记录页面基类：标题（extra "name"）、训练类型（"type"）、项目编号（"code"），
 * 日历（有记录的日子标出，选中的日子为 mSelectDate）和记录列表
 */
public abstract class BaseRecordActivity extends AppActivity implements CalendarView.OnCalendarSelectListener {

    protected String mDrillType;
    protected String mProjectCode;
    /** 选中的日期 yyyy-MM-dd，null 为全部 */
    protected String mSelectDate;
    protected final Map<String, Calendar> mCalendarMap = new HashMap<>();
    protected CalendarView mCalendarView;
    protected RecyclerView mRecyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.record_activity;
    }

    @Override
    protected void initView() {
        setTitle(getString("name"));
        mDrillType = getString("type");
        mProjectCode = getString("code");
        mCalendarView = findViewById(R.id.calendarView);
        mCalendarView.setOnCalendarSelectListener(this);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This is called last, so the extras, the calendar and the RecyclerView are all ready when
        // the subclass sets itself up.
        initViews();
    }

    protected abstract void initViews();

    /**
     * 有记录的日子（yyyy-MM-dd 或 yyyy-M-d）在日历上的标记
     */
    protected Calendar getSchemeCalendar(String date) {
        // A value such as "yyyy-M-d HH:mm:ss" splits into three pieces. The third piece is trimmed
        // and cut at its first space, so only the day number is parsed. Fewer than three pieces,
        // or a part that is not a number, throws.
        String[] split = date.split("-");
        Calendar calendar = new Calendar();
        calendar.setYear(Integer.parseInt(split[0]));
        calendar.setMonth(Integer.parseInt(split[1]));
        calendar.setDay(Integer.parseInt(split[2].trim().split(" ")[0]));
        return calendar;
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // Zero-padding gives yyyy-MM-dd whatever form the day came from: month 3 and day 8 give
        // "-03-08".
        mSelectDate = String.format(Locale.getDefault(), "%04d-%02d-%02d", calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }
}
