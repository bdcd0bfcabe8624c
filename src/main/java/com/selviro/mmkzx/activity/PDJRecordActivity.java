/*
 * Loads and shows training records of one type, which comes from the intent, in a calendar page
 * plus a list. On init it reads the title and type, marks the days stored in shared preferences
 * for that type on the date picker, requests the current month, and wires the list. Picking a day
 * requests that day's month and keeps only records whose start date is that day. Changing the year
 * or month page requests the whole month. The type, the mYear/mMonth strings and mList are shared
 * by both request paths, and a counter lets getData drop responses that a later getData call has
 * replaced.
 */
package com.selviro.mmkzx.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.cons.DPMode;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.PdjrecordAdapter;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;
import com.selviro.ysframework.entity.PostpartumLactationEntity;
import com.selviro.ysframework.sdk.ListRecordsDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.view.datepicker.MaMaDpTheme;
import com.selviro.ysframework.view.datepicker.MamaDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 陪娲机记录
 *
 */

public class PDJRecordActivity extends BaseActivity {
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.rv)
    private RecyclerView recyclerView;
    /**
     * Displays mList; the request methods change mList in place and then call notifyDataSetChanged
     * instead of handing the adapter a new list.
     */
    PdjrecordAdapter mAdaper;

    @ViewInject(R.id.ll_no_record)
    private LinearLayout ll_no_record;
    @ViewInject(R.id.tv_training)
    private TextView tv_training;


    /**
     * Used by broadcastUpdate, so the local broadcast manager is set as the first step of init,
     * before the click listener can fire.
     */
    private LocalBroadcastManager localBroadcastManager;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_pdj_record;
    }

    @Override
    protected void init() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Must run before initDate, because setDatePickerManager switches on type and getData
        // sends it; a switch on a null String throws NullPointerException.
        initTitle();
        initDate();
        initRV();
        tv_training.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the collector's finishAll2 first, then sends the training-key broadcast
                // with an empty value to receivers registered with the same local manager.
                ActivityCollectorUtils.finishAll2();
                broadcastUpdate("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING",
                        "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING_NAME", "");

            }
        });
    }

    private void initTitle() {
        // Both extras come from the starting intent; type is kept in a field for choiceType,
        // getData, getDataClick and getTypeName.
        String title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        mTitleBar.setTitle(title);

    }

    /**
     * Sends an intent carrying one string extra through LocalBroadcastManager, so only receivers
     * registered in this app's process get it.
     */
    private void broadcastUpdate(String action, String key, String value) {
        Intent i = new Intent();
        i.setAction(action);
        i.putExtra(key, value);
        localBroadcastManager.sendBroadcast(i);
    }

    private void initRV() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);
        mAdaper = new PdjrecordAdapter(this);
        // mList is the list the request callbacks fill, so it is changed in place and never
        // reassigned.
        mAdaper.setList(mList);
        recyclerView.setAdapter(mAdaper);

        // Taps handled here do nothing; opening a record goes through the adapter's setOnClick
        // callback registered below.
        mAdaper.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object itemData, int pos) {

            }
        });

        mAdaper.setOnClick(new PdjrecordAdapter.itemOnClick() {


            @Override
            public void setOnClick(PostpartumLactationEntity trainingRecodeEntity) {

                // Opens the result screen and passes it the tapped record entity.
                showActivity(PDjResultActivity.class, trainingRecodeEntity);

            }
        });
    }

    @ViewInject(R.id.date_picker)
    private MamaDatePicker datePicker;
    /**
     * Current year and 1-based month, set once in initDate and used later as fallbacks when only
     * the other part has changed.
     */
    private int year;
    private int month;


    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March reads as 2 and becomes 3 here.
        month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        Log.d("hhhhhh", "initDate: " + year + "------" + month);
        // Installs the picker theme through DPTManager's shared instance before the picker is
        // configured.
        DPTManager.getInstance().initCalendar(new MaMaDpTheme());
        datePicker.setFestivalDisplay(false);
        datePicker.setDate(year, month);
        datePicker.setTodayDisplay(false);
        // Decorates the days stored for this type before the first month is requested.
        setDatePickerManager();
        // The query key is year, dash and a two-digit month, so month 3 is sent as 03 and month 11
        // as 11.
        if (month < 10) {
            getData(year + "-0" + month);
        } else {
            getData(year + "-" + month);
        }
        datePicker.setMode(DPMode.SINGLE);
        datePicker.setOnDatePickedListener(new MamaDatePicker.OnDatePickedListener() {

            @Override
            public void onDatePicked(String date) {

                ToastTool.showNormalLong(PDJRecordActivity.this, date.toString());

                // The picked value is split on dashes; the first part is used as the year and the
                // second as the month.
                String[] datestr = date.split("-");
                String year = datestr[0];
                String month = datestr[1];
                int int_month = Integer.parseInt(month);
                String month_copy = "";
                // Pads the month string as received, so a month part of 3 becomes 03.
                if (int_month < 10) {
                    month_copy = "0" + month;
                } else {
                    month_copy = month;
                }

                String yearAndMonth = year + "-" + month_copy;
                // Passes the month key for the request and the full picked date for filtering by
                // day.
                getDataClick(yearAndMonth, date);


            }
        });
        // Page changes fire these callbacks with the picker's own year text or month label.
        datePicker.setOnDateChange(new MamaDatePicker.OnDatePcChangeListenner() {

            @Override
            public void setDateYearOnChangeListener(String yearInfo) {
                ToastTool.showNormalLong(PDJRecordActivity.this, yearInfo.toString());
                Log.d("hhhh", "setDateYearOnChangeListener:year===== " + yearInfo);
                // Until a month has been picked, the current month stands in. This fallback is
                // zero-padded like the other queries.
                mYear = yearInfo;
                if (mMonth == null) {
                    mMonth = month < 10 ? "0" + month : String.valueOf(month);
                }
                // mYear holds the picker's year text as given, joined with the padded month.
                getData(mYear + "-" + mMonth);
            }

            @Override
            public void setDateMonthOnChangeListener(String monthInfo) {
                ToastTool.showNormalLong(PDJRecordActivity.this, monthInfo.toString());
                Log.d("hhhh", "setDateMonthOnChangeListener:month===== " + monthInfo);
                // wordToNum turns a month label into a two-digit number; a label it does not match
                // gives null, which the concatenation below writes as the text null.
                mMonth = wordToNum(monthInfo);
                if (mYear == null) {
                    // The year falls back to the current year when only the month page has
                    // changed.
                    mYear = String.valueOf(year);
                }
                getData(mYear + "-" + mMonth);
            }
        });
    }

    private void setDatePickerManager() {
        // The calendar manager is a shared instance, so its cache is cleared before this type's
        // dates are set.
        DPCManager.getInstance().clearCache();
        List<String> decorBGs = choiceType();
        // With no stored dates, no decor is installed and the days stay unmarked.
        if (decorBGs.size() != 0) {
            List<String> list = new ArrayList<>();
            for (int i = 0; i < decorBGs.size(); i++) {
                String string = decorBGs.get(i);
                // Integer.valueOf drops leading zeros, so the stored parts 03 and 07 become 3 and
                // 7. Each entry needs at least three numeric parts split by dashes, or parsing
                // throws.
                String[] string1 = string.split("-");
                Integer year = Integer.valueOf(string1[0]);
                Integer month = Integer.valueOf(string1[1]);
                Integer date = Integer.valueOf(string1[2]);
                String s;
                s = year + "-" + month + "-" + date;
                list.add(s);
            }
            // Replaces the contents of the list returned by choiceType with the unpadded forms.
            decorBGs.clear();
            decorBGs.addAll(list);
            DPCManager.getInstance().setDecorT(decorBGs);
            datePicker.setDPDecor(new DPDecor() {
                @Override
                public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                    super.drawDecorT(canvas, rect, paint);
                    paint.setColor(Color.parseColor("#fce526"));
                    canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
                }
            });
        }
    }

    private List<String> choiceType() {
        List<String> date = null;

        // Each case reads the stored date list for one type key; a type matching no case leaves
        // date null.
        switch (type) {
            case "chcr":
                date = SharePreferenceUser.readCHCRDate(getApplicationContext());
                break;
            case "rxzs":
                date = SharePreferenceUser.readRXZSDate(getApplicationContext());
                break;
            case "rxgbt":
                date = SharePreferenceUser.readRXGBTDate(getApplicationContext());
                break;
            case "rfby":
                date = SharePreferenceUser.readRFBYDate(getApplicationContext());
                break;
            case "zgfj":
                date = SharePreferenceUser.readZGFJDate(getApplicationContext());
                break;
            case "fzjkf":
                date = SharePreferenceUser.readFZJKFDate(getApplicationContext());
                break;
            case "chpn":
                date = SharePreferenceUser.readCHPNDate(getApplicationContext());
                break;
            case "chhf":
                date = SharePreferenceUser.readCHHFDate(getApplicationContext());
                break;
            case "p1":
                date = SharePreferenceUser.readP1Date(getApplicationContext());
                break;
            case "p2":
                date = SharePreferenceUser.readP2Date(getApplicationContext());
                break;
            case "p3":
                date = SharePreferenceUser.readP3Date(getApplicationContext());
                break;
            case "p4":
                date = SharePreferenceUser.readP4Date(getApplicationContext());
                break;
            case "p5":
                date = SharePreferenceUser.readP5Date(getApplicationContext());
                break;
            case "p6":
                date = SharePreferenceUser.readP6Date(getApplicationContext());
                break;
            case "p7":
                date = SharePreferenceUser.readP7Date(getApplicationContext());
                break;
            case "p8":
                date = SharePreferenceUser.readP8Date(getApplicationContext());
                break;
            case "p9":
                date = SharePreferenceUser.readP9Date(getApplicationContext());
                break;
            case "p10":
                date = SharePreferenceUser.readP10Date(getApplicationContext());
                break;
            case "chcr2":
                date = SharePreferenceUser.readCHCR2Date(getApplicationContext());
                break;
            case "chcr3":
                date = SharePreferenceUser.readCHCR3Date(getApplicationContext());
                break;
            case "zgfj2":
                date = SharePreferenceUser.readZGFJ2Date(getApplicationContext());
                break;
            case "zgfj3":
                date = SharePreferenceUser.readZGFJ3Date(getApplicationContext());
                break;
            case "zdy1":
                date = SharePreferenceUser.readZDY1Date(getApplicationContext());
                break;
            case "zdy2":
                date = SharePreferenceUser.readZDY2Date(getApplicationContext());
                break;
            case "zdy3":
                date = SharePreferenceUser.readZDY3Date(getApplicationContext());
                break;
            //陪娲机
            case "pdjpg":
                date = SharePreferenceUser.readPDJPGDate(getApplicationContext());
                // Logs every stored evaluation date for this type.
                for(int i=0;i<date.size();i++){
                    LogUtils.e("评估日期----" + date.get(i));
                }
                break;
        }
        return date;
    }

    /**
     * 月份转数字
     *
     * @param month 月份文字
     * @return
     */
    private String wordToNum(String month) {
        // Stays null for any label that is not one of the twelve month labels.
        String num = null;
        if (month.equals("一月")) {
            num = "01";
        } else if (month.equals("二月")) {
            num = "02";
        } else if (month.equals("三月")) {
            num = "03";
        } else if (month.equals("四月")) {
            num = "04";
        } else if (month.equals("五月")) {
            num = "05";
        } else if (month.equals("六月")) {
            num = "06";
        } else if (month.equals("七月")) {
            num = "07";
        } else if (month.equals("八月")) {
            num = "08";
        } else if (month.equals("九月")) {
            num = "09";
        } else if (month.equals("十月")) {
            num = "10";
        } else if (month.equals("十一月")) {
            num = "11";
        } else if (month.equals("十二月")) {
            num = "12";
        }
        return num;
    }

    public String mMonth;
    private String mYear;
    private String type;
    List<PostpartumLactationEntity> mList = new ArrayList<>();
    private int mDataRequest;

    public void getDataClick(String yearAndMonth, final String date) {
        // Builds a zero-padded copy of the picked date; a picked value with month 3 and day 7
        // gives 03 and 07 in date_copy.
        String[] datestr = date.split("-");
        String year = datestr[0];
        String month = datestr[1];
        int int_month = Integer.parseInt(month);
        String day = datestr[2];
        int int_day = Integer.parseInt(day);
        final String date_copy;
        String month_copy = "";
        String day_copy = "";
        if (int_month < 10) {
            month_copy = "0" + int_month;
        } else {
            month_copy = month;
        }
        if (int_day < 10) {
            day_copy = "0" + int_day;
        } else {
            day_copy = day;
        }
        date_copy = year + "-" + month_copy + "-" + day_copy;
        // Empties the shared list before the request so the callback starts its filter from
        // nothing.
        if (mList.size() != 0) {
            mList.clear();
        }
        Log.d("hhhh", "getDataClick===== " + yearAndMonth);
        // Requests the whole month, then filters by day in the callback; this path does not use
        // the mDataRequest counter.
        getHttp().getRecords(type, yearAndMonth, new RequestListener<ListRecordsDTO<PostpartumLactationEntity>>() {
            @Override
            public void onSuccess(ListRecordsDTO<PostpartumLactationEntity> listRecordsDTO) {
                // A null or empty record list takes the no-record branch below.
                if (listRecordsDTO.getRecords() != null && listRecordsDTO.getRecords().size() != 0) {
                    for (int i = 0; i < listRecordsDTO.getRecords().size(); i++) {

                        // Records with an empty start date are skipped before comparing.
                        if (!StringUtils.isEmpty(listRecordsDTO.getRecords().get(i).getStartTimeYMD())) {
                            // Accepts the start date in either the raw picked form or the
                            // zero-padded form, so both 3-7 and 03-07 styles match.
                            if (listRecordsDTO.getRecords().get(i).getStartTimeYMD().equals(date) || listRecordsDTO.getRecords().get(i).getStartTimeYMD().equals(date_copy)) {
                                mList.add(listRecordsDTO.getRecords().get(i));
                            }
                        }

                    }
                    // Refreshes after filtering; if no record matched the day, the empty-record
                    // view is shown.
                    mAdaper.notifyDataSetChanged();
                    if (mList.size() == 0) {
                        ToastTool.showNormalLong(PDJRecordActivity.this, "暂无训练记录!!!");
                        ll_no_record.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_record.setVisibility(View.GONE);
                    }
                } else {
                    mAdaper.notifyDataSetChanged();
                    // getTypeName maps only some type keys, so other types get the message without
                    // a name.
                    String typeName = getTypeName(type);
                    ToastTool.showNormalLong(PDJRecordActivity.this, "暂无" + (typeName == null ? "" : typeName) + "训练记录!!!");
                    ll_no_record.setVisibility(View.VISIBLE);
                }


            }
        });
    }

    /**
     * 通过type获取当前评估类型
     *
     * @param type
     * @return
     */
    public String getTypeName(String type) {
        // Maps only the keys listed in this chain; any other type, the pdjpg type included,
        // returns null.
        String typeName = null;
        if (type.equals("chcr")) {
            typeName = "产后催乳";
        } else if (type.equals("rxzs")) {
            typeName = "乳腺增生";
        } else if (type.equals("rfby")) {
            typeName = "乳房保养";
        } else if (type.equals("zgfj")) {
            typeName = "子宫复旧";
        } else if (type.equals("chpn")) {
            typeName = "产后排尿";
        } else if (type.equals("chhf")) {
            typeName = "产后恢复";
        } else if (type.equals("p1")) {
            typeName = "P1";
        } else if (type.equals("p2")) {
            typeName = "P2";
        } else if (type.equals("p3")) {
            typeName = "P3";
        } else if (type.equals("p4")) {
            typeName = "P4";
        } else if (type.equals("p5")) {
            typeName = "P5";
        } else if (type.equals("p6")) {
            typeName = "P6";
        } else if (type.equals("zdyone")) {
            typeName = "自定义1";
        } else if (type.equals("zdytwo")) {
            typeName = "自定义2";
        } else if (type.equals("zdythree")) {
            typeName = "自定义3";
        }
        return typeName;
    }

    public void getData(String yearAndMonth) {
        // Clears the shared list before the request, so the old month's rows are removed once the
        // adapter is next notified.
        if (mList.size() != 0) {
            mList.clear();
        }
        Log.d("hhhh", "inComingData===== " + yearAndMonth);
        // Each call takes a new sequence number. If calls 5 and 6 overlap and the response to 5
        // arrives last, it sees mDataRequest at 6 and returns without touching the list.
        final int request = ++mDataRequest;
        getHttp().getRecords(type, yearAndMonth, new RequestListener<ListRecordsDTO<PostpartumLactationEntity>>() {
            @Override
            public void onSuccess(ListRecordsDTO<PostpartumLactationEntity> listRecordsDTO) {
                if (request != mDataRequest) {
                    return;
                }
                if (listRecordsDTO.getRecords() != null && listRecordsDTO.getRecords().size() != 0) {
                    // Only the response to the latest request is used, and its records are added
                    // only while mList is still empty.
                    if (mList.size() == 0) {
                        mList.addAll(listRecordsDTO.getRecords());
                    }
                    // Refreshes the list and hides the empty-record view once records exist for
                    // the month.
                    mAdaper.notifyDataSetChanged();
                    ll_no_record.setVisibility(View.GONE);
                } else {
                    mAdaper.notifyDataSetChanged();
                    // An empty or null record list shows a toast saying there are no training
                    // records and shows the empty-record view.
                    ToastTool.showNormalLong(PDJRecordActivity.this, "暂无训练记录!!!");
                    ll_no_record.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
