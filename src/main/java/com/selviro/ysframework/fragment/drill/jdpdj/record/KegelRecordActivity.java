/*
 * Shows the saved training records of one type on a calendar page, by month and by picked day.
 * init reads the title and type from the intent. initDate sets the picker to the current month,
 * circles locally saved record dates and requests that month, and initRV hands the shared mList to
 * the adapter. Later month or year changes call getData with a "year-MM" key, and a picked day
 * calls getDataClick, which requests the month and keeps only that day's records. Both requests
 * refill mList in place and toggle the no-record view.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.record;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.cons.DPMode;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.drill.DrillUtil;
import com.selviro.ysframework.activity.drill.record.SharedUtil;
import com.selviro.ysframework.entity.PostpartumLactationEntity;
import com.selviro.ysframework.sdk.ListRecordsDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.view.datepicker.MaMaDpTheme;
import com.selviro.ysframework.view.datepicker.MamaDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class KegelRecordActivity extends BaseActivity {
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.date_picker)
    private MamaDatePicker datePicker;
    @ViewInject(R.id.ll_no_record)
    private LinearLayout ll_no_record;
    @ViewInject(R.id.tv_training)
    private TextView tv_training;

    @ViewInject(R.id.rv)
    private RecyclerView recyclerView;
    KegelRecordAdapter mAdaper;

    /**
     * Filled and cleared in place by getData and getDataClick, which then notify the adapter that
     * was given this list in initRV.
     */
    List<PostpartumLactationEntity> mList = new ArrayList<>();
    private String type;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * mYear and mMonth hold the last year and two-digit month chosen in the picker header and stay
     * null until the first change; year and month hold today's year and 1-based month from
     * initDate.
     */
    private String mYear;
    public String mMonth;
    private int year;
    private int month;

    /*
     控件初始化
     */
    @Override
    protected void init() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        String title = getIntent().getStringExtra("title");
        // Used as the record type for requests and as the key for locally saved dates, and initRV
        // compares it with "JDCFXL", so the intent must carry it.
        type = getIntent().getStringExtra("type");

        mTitleBar.setTitle(title);
        // initDate starts the first month request, whose callback uses mAdaper, which initRV
        // creates right after.
        initDate();
        initRV();

        tv_training.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCollectorUtils.finishAll2();

                // Sends a local broadcast with an empty extra; only receivers registered with this
                // app's LocalBroadcastManager get it.
                broadcastUpdate("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING",
                        "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING_NAME", "");

            }
        });

    }

    private void broadcastUpdate(final String action, String name, String data) {
        final Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(name, data);
        localBroadcastManager.sendBroadcast(intent);
    }


    /*
     初始化记录列表
     */
    private void initRV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        // Only the type "JDCFXL" switches the adapter to showing max strength and hiding the
        // training type.
        mAdaper = new KegelRecordAdapter(this,type.equals("JDCFXL") );
        mAdaper.setList(mList);
        recyclerView.setAdapter(mAdaper);

    }


    private void initDate() {

        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH) + 1;//月份从0开始，所以需要加1
        int day = cal.get(Calendar.DATE);
        Log.d("hhhhhh", "initDate: "+year+"------"+month);
        DPTManager.getInstance().initCalendar(new MaMaDpTheme());//初始化主题
        //设置是否显示节日
        datePicker.setFestivalDisplay(false);
        //设置默认日期，默认是当前日期
        datePicker.setDate(year, month);
        //是否展示今天--false:不显示
        datePicker.setTodayDisplay(false);
        setDatePickerManager();

        //默认月数据
        if(month<10){
            getData(year + "-0" + month);
        }else{
            getData(year + "-" + month);
        }
        //设置日期模式
        datePicker.setMode(DPMode.SINGLE);

        datePicker.setOnDatePickedListener(new MamaDatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                ToastTool.showNormalLong(KegelRecordActivity.this, date.toString());
                // The picked date is split on "-" into year, month and day, and this local month
                // shadows the field. A month part of 3 becomes "03" in the key, while the full
                // date is passed on unchanged for the day filter.
                String[] times = date.split("-");
                String time = times[0];
                String month = times[1];
                if (Integer.parseInt(month) >= 10){
                    time += "-" + month;
                }else {
                    time += "-0" + month;
                }
                getDataClick(time, date);
            }
        });
        datePicker.setOnDateChange(new MamaDatePicker.OnDatePcChangeListenner() {
            @Override
            public void setDateMonthOnChangeListener(String month) {
                ToastTool.showNormalLong(KegelRecordActivity.this, month.toString());
                Log.d("hhhh", "setDateMonthOnChangeListener:month===== "+month);
                // wordToNum maps the header's month name to two digits; an unmatched name gives
                // null, and the key then ends in "null".
                mMonth=wordToNum(month);

                // Before any year change, the year falls back to today's year from initDate.
                if(mYear==null){
                    mYear= String.valueOf(year);
                }
                //拼接年月
                String inComingData=mYear+"-"+mMonth;
                getData(inComingData);

            }

            @Override
            public void setDateYearOnChangeListener(String year) {
                ToastTool.showNormalLong(KegelRecordActivity.this, year.toString());
                Log.d("hhhh", "setDateYearOnChangeListener:year===== "+year);
                mYear=year;
                // Before any month change, the month falls back to today's month, padded: 7
                // becomes "07".
                if(mMonth==null){
                    mMonth= KegelRecordActivity.this.month < 10 ? "0" + KegelRecordActivity.this.month : String.valueOf(KegelRecordActivity.this.month);
                }
               String inComingData=mYear+"-"+mMonth;
                getData(inComingData);

            }
        });
    }

    /**
     * Clears the picker's decor cache, reads the dates saved for this type and rewrites each
     * without leading zeros, so parts "03" and "05" become "3" and "5", before passing them to
     * setDecorT. Each saved entry needs three numeric parts split by "-", or Integer.valueOf
     * throws. With no saved dates nothing is decorated.
     */
    private void setDatePickerManager() {
        // 清空自定义缓存
        DPCManager.getInstance().clearCache();
        List<String> mList = choiceType();//本地保存的数据
        if (mList.size() != 0) {

            List<String> list = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                String[] arr = mList.get(i).split("-");
                Integer year = Integer.valueOf(arr[0]);
                Integer month = Integer.valueOf(arr[1]);
                Integer day = Integer.valueOf(arr[2]);
                String time = year + "-" + month + "-" + day;
                list.add(time);
            }
            // This mList is the local list from choiceType, not the field shown by the adapter.
            mList.clear();
            mList.addAll(list);

            //设置T
            DPCManager.getInstance().setDecorT(mList);
            //日历添加自定义圆形背景
            datePicker.setDPDecor(new DPDecor() {
                @Override
                public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                    super.drawDecorT(canvas, rect, paint);
                    paint.setColor(Color.parseColor("#fce526"));
                    // Draws a yellow circle centred in the day cell with a radius of a quarter of
                    // the cell width: an 80-pixel cell gets a 20-pixel radius.
                    canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
                }
            });
        }
    }

    /**
     * Returns an empty list when nothing is saved, so the caller can test the size without a null
     * check.
     */
    private List<String> choiceType() {
        List<String> mList = SharedUtil.readRecordDate(getApplicationContext(), type, String.class);
        if (mList != null) {
            return mList;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Accepts only the twelve Chinese month names and returns the two-digit month, so 十一月 gives
     * "11"; any other text returns null.
     */
    private String wordToNum(String month) {

        if (month.equals("一月")){
            return "01";
        }
        if (month.equals("二月")){
            return "02";
        }
        if (month.equals("三月")){
            return "03";
        }
        if (month.equals("四月")){
            return "04";
        }
        if (month.equals("五月")){
            return "05";
        }
        if (month.equals("六月")){
            return "06";
        }
        if (month.equals("七月")){
            return "07";
        }
        if (month.equals("八月")){
            return "08";
        }
        if (month.equals("九月")){
            return "09";
        }
        if (month.equals("十月")){
            return "10";
        }
        if (month.equals("十一月")){
            return "11";
        }
        if (month.equals("十二月")){
            return "12";
        }
        return null;
    }

    /**
     * Requests the whole month named by time, then keeps only records whose start date equals the
     * picked date either as given or zero-padded, since the picker may give unpadded parts. A date
     * with parts 3 and 7 yields a time1 ending in "-03-07".
     */
    public void getDataClick(String time, String date) {
        String[] arr = date.split("-");
        String year = arr[0];
        String mon = arr[1];
        String day = arr[2];
        if (Integer.parseInt(mon) < 10) {
            mon = "0" + Integer.parseInt(mon);
        }
        if (Integer.parseInt(day) < 10) {
            day = "0" + Integer.parseInt(day);
        }
        String time1 = arr[0] + "-" + mon + "-" + day;
        // The list is emptied before the request, but the adapter is only notified in the
        // callback.
        if (mList.size() != 0) mList.clear();
        Log.d("hhhh", "getDataClick===== "+time);
        getHttp().getRecords(type, time, new RequestListener<ListRecordsDTO<PostpartumLactationEntity>>() {
            @Override
            public void onSuccess(ListRecordsDTO<PostpartumLactationEntity> data) {
                if (data.getRecords() != null && data.getRecords().size() != 0) {
                    for (int i = 0; i < data.getRecords().size(); i++) {
                        if (data.getRecords().get(i).getStartTimeYMD().equals(date) || data.getRecords().get(i).getStartTimeYMD().equals(time1)) {
                            mList.add(data.getRecords().get(i));
                        }
                    }
                    mAdaper.notifyDataSetChanged();
                    // The month has records but none fell on the picked day, so the empty view is
                    // shown.
                    if (mList.size() == 0) {
                        ToastTool.showNormalLong(KegelRecordActivity.this, "暂无训练记录!!!");
                        ll_no_record.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_record.setVisibility(View.GONE);
                    }
                } else {
                    // The list was already cleared before the request, so this notify shows an
                    // empty list.
                    mAdaper.notifyDataSetChanged();
                    ToastTool.showNormalLong(KegelRecordActivity.this, "暂无" + DrillUtil.setTitle(type) + "训练记录!!!");
                    ll_no_record.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Clears the list first. In the callback, the list is cleared again before records are added,
     * so each response replaces what an earlier one showed.
     */
    public void getData(String time) {

        if (mList.size() != 0) mList.clear();
        Log.d("hhhh", "inComingData===== "+time);
        getHttp().getRecords(type, time, new RequestListener<ListRecordsDTO<PostpartumLactationEntity>>() {
            @Override
            public void onSuccess(ListRecordsDTO<PostpartumLactationEntity> data) {
                if (data.getRecords() != null && data.getRecords().size() != 0) {

                    mList.clear();
                    mList.addAll(data.getRecords());
                    mAdaper.notifyDataSetChanged();
                    // A month with records hides the empty view that an earlier empty answer
                    // showed.
                    ll_no_record.setVisibility(View.GONE);
                } else {
                    mList.clear();
                    mAdaper.notifyDataSetChanged();
                    ToastTool.showNormalLong(KegelRecordActivity.this, "暂无训练记录!!!");
                    ll_no_record.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /*
     布局
    */
    @Override
    protected int setLayoutId() {
        // The layout must contain every id injected into the fields above.
        return R.layout.activity_postpartum_lactation;
    }

}
