/*
 * Lists saved training records of one type, taken from the type extra, for a month or for a single
 * day picked on a calendar. The calendar is marked with dates stored locally under that type
 * through SharedUtil. The list content comes from getHttp().getRecords, which is always queried
 * for a whole year-month; getData shows every record of that month, and getDataClick keeps only
 * those whose start day matches the picked date. Both fill mList, which the adapter holds by
 * reference, so they clear it in place and call notifyDataSetChanged. mYear, mMonth and mLastMonth
 * carry the calendar's current month between listeners and responses.
 */
package com.selviro.ysframework.activity.drill.record;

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
import com.selviro.ysframework.adapter.PostpartumRecordAdapter;
import com.selviro.ysframework.entity.PostpartumLactationEntity;
import com.selviro.ysframework.sdk.ListRecordsDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.view.datepicker.MaMaDpTheme;
import com.selviro.ysframework.view.datepicker.MamaDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 按类型显示的训练记录
 */
public class PostpartumLacationRecordActivity extends BaseActivity  {


    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;



    @ViewInject(R.id.date_picker)
    private MamaDatePicker datePicker;

    @ViewInject(R.id.rv)
    private RecyclerView recyclerView;

    @ViewInject(R.id.ll_no_record)
    private LinearLayout ll_no_record;
    @ViewInject(R.id.tv_training)
    private TextView tv_training;

