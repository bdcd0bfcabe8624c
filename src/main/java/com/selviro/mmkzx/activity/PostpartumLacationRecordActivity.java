/*
 * Shows the records of one training type for one month, fetched with getHttp().getRecords, beside
 * a calendar that marks the days stored in SharePreferenceUser for that type. init reads the title
 * and type from the intent. initDate then sets the picker to the current month, marks the stored
 * days and loads that month. Turning to another month or year reloads the whole month, and picking
 * a day reloads its month and keeps only that day's records. mList is the single list shared with
 * the adapter; mRequestSeq lets getData ignore responses to requests that have been superseded.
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
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.PostpartumRecordAdapter;
import com.selviro.ysframework.entity.PostpartumLactationEntity;
import com.selviro.ysframework.sdk.ListRecordsDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.view.datepicker.MaMaDpTheme;
import com.selviro.ysframework.view.datepicker.MamaDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PostpartumLacationRecordActivity extends BaseActivity {


    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.rv)
    private RecyclerView recyclerView;
    PostpartumRecordAdapter mAdaper;
    /**
     * The same list object is handed to the adapter in initRV; both loaders clear and refill it,
     * then call setList again.
     */
    List<PostpartumLactationEntity> mList = new ArrayList<>();
    @ViewInject(R.id.ll_no_record)
    private LinearLayout ll_no_record;
    @ViewInject(R.id.tv_training)
    private TextView tv_training;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Current year and 1-based month captured in initDate; they are the fallbacks when the change
     * callbacks know only one half of the date.
     */
    private int year;
    private int month;
    /**
     * Last year and month reported by the picker's change callbacks; both stay null until the
     * first change, and each callback fills the other from year or month.
     */
    private String mYear;
    public String mMonth;
    /**
     * Raised on each getData call; a getData response whose captured value no longer matches is
     * dropped.
     */
    private int mRequestSeq;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_postpartum_lactation;
    }

    @ViewInject(R.id.date_picker)
    private MamaDatePicker datePicker;
    private String type;
    @Override
    protected void init() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        String title = getIntent().getStringExtra("title");
        // Must be set before initDate, because setDatePickerManager calls choiceType, which
        // switches on it; it is also sent with every getRecords request.
        type = getIntent().getStringExtra("type");
        mTitleBar.setTitle(title);
        initDate();
        initRV();

        tv_training.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs finishAll2 first, then sends a local broadcast whose only extra is an empty
                // string under the given key.
                ActivityCollectorUtils.finishAll2();
                broadcastUpdate("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING", "com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING_NAME",
                        "");

            }
        });

    }
    /**
     * Sends the intent through LocalBroadcastManager, so only receivers registered in this app's
     * process get it.
     */
    private void broadcastUpdate(String action, String key, String txt) {

        final Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(key,txt);
        localBroadcastManager.sendBroadcast(intent);
    }
    private void initRV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdaper = new PostpartumRecordAdapter(this);
        mAdaper.setList(mList);
        recyclerView.setAdapter(mAdaper);
    }

    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR); //取出“年”赋予给变量年

        // Calendar.MONTH counts from 0, so March gives 2 and is stored here as 3.
        month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DATE);
        Log.d("hhhhhh", "initDate: " + year + "------"+month);
        // The theme is set up before the picker is configured and before any day is marked.
        DPTManager.getInstance().initCalendar(new MaMaDpTheme());
        datePicker.setFestivalDisplay(false);
        datePicker.setDate(year, month);
        datePicker.setTodayDisplay(false);
        setDatePickerManager();
        // Pads one-digit months so the request matches the two-digit form used elsewhere: month 3
        // gives "yyyy-03", month 11 gives "yyyy-11".
        if (month < 10 ? true : false) {
            getData(year + "-0" + month);
        } else {
            getData(year + "-" + month);
        }

        datePicker.setMode(DPMode.SINGLE);
        datePicker.setOnDatePickedListener(new MamaDatePicker.OnDatePickedListener() {

            @Override
            public void onDatePicked(String date) {
                ToastTool.showNormalLong(PostpartumLacationRecordActivity.this, date.toString());
                // The picked date is split on dashes; only the month is padded here, so "yyyy-3-7"
                // becomes yearMonth "yyyy-03", and the day is handled in getDataClick.
                String[] dateArr = date.split("-");
                String year = dateArr[0];
                String month = dateArr[1];
                String yearMonth = year + "-" + (Integer.parseInt(month) < 10 ? "0" + month : month);
                getDataClick(yearMonth, date);
            }

        });
        datePicker.setOnDateChange(new MamaDatePicker.OnDatePcChangeListenner() {
            @Override
            public void setDateMonthOnChangeListener(String month) {
                ToastTool.showNormalLong(PostpartumLacationRecordActivity.this, month.toString());
                Log.d("hhhh", "setDateMonthOnChangeListener:month===== " + month);
                // The picker reports a month name, which wordToNum turns into a two-digit string.
                mMonth = wordToNum(month);
                // If the year has never been changed, the year captured at startup is used.
                if (mYear == null) {
                    mYear = String.valueOf(year);
                }
                    getData(mYear + "-" + mMonth);

            }

            @Override
            public void setDateYearOnChangeListener(String year) {
                ToastTool.showNormalLong(PostpartumLacationRecordActivity.this, year.toString());
                Log.d("hhhh", "setDateYearOnChangeListener:year===== " + year);
                mYear = year;
                // This fallback is padded like wordToNum, so 3 gives "03".
                if (mMonth == null) {
                    mMonth = month < 10 ? "0" + month : String.valueOf(month);
                }

                getData(mYear + "-" + mMonth);

            }


        });
    }

    /**
     * Clears DPCManager's cache and re-marks the stored days of this type. Each stored string must
     * split on dashes into at least three numeric parts; parsing drops leading zeros, so
     * "yyyy-03-07" is marked as "yyyy-3-7". An empty list marks nothing and leaves the decor
     * unset.
     */
    private void setDatePickerManager() {
        DPCManager.getInstance().clearCache();
        List result = choiceType();
        if (result.size() != 0) {
            List<String> newResult = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                String[] arr = ((String) result.get(i)).split("-");
                Integer recordYear = Integer.valueOf(arr[0]);
                Integer recordMonth = Integer.valueOf(arr[1]);
                Integer recordDay = Integer.valueOf(arr[2]);
                newResult.add(recordYear + "-" + recordMonth + "-" + recordDay);
            }
            // The list's contents are replaced with the normalized strings before it goes to
            // setDecorT.
            result.clear();;
            result.addAll(newResult);
            DPCManager.getInstance().setDecorT(result);
            datePicker.setDPDecor(new DPDecor() {
                @Override
                public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                    super.drawDecorT(canvas, rect, paint);
                    paint.setColor(Color.parseColor("#fce526"));
                    // A filled circle centred in the day cell with a radius of a quarter of its
                    // width, e.g. 10 px for a 40 px cell.
                    canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
                }
            });
        }
    }

    /**
     * Returns the stored date list of the reader that matches type. type must not be null, because
     * switching on a null String throws NullPointerException; a code with no case leaves list
     * null.
     */
    private List<String> choiceType() {
        List<String> list = null;
        switch (type) {
            case "chcr":
                list = SharePreferenceUser.readCHCRDate(getApplicationContext());
                break;
            case "chcr2":
                list = SharePreferenceUser.readCHCR2Date(getApplicationContext());
                break;
            case "chcr3":
                list = SharePreferenceUser.readCHCR3Date(getApplicationContext());
                break;
            case "rxgbt":
                list = SharePreferenceUser.readRXGBTDate(getApplicationContext());
                break;
            case "rxzs":
                list = SharePreferenceUser.readRXZSDate(getApplicationContext());
                break;
            case "rfby":
                list = SharePreferenceUser.readRFBYDate(getApplicationContext());
                break;
            case "zgfj":
                list = SharePreferenceUser.readZGFJDate(getApplicationContext());
                break;
            case "zgfj2":
                list = SharePreferenceUser.readZGFJ2Date(getApplicationContext());
                break;
            case "zgfj3":
                list = SharePreferenceUser.readZGFJ3Date(getApplicationContext());
                break;
            case "fzjkf":
                list = SharePreferenceUser.readFZJKFDate(getApplicationContext());
                break;
            case "chpn":
                list = SharePreferenceUser.readCHPNDate(getApplicationContext());
                break;
            case "chhf":
                list = SharePreferenceUser.readCHHFDate(getApplicationContext());
                break;
            case "p1":
                list = SharePreferenceUser.readP1Date(getApplicationContext());
                break;
            case "p2":
                list = SharePreferenceUser.readP2Date(getApplicationContext());
                break;
            case "p3":
                list = SharePreferenceUser.readP3Date(getApplicationContext());
                break;
            case "p4":
                list = SharePreferenceUser.readP4Date(getApplicationContext());
                break;
            case "p5":
                list = SharePreferenceUser.readP5Date(getApplicationContext());
                break;
            case "p6":
                list = SharePreferenceUser.readP6Date(getApplicationContext());
                break;
            case "p7":
                list = SharePreferenceUser.readP7Date(getApplicationContext());
                break;
            case "p8":
                list = SharePreferenceUser.readP8Date(getApplicationContext());
                break;
            case "p9":
                list = SharePreferenceUser.readP9Date(getApplicationContext());
                break;
            case "p10":
                list = SharePreferenceUser.readP10Date(getApplicationContext());
                break;
            case "zdy1":
                list = SharePreferenceUser.readZDY1Date(getApplicationContext());
                break;
            case "zdy2":
                list = SharePreferenceUser.readZDY2Date(getApplicationContext());
                break;
            case "zdy3":
                list = SharePreferenceUser.readZDY3Date(getApplicationContext());
                break;
                case "pdjpg":
                list = SharePreferenceUser.readPDJPGDate(getApplicationContext());
                break;
        }
        LogUtils.e("SharePreferenceUserreadPDJPGDate---"+type +"-----"+list.size());
        return list;
    }

    /**
     * Maps the twelve month names the picker reports to "01" through "12"; any other text gives
     * null.
     */
    private String wordToNum(String month) {
        if (month.equals("一月")) return "01";
        else if (month.equals("二月")) return "02";
        else if (month.equals("三月")) return "03";
        else if (month.equals("四月")) return "04";
        else if (month.equals("五月")) return "05";
        else if (month.equals("六月")) return "06";
        else if (month.equals("七月")) return "07";
        else if (month.equals("八月")) return "08";
        else if (month.equals("九月")) return "09";
        else if (month.equals("十月")) return "10";
        else if (month.equals("十一月")) return "11";
        else if (month.equals("十二月")) return "12";
        else return null;
    }

    /**
     * Requests the whole month and keeps only the records whose getStartTimeYMD equals the picked
     * date either as given or zero-padded. For example, "yyyy-3-7" also matches "yyyy-03-07",
     * because date_copy pads both the month and the day.
     */
    public void getDataClick(String yearMonth, String date) {
        String[] dateArr = date.split("-");
        String year = dateArr[0];
        String month = dateArr[1];
        int intMonth = Integer.parseInt(month);
        String day = dateArr[2];
        int intDay = Integer.parseInt(day);
        String date_copy = year + "-" + (intMonth < 10 ? ("0" + intMonth) : (month))
                + "-" + (intDay < 10 ? ("0" + intDay) : (day));
        // The list is emptied as soon as the request starts, before any response arrives.
        if (mList.size() != 0) {
            mList.clear();
        }
        Log.d("hhhh", "getDataClick===== " + yearMonth);
        getHttp().getRecords(type, yearMonth, new RequestListener<ListRecordsDTO<PostpartumLactationEntity>>() {
            @Override
            public void onSuccess(ListRecordsDTO<PostpartumLactationEntity> data) {
                // Two empty outcomes show the no-record view: no records for the month, or records
                // of which none match the day. Only the first names the type in its toast.
                if (data.getRecords() != null && data.getRecords().size() != 0) {
                    for (int i = 0; i < data.getRecords().size(); i++) {
                        if (data.getRecords().get(i).getStartTimeYMD().equals(date) || data.getRecords().get(i).getStartTimeYMD()
                                .equals(date_copy)) {
                            mList.add(data.getRecords().get(i));
                        }
                    }
                    // setList runs only when the month has records; if it has none, the list
                    // emptied above is left in place without a new setList call.
                    mAdaper.setList(mList);
                    if (mList.size() != 0) {
                        ll_no_record.setVisibility(View.GONE);
                    } else {
                        ToastTool.showNormalLong(PostpartumLacationRecordActivity.this, "暂无训练记录!!!");
                        ll_no_record.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastTool.showNormalLong(PostpartumLacationRecordActivity.this, "暂无" + getTypeName(type) + "训练记录!!!");
                    ll_no_record.setVisibility(View.VISIBLE);
                }

            }
        });

    }

    /**
     * Returns a display name for a type code. "zdyone", "zdytwo" and "zdythree" share names with
     * "zdy1" to "zdy3"; any other code returns null.
     */
    public String getTypeName(String type) {
        if (type.equals("chcr")) return "产后催乳";
        else if (type.equals("chcr2")) return "产后催乳2";
        else if (type.equals("chcr3")) return "产后催乳3";
        else if (type.equals("rxgbt")) return "乳腺管不通";
        else if (type.equals("rxzs")) return "乳腺增生";
        else if (type.equals("rfby")) return "乳房保养";
        else if (type.equals("zgfj")) return "子宫复旧";
        else if (type.equals("zgfj2")) return "子宫复旧2";
        else if (type.equals("zgfj3")) return "子宫复旧3";
        else if (type.equals("fzjkf")) return "腹直肌康复";
        else if (type.equals("chpn")) return "产后排尿";
        else if (type.equals("chhf")) return "产后恢复";
        else if (type.equals("p1")) return "P1";
        else if (type.equals("p2")) return "P2";
        else if (type.equals("p3")) return "P3";
        else if (type.equals("p4")) return "P4";
        else if (type.equals("p5")) return "P5";
        else if (type.equals("p6")) return "P6";
        else if (type.equals("p7")) return "P7";
        else if (type.equals("p8")) return "P8";
        else if (type.equals("p9")) return "P9";
        else if (type.equals("p10")) return "P10";
        else if (type.equals("zdy1")) return "自定义1";
        else if (type.equals("zdy2")) return "自定义2";
        else if (type.equals("zdy3")) return "自定义3";
        else if (type.equals("zdyone")) return "自定义1";
        else if (type.equals("zdytwo")) return "自定义2";
        else if (type.equals("zdythree")) return "自定义3";
        else return null;
    }

    /**
     * Loads every record of the given "yyyy-MM" month. Unlike getDataClick, it applies no day
     * filter and checks the request sequence.
     */
    public void getData(String yearMonth) {
        if (mList.size() != 0) {
            mList.clear();
        }
        Log.d("hhhh", "inComingData===== " + yearMonth);
        // Captured per call so the callback can tell whether a newer getData request was made
        // after this one.
        final int seq = ++mRequestSeq;
        getHttp().getRecords(type, yearMonth, new RequestListener<ListRecordsDTO<PostpartumLactationEntity>>() {
            @Override
            public void onSuccess(ListRecordsDTO<PostpartumLactationEntity> data) {
                if (seq != mRequestSeq) {
                    return;
                }
                if (data.getRecords() != null && data.getRecords().size() != 0) {
                    // If two requests overlap, only the response to the latest one fills the list.
                    mList.clear();
                    mList.addAll(data.getRecords());
                    mAdaper.setList(mList);
                    ll_no_record.setVisibility(View.GONE);
                } else {
                    // setList is still called on an empty response so the adapter is handed the
                    // list cleared above.
                    mAdaper.setList(mList);
                    ToastTool.showNormalLong(PostpartumLacationRecordActivity.this, "暂无训练记录!!!");
                    ll_no_record.setVisibility(View.VISIBLE);
                }
            }
        });

    }
}
