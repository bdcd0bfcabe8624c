/*
 * Runs a timed two-channel session, pdj and fj, against a connected device, charting both live
 * streams and uploading the result as a record. The drill type in the EMGDrillParam extra picks
 * the layout, the duration and the device commands. onMessageEvent stores the latest values,
 * mTimeRun samples them into mPdjList and mFjList every 200 ms, and mDrillRunnable drains those
 * lists into two LineChartsManager charts while counting threshold crossings and playing template
 * sounds and commands. A session goes onClick, ConsumableUseApi, startDrill, countdown, runnables,
 * then stopDrill and saveDrill. For types 4 and 5 the save waits until five report parts arrive as
 * event 2010.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Placeholder;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.model.ResponseClass;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.app.AppConstant;
import com.selviro.ysframework.bean.DeviceInfo;
import com.selviro.ysframework.bean.DrillBean;
import com.selviro.ysframework.bean.DrillCommandBean;
import com.selviro.ysframework.bean.EMGDrillParam;
import com.selviro.ysframework.bean.JdpgbgBleBean;
import com.selviro.ysframework.bean.ProjectParamBean;
import com.selviro.ysframework.http.api.LoadReportApi;
import com.selviro.ysframework.http.api.SaveRecordApi;
import com.selviro.ysframework.http.kfq.api.ConsumableUseApi;
import com.selviro.ysframework.http.kfq.api.KfqLoadJdpgReportLevelApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.manager.LineChartsManager;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.CommandUtils;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.other.DrillParamUtils;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.other.SocketUtils;
import com.selviro.ysframework.other.UserSPUtils;
import com.selviro.ysframework.other.event.EventUtils;
import com.selviro.ysframework.other.event.MessageEvent;
import com.selviro.ysframework.ui.common.dialog.DrillCountDownDialog;
import com.selviro.ysframework.ui.common.dialog.MessageDialog;
import com.selviro.ysframework.ui.common.dialog.SelectDialog;
import com.selviro.ysframework.ui.common.dialog.SetDrillTemplateDialog;
import com.selviro.ysframework.ui.drill.base.BaseDrillActivity;
import com.selviro.ysframework.ui.record.activity.JdpdjpgReportActivity;
import com.selviro.ysframework.ui.record.activity.RecordListActivity;
import com.selviro.ysframework.widget.DrillWindow;
import com.selviro.ysframework.widget.NumericalAdjustmentView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * pdj训练
 */
public final class EMGDrillActivity extends BaseDrillActivity {

    /**
     * Puts the parameters under the "data" extra, which initData reads back with getSerializable;
     * starting the activity any other way leaves mDrillParam null, and almost every method
     * dereferences it.
     */
    public static void start(Context context, EMGDrillParam emgParam) {
        Intent intent = new Intent(context, EMGDrillActivity.class);
        intent.putExtra("data", emgParam);
        context.startActivity(intent);
    }

    /**
     * Drill type codes compared with mDrillParam.getDrillType(). isPdjpg treats 4 and 5 as the
     * assessment types. isJdcf matches 2, the only type that runs relax and tighten commands and
     * discharge. Types 1 and 3 share the plain training layout.
     */
    public static final int DRILL_TYPE_JDSWFKXL = 1;
    public static final int DRILL_TYPE_JDCF = 2;
    public static final int DRILL_TYPE_PNXL = 3;
    public static final int DRILL_TYPE_JDPDJPG_1 = 4;
    public static final int DRILL_TYPE_JDPDJPG_3 = 5;

    /**
     * mChartManager plots the pdj stream over the template amplitude curve from DrillBean;
     * mChartManager2 plots the fj stream over a flat line at the emgThreshold value.
     */
    private LineChartsManager mChartManager;
    private LineChartsManager mChartManager2;

    private Button mBtnStart;
    private ViewGroup mLinearLayout1;
    private ViewGroup mLinearLayout2;

    /**
     * Shows the planned seconds while idle and the remaining whole seconds while drilling; its
     * change listener writes user edits back into mPlanDrillTotalSecond.
     */
    private NumericalAdjustmentView mEmgTime;
    /**
     * Added to mAvg to form the pdj crossing level in mDrillRunnable; for type 2 it is also copied
     * into the first template bean's threshold, and resetData keeps it only for that type.
     */
    private NumericalAdjustmentView emgPdjyz;
    private View emgPdjyzLl;
    private View emgStrengthLl;
    private NumericalAdjustmentView emgStrength;
    /**
     * emgThreshold and emgThreshold2 are kept equal by their change listeners; emgThreshold is the
     * fj crossing level and sets the scale of the second chart.
     */
    private NumericalAdjustmentView emgThreshold;
    private NumericalAdjustmentView emgThreshold2;
    private View layoutXCount;
    private TextView mTvRealTime2;
    private ViewGroup mLineChartLl;
    private ViewGroup mLineChart2Ll;
    private TextView mTvRealTime;
    private TextView mBtSetLevel;
    /**
     * initData points this placeholder at emgFjyzLl for types 1 and 3 and removes it from its
     * parent for type 2; types 4 and 5 leave it as laid out.
     */
    private Placeholder emgFjyzPl;
    private TextView mEmgExceedCount;
    private TextView mEmgPdjExceedCount;
    private TextView mEmgPgTime;
    private TextView mEmgPdjMax;
    private TextView mEmgPdjMin;
    private ViewGroup mEmgVTime;
    private ViewGroup mEmgVMould;
    private ViewGroup mEmgPgTimeLl;

    private EMGDrillParam mDrillParam = null;
    /**
     * Latest live values from events 2008 and 2009. mTimeRun samples them, and a held value can
     * overwrite them while discharge is on.
     */
    private int mPdjRealValue = 0;
    private int mFjRealValue = 0;
    /**
     * Set in mDrillRunnable as DrillBean.drillTotalCount minus the countMap value for the current
     * slot; uploaded as "qty".
     */
    private int mDrillCount = 0;
    /**
     * Both counters count 200 ms samples above their level, so the screen shows count times 0.2 s;
     * 7 samples become "1.4s".
     */
    private int mExceedThresholdCount = 0;
    private int mExceedPdjThresholdCount = 0;
    /**
     * isCheckedDischarge is armed by a type 1 command and lets discharge start once. isDischarge
     * is true while discharge is on, so the off command is only sent when it is actually on.
     */
    private boolean isCheckedDischarge = false;
    private boolean isDischarge = false;
    /**
     * Chooses the commandMap key offset in mDrillRunnable: none while relaxed, commandTime seconds
     * while tightened.
     */
    private boolean isRelex = true;//默认放松
    /**
     * Baseline for the pdj channel. It stays at 5 until a countdown collects more than 10 samples,
     * then it becomes their trimmed mean.
     */
    private int mAvg = 5;
    private DrillBean mDrillBean = null;
    /**
     * Filled one part at a time by event 2010; saved with the instance state and read by saveDrill
     * to build the report and the level request.
     */
    private LoadReportApi.Bean.ReportParam mReportParam = new LoadReportApi.Bean.ReportParam();
    /**
     * Gets pdj values only while isStartClick is true, that is during the countdown; the dismiss
     * listener sorts it to derive mAvg.
     */
    private final List<Integer> mStartDataList = new ArrayList<>();
    /**
     * True from startDrill until the countdown dialog is dismissed. It routes live pdj values into
     * mStartDataList and, while set, stops mTimeRun from appending samples.
     */
    private boolean isStartClick = false;
    /**
     * Index into the 30s, 60s, 90s, 120s, 180s choices of the screen width dialog; 1 stands for 60
     * s.
     */
    private int mXCountSelectIndex = 1;//默认是60s
    private TextView mTvXCount;
    /**
     * One flag per report part type 30 to 34. All five must be set before the report is saved, and
     * they are cleared together right before that save.
     */
    private boolean is30 = false, is31 = false, is32 = false, is33 = false, is34 = false;
    /**
     * Keeps stopDrill's completion flag for the save that only runs later, when the report parts
     * arrive.
     */
    private boolean mIsCompleted = false;