    /**
     * Training type key, sent with every records request and used to read the locally saved dates.
     */
    private String type;
    /**
     * This same list instance is given to the adapter in initRV; it is only cleared and refilled,
     * never reassigned.
     */
    List<PostpartumLactationEntity> mList = new ArrayList<>();
    PostpartumRecordAdapter mAdaper;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_postpartum_lactation;
    }

    private LocalBroadcastManager localBroadcastManager;
    @Override
    protected void init() {
        // Local broadcasts stay within this app's process.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        String title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");

        mTitleBar.setTitle(title);
        initDate();
        initRV();
        tv_training.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the activities tracked by ActivityCollectorUtils, then broadcasts the
                // training notify action with an empty value under the name extra.
                ActivityCollectorUtils.finishAll2();
                broadcastUpdate("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING",
                        "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING_NAME","");
            }
        });
    }

    /**
     * Sends an intent carrying the action and one string extra, name mapped to state, through the
     * local broadcast manager.
     */
    private void broadcastUpdate(final String action, String name, String state) {
        final Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(name, state);
        localBroadcastManager.sendBroadcast(intent);
    }


    private void initRV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        mAdaper = new PostpartumRecordAdapter(this);
        mAdaper.setList(mList);
        recyclerView.setAdapter(mAdaper);
    }

    /**
     * Current month (1 to 12) and year, captured in initDate; the listeners fall back on them
     * while mYear or mMonth is still null.
     */
    private int month;
    private int year;

    private void initDate() {
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);
        Log.d("hhhhhh", "initDate: " + year + "------" + month);


        DPTManager.getInstance().initCalendar(new MaMaDpTheme());
        datePicker.setFestivalDisplay(false);
        datePicker.setDate(year, month);
        datePicker.setTodayDisplay(false);
        // Saved dates are marked before the first month request goes out.
        setDatePickerManager();

        //请求当前月份的数据
        if (month < 10) {
            // The month is zero-padded to two digits, so month 4 gives year-04, the same two-digit
            // form that wordToNum produces for later months.
            getData(year + "-" + "0" + month);
        } else {
            getData(year + "-" + month);
        }
        datePicker.setMode(DPMode.SINGLE);

        //请求选中日期的当天数据
        datePicker.setOnDatePickedListener(new MamaDatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                ToastTool.showNormalLong(PostpartumLacationRecordActivity.this, date.toString());


                // The picked date is split on dashes; its year and month form the month query, and
                // the full string is passed on for the day filter.
                String[] arr = date.split("-");

                String year = arr[0];
                String month = arr[1];
                // A month below 10 gets a leading zero, so 3 becomes 03.
                month = Integer.parseInt(month) < 10 ? "0" + month : month;
                String time = year + "-" + month;

                //请求选中日期的当天数据
                getDataClick(time, date);

            }


        });
        //请求选中日期的当月数据
        datePicker.setOnDateChange(new MamaDatePicker.OnDatePcChangeListenner() {
            @Override
            public void setDateMonthOnChangeListener(String month) {
                ToastTool.showNormalLong(PostpartumLacationRecordActivity.this, month.toString());
                Log.d("hhhh", "setDateMonthOnChangeListener:month===== " + month);
                // The picker reports the month as a Chinese name, which wordToNum turns into a
                // two-digit string.
                mMonth = wordToNum(month);
                // Until the user changes the year, the year captured in initDate is used.
                if (mYear == null) mYear = year + "";
                getData(mYear + "-" + mMonth);
            }

            @Override
            public void setDateYearOnChangeListener(String year) {
                ToastTool.showNormalLong(PostpartumLacationRecordActivity.this, year.toString());
                Log.d("hhhh", "setDateYearOnChangeListener:year===== " + year);

                mYear = year;
                if (mMonth == null) {
                    int m = PostpartumLacationRecordActivity.this.month;
                    // Without a prior month change, the current month is padded the same way as in
                    // initDate, so 7 becomes 07.
                    mMonth = m < 10 ? "0" + m : m + "";
                }
                getData(mYear + "-" + mMonth);
            }
        });


    }

    /**
     * Year and month last reported by the picker's change listeners, combined for getData;
     * mLastMonth holds the year-month most recently requested.
     */
    private String mYear;
    public String mMonth;
    private String mLastMonth;

    /**
     * 设置时间选择器上标记的日期
     */
    private void setDatePickerManager() {
        // Clears the shared calendar manager's cached decoration data before new dates are set.
        DPCManager.getInstance().clearCache();
        //获取新增日期的时间戳

        List<String> list = choiceType();

        // With no saved dates, no decoration list or decor is installed.
        if (list.size() == 0) {
            return;
        }

        List<String> arrayList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            String ymd = list.get(i);
            // Parsing each part as an Integer drops leading zeros, so stored parts 05 and 07
            // become 5 and 7; that form is what goes into the decoration list.
            String[] split = ymd.split("-");
            Integer yy = Integer.valueOf(split[0]);
            Integer mm = Integer.valueOf(split[1]);
            Integer dd = Integer.valueOf(split[2]);
            String data = yy + "-" + mm + "-" + dd;
            arrayList.add(data);
        }
        // The list is refilled in place with the rewritten strings and then handed to the manager.
        list.clear();
        list.addAll(arrayList);

        DPCManager.getInstance().setDecorT(list);
        datePicker.setDPDecor(new DPDecor() {

            @Override
            public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                super.drawDecorT(canvas, rect, paint);
                paint.setColor(Color.parseColor("#fce526"));
                // The circle radius is a quarter of the cell width with integer division, so a 90
                // px cell gives 22.
                canvas.drawCircle(rect.centerX(), rect.centerY(), (float) (rect.width() / 4), paint);
            }
        });
    }


    /**
     * 读取本地保存的记录日期
     */
    private List<String> choiceType() {


        // Reads the dates stored under the type key with data appended; a null result becomes an
        // empty list so that callers can test its size.
        List list = SharedUtil.readRecordDate(getApplicationContext(),type,String.class);

        if (list == null) {
            return new ArrayList<>();
        }

        return list;
    }




    /**
     * Maps the picker's Chinese month names 一月 to 十二月 onto 01 to 12; any other text returns null.
     */
    private String wordToNum(String month) {
        String m = null;
        if (month.equals("一月")) {
            m = "01";
        } else if (month.equals("二月")) {
            m = "02";
        } else if (month.equals("三月")) {
            m = "03";
        } else if (month.equals("四月")) {
            m = "04";
        } else if (month.equals("五月")) {
            m = "05";
        } else if (month.equals("六月")) {
            m = "06";
        } else if (month.equals("七月")) {
            m = "07";
        } else if (month.equals("八月")) {
            m = "08";
        } else if (month.equals("九月")) {
            m = "09";
        } else if (month.equals("十月")) {
            m = "10";
        } else if (month.equals("十一月")) {
            m = "11";
        } else if (month.equals("十二月")) {
            m = "12";
        }
        return m;
    }


    //请求当天数据
    public void getDataClick(String yearMonth,String date){
        // Builds finalDate with month and day padded to two digits, so month 3 and day 9 become 03
        // and 09.
        String[] s = date.split("-");
        String year = s[0];


        String month = s[1];
        int m = Integer.parseInt(month);
        String day = s[2];
        int d = Integer.parseInt(day);

        String finalDate = year + "-" + (m < 10 ? "0" + m : month) + "-" + (d < 10 ? "0" + d : day);




        // mList is emptied before the request, so the list drops the previous selection while the
        // answer is pending.
        if (mList.size() != 0) {
            mList.clear();
        }
        Log.d("hhhh", "getDataClick===== " + yearMonth);

        // The whole month is fetched and then filtered locally for the picked day.
        getHttp().getRecords(type, yearMonth, new RequestListener<ListRecordsDTO<PostpartumLactationEntity>>() {


            @Override
            public void onSuccess(ListRecordsDTO<PostpartumLactationEntity> dto) {


                // An empty month shows the no-record view and refreshes the already cleared list.
                if (dto.getRecords() == null || dto.getRecords().size() == 0) {
                    ToastTool.showNormalLong(PostpartumLacationRecordActivity.this, "暂无" + DrillUtil.setTitle(type) + "训练记录!!!");
                    mAdaper.notifyDataSetChanged();
                    ll_no_record.setVisibility(View.VISIBLE);
                    return;
                }





                for (int i = 0; i < dto.getRecords().size(); i++) {

                    // A record is kept when its start day equals either the picked string as given
                    // or its padded form, so both spellings match.
                    if (dto.getRecords().get(i).getStartTimeYMD().equals(date) || dto.getRecords().get(i).getStartTimeYMD().equals(finalDate)) {
                        mList.add(dto.getRecords().get(i));
                    }

                }

                mAdaper.notifyDataSetChanged();
                // A month that has records, but none on the picked day, also shows the no-record
                // view.
                if (mList.size() == 0) {
                    ToastTool.showNormalLong(PostpartumLacationRecordActivity.this, "暂无训练记录!!!");
                    ll_no_record.setVisibility(View.VISIBLE);
                } else {
                    ll_no_record.setVisibility(View.GONE);
                }

            }
        });
    }

    public void getData(String yearMonth){
        // Remembers this request as the latest, so answers for earlier months that arrive later
        // are dropped.
        mLastMonth = yearMonth;
        if (mList.size() != 0) {
            mList.clear();
        }
        Log.d("hhhh", "inComingData===== " + yearMonth);
        getHttp().getRecords(type, yearMonth, new RequestListener<ListRecordsDTO<PostpartumLactationEntity>>() {

            @Override
            public void onSuccess(ListRecordsDTO<PostpartumLactationEntity> dto) {

                // Stale-answer check: the callback's yearMonth is compared with the most recent
                // request.
                if (!yearMonth.equals(mLastMonth)) {
                    return;
                }
                if (dto.getRecords() == null || dto.getRecords().size() == 0) {
                    ToastTool.showNormalLong(PostpartumLacationRecordActivity.this, "暂无训练记录!!!");
                    mAdaper.notifyDataSetChanged();
                    ll_no_record.setVisibility(View.VISIBLE);
                    return;
                }


                // Records are added only into an empty list, so a repeated answer for the same
                // month does not append duplicates.
                if (mList.size() == 0) {
                    mList.addAll(dto.getRecords());
                }
                mAdaper.notifyDataSetChanged();
                ll_no_record.setVisibility(View.GONE);
            }
        });
    }
}
