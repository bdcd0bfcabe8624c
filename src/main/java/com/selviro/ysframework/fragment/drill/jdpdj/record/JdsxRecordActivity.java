/*
 * Lists one training type's records by calendar month or day and opens a record's details when its
 * row is tapped. The type and title come from the launching intent. initDate marks days that have
 * saved records, sends the first query for the current month and hooks the picker listeners, and
 * initRV binds mList to the adapter. Month or year changes go to getData, which shows the whole
 * month and uses mLastQuery to drop responses for superseded months. Picking a day goes to
 * getDataClick, which fetches the month and keeps only records starting that day. Both paths clear
 * mList first, then fill it in the response and refresh the adapter and the empty-records view.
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

/**
 * 肌电盆底记录
 */
public class JdsxRecordActivity extends BaseActivity {

    /**
     * Adapter for the record list. Both response handlers call notifyDataSetChanged on it, so it
     * must exist before any response arrives.
     */
    JdsxRecordAdapter mAdaper;
    /**
     * Rows shown by the list. The list is cleared at the start of each query and filled from that
     * query's response.
     */
    List<PostpartumLactationEntity> mList = new ArrayList<>();

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.ll_no_record)
    private LinearLayout ll_no_record;
    @ViewInject(R.id.rv)
    private RecyclerView recyclerView;
    @ViewInject(R.id.date_picker)
    private MamaDatePicker datePicker;
    @ViewInject(R.id.tv_training)
    private TextView tv_training;
    /**
     * Current year and one-based month, set once in initDate. They serve as fallbacks when only
     * one part of the month key has been changed through the picker.
     */
    private int year;
    private int month;
    private String type;
    /**
     * Year and two-digit month last chosen through the picker's change listeners; together they
     * form the "year-MM" key passed to getData. mYear stays null until the year listener first
     * fires, and mMonth stays null until either listener fires.
     */
    private String mYear;
   public String mMonth;
    /**
     * Key of the newest getData request; getData's callback ignores responses for any other key.
     * getDataClick neither sets nor reads it.
     */
    private String mLastQuery;
    private LocalBroadcastManager localBroadcastManager;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_postpartum_lactation;
    }

    @Override
    protected void init() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        String title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        mTitleBar.setTitle(title);

        // initDate sends the first month query, so the current month's records start loading as
        // soon as the screen opens.
        initDate();
        initRV();

        tv_training.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ActivityCollectorUtils.finishAll2 runs first, then the training action is
                // broadcast with an empty name extra.
                ActivityCollectorUtils.finishAll2();
                broadcastUpdate("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING",
                        "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING_NAME", "");
            }
        });


    }

    /**
     * Sends an intent with the given action and a single string extra through
     * LocalBroadcastManager, so only receivers registered with it in this process receive it.
     */
    private void broadcastUpdate(final String action, String key, String name) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(key, name);
        localBroadcastManager.sendBroadcast(intent);
    }


    private void initRV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        mAdaper = new JdsxRecordAdapter(this);
        mAdaper.setList(mList);
        recyclerView.setAdapter(mAdaper);
        // Tapping a row opens JdsxDetailsActivity with that row's entity, through
        // BaseActivity.showActivity.
        mAdaper.setOnClick(new JdsxRecordAdapter.ItemOnClick() {
            @Override
            public void setOnClick(PostpartumLactationEntity bean) {
                showActivity(JdsxDetailsActivity.class, bean);
            }
        });
    }


    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives 1 for January through 12 for December,
        // which is the form used by the picker and the query keys.
        month = calendar.get(Calendar.MONTH) + 1;
        calendar.get(Calendar.DATE);
        Log.d("hhhhhh", "initDate: " + year + "------" + month);
        DPTManager.getInstance().initCalendar(new MaMaDpTheme());
        datePicker.setFestivalDisplay(false);
        datePicker.setDate(year, month);
        datePicker.setTodayDisplay(false);
        // Marks the days that have saved records before the first query is sent.
        setDatePickerManager();

        // Pads the month to two digits for the query key: month 3 becomes "<year>-03", while month
        // 11 stays "<year>-11".
        if (month < 10) {
            getData(year + "-" + "0" + month);
        } else {
            getData(year + "-" + month);
        }

        datePicker.setMode(DPMode.SINGLE);
        datePicker.setOnDatePickedListener(new MamaDatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                ToastTool.showNormalLong(JdsxRecordActivity.this, date.toString());

                // The picked string is split on "-". Its first two parts build the month key, and
                // the whole string is also passed on so getDataClick can filter by day.
                String[] split = date.split("-");
                String mYear = split[0];
                String mMonth1 = split[1];
                int mm = Integer.parseInt(mMonth1);
                String mMonth2 = mm < 10 ? "0" + mMonth1 : mMonth1;

                String inComingData = mYear + "-" + mMonth2;
                getDataClick(inComingData, date);


            }
        });
        datePicker.setOnDateChange(new MamaDatePicker.OnDatePcChangeListenner() {
            @Override
            public void setDateMonthOnChangeListener(String month) {
                ToastTool.showNormalLong(JdsxRecordActivity.this, month.toString());
                Log.d("hhhh", "setDateMonthOnChangeListener:month===== " + month);
                // 将"一月"转为"01"
              mMonth = wordToNum(month);
                // Before any year change mYear is null, so the current year from initDate is used
                // instead.
                if (mYear == null) {
                    mYear = String.valueOf(year);
                }
                getData(mYear + "-" + mMonth);

            }

            @Override
            public void setDateYearOnChangeListener(String year) {
                ToastTool.showNormalLong(JdsxRecordActivity.this, year.toString());
                Log.d("hhhh", "setDateYearOnChangeListener:year===== " + year);
                mYear = year;
                // Before any month change mMonth is null, so the current month padded to two
                // digits is used instead; for example, 7 becomes "07".
                if (mMonth == null) {
                    mMonth = month < 10 ? "0" + month : String.valueOf(month);
                }
                getData(mYear + "-" + mMonth);

            }
        });


    }


    /**
     * Clears DPCManager's cache, then returns early, setting no decor, if no dates are saved for
     * this type. Otherwise it rewrites each "y-m-d" entry without leading zeros ("...-03-07"
     * becomes "...-3-7") and passes the list to setDecorT, so the decor below is drawn on those
     * days. Each entry needs three numeric parts separated by "-"; any other entry throws.
     */
    private void setDatePickerManager() {
        DPCManager.getInstance().clearCache();
        List<String> list = choiceType();
        if (list.size() == 0) {
            return;
        }

        List<String> temp = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            String temp1 = list.get(i);

            String[] split = temp1.split("-");
            Integer integer = Integer.valueOf(split[0]);
            Integer integer1 = Integer.valueOf(split[1]);
            Integer integer2 = Integer.valueOf(split[2]);


            String s = integer + "-" + integer1 + "-" + integer2;

            temp.add(s);


        }
        // The rewritten entries replace the originals inside the same list object before it is
        // handed to DPCManager.
        list.clear();
        list.addAll(temp);
        DPCManager.getInstance().setDecorT(list);

        datePicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                super.drawDecorT(canvas, rect, paint);
                paint.setColor(Color.parseColor("#fce526"));
                // Draws a yellow circle centred in each marked day cell. Its radius is a quarter
                // of the cell width by integer division, so a 90-pixel cell gives a radius of 22.
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
            }

        });
    }


    private List<String> choiceType() {

        // When SharedUtil returns null for this type, an empty list is used instead, so
        // setDatePickerManager can rely on size().
        List<String> list = SharedUtil.readRecordDate(getApplicationContext(), type, String.class);

        if (list == null) {

            list = new ArrayList<>();
        }
        return list;
    }

    /**月次数字所对应的中文字*/
    private String wordToNum(String monthWord){
        // Maps the picker's Chinese month names to two-digit strings, for example "三月" to "03".
        // Any other text returns null.
        if (monthWord.equals("一月")){
            return "01";
        }else if (monthWord.equals("二月")){
            return "02";
        }else if (monthWord.equals("三月")){
            return "03";
        }else if (monthWord.equals("四月")){
            return "04";
        }else if (monthWord.equals("五月")){
            return "05";
        }else if (monthWord.equals("六月")){
            return "06";
        }else if (monthWord.equals("七月")){
            return "07";
        }else if (monthWord.equals("八月")){
            return "08";
        }else if (monthWord.equals("九月")){
            return "09";
        }else if (monthWord.equals("十月")){
            return "10";
        }else if (monthWord.equals("十一月")){
            return "11";
        }else if (monthWord.equals("十二月")){
            return "12";
        }
        else {
            return null;
        }
    }


    /**
     * Fetches the whole month given by inComingData and keeps only records whose start day equals
     * the picked date. Each record is matched against both the raw date and a zero-padded copy, so
     * a picked "<year>-3-7" matches either "<year>-3-7" or "<year>-03-07".
     */
    public void getDataClick(String inComingData, String date) {

        String[] split = date.split("-");
        String mYear = split[0];
        String mMonth1 = split[1];
        int mm = Integer.parseInt(mMonth1);
        String mMonth2 = mm < 10 ? "0" + mm : mMonth1;
        String dd = split[2];
        int d = Integer.parseInt(dd);
        String mDate2 = d < 10 ? "0" + d : dd;
        String date_copy = mYear + "-" + mMonth2 + "-" + mDate2;

        // mList is emptied before the request goes out, but the adapter is only told to refresh
        // inside the response handler.
        if (mList.size() != 0) {
            mList.clear();
        }

        Log.d("hhhh", "getDataClick===== " + inComingData);

        getHttp().getRecords(type, inComingData, new RequestListener<ListRecordsDTO<PostpartumLactationEntity>>() {
            @Override
            public void onSuccess(ListRecordsDTO<PostpartumLactationEntity> data) {
                // For an empty month, shows a toast naming the training type through
                // DrillUtil.setTitle and reveals the no-record view. The adapter refresh then
                // displays the already-cleared list.
                if (data.getRecords() == null || data.getRecords().size() == 0) {
                    ToastTool.showNormalLong(JdsxRecordActivity.this, "暂无" + DrillUtil.setTitle(type) + "训练记录!!!");
                    mAdaper.notifyDataSetChanged();
                    ll_no_record.setVisibility(View.VISIBLE);

                    return;
                }

                // Only records whose start day matches are added. A month that has records but
                // none on the picked day therefore ends in the empty view below.
                for (int i = 0; i < data.getRecords().size(); i++) {
                    if (data.getRecords().get(i).getStartTimeYMD().equals(date) || data.getRecords().get(i).getStartTimeYMD().equals(date_copy)) {
                        PostpartumLactationEntity bean = data.getRecords().get(i);
                        mList.add(bean);
                    }
                }
                mAdaper.notifyDataSetChanged();
                if (mList.size() == 0) {
                    ToastTool.showNormalLong(JdsxRecordActivity.this, "暂无训练记录!!!");
                    ll_no_record.setVisibility(View.VISIBLE);
                } else {
                    ll_no_record.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Loads every record for a month key such as "<year>-03". The key is stored in mLastQuery
     * before the request is sent.
     */
    public void getData(String inComingData) {

        if (mList.size() != 0) {
            mList.clear();
        }
        Log.d("hhhh", "inComingData===== " + inComingData);
        mLastQuery = inComingData;

        getHttp().getRecords(type, inComingData, new RequestListener<ListRecordsDTO<PostpartumLactationEntity>>() {
            @Override
            public void onSuccess(ListRecordsDTO<PostpartumLactationEntity> data) {
                // Drops a response whose key is no longer the latest. If the month changes to 3
                // and then to 4 before month 3 answers, month 3's records are ignored.
                if (!inComingData.equals(mLastQuery)) {
                    return;
                }
                if (data.getRecords() == null || data.getRecords().size() == 0) {
                    ToastTool.showNormalLong(JdsxRecordActivity.this, "暂无训练记录!!!");
                    mAdaper.notifyDataSetChanged();
                    ll_no_record.setVisibility(View.VISIBLE);

                    return;
                }

                // Only the response to the latest month request is used, and its records are added
                // only while the list is still empty.
                if (mList.size() == 0) {
                    mList.addAll(data.getRecords());
                }

                mAdaper.notifyDataSetChanged();
                ll_no_record.setVisibility(View.GONE);

            }
        });


    }
}