    /**
     * Both are set when the countdown ends. totalTime / 1000 * 5 caps each sample list, so 60000
     * ms allows at most 300 samples.
     */
    private long startTime = 0;//开始计算补点时间
    private long totalTime = 0;//训练总时长毫秒

    /**
     * Sample series at five per second, written by mTimeRun and read by mDrillRunnable through
     * mPdjIndex and mFjIndex. Each index only advances after a size check, so it never passes its
     * list's size.
     */
    private final List<Integer> mPdjList = new ArrayList<>();
    private final List<Integer> mFjList = new ArrayList<>();
    private int mPdjIndex = 0;
    private int mFjIndex = 0;

    /**
     * Seconds taken from the last type 3 command; while not relaxed it shifts the commandMap key
     * by commandTime * 1000 ms.
     */
    private int commandTime = 0;

    /**
     * 模拟采集数据
     */
    private final Runnable mTimeRun = new Runnable() {
        // Runs every 200 ms from the end of the countdown. isStartClick is already false by then,
        // so each tick appends one sample per channel until the cap is reached.
        @Override
        public void run() {
            //当未开始训练时，仿真数据需要减少
            if (!isStartClick) {
                // Appends the live value while discharge is off and the value is below 9999, or
                // when the list is empty; otherwise it repeats the last stored sample. That holds
                // the curve flat during discharge and for out-of-range values, e.g. live 10000
                // after 40 stores 40. The held value also replaces mPdjRealValue.
                if (mPdjList.size() < totalTime / 1000L * 5) {
                    mPdjRealValue = !isDischarge && mPdjRealValue < 9999 || mPdjList.isEmpty() ? mPdjRealValue : mPdjList.get(mPdjList.size() - 1);
                    mPdjList.add(mPdjRealValue);
                }
            }

            //当未开始训练时，仿真数据需要减少
            if (!isStartClick) {
                // Same rule for fj: while discharge is on or the value reaches 9999, the last
                // stored fj sample is repeated and also written back to mFjRealValue.
                if (mFjList.size() < totalTime / 1000L * 5) {
                    mFjRealValue = !isDischarge && mFjRealValue < 9999 || mFjList.isEmpty() ? mFjRealValue : mFjList.get(mFjList.size() - 1);
                    mFjList.add(mFjRealValue);
                }
            }

            //真实时间
            long longTime = System.currentTimeMillis() - startTime;
            //还需显示的时间
            mDrillTotalTime = totalTime - longTime;
            //数据过少补点
            long t1 = longTime / 200;
            // t1 is how many 200 ms samples wall time calls for. When a late tick leaves a list
            // short, one copy of its last sample is added, still under the cap. At 1000 ms elapsed
            // t1 is 5, so a list of 4 gains one copy; only one is added per tick.
            if (!mPdjList.isEmpty() && mPdjList.size() < t1) {
                if (mPdjList.size() < totalTime / 1000L * 5) {
                    mPdjList.add(mPdjList.get(mPdjList.size() - 1));
                }
            }
            if (!mFjList.isEmpty() && mFjList.size() < t1) {
                if (mFjList.size() < totalTime / 1000L * 5) {
                    mFjList.add(mFjList.get(mFjList.size() - 1));
                }
            }
            // mDrillTotalTime was recomputed above from wall time, so the session ends by the
            // clock even if ticks arrive late; completeDrill stops and saves, and rescheduling
            // ends here.
            if (mDrillTotalTime <= 0) {
                completeDrill();
            } else {
                postDelayed(this, 200);
            }
        }
    };

