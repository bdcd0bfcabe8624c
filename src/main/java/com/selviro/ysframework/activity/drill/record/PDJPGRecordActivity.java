/*
 * Shows, for one record type, a month calendar that marks days with stored records, and a list of
 * records fetched over HTTP. init reads "title" and "type" from the intent, then builds the
 * calendar, which marks the stored days and requests the current month, and then sets up the list.
 * Picking a day requests that day's month and keeps only records that start on that day. Changing
 * month or year requests the new month. Each request takes a new mRequestSeq value, so only the
 * latest response updates mList, the adapter and the empty-state layout; tapping an entry opens
 * PDjResultActivity with it.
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
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.PdjrecordAdapter;
import com.selviro.ysframework.adapter.base.BaseRecylerAdapter;
import com.selviro.ysframework.entity.PostpartumLactationEntity;
import com.selviro.ysframework.sdk.ListRecordsDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.view.datepicker.MaMaDpTheme;
import com.selviro.ysframework.view.datepicker.MamaDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class PDJPGRecordActivity extends BaseActivity {
    @ViewInject(R.id.rv)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    PdjrecordAdapter mAdaper;
    /**
     * Handed to the adapter in initRV; each fetch clears and refills it, then calls
     * notifyDataSetChanged.
     */
    List<PostpartumLactationEntity> mList = new ArrayList<>();
    @ViewInject(R.id.date_picker)
    private MamaDatePicker datePicker;
    /**
     * mMonth and mYear hold the month and year strings from the picker's change callbacks. Each
     * stays null until its own callback first fires; the other callback then falls back to the
     * initial year or month.
     */
    public String mMonth;
    private String mYear;
    @ViewInject(R.id.ll_no_record)
    private LinearLayout ll_no_record;
    @ViewInject(R.id.tv_training)
    private TextView tv_training;

    private LocalBroadcastManager localBroadcastManager;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_pdj_record;
    }

    @Override
    protected void init() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // initTitle must run before initDate, because initDate reads the type field through
        // choiceType and getData.
        initTitle();
        initDate();
        initRV();
        tv_training.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls finishAll2, then sends a local broadcast with the training action and an
                // empty value under the name key; LocalBroadcastManager delivers it only inside
                // this app's process.
                ActivityCollectorUtils.finishAll2();
                broadcastUpdate("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING","com.selviro.ysframework.ble.BleService.NOTIFY_KEY_TRAINNING_NAME","");
            }
        });
    }
    private void initTitle() {
        final String title = getIntent().getStringExtra("title");
        type = getIntent().getStringExtra("type");
        mTitleBar.setTitle(title);
    }
    private void broadcastUpdate(final String action,String name,String keyValue) {
        final Intent intent = new Intent();
        intent.setAction(action);
        intent.putExtra(name,keyValue);
        // Sent through LocalBroadcastManager, so only receivers registered with it in this process
        // get the intent.
        localBroadcastManager.sendBroadcast(intent);
    }
    private void initRV() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdaper = new PdjrecordAdapter(this);
        mAdaper.setList(mList);
        recyclerView.setAdapter(mAdaper);

        mAdaper.setOnItemClickListener(new BaseRecylerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, final int position) {
            }
        });
        // Entry taps go through the adapter's own itemOnClick, which hands the chosen entity to
        // showActivity.
        mAdaper.setOnClick(new PdjrecordAdapter.itemOnClick() {
            @Override
            public void setOnClick(PostpartumLactationEntity pEntry) {

                showActivity(PDjResultActivity.class, pEntry);
            }
        });


    }
    private String type;

    /**
     * Counts requests. getData and getDataClick each take the next value; a reply whose captured
     * value no longer matches is dropped, so a slow reply for an earlier month cannot overwrite a
     * later one.
     */
    private int mRequestSeq;

    private int year;
    private int month;

    private void initDate() {

        //获取当前时间--用来显示这个月的日历表
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so one is added; this 1-based value feeds both the picker
        // and the first request key.
        month = calendar.get(Calendar.MONTH) + 1;
        calendar.get(Calendar.DATE);
        Log.d("hhhhhh", "initDate: " + year + "------" + month);
        DPTManager.getInstance().initCalendar(new MaMaDpTheme());

        datePicker.setFestivalDisplay(false);
        datePicker.setDate(year, month);
        datePicker.setTodayDisplay(false);
        /**
         * 指定类型的数据数据标记
         */
        setDatePickerManager();

        //根据时间拿出对应月份的集合
        if (month < 10) {
            getData(year + "-" + "0" + month);
        } else {
            getData(year + "-" + month);
        }

        datePicker.setMode(DPMode.SINGLE);
        datePicker.setOnDatePickedListener(new MamaDatePicker.OnDatePickedListener() {
            @Override
            public void onDatePicked(String date) {
                ToastTool.showNormalLong(PDJPGRecordActivity.this, date.toString());
                // The local year and month shadow the fields here. A one-digit month such as "3"
                // becomes "03", giving the "year-03" key, while the full picked date is passed on
                // for day filtering.
                String s[] = date.split("-");
                String year = s[0];
                String md = s[1];
                int d = Integer.parseInt(md);
                String month = d < 10 ? "0" + md : md;
                String md2 = year + '-' + month;
                getDataClick(md2, date);
            }
        });
        datePicker.setOnDateChange(new MamaDatePicker.OnDatePcChangeListenner() {
            @Override
            public void setDateMonthOnChangeListener(String data_month) {
                ToastTool.showNormalLong(PDJPGRecordActivity.this, data_month.toString());
                Log.d("hhhh", "setDateMonthOnChangeListener:month===== " + data_month);

                // The picker's month label becomes two digits through wordToNum. The year is the
                // last picked year or, before any year change, the initial one.
                mMonth = wordToNum(data_month);
                if (mYear == null) {
                    mYear = String.valueOf(year);
                }
                getData(mYear + '-' + mMonth);
            }

            @Override
            public void setDateYearOnChangeListener(String data_year) {
                ToastTool.showNormalLong(PDJPGRecordActivity.this, data_year.toString());
                Log.d("hhhh", "setDateYearOnChangeListener:year===== " + data_year);

                // The picked year replaces the fallback for all later month changes.
                mYear = data_year;
                if (mMonth == null) {
                    // Until the user changes the month, the initial month, zero-padded, is used.
                    mMonth = month < 10 ? "0" + month : String.valueOf(month);
                }
                getData(mYear + '-' + mMonth);
            }
        });

    }

    /**
     *  这些日期是有数据的
     */
    private void setDatePickerManager() {
        DPCManager.getInstance().clearCache();
        List<String> list = choiceType();
        // With no stored dates, the cache stays empty and no decor is set.
        if (list.size() != 0) {
            List<String> newDay = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                // Each stored date must have three dash-separated numeric parts. Parsing them
                // through Integer drops leading zeros, so the marks use the unpadded form, e.g.
                // "Y-03-07" becomes "Y-3-7".
                String date_ = list.get(i);
                String s[] = date_.split("-");
                Integer year = Integer.valueOf(s[0]);
                Integer month = Integer.valueOf(s[1]);
                Integer day = Integer.valueOf(s[2]);
                newDay.add(year + "-" + month + "-" + day);
            }
            // The normalized dates replace the contents of the list from choiceType, and that list
            // is then set as the marks.
            list.clear();
            list.addAll(newDay);
            DPCManager.getInstance().setDecorT(list);
            datePicker.setDPDecor(new DPDecor() {
                @Override
                public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                    // The library's default drawing runs first, then the same centred circle as
                    // the other record screen, with a radius of a quarter of the cell width.
                    super.drawDecorT(canvas, rect, paint);
                    paint.setColor(Color.parseColor("#fce526"));
                    canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
                }
            });
        }
    }

    /**
     * 每种类型的集合
     */
    private List<String> choiceType() {
        // A null read becomes an empty list, so setDatePickerManager can always call size on it.
        List<String> datalist = SharedUtil.readRecordDate(getApplicationContext(), type, String.class);
        if (datalist == null) {
            datalist = new ArrayList<>();
        }
        return datalist;
    }

    /**
     * 这几月
     */
    private String wordToNum(String number) {
        // Matches the twelve month labels exactly; any other string returns null.
        String mouth = null;
        if (number.equals("一月")) {
            mouth = "01";
        } else if (number.equals("二月")) {
            mouth = "02";
        } else if (number.equals("三月")) {
            mouth = "03";
        } else if (number.equals("四月")) {
            mouth = "04";
        } else if (number.equals("五月")) {
            mouth = "05";
        } else if (number.equals("六月")) {
            mouth = "06";
        } else if (number.equals("七月")) {
            mouth = "07";
        } else if (number.equals("八月")) {
            mouth = "08";
        } else if (number.equals("九月")) {
            mouth = "09";
        } else if (number.equals("十月")) {
            mouth = "10";
        } else if (number.equals("十一月")) {
            mouth = "11";
        } else if (number.equals("十二月")) {
            mouth = "12";
        }
        return mouth;
    }

    public void getDataClick(String number, String clickMonthDate) {
        // Builds day2, the zero-padded form of the picked date, e.g. "Y-3-7" gives "Y-03-07".
        String s[] = clickMonthDate.split("-");
        String year = s[0];
        String md = s[1];
        int d = Integer.parseInt(md);
        String month = d < 10 ? "0" + d : md;
        String day_m = s[2];
        int d2 = Integer.parseInt(day_m);
        String day = d2 < 10 ? "0" + d2 : day_m;
        String day2  = year + '-' + month + '-' + day;
        if (mList.size() != 0) {
            mList.clear();
        }
        Log.d("hhhh", "getDataClick===== " + number);
        // Takes a new sequence value before the request, so the check in onSuccess can tell
        // whether a later request has started since.
        final int seq = ++mRequestSeq;
        getHttp().getRecords(type, number, new RequestListener<ListRecordsDTO<PostpartumLactationEntity>>() {
            @Override
            public void onSuccess(ListRecordsDTO<PostpartumLactationEntity> response) {
                if (seq != mRequestSeq) {
                    return;
                }
                // A record is kept when its start date equals the picked date in either its raw or
                // its padded form; records with an empty start date are skipped.
                if (response.getRecords() != null && response.getRecords().size() != 0) {
                    for (int i = 0; i < response.getRecords().size(); i++) {
                        if (!StringUtils.isEmpty(response.getRecords().get(i).getStartTimeYMD())) {
                            if (response.getRecords().get(i).getStartTimeYMD().equals(clickMonthDate) || response.getRecords().get(i).getStartTimeYMD().equals(day2)) {
                                mList.add(response.getRecords().get(i));
                            }
                        }
                    }
                    mAdaper.notifyDataSetChanged();
                    // A month that has records, but none on the picked day, still shows the empty
                    // layout with the generic toast.
                    if (mList.size() == 0) {
                        ToastTool.showNormalLong(PDJPGRecordActivity.this, "暂无训练记录!!!");
                        ll_no_record.setVisibility(View.VISIBLE);
                    } else {
                        ll_no_record.setVisibility(View.GONE);
                    }
                } else {
                    mAdaper.notifyDataSetChanged();
                    // When the whole month is empty, the toast names the type through getTypeName.
                    ToastTool.showNormalLong(PDJPGRecordActivity.this, "暂无" + getTypeName(type) + "训练记录!!!");
                    ll_no_record.setVisibility(View.VISIBLE);
                }


            }

        });
    }

    /**
     * Maps type keys to display names; any key not listed returns null.
     */
    public String getTypeName(String type) {
        String name_ = null;
        switch (type) {
            case "chcr":
                name_ = "产后催乳";
                break;
            case "rxzs":
                name_ = "乳腺增生";
                break;
            case "rfby":
                name_ = "乳房保养";
                break;
            case "zgfj":
                name_ = "子宫复旧";
                break;
            case "chpn":
                name_ = "产后排尿";
                break;
            case "chhf":
                name_ = "产后恢复";
                break;

            case "p1":
                name_ = "P1";
                break;
            case "p2":
                name_ = "P2";
                break;
            case "p3":
                name_ = "P3";
                break;
            case "p4":
                name_ = "P4";
                break;
            case "p5":
                name_ = "P5";
                break;
            case "p6":
                name_ = "P6";
                break;
            case "zdyone":
                name_ = "自定义1";
                break;
            case "zdytwo":
                name_ = "自定义2";
                break;
            case "zdythree":
                name_ = "自定义3";
                break;
        }
        return name_;

    }

    /**
     * Loads a whole month ("year-MM") for the current type; mList is emptied before the request is
     * sent.
     */
    public void getData(String number) {

        if (mList.size() != 0) {
            mList.clear();
        }
        Log.d("hhhh", "inComingData===== " + number);
        final int seq = ++mRequestSeq;
        getHttp().getRecords(type, number, new RequestListener<ListRecordsDTO<PostpartumLactationEntity>>() {
            @Override
            public void onSuccess(ListRecordsDTO<PostpartumLactationEntity> response) {

                if (seq != mRequestSeq) {
                    return;
                }
                if (response.getRecords() != null && response.getRecords().size() != 0) {

                    // Only the response to the latest request is shown, so older responses are
                    // never merged with it.
                    mList.clear();
                    mList.addAll(response.getRecords());
                    mAdaper.notifyDataSetChanged();
                    ll_no_record.setVisibility(View.GONE);
                } else {
                    // The adapter is refreshed even with no records, so the list shows mList after
                    // it was emptied above.
                    mAdaper.notifyDataSetChanged();
                    ToastTool.showNormalLong(PDJPGRecordActivity.this, "暂无训练记录!!!");
                    ll_no_record.setVisibility(View.VISIBLE);
                }
            }

        });
    }
}