    /**
     * Runs every 100 ms, twice the sampling rate, taking at most one sample per channel per tick.
     * It catches up after a backlog and otherwise idles on the size checks. The text and counter
     * refresh below runs on every tick either way.
     */
    private final Runnable mDrillRunnable = new Runnable() {
        @Override
        public void run() {
            if (mPdjIndex < mPdjList.size()) {
                //pdj
                int cPdj = mPdjList.get(mPdjIndex);
                //绘制图表
                mChartManager.addEntry(cPdj);

                // Live values go out over the socket only for scheme or assessment sessions. The
                // fj value is 0 while no fj sample is waiting at mFjIndex.
                if (mDrillParam.isScheme() || isPdjpg()) {
                    //发送实时数据
                    SocketUtils.getInstance().sendData(cPdj, mFjList.isEmpty() || mFjIndex >= mFjList.size() ? 0 : mFjList.get(mFjIndex));
                }

                // The sample's time offset in ms, and the key into soundMap, commandMap and
                // countMap; index 15 gives 3000 ms.
                long t2 = 200L * mPdjIndex;

                // The pdj level is baseline plus emgPdjyz, compared strictly; with mAvg 12 and
                // emgPdjyz 30, only samples of 43 and up count.
                if (cPdj > (mAvg + emgPdjyz.getCurrent())) {
                    mExceedPdjThresholdCount++;
                }

                Integer sound = mDrillBean.soundMap.get(t2);
                if (sound != null) {
                    playSound(sound);
                }

                //收紧/放松指令与放电
                if (mDrillParam.getDrillType() == DRILL_TYPE_JDCF) {
                    // While tightened, the key is shifted by the last type 3 offset; commandTime 5
                    // and t2 3000 look up key 8000, and while relaxed the key is just t2.
                    long t3 = (isRelex ? 0 : (commandTime * 1000L)) + t2;
                    DrillCommandBean commandBean = mDrillBean.commandMap.get(t3);
                    if (commandBean != null) {
                        // Type 0 relaxes, disarms and turns discharge off if it was on. Type 1
                        // tightens and arms discharge. Type 3 only stores its seconds as the new
                        // offset. Any other type is ignored.
                        switch (commandBean.type) {
                            case 0:
                                isRelex = true;
                                isCheckedDischarge = false;
                                if (isDischarge) {
                                    CommandUtils.sendDischarge(false);
                                }
                                isDischarge = false;
                                LogUtils.e("放松 " + mPdjIndex + "，时间：" + commandBean.secondTime);
                                break;
                            case 1:
                                isRelex = false;
                                LogUtils.e("收紧 " + mPdjIndex + "，时间：" + commandBean.secondTime);
                                isCheckedDischarge = true;
                                break;
                            case 3:
                                commandTime = commandBean.secondTime;
                                break;
                        }
                    }

                    // Discharge starts on the first armed sample above the chart's amplitude
                    // maximum and stays on until the next type 0 command or resetData. Each sample
                    // also adds a background entry that marks whether discharge was on.
                    if (isCheckedDischarge && !isDischarge) {
                        if (cPdj > mChartManager.getAmplitudeMaxValue()) {
                            LogUtils.e("正在放电...");
                            CommandUtils.sendDischarge(true);
                            isDischarge = true;
                        }
                    }
                    mChartManager.addBackgroundEntry(isDischarge);
                }
                //训练总个数
                Integer countJPDJPG = mDrillBean.countMap.get(t2 + 200L);
                if (countJPDJPG != null) {
                    //减法
                    mDrillCount = mDrillBean.drillTotalCount - countJPDJPG;
                }
                mPdjIndex += 1;
                if (!isPdjpg()) {
                    // Every 300 samples, 60 s at five per second, training sessions resend the
                    // remaining seconds to the device; assessment sessions skip this.
                    if (mPdjIndex % 300 == 0) {
                        CommandUtils.sendTime(mEmgTime.getCurrent());
                    }
                }
            }
            if (mFjIndex < mFjList.size()) {
                int cFj = mFjList.get(mFjIndex);
                mChartManager2.addEntry(cFj);
                mFjIndex += 1;
                // An fj sample counts only when strictly above emgThreshold.
                if (cFj > emgThreshold.getCurrent()) {
                    mExceedThresholdCount++;
                }
            }
            // The min and max come from the chart manager's own tracking of what it has plotted,
            // not from the sample lists.
            mEmgPdjMin.setText(getString(R.string.jdpg_min_value, (int) mChartManager.getMinValue()));
            // One decimal of seconds: 13 crossings give "2.6s".
            mEmgExceedCount.setText(MyUtils.getStringColon(R.string.text_cgyzcs) + String.format("%.1fs", mExceedThresholdCount * 0.2f));
            mEmgPdjExceedCount.setText(MyUtils.getStringColon(R.string.text_cgyzcs) + String.format("%.1fs", mExceedPdjThresholdCount * 0.2f));
            mEmgPdjMax.setText(getString(R.string.jdpg_max_value, (int) mChartManager.getMaxValue()));
            // Integer division drops the fraction, so 59800 ms left shows as 59.
            mEmgTime.setCurrent((int) (mDrillTotalTime / 1000L));
            // The floating window, when shown, gets the latest live pdj value rather than the
            // plotted sample, plus the formatted remaining time.
            if (DrillWindow.isShow()) {
                DrillWindow.getInstance(getContext()).updateValue(mPdjRealValue);
                DrillWindow.getInstance(getContext()).updateTime(mEmgTime.getFormatData());
            }
            mEmgPgTime.setText(MyUtils.ms2Time(mDrillTotalTime, 2));
            // Stops once mTimeRun has driven the remaining time to zero or below; any samples
            // still queued at that point are not drawn.
            if (mDrillTotalTime > 0) {
                postDelayed(this, 100);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.emg_drill_activity;
    }

    @Override
    protected void initView() {
        // Default plan of 15 minutes, 900 s, used by chart construction until initData sets a
        // per-type or scheme duration.
        mPlanDrillTotalSecond = 15 * 60L;
        mDrillTotalTime = mPlanDrillTotalSecond * 1000L;
        mBtnStart = findViewById(R.id.btn_start);
        mEmgTime = findViewById(R.id.emgTime);
        emgThreshold = findViewById(R.id.emgThreshold);
        mLineChartLl = findViewById(R.id.line_chart_ll);
        mLineChart2Ll = findViewById(R.id.line_chart2_ll);
        mTvRealTime = findViewById(R.id.tv_live_value_pdj);
        mTvRealTime2 = findViewById(R.id.tv_live_value_fj);
        mBtSetLevel = findViewById(R.id.tv_drill_level);
        mEmgExceedCount = findViewById(R.id.emgExceedCount);
        emgPdjyzLl = findViewById(R.id.emgPdjyzLl);
        emgStrengthLl = findViewById(R.id.emgStrengthLl);
        emgPdjyz = findViewById(R.id.emgPdjyz);
        mEmgPdjExceedCount = findViewById(R.id.emgPdjExceedCount);
        mEmgPgTimeLl = findViewById(R.id.emgPgTimeLl);
        mEmgPgTime = findViewById(R.id.emgPgTime);
        mEmgVMould = findViewById(R.id.emgVMould);
        mEmgVTime = findViewById(R.id.emgVTime);
        mEmgPdjMax = findViewById(R.id.emgPdjMax);
        mEmgPdjMin = findViewById(R.id.emgPdjMin);
        emgThreshold2 = findViewById(R.id.emgThreshold2);
        emgStrength = findViewById(R.id.emgStrength);
        layoutXCount = findViewById(R.id.layout_x_count);
        mTvXCount = findViewById(R.id.tv_x_count);
        mLinearLayout1 = findViewById(R.id.linearLayout1);
        mLinearLayout2 = findViewById(R.id.linearLayout2);
        emgFjyzPl = findViewById(R.id.emgFjyzPl);
        setOnClickListener(R.id.tv_drill_level, R.id.btn_start, R.id.layout_x_count);
    }

    /**
     * Returns screen and device to idle: enables the controls, clears counters and texts, turns
     * off discharge if on, stops the type 2 loop, and resets the remaining time to the plan. Runs
     * at the end of initData, after each save and when a failed save's retry is declined.
     */
    private void resetData() {
        setIsDrilling(false);
        setBtnEnable(true);

        mStartDataList.clear();
        // For type 2 the pdj level offset is part of the chosen template and is kept; every other
        // type returns it to 0.
        if (mDrillParam.getDrillType() != DRILL_TYPE_JDCF) {
            emgPdjyz.setCurrent(0);
        }
        mDrillCount = 0;
        mExceedThresholdCount = 0;
        mExceedPdjThresholdCount = 0;
        mMaxStrength = 0;
        mTvRealTime.setText(getString(R.string.live_data_unit_pdj, 0));
        mTvRealTime2.setText(getString(R.string.live_data_unit_fj, 0));
        mEmgExceedCount.setText(MyUtils.getStringColon(R.string.text_cgyzcs) + "0s");
        mEmgPdjMax.setText(getString(R.string.jdpg_max_value, 0));
        mEmgPdjMin.setText(getString(R.string.jdpg_min_value, 0));
        mEmgPdjExceedCount.setText(MyUtils.getStringColon(R.string.text_cgyzcs) + "0s");
        // Assessment types hide the pdj crossing text and show the full planned duration, e.g. 80
        // s for type 4.
        if (mDrillParam.getDrillType() == DRILL_TYPE_JDPDJPG_1 || mDrillParam.getDrillType() == DRILL_TYPE_JDPDJPG_3) {
            mEmgPdjExceedCount.setVisibility(View.GONE);
            mEmgPgTime.setText(MyUtils.ms2Time(mPlanDrillTotalSecond * 1000L, 2));
        }
        if (isDischarge) {
            CommandUtils.sendDischarge(false);
        }
        isDischarge = false;
        isCheckedDischarge = false;
        if (mDrillParam.getDrillType() == DRILL_TYPE_JDCF) {
            //发送停止循环
            CommandUtils.sendDrillStatus(false);
        }
        //设置训练时间为默认
        mDrillTotalTime = mPlanDrillTotalSecond * 1000L;
        mEmgTime.setCurrent((int) mPlanDrillTotalSecond);
        // Reports the reset duration to the device every time, so it matches the control after
        // each session.
        CommandUtils.sendTime(mEmgTime.getCurrent());
    }

    @Override
    protected void initData() {
        super.initData();
        mDrillParam = getSerializable("data");
        // The project type id is sent to the device first, before any time, amplitude or template
        // command.
        CommandUtils.sendSwitchTypeProject(String.valueOf(mDrillParam.getProjectTypeId()));
        setTitle(mDrillParam.getTitle());
        // Type 4 charts get 80 as the width argument, matching its 80 s plan. The other types get
        // the plan as it is at this point, the 900 s default, since the later switch has not run
        // yet.
        if (mDrillParam.getDrillType() == DRILL_TYPE_JDPDJPG_1) {
            mChartManager = new LineChartsManager(findViewById(R.id.line_chart), true,
                    true, 50, 80, 80, null);
            mChartManager2 = new LineChartsManager(findViewById(R.id.line_chart2), true,
                    true, 50, 80, 80, null);
        } else {
            mChartManager = new LineChartsManager(findViewById(R.id.line_chart), true,
                    true, 50, 60, (int) mPlanDrillTotalSecond, null);
            mChartManager2 = new LineChartsManager(findViewById(R.id.line_chart2), true,
                    true, 50, 60, (int) mPlanDrillTotalSecond, null);
        }
        switch (mDrillParam.getDrillType()) {
            case DRILL_TYPE_JDSWFKXL:
            case DRILL_TYPE_PNXL:
                mEmgVTime.setVisibility(View.GONE);
                emgPdjyzLl.setVisibility(View.GONE);
                mEmgPdjExceedCount.setVisibility(View.GONE);
                mEmgPgTimeLl.setVisibility(View.GONE);
                mEmgPdjMax.setVisibility(View.GONE);
                mEmgPdjMin.setVisibility(View.GONE);
                emgFjyzPl.setContentId(R.id.emgFjyzLl);
                emgStrengthLl.setVisibility(View.GONE);
                // Training sessions outside a scheme send the default duration now; scheme
                // sessions send their own duration after resetData.
                if (!mDrillParam.isScheme()) {
                    CommandUtils.sendTime((int) mPlanDrillTotalSecond);
                }
                break;
            case DRILL_TYPE_JDCF:
                mEmgVTime.setVisibility(View.GONE);
                mEmgPgTimeLl.setVisibility(View.GONE);
                mEmgPdjMax.setVisibility(View.GONE);
                mEmgPdjMin.setVisibility(View.GONE);
                mEmgPdjExceedCount.setVisibility(View.GONE);
                mEmgExceedCount.setVisibility(View.GONE);
                ((ViewGroup) emgFjyzPl.getParent()).removeView(emgFjyzPl);
                if (!mDrillParam.isScheme()) {
                    CommandUtils.sendTime((int) mPlanDrillTotalSecond);
                }
                break;
            case DRILL_TYPE_JDPDJPG_1:
                mEmgVMould.setVisibility(View.GONE);
                layoutXCount.setVisibility(View.GONE);
                if (!mDrillParam.isScheme()) {
                    // Outside a scheme, the title becomes the record name and the fixed assessment
                    // code becomes the project code, which saveDrill later parses as a long.
                    mDrillParam.setDrillName(mDrillParam.getTitle());
                    mDrillParam.setProjectCode(String.valueOf(DrillParamUtils.JDPG_1));
                }
                // Assessment length is fixed, and a single ProjectParamBean built from 52 and the
                // assessment code replaces any template, so the empty-template check in onClick
                // passes without a template dialog.
                mPlanDrillTotalSecond = 80;//1分20秒
                mDrillParam.setProjectParam(new ProjectParamBean(
                        52, DrillParamUtils.JDPG_1));
                // Sends the current fj threshold to the device as an amplitude command.
                CommandUtils.sendAmplitude(2, emgThreshold2.getCurrent());
                break;
            case DRILL_TYPE_JDPDJPG_3:
                mEmgVMould.setVisibility(View.GONE);
                layoutXCount.setVisibility(View.GONE);
                if (!mDrillParam.isScheme()) {
                    mDrillParam.setDrillName(mDrillParam.getTitle());
                    mDrillParam.setProjectCode(String.valueOf(DrillParamUtils.JDPG_3));
                }
                mPlanDrillTotalSecond = 180;//3分
                mDrillParam.setProjectParam(new ProjectParamBean(
                        52, DrillParamUtils.JDPG_3));
                CommandUtils.sendAmplitude(2, emgThreshold2.getCurrent());
                break;
        }
        resetData();
        mChartManager.setDragEnabled(false);
        mChartManager2.setDragEnabled(false);
        // Scheme sessions other than assessments hide the setup panel, take the scheme's duration
        // and lock the duration control.
        if (mDrillParam.isScheme() && !isPdjpg()) {
            findViewById(R.id.emgDrillLl).setVisibility(View.GONE);
            mPlanDrillTotalSecond = mDrillParam.getDrillTime();
            CommandUtils.sendTime((int) mPlanDrillTotalSecond);
            mDrillTotalTime = mPlanDrillTotalSecond * 1000L;
            mEmgTime.setCurrent(mDrillParam.getDrillTime());
            mEmgTime.setEnabled(false);
        }
        // User edits change only the plan and the device time; mDrillTotalTime is recomputed from
        // the plan in startDrill and resetData.
        mEmgTime.setOnNumericalChangeListener(current -> {
            mPlanDrillTotalSecond = current;
            CommandUtils.sendTime(current);
        });
        mEmgTime.setOnNumericalClickListener(new NumericalAdjustmentView.OnNumericalClickListener() {
            @Override
            public boolean onSubClick(int current) {
                // Steps are 60 s up to 5 minutes and 300 s above. The minus side uses <= and the
                // plus side <, so at exactly 300 s minus goes to 240 and plus goes to 600.
                mEmgTime.setStep(current <= 5 * 60L ? 60 : 5 * 60);
                return false;
            }

            @Override
            public boolean onAddClick(int current) {
                mEmgTime.setStep(current < 5 * 60L ? 60 : 5 * 60);
                return false;
            }
        });
        // Mirrors the setup threshold into the threshold box shown during the drill; only the
        // emgThreshold2 listener below also sends the amplitude command.
        emgThreshold.setOnNumericalChangeListener(current -> {
            //同步训练中方框的阈值
            emgThreshold2.setCurrent(current);
        });

        emgThreshold2.setOnNumericalChangeListener(current -> {
            emgThreshold.setCurrent(current);
            //发送振幅指令
            CommandUtils.sendAmplitude(2, emgThreshold2.getCurrent());
        });
        // Strength buttons only send up or down commands; the shown value comes back from the
        // device as event 2001.
        emgStrength.setOnNumericalClickListener(new NumericalAdjustmentView.OnNumericalClickListener() {
            @Override
            public boolean onSubClick(int current) {
                CommandUtils.sendStrength(false);
                return true;
            }

            @Override
            public boolean onAddClick(int current) {
                CommandUtils.sendStrength(true);
                return true;
            }
        });
        // Applies the landscape layout when the activity starts in landscape;
        // onConfigurationChanged returns at once unless a drill is running.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            onConfigurationChanged(getResources().getConfiguration());
        }
    }

    @Override
    protected String getCurrentDrillTimeStr() {
        return mEmgTime.getFormatData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                //点击开始
                if (isDrilling()) {
                    //点击停止
                    DialogUtils.showConfirm(getContext(), R.string.confirm_stop, dialog -> stopDrill(false, true));
                    return;
                }
                // Nothing starts without a connected device.
                if (!MyUtils.checkConnect(getContext())) {
                    return;
                }
                DeviceInfo deviceInfo = BleUtils.getInstance().getDeviceInfo();
                // Training sessions are blocked when the device reports a lease count of exactly
                // 0; -1 skips the check, and assessment sessions are never blocked.
                if (!isPdjpg() && deviceInfo != null) {
                    if (deviceInfo.getLeaseCount() != -1 && deviceInfo.getLeaseCount() == 0) {
                        if (!isPdjpg()) {
                            DialogUtils.showTip(getContext(), R.string.lease_remaining_number_not_enough);
                        }
                        return;
                    }
                }

                // A template is required; assessment types always have one from initData.
                if (mDrillParam.getProjectParam().isEmpty()) {
                    toast(R.string.please_set_template);
                    return;
                }
                showDialog();
                // Consumable use is recorded before the drill starts. On success a positive lease
                // count is lowered by one locally, and startDrill runs only from this callback.
                ConsumableUseApi.useConsumable(this, "20", bean -> {
                    if (!isPdjpg()) {
                        if (deviceInfo != null && deviceInfo.getLeaseCount() > 0) {
                            deviceInfo.setLeaseCount(deviceInfo.getLeaseCount() - 1);//请求成功后，-1
                        }
                    }
                    hideDialog();
                    startDrill();
                });
                break;
            case R.id.tv_drill_level:
                int type = 0;
                // Maps the project type id to the template type used by the dialog; ids not listed
                // here pass 0.
                switch (String.valueOf(mDrillParam.getProjectTypeId())) {
                    case "3201":
                        type = 41;
                        break;
                    case "3202":
                        type = 42;
                        break;
                    case "3203":
                        type = 43;
                        break;
                    case "3204":
                        type = 52;
                        break;
                    case "3401":
                        type = 20;
                        break;
                }
                new SetDrillTemplateDialog.Builder(getContext())
                        .setData(String.valueOf(mDrillParam.getProjectTypeId()), type)
                        .setListener(new SetDrillTemplateDialog.OnListener() {
                            @Override
                            public void onSelected(BaseDialog dialog, String modelCode, String name, List<ProjectParamBean> data) {
                                // Saves the chosen code, name and parameters. Only for type 2 with
                                // a non-empty list, the first bean takes emgPdjyz as threshold, a
                                // fixed command and then the bean's custom parameters are sent,
                                // and the strength control is enabled.
                                mDrillParam.setProjectCode(modelCode);
                                mBtSetLevel.setText(name);
                                mDrillParam.setProjectParam(data);
                                if (data != null) {
                                    if (!data.isEmpty() && mDrillParam.getDrillType() == DRILL_TYPE_JDCF) {
                                        mDrillParam.setDrillName(name);
                                        ProjectParamBean projectParamBean = data.get(0);
                                        projectParamBean.threshold = emgPdjyz.getCurrent();
                                        BleUtils.getInstance().sendCommand(new byte[]{
                                                2, 'F', '4', '2', '0', '1', 3});
                                        CommandUtils.sendCustomParamCommand(1, projectParamBean.freq,
                                                projectParamBean.pulsewidth, projectParamBean.uptime, projectParamBean.ontime, projectParamBean.offtime);
                                        emgStrength.setEnabled(true);
                                    }
                                }
                            }

                            @Override
                            public void onDelete(long modelCode) {
                                // A template deleted in the dialog clears the session's template
                                // if it was the current one.
                                deleteCommand(modelCode);
                            }
                        })
                        .show();
                break;
            case R.id.layout_x_count:
                new SelectDialog.Builder(this)
                        .setTitle(R.string.set_x_count)
                        .setList(new String[]{"30s", "60s", "90s", "120s", "180s"})
                        .setSingleSelect()
                        .setSelect(mXCountSelectIndex)
                        .setListener(new SelectDialog.OnListener<String>() {
                            @Override
                            public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                                // The loop reads only the first selected key. Index 0 or anything
                                // unknown gives 30 s, and 1 to 4 give 60, 90, 120 and 180 s. Both
                                // charts are then rebuilt with the new seconds per screen for the
                                // planned duration.
                                int totalScreenTime = 30;
                                Set<Integer> keys = data.keySet();
                                for (Integer key : keys) {
                                    mXCountSelectIndex = key;
                                    switch (mXCountSelectIndex) {
                                        case 1://60
                                            totalScreenTime = 60;
                                            break;
                                        case 2:
                                            totalScreenTime = 90;
                                            break;
                                        case 3:
                                            totalScreenTime = 120;
                                            break;
                                        case 4:
                                            totalScreenTime = 180;
                                            break;
                                        default:
                                            totalScreenTime = 30;
                                    }
                                    break;
                                }
                                mTvXCount.setText(String.valueOf(totalScreenTime));
                                mChartManager.setOneScreenTime(totalScreenTime);
                                mChartManager2.setOneScreenTime(totalScreenTime);
                                mChartManager.reCreate(mLineChartLl, (int) mPlanDrillTotalSecond);
                                mChartManager2.reCreate(mLineChart2Ll, (int) mPlanDrillTotalSecond);
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    protected void onMessageEvent(MessageEvent event) {
        // Dispatches device events by type: 2008 and 2009 carry live pdj and fj values, 2001 the
        // strength, 2010 one report part, and 2007 a deleted template code.
        switch (event.type) {
            case 2008:
                mPdjRealValue = (int) event.data;
                // Live pdj values feed the baseline list only during the countdown.
                if (isStartClick) {
                    mStartDataList.add(mPdjRealValue);
                }
                mTvRealTime.setText(getString(R.string.live_data_unit_pdj, mPdjRealValue));
                break;
            case 2009:
                mFjRealValue = (int) event.data;
                mTvRealTime2.setText(getString(R.string.live_data_unit_fj, mFjRealValue));
                break;
            case 2001:
                emgStrength.setCurrent((int) event.data);
                // mMaxStrength takes the latest positive strength value, not a running maximum; a
                // reported 0 leaves it unchanged.
                if (emgStrength.getCurrent() > 0) {
                    mMaxStrength = emgStrength.getCurrent();
                }
                break;
            case 2010:
                JdpgbgBleBean reportBean = (JdpgbgBleBean) event.data;
                // Each report part fills its own fields of mReportParam and sets its flag. Parts
                // can arrive in any order, and duplicates just overwrite the same fields.
                switch (reportBean.type) {
                    case 30:
                        mReportParam.avg = reportBean.avg;
                        mReportParam.byxs = reportBean.byxs;
                        is30 = true;
                        break;
                    case 31:
                        mReportParam.kssMax = reportBean.kssMax;
                        mReportParam.kssRestTime = reportBean.kssRestTime;
                        is31 = true;
                        break;
                    case 32:
                        mReportParam.mssAvg = reportBean.mssAvg;
                        mReportParam.mssByxs = reportBean.mssByxs;
                        mReportParam.mssRestTime = reportBean.mssRestTime;
                        is32 = true;
                        break;
                    case 33:
                        mReportParam.hjxAvg = reportBean.hjxAvg;
                        mReportParam.hjxByxs = reportBean.hjxByxs;
                        is33 = true;
                        break;
                    case 34:
                        mReportParam.pdjFatigue = reportBean.pdjFatigue;
                        mReportParam.pdjFatigue2 = reportBean.pdjFatigue2;
                        mReportParam.fjInvolvement = reportBean.fjInvolvement;
                        is34 = true;
                        break;
                    default:
                        break;
                }
                // When all five parts are in, the flags are cleared, the device loop is stopped
                // and the record is saved with the completion flag kept by stopDrill.
                if (is30 && is31 && is32 && is33 & is34) {
                    is30 = false;
                    is31 = false;
                    is32 = false;
                    is33 = false;
                    is34 = false;
                    //发送停止循环
                    CommandUtils.sendDrillStatus(false);
                    saveDrill(mIsCompleted);
                }
                break;
            case 2007:
                deleteCommand((long) event.data);
                break;
        }
    }

    /**
     * Rebuilds both charts from a fresh DrillBean for the current plan, baseline and template. It
     * returns without changes when the template is empty, leaving mDrillBean as it was.
     */
    private void rePreviewChart() {
        if (mDrillParam.getProjectParam().isEmpty()) {
            return;
        }
        switch (mDrillParam.getDrillType()) {
            case DRILL_TYPE_JDCF:
                // For type 2 the first template bean gets the current pdj level offset before the
                // DrillBean is built from it.
                mDrillParam.getProjectParam().get(0).threshold = emgPdjyz.getCurrent();
                break;
            case DRILL_TYPE_JDPDJPG_1:
                // Type 4 shows its whole 80 s on one screen.
                mChartManager.setOneScreenTime((int) mPlanDrillTotalSecond);
                mChartManager2.setOneScreenTime((int) mPlanDrillTotalSecond);
                break;
            default:
                break;
        }
        mDrillBean = DrillParamUtils.getDrillBean((int) mPlanDrillTotalSecond, mAvg, mDrillParam.getProjectParam());
        mDrillTotalCount = mDrillBean.drillTotalCount;
        // Pads the pdj axis by half the span from baseline to template peak: mAvg 10 and maxValue
        // 50 give a pad of 20 and an axis from 0 to 70, the lower end clamped at 0.
        int max = (mDrillBean.maxValue - mAvg) / 2;
        mChartManager.setYAxisMinimum(Math.max(mAvg - max, 0));
        mChartManager.setYAxisMaximum(mDrillBean.maxValue + max);
        mChartManager.reCreate(mLineChartLl, (int) mPlanDrillTotalSecond);
        mChartManager.addEntryAmplitude(mDrillBean.amplitudeList);

        // The fj axis reaches twice the threshold, so the threshold line sits in the middle, and
        // that line gets as many points as the template curve.
        mChartManager2.setYAxisMaximum(emgThreshold.getCurrent() * 2);
        mChartManager2.reCreate(mLineChart2Ll, (int) mPlanDrillTotalSecond);
        mChartManager2.addEntryAmplitudeLine(emgThreshold.getCurrent(), mDrillBean.amplitudeList.size());
    }

    @Override
    protected int getNameType() {
        return mDrillParam.getProjectTypeId();
    }

    @Override
    protected void startDrill() {
        mDrillTotalTime = mPlanDrillTotalSecond * 1000L;
        if (mDrillParam.getDrillType() == DRILL_TYPE_JDCF) {
            if (emgStrength.getCurrent() == 0) {
                DialogUtils.showTip(getContext(), R.string.pdj_intensity_tips);
                return;
            }
        }
        setBtnEnable(false);
        isStartClick = true;
        switch (mDrillParam.getDrillType()) {
            case DRILL_TYPE_JDPDJPG_1:
                //开启循环
                BleUtils.getInstance().sendCommand(AppConstant.Command.PDJXL.JD_ONE_PDJPG);
                break;
            case DRILL_TYPE_JDPDJPG_3:
                //开启循环
                BleUtils.getInstance().sendCommand(AppConstant.Command.PDJXL.JD_THREE_PDJPG);
                break;
            default:
                //发送开始循环
                CommandUtils.sendDrillStatus(true);
                break;
        }
        setIsDrilling(true);
        //倒计时3-2-1准备开始
        new DrillCountDownDialog.Builder(getContext())
                .addOnDismissListener(dialog -> {
                    // Rotation is only allowed after the countdown; stopDrill locks portrait
                    // again.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                    isStartClick = false;
                    mStartDrillDate = TimeUtils.getNowMills();
                    mStartDrillTime = TimeUtils.getNowMills();
                    mIsSave = true;
                    // The baseline is a trimmed mean: with more than 10 samples, the 5 lowest and
                    // 5 highest are dropped after sorting. With 14 samples, indices 5 to 8 are
                    // averaged by integer division. With 10 or fewer, mAvg keeps its previous
                    // value.
                    Collections.sort(mStartDataList);
                    int total = 0;
                    int count = 0;
                    if (mStartDataList.size() > 10) {
                        for (int i = 5; i < mStartDataList.size() - 5; i++) {
                            total += mStartDataList.get(i);
                            count++;
                        }
                    } else {
                        LogUtils.e("采集的列表数小于或等于10");
                    }
                    if (count > 0) {
                        mAvg = total / count;
                    }
                    // The charts need the new baseline, so the template preview is rebuilt only
                    // after mAvg is set.
                    rePreviewChart();
                    mChartManager.setDragEnabled(false);
                    mChartManager2.setDragEnabled(false);
                    // Type 2 and assessments send the loop start again here, after the countdown.
                    if (mDrillParam.getDrillType() == DRILL_TYPE_JDCF || isPdjpg()) {
                        //发送开始循环
                        CommandUtils.sendDrillStatus(true);
                    }
                    //开始仿真数据
                    mPdjList.clear();
                    mFjList.clear();
                    mPdjIndex = 0;
                    mFjIndex = 0;
                    commandTime = 0;
                    // totalTime and startTime fix the sample cap and wall-clock base for mTimeRun.
                    // The lists and indexes are cleared first so the consumer starts at the first
                    // new sample.
                    totalTime = mDrillTotalTime;
                    startTime = System.currentTimeMillis();
                    post(mTimeRun);
                    post(mDrillRunnable);
                    //上报训练中事件
                    saveProceedDrillProject(
                            mDrillParam.isScheme(),
                            mDrillParam.getProjectCode(),
                            mDrillParam.getProjectTypeId());
                })
                .setListener((dialog1, number) -> {
                    //第一个发枪响，其他数字是语音
                    if (number == 1) {
                        if (isPdjpg()) {
                            playSound(R.raw.evaluate_start);
                        } else {
                            playSound(R.raw.drill_start);
                        }
                    } else {
                        playSound(R.raw.countdown);
                    }
                }).show();
    }

    @Override
    protected void pauseDrill(boolean isPause) {
        if (!isDrilling()) {
            emgStrength.setCurrent(0);
            mMaxStrength = 0;
        }
    }

    @Override
    protected void stopDrill(boolean isCompleted, boolean isSave) {
        this.mIsCompleted = isCompleted;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //训练结束
        if (isDrilling()) {
            if (isPdjpg()) {
                //鸣枪
                playSound(R.raw.evaluate_end);
            } else {
                //鸣枪
                playSound(R.raw.drill_end);
            }
        }
        mEndDrillDate = TimeUtils.getNowMills();
        mEndDrillTime = TimeUtils.getNowMills();
        mRealDrillTotalSecond = mPlanDrillTotalSecond - Math.max(mDrillTotalTime, 0) / 1000L;
        removeCallbacks();
        if (isPdjpg() && isCompleted) {
            BleUtils.getInstance().sendCommand(AppConstant.Command.PDJXL.JD_PDJPG_READ_REPORT);
        } else {
            //发送停止循环
            CommandUtils.sendDrillStatus(false);
            if (isSave) {
                saveDrill(isCompleted);
            }
        }
    }

    @Override
    protected void completeDrill() {
        stopDrill(true, true);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (isDrilling()) {
            outState.putBoolean("isDrilling", isDrilling());
            outState.putBoolean("mIsSave", mIsSave);
            outState.putIntegerArrayList("line1", (ArrayList<Integer>) mChartManager.getData());
            outState.putIntegerArrayList("line2", (ArrayList<Integer>) mChartManager2.getData());
            outState.putIntegerArrayList("templateline1", (ArrayList<Integer>) mChartManager.getDataAmplitude());
            outState.putIntegerArrayList("templateline2", (ArrayList<Integer>) mChartManager2.getDataAmplitude());
            outState.putInt("yaxlemin1", (int) mChartManager.getYAxisMinimum());
            outState.putInt("yaxlemax1", (int) mChartManager.getYAxisMaximum());
            outState.putInt("yaxlebase1", mAvg);
            outState.putInt("yaxlemin2", (int) mChartManager2.getYAxisMinimum());
            outState.putInt("yaxlemax2", (int) mChartManager2.getYAxisMaximum());
            outState.putInt("yaxlebase2", emgThreshold.getCurrent());
            outState.putInt("mDrillCount", mDrillCount);
            outState.putInt("mMaxStrength", mMaxStrength);
            outState.putInt("mExceedPdjThresholdCount", mExceedPdjThresholdCount);
            outState.putInt("mExceedThresholdCount", mExceedThresholdCount);
            outState.putLong("mPlanDrillTotalSecond", mPlanDrillTotalSecond);
            outState.putLong("mStartDrillDate", mStartDrillDate);
            outState.putLong("mStartDrillTime", mStartDrillTime);
            outState.putLong("mDrillTotalTime", mDrillTotalTime);
            if (mDrillParam != null) {
                String drillParam = GsonUtils.toJson(mDrillParam);
                outState.putString("mDrillParam", drillParam);
            }
            if (mReportParam != null) {
                String reportParam = GsonUtils.toJson(mReportParam);
                outState.putString("mReportParam", reportParam);
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        boolean isDrilling = savedInstanceState.getBoolean("isDrilling");
        if (isDrilling) {
            setIsDrilling(true);
            mIsSave = savedInstanceState.getBoolean("mIsSave");
            mChartManager.addEntryList(savedInstanceState.getIntegerArrayList("line1"));
            mChartManager2.addEntryList(savedInstanceState.getIntegerArrayList("line2"));
            mChartManager.addEntryAmplitudeList(savedInstanceState.getIntegerArrayList("templateline1"));
            mChartManager2.addEntryAmplitudeList(savedInstanceState.getIntegerArrayList("templateline2"));
            mChartManager.setYAxisMinimum(savedInstanceState.getInt("yaxlemin1"));
            mChartManager.setYAxisMaximum(savedInstanceState.getInt("yaxlemax1"));
            mAvg = savedInstanceState.getInt("yaxlebase1");
            mDrillCount = savedInstanceState.getInt("mDrillCount");
            mMaxStrength = savedInstanceState.getInt("mMaxStrength");
            mExceedPdjThresholdCount = savedInstanceState.getInt("mExceedPdjThresholdCount");
            mExceedThresholdCount = savedInstanceState.getInt("mExceedThresholdCount");
            mChartManager2.setYAxisMinimum(savedInstanceState.getInt("yaxlemin2"));
            mChartManager2.setYAxisMaximum(savedInstanceState.getInt("yaxlemax2"));
            emgThreshold.setCurrent(savedInstanceState.getInt("yaxlebase2"));
            mPlanDrillTotalSecond = savedInstanceState.getLong("mPlanDrillTotalSecond");
            mStartDrillDate = savedInstanceState.getLong("mStartDrillDate");
            mStartDrillTime = savedInstanceState.getLong("mStartDrillTime");
            mDrillTotalTime = savedInstanceState.getLong("mDrillTotalTime");
            String drillParamStr = savedInstanceState.getString("mDrillParam");
            if (!TextUtils.isEmpty(drillParamStr)) {
                mDrillParam = GsonUtils.fromJson(drillParamStr, EMGDrillParam.class);
            }
            String reportParamStr = savedInstanceState.getString("mReportParam");
            if (!TextUtils.isEmpty(reportParamStr)) {
                mReportParam = GsonUtils.fromJson(reportParamStr, LoadReportApi.Bean.ReportParam.class);
            }
            stopDrill(false, true);
        }
    }

    @Override
    protected void saveDrill(boolean isCompleted) {
        if (!mIsSave) {
            return;
        }
        mIsSave = false;
        Map<String, Object> chartData = new HashMap<>();
        List<Integer> data1 = mChartManager.getData();
        List<Integer> data2 = mChartManager2.getData();
        //数据过少补点
        if (!data1.isEmpty() && data1.size() < 5 * mRealDrillTotalSecond) {
            int missing = (int) (5 * mRealDrillTotalSecond - data1.size());
            for (int i = 0; i < missing; i++) {
                data1.add(data1.get(data1.size() - 1));
            }
        }
        if (!data2.isEmpty() && data2.size() < 5 * mRealDrillTotalSecond) {
            int missing = (int) (5 * mRealDrillTotalSecond - data2.size());
            for (int i = 0; i < missing; i++) {
                data2.add(data2.get(data2.size() - 1));
            }
        }
        chartData.put("line1", data1);
        chartData.put("line2", data2);
        chartData.put("templateline1", mChartManager.getDataAmplitude());
        chartData.put("templateline2", mChartManager2.getDataAmplitude());
        chartData.put("yaxlemin1", (int) mChartManager.getYAxisMinimum());
        chartData.put("yaxlemax1", (int) mChartManager.getYAxisMaximum());
        chartData.put("yaxlebase1", mAvg);
        chartData.put("yaxlemin2", (int) mChartManager2.getYAxisMinimum());
        chartData.put("yaxlemax2", (int) mChartManager2.getYAxisMaximum());
        chartData.put("yaxlebase2", emgThreshold.getCurrent());

        Map<String, Object> jsonData = new HashMap<>();
        jsonData.put("qty", String.valueOf(mDrillCount));
        jsonData.put("strength", String.valueOf(mMaxStrength));
        jsonData.put("amthreshold", String.valueOf(emgThreshold.getCurrent()));
        // Type 2 reports the pdj crossing count and every other type the fj one, each as a sample
        // count, not seconds.
        jsonData.put("thresholdcnt", String.valueOf(mDrillParam.getDrillType() == DRILL_TYPE_JDCF ? mExceedPdjThresholdCount : mExceedThresholdCount));
        jsonData.put("amuscle", String.valueOf((int) mChartManager2.getMaxValue()));
        jsonData.put("pfmuscle", String.valueOf((int) mChartManager.getMaxValue()));
        Map<String, String> reportData = new HashMap<>();
        // The assessment values go under fixed keys; they are uploaded only when the session
        // completed.
        if (isPdjpg()) {
            reportData.put("WB.B.AVG.V", String.valueOf(mReportParam.avg));
            reportData.put("WB.B.CV.V", String.valueOf(mReportParam.byxs));
            reportData.put("FS.S.MA.V", String.valueOf(mReportParam.kssMax));
            reportData.put("FS.R.RT.V", String.valueOf(mReportParam.kssRestTime));
            reportData.put("SS.S.AVG.V", String.valueOf(mReportParam.mssAvg));
            reportData.put("SS.S.CV.V", String.valueOf(mReportParam.mssByxs));
            reportData.put("SS.R.RT.V", String.valueOf(mReportParam.mssRestTime));
            reportData.put("WA.B.AVG.V", String.valueOf(mReportParam.hjxAvg));
            reportData.put("WA.B.CV.V", String.valueOf(mReportParam.hjxByxs));
            reportData.put("CI.F.P.V", String.valueOf(mReportParam.pdjFatigue));
            reportData.put("CII.F.P.V", String.valueOf(mReportParam.pdjFatigue2));
            reportData.put("T.E.A.V", String.valueOf(mReportParam.fjInvolvement));
        }
        // Runs on the IO pool because both EasyHttp calls block; all view and dialog work goes
        // back to the UI thread through runOnUiThread.
        ThreadUtils.getIoPool().execute(() -> {
            runOnUiThread(this::showDialog);
            try {
                KfqLoadJdpgReportLevelApi.Bean reportLevelBean = null;
                //获取评估报告等级
                if (isPdjpg()) {
                    int type;
                    // The level request takes 1 for type 4 and 3 for type 5, and sends the same
                    // twelve values placed in reportData above.
                    if (mDrillParam.getDrillType() == DRILL_TYPE_JDPDJPG_1) {
                        type = 1;
                    } else {
                        type = 3;
                    }
                    KfqLoadJdpgReportLevelApi api = new KfqLoadJdpgReportLevelApi(type);
                    api.wbbavgv = String.valueOf(mReportParam.avg);
                    api.wbbcvv = String.valueOf(mReportParam.byxs);
                    api.fssmav = String.valueOf(mReportParam.kssMax);
                    api.fsrrtv = String.valueOf(mReportParam.kssRestTime);
                    api.sssavgv = String.valueOf(mReportParam.mssAvg);
                    api.ssscvv = String.valueOf(mReportParam.mssByxs);
                    api.ssrrtv = String.valueOf(mReportParam.mssRestTime);
                    api.wabavgv = String.valueOf(mReportParam.hjxAvg);
                    api.wabcvv = String.valueOf(mReportParam.hjxByxs);
                    api.cifpv = String.valueOf(mReportParam.pdjFatigue);
                    api.ciifpv = String.valueOf(mReportParam.pdjFatigue2);
                    api.teav = String.valueOf(mReportParam.fjInvolvement);
                    reportLevelBean = EasyHttp.post((AppApplication) Utils.getApp())
                            .api(api)
                            .execute(new ResponseClass<KfqLoadJdpgReportLevelApi.Bean>() {
                            });
                }
                // Level fields are added only when the level request returned a body, which only
                // assessments make.
                if (reportLevelBean != null) {
                    reportData.put("RRLV.WB", reportLevelBean.rrlvwb);
                    reportData.put("RRLV.FS", reportLevelBean.rrlvfs);
                    reportData.put("RRLV.SS", reportLevelBean.rrlvss);
                    reportData.put("RRLV.WA", reportLevelBean.rrlvwa);
                    reportData.put("RRLV.CI", reportLevelBean.rrlvci);
                    reportData.put("RRLV.CII", reportLevelBean.rrlvcii);
                    reportData.put("RRLV.T", reportLevelBean.rrlvt);
                    reportData.put("RRLV", reportLevelBean.rrlv);
                    reportData.put("RRTEXT", reportLevelBean.rrtext);
                }
                //训练数据上传
                SaveRecordApi api = new SaveRecordApi(LoginUtils.readUserInfo().getDocmentidx(),
                        mDrillParam.getProjectKind(),
                        mDrillParam.getProjectTypeId(),
                        Long.parseLong(mDrillParam.getProjectCode()),
                        mDrillParam.getDrillName(),
                        (int) mPlanDrillTotalSecond,
                        (int) mRealDrillTotalSecond,
                        String.valueOf(mStartDrillDate),
                        String.valueOf(mStartDrillTime),
                        String.valueOf(mEndDrillDate),
                        String.valueOf(mEndDrillTime),
                        mDrillParam.getSchemeCode(),
                        mDrillParam.getSchemeStageCode(),
                        mDrillParam.getSchemeStageProjectCode(),
                        mDrillParam.getSchemeTcocomparitionCode(),
                        isCompleted,
                        mDrillParam.getProjectPlanCode(),
                        UserSPUtils.getDeviceParam(),
                        GsonUtils.toJson(chartData),
                        GsonUtils.toJson(jsonData),
                        isPdjpg() && isCompleted ? GsonUtils.toJson(reportData) : null);
                HttpData<SaveRecordApi.Bean> httpData = EasyHttp.post((AppApplication) Utils.getApp())
                        .api(api)
                        .execute(new ResponseClass<HttpData<SaveRecordApi.Bean>>() {
                        });
                SaveRecordApi.Bean bean = httpData.getData();
                runOnUiThread(() -> {
                    // A completed assessment shows the level remark from the RRLV value. Its
                    // second button opens the report screen, but only when the save returned a
                    // body. An unfinished assessment shows a plain notice instead.
                    if (isPdjpg()) {
                        if (isCompleted) {
                            DialogUtils.showConfirm(getContext(), R.string.evaluate_end,
                                    mReportParam.getLevelRemark2(reportData.get("RRLV")),
                                    R.string.ok, R.string.look, new MessageDialog.OnListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            // Finishes only when quit set isFinishActivity; a
                                            // plain stop leaves the user on the screen.
                                            if (isFinishActivity) {
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {
                                            if (bean == null) {
                                                return;
                                            }
                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                                            String time = sdf.format(mStartDrillDate);
                                            JdpdjpgReportActivity.start(
                                                    getContext(),
                                                    mDrillParam.getDrillName(),
                                                    bean.getTbidocmentrecordcode(),
                                                    mDrillParam.getProjectTypeId(),
                                                    (int) mRealDrillTotalSecond,
                                                    time);
                                        }
                                    });
                        } else {
                            DialogUtils.showTip(getContext(), R.string.evaluate_end, R.string.evaluate_no_complete, R.string.ok,
                                    dialog -> {
                                        if (isFinishActivity) {
                                            finish();
                                        }
                                    });
                        }
                    } else {
                        // Scheme training sessions close at once; other training sessions offer
                        // the record list, whose title falls back to the title when the drill name
                        // is empty.
                        if (mDrillParam.isScheme()) {
                            finish();
                        } else {
                            DialogUtils.showConfirm(getContext(), R.string.drill_end, isCompleted ?
                                            R.string.drill_completed_end_tip : R.string.drill_no_completed_end_tip,
                                    R.string.ok, R.string.look, new MessageDialog.OnListener() {
                                        @Override
                                        public void onConfirm(BaseDialog dialog) {
                                            if (isFinishActivity) {
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onCancel(BaseDialog dialog) {
                                            String itemName = String.valueOf(mDrillParam.getProjectTypeId());
                                            RecordListActivity.start(getContext(), TextUtils.isEmpty(mDrillParam.getDrillName()) ?
                                                    mDrillParam.getTitle() : mDrillParam.getDrillName(), itemName, itemName);
                                        }
                                    });
                        }
                        // Event 2005 with the completion flag is posted only for training
                        // sessions, including scheme ones, before the screen is reset.
                        EventUtils.post(2005, isCompleted);
                    }
                    resetData();
                });
            } catch (Exception e) {
                // Any failure in the level request, the parse or the upload shows a retry dialog.
                // Retry sets mIsSave again and reruns the whole save; cancel resets the screen
                // without saving.
                runOnUiThread(() -> DialogUtils.showConfirm(getContext(), R.string.save_error, StringUtils.getString(R.string.status_layout_retry), new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        mIsSave = true;
                        saveDrill(isCompleted);
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        resetData();
                    }
                }));
                e.printStackTrace();
            } finally {
                runOnUiThread(this::hideDialog);
            }
        });
    }

    @Override
    protected void quit() {
        if (isDrilling()) {
            DialogUtils.showConfirm(
                    getContext(),
                    R.string.confirm_quit, R.string.quit_end_drill,
                    dialog -> {
                        stopDrill(false, true);
                        isFinishActivity = true;
                    });
        } else {
            stopDrill(false, false);
            finish();
        }
    }

    /**
     * Set only by a confirmed quit; the result dialogs read it to decide whether to finish.
     */
    private boolean isFinishActivity = false;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isDrilling()) {
            return;
        }
        ViewGroup vPdj = findViewById(R.id.emgVPdj);
        ViewGroup vPdj2 = findViewById(R.id.emgVPdj2);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                mEmgVMould.setVisibility(View.GONE);
                mEmgVTime.setVisibility(View.GONE);
                mBtnStart.setVisibility(View.GONE);
                layoutXCount.setVisibility(View.GONE);
                findViewById(R.id.emgVFj).setVisibility(View.GONE);
                findViewById(R.id.nsView).setVisibility(View.GONE);
                mLinearLayout2.setVisibility(View.VISIBLE);
                vPdj2.setVisibility(View.VISIBLE);
                vPdj.removeAllViews();
                vPdj2.addView(mLineChartLl);
                mEmgTime.setBtnVisibility(false);
                mLinearLayout1.removeView(mEmgTime);
                mLinearLayout2.addView(mEmgTime);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                findViewById(R.id.emgVFj).setVisibility(View.VISIBLE);
                findViewById(R.id.nsView).setVisibility(View.VISIBLE);
                vPdj2.setVisibility(View.GONE);
                mLinearLayout2.setVisibility(View.GONE);
                mBtnStart.setVisibility(View.VISIBLE);
                // Back in portrait, assessments show the time row and training shows the template
                // and screen width rows, matching what initData hid for each type.
                if (isPdjpg()) {
                    mEmgVTime.setVisibility(View.VISIBLE);
                } else {
                    mEmgVMould.setVisibility(View.VISIBLE);
                    layoutXCount.setVisibility(View.VISIBLE);
                }
                vPdj2.removeAllViews();
                vPdj.addView(mLineChartLl);
                mEmgTime.setBtnVisibility(true);
                mLinearLayout2.removeView(mEmgTime);
                mLinearLayout1.addView(mEmgTime);
                break;
        }
        mChartManager.moveCurrentScreenX();
    }

    private void deleteCommand(long modelCode) {
        // Matches by string form, so a template deleted elsewhere clears the session only if its
        // code equals the current project code. The strength control is then disabled until a new
        // template is chosen.
        if (String.valueOf(modelCode).equals(mDrillParam.getProjectCode())) {
            mDrillParam.setProjectCode("");
            mBtSetLevel.setText(getString(R.string.set_drill_template));
            mDrillParam.clearProjectParam();
            emgStrength.setEnabled(false);
        }
    }

    private void setBtnEnable(boolean enable) {
        // Scheme sessions keep the duration and template controls locked in both states.
        if (!mDrillParam.isScheme()) {
            mEmgTime.setEnabled(enable);
            mBtSetLevel.setEnabled(enable);
        }
        layoutXCount.setEnabled(enable);
        mTvXCount.setEnabled(enable);
        emgPdjyz.setEnabled(enable);
        // Strength can only be changed when a template is present.
        emgStrength.setEnabled(enable && mDrillParam.getProjectParam() != null && !mDrillParam.getProjectParam().isEmpty());
        emgThreshold.setEnabled(enable);
        emgThreshold2.setEnabled(enable);
        mChartManager.setDragEnabled(enable);
        mChartManager2.setDragEnabled(enable);
        mBtnStart.setText(enable ? R.string.start : R.string.stop);
    }

    @Override
    protected boolean isPdjpg() {
        return mDrillParam.getDrillType() == DRILL_TYPE_JDPDJPG_1 ||
                mDrillParam.getDrillType() == DRILL_TYPE_JDPDJPG_3;
    }

    @Override
    protected boolean isJdcf() {
        return mDrillParam.getDrillType() == DRILL_TYPE_JDCF;
    }

    @Override
    protected void restartDrill() {

    }

    @Override
    protected int getCurrentDrillValue() {
        return mPdjRealValue;
    }
}
