/*
 * Runs one pressure training or assessment session against a Bluetooth pressure device: the user
 * inflates, picks a template and a duration, and a countdown dialog then starts the timed run.
 * Pressure arrives as message events into mStress. mTimeRun samples it into mPdjList five times a
 * second, and mDrillRunnable replays that list onto the chart while driving action prompts, sounds
 * and device commands from the DrillBean maps. Alarm events pause the run and either reinflate or
 * stop it. stopDrill resets the state, and saveDrill posts the curve and statistics through
 * SaveRecordApi. The expected order is inflate, startDrill, countdown dismissal, the two
 * runnables, then completeDrill or stopDrill.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.github.mikephil.charting.charts.LineChart;
import com.gyf.immersionbar.BarProperties;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.app.AppConstant;
import com.selviro.ysframework.bean.AlarmBean;
import com.selviro.ysframework.bean.DeviceInfo;
import com.selviro.ysframework.bean.DrillBean;
import com.selviro.ysframework.bean.DrillCommandBean;
import com.selviro.ysframework.bean.ProjectParamBean;
import com.selviro.ysframework.bean.StressDrillParam;
import com.selviro.ysframework.http.api.LoadReportApi;
import com.selviro.ysframework.http.api.SaveRecordApi;
import com.selviro.ysframework.http.kfq.api.ConsumableUseApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.manager.LineChartsManager;
import com.selviro.ysframework.other.AppConfig;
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
import com.selviro.ysframework.ui.record.activity.RecordListActivity;
import com.selviro.ysframework.ui.record.activity.YlpdjpgReportActivity;
import com.selviro.ysframework.widget.DrillWindow;
import com.selviro.ysframework.widget.NumericalAdjustmentView;
import com.selviro.ysframework.widget.TickView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * desc : 压力训练、评估页面
 */

public final class StressDrillActivity extends BaseDrillActivity {

    /**
     * Shows a toast and opens nothing when the parameter is null; otherwise it passes the
     * parameter under the "data" extra, which initData reads back with getSerializable("data").
     */
    public static void start(Context context, StressDrillParam param) {
        if (param == null) {
            ToastUtils.show(R.string.error_null_param);
            return;
        }
        Intent intent = new Intent(context, StressDrillActivity.class);
        intent.putExtra("data", param);
        context.startActivity(intent);
    }

    // 顶部表盘区域布局
    private View mLayoutDashboard;
    // 训练状态
    TextView mTvDrillCount;
    // 标题-次数（预设/模板）
    private TextView mTvTitleDrillCount;
    // 时间
    private NumericalAdjustmentView mTimeView;

    // 数据状态区域布局
    private View mLayoutXCount;
    /**
     * The hint label is cleared when the countdown ends and set back to the prepare text by
     * stopDrill.
     */
    private TextView mTvDrillHint;
    /**
     * Shows mOneScreenTime, the number of seconds one chart screen spans; the x-count dialog
     * rewrites it.
     */
    TextView mTvXCount;
    private TextView mTvAirStatus;
    /**
     * Shows the seconds left in the current template action; updateActionTime and resetData write
     * it.
     */
    private TextView mTvActionTime;

    /**
     * Container that mChartManager.reCreate rebuilds the chart into whenever the duration or
     * screen width changes.
     */
    LinearLayout mLayoutLineChart;
    LineChartsManager mChartManager;

    // 方案
    private TextView mTvSchemeCount;

    // 跳转进来的参数
    StressDrillParam mDrillParam;
    // 评测结果数据
    LoadReportApi.Bean.ReportParam mReportParam;
    // 倒计时：Builder

    DrillCountDownDialog.Builder mDrillCountDownDialog;

    // x轴展示时长选中的下标
    int mXCountSelectIndex = 1;
    // 屏幕一栏表示多少秒（默认60s，一般1分钟）
    int mOneScreenTime = 60;

    /**
     * Gauge that updateStress moves to each in-range pressure reading.
     */
    private TickView mTickView;
    // 气囊压力值
    private TextView mTvAirValue;

    private TextView mTvAirInflate;
    private Button mBtnStart;
    private Button mBtnSetDrillCommand;

    /**
     * Clears the selected template only when the deleted code, compared as a decimal string,
     * equals the current project code. The template dialog's onDelete and message event 2007 both
     * call it, so deleting some other template leaves the selection alone.
     */
    void deleteCommand(long tag) {
        if (String.valueOf(tag).equals(mDrillParam.getProjectCode())) {
            mDrillParam.setProjectCode("");
            mTvDrillCount.setText(null);
            mDrillParam.setProjectParam(null);
        }
    }

    /**
     * Latest pressure reading in the 0–150 range taken from event 2004. mTimeRun samples it,
     * startDrill refuses to start while it is not positive, and mDrillRunnable watches it for the
     * low-pressure reinflation check.
     */
    private int mStress;

    // 标志压力是否正常，弹窗漏气后再次纠正
    private boolean isStressNormal = true;

    // 充气时间
    private final int AIR_INFLATE_TIME = 15;

    // 是否正在充气（15s）
    private boolean isAirInflateIng;
    // 充气时间
    private int mAirInflateTime;
    // 充气操作（是否手动）
    private boolean isManualAirInflate;
    // 是否充气满
    private boolean mIsAirInflateFull;
    // 是否充气完成
    private boolean isAirInflateComplete;
    // 是否已完成有效阶段训练
    private boolean isStageDrillComplete;
    // 是否正在显示漏气弹窗
    private boolean isShowLeakAirDialog;

    /**
     * Handles four controls: the template button, start/stop, inflate and the x-axis span. Each
     * branch first checks that no inflation countdown is running, because inflation and a running
     * session share the timing state and the device.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 设置命令
            case R.id.btn_set_drill_command: {
                // 充气的时候不能设置
                if (isAirInflateIng()) {
                    break;
                }
                // Maps drill types 3 to 7 to the template category passed to the dialog, for
                // example type 4 gives 42. Any other type passes 0.
                int code;
                switch (mDrillParam.getDrillType()) {
                    case 3:
                        // 快速
                        code = 41;
                        break;
                    case 4:
                        // 慢速
                        code = 42;
                        break;
                    case 5:
                        // 快慢速
                        code = 43;
                        break;
                    case 6:
                        // 压力阶段-低能力
                        code = 51;
                        break;
                    case 7:
                        // 压力阶段-高能力
                        code = 52;
                        break;
                    default:
                        code = 0;
                        break;
                }
                // The dialog receives the project type id as a string plus the category.
                // onSelected stores the code, name and parameter list on mDrillParam;
                // rePreviewChart turns that list into the DrillBean when a session starts.
                new SetDrillTemplateDialog.Builder(getContext())
                        .setData(String.valueOf(mDrillParam.getProjectTypeId()), code)
                        .setListener(new SetDrillTemplateDialog.OnListener() {
                            @Override
                            public void onSelected(BaseDialog dialog, String projectCode, String projectName,
                                                   List<ProjectParamBean> list) {
                                mDrillParam.setProjectCode(projectCode);
                                mTvDrillCount.setText(projectName);
                                mDrillParam.setProjectParam(list);
                            }

                            @Override
                            public void onDelete(long code) {
                                deleteCommand(code);
                            }
                        }).show();
            }

            break;
            // 开始
            case R.id.btn_start: {
                // In stage mode, once a saved session has covered at least 80% of the plan
                // (isStageDrillComplete, set in saveDrill), starting is refused for as long as
                // this activity lives.
                if (isStageType() && isStageDrillComplete) {
                    toast(R.string.stress_stage_drill_time_limit_tip);
                    return;
                }
                // 充气的时候也不能训练
                if (!isAirInflateIng()) {

                    // The same button both starts and stops; stopping asks for confirmation and
                    // saves the partial session.
                    if (isDrilling()) {
                        // 停止流程
                        DialogUtils.showConfirm(getContext(), R.string.confirm_stop, dialog -> stopDrill(false, true));
                    } else {
                        // 开始流程
                        if (!MyUtils.checkConnect(getContext())) {
                            break;
                        }
                        // A session cannot start without template parameters, because
                        // rePreviewChart and DrillParamUtils build the run from them.
                        if (mDrillParam.getProjectParam().isEmpty()) {
                            toast(R.string.please_set_template);
                            break;
                        }
                        // A lease count of -1 means unlimited and 0 blocks the start with a tip.
                        // Assessment mode skips this check completely.
                        DeviceInfo deviceInfo = BleUtils.getInstance().getDeviceInfo();
                        // 剩余次数为-1时不限制
                        if (!isPdjpg() && deviceInfo != null && deviceInfo.getLeaseCount() != -1) {
                            if (deviceInfo.getLeaseCount() == 0) {
                                DialogUtils.showTip(getContext(), R.string.lease_remaining_number_not_enough);
                                return;
                            }
                        }
                        // The loading dialog stays up while the consumable request runs. The
                        // success callback hides it and calls startDrill.
                        showDialog();
                        // 点击开始，校验剩余次数
                        ConsumableUseApi.useConsumable(StressDrillActivity.this, "30",
                                bean -> {
                                    // On success the cached device lease count is decreased by
                                    // one, but only while it is above zero, so -1 (unlimited) and
                                    // 0 are never changed. Assessment mode leaves it untouched.
                                    if (!isPdjpg()) {
                                        if (deviceInfo != null) {
                                            int leaseCount = deviceInfo.getLeaseCount();
                                            if (leaseCount > 0) {
                                                leaseCount--;
                                                deviceInfo.setLeaseCount(leaseCount);
                                            }
                                        }
                                    }
                                    hideDialog();
                                    // startDrill still runs its own inflation and pressure checks
                                    // after this point.
                                    startDrill();
                                });
                    }
                }
            }
            break;
            // 充气
            case R.id.tv_air_inflate:
                // Inflation needs a live connection and a selected template. A second tap during
                // the 15-second countdown is ignored.
                if (MyUtils.checkConnect(getContext())) {
                    if (mDrillParam.getProjectParam().isEmpty()) {
                        toast(R.string.please_set_template);
                        break;
                    }
                    if (!isAirInflateIng()) {
                        startAirInflate(true);
                    }
                }
                break;
            // 设置展示多少秒
            case R.id.layout_x_count: {
                // The time span cannot change mid-session or mid-inflation, because the chart is
                // rebuilt from it.
                if (isDrilling() || isAirInflateIng()) return;
                new SelectDialog.Builder(this)
                        .setTitle(R.string.set_x_count)
                        .setList("30s", "60s", "90s", "120s", "180s")
                        .setSingleSelect()
                        .setSelect(mXCountSelectIndex)
                        .setListener(new SelectDialog.OnListener<String>() {
                            @Override
                            public void onSelected(BaseDialog dialog, HashMap<Integer, String> data) {
                                // Only the first selected key is used, since the dialog is
                                // single-select and the loop breaks at once.
                                for (Integer key : data.keySet()) {
                                    mXCountSelectIndex = key;
                                    // Maps indexes 0 to 4 to 30, 60, 90, 120 or 180 seconds; for
                                    // example index 3 gives 120. Any index from 4 up gives 180.
                                    mOneScreenTime = mXCountSelectIndex == 0 ? 30 : (mXCountSelectIndex == 1 ? 60 : (mXCountSelectIndex == 2 ? 90 : (mXCountSelectIndex == 3 ? 120 : 180)));
                                    mTvXCount.setText(String.valueOf(mOneScreenTime));
                                    mChartManager.setOneScreenTime(mOneScreenTime);
                                    // The chart is recreated over the planned session length so
                                    // that its x range follows the new span.
                                    mChartManager.reCreate(mLayoutLineChart, (int) mPlanDrillTotalSecond);
                                    break;
                                }
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
            }
            break;
        }
    }


    // 充气计时
    private void startAirInflate(boolean isManual) {
        // 停止计时采集
        removeCallbacks(mTimeRun);
        // Before this, sampling by mTimeRun is cancelled so that no points are buffered while
        // inflating. The 15-second wait then begins with a loading dialog, and
        // mAirInflateWaitRunnable takes over after one second.
        LogUtils.d("充气状态", isManual);
        // isStressNormal is reset so that a new over-pressure alarm (32) is handled again after
        // reinflating.
        isAirInflateIng = true;
        isStressNormal = true;
        mAirInflateTime = AIR_INFLATE_TIME;
        isManualAirInflate = isManual;
        showDialog();
        postDelayed(mAirInflateWaitRunnable, 1000);
        byte[] command;
        // Assessment mode alternates its command. With mIsAirInflateFull false it sends
        // EVALUATION_35 and shows half-full, then flips the flag so the next call sends
        // EVALUATION_50 and shows full. stopDrill sets the flag back to false for assessment.
        // Other modes always send AIRTOFIVE.
        if (isPdjpgType()) {
            command = mIsAirInflateFull ? AppConstant.Command.PDJXL.EVALUATION_50 : AppConstant.Command.PDJXL.EVALUATION_35;
            updateAirStatus(mIsAirInflateFull ? R.string.status_full : R.string.status_half_full);
            mIsAirInflateFull = !mIsAirInflateFull;
        } else {
            command = AppConstant.Command.PDJXL.AIRTOFIVE;
        }
        BleUtils.getInstance().sendCommand(command);
    }

    // 充气停止
    private void stopAirInflate() {
        // Called when the wait countdown reaches zero, and marks inflation complete so startDrill
        // can proceed. Manual inflation never resumes anything.
        isAirInflateIng = false;
        isAirInflateComplete = true;
        if (!isManualAirInflate) {
            // An automatic reinflation resumes the paused session only when time remains and the
            // button still reads stop. The length of the pause is added to alarmPauseTotalTime, so
            // mTimeRun's elapsed time leaves out the gap. For example, a 20-second pause adds
            // 20000 ms and the run continues where it stopped.
            if (mDrillTotalTime > 0 && mBtnStart.getText().toString().equals(StringUtils.getString(R.string.stop))) {
                alarmPauseTotalTime += System.currentTimeMillis() - alarmStopTime;
                setIsDrilling(true);
                postDelayed(mTimeRun, 1000);
                postDelayed(mDrillRunnable, 1000);
            }
        }
    }

    // 充气中
    private boolean isAirInflateIng() {
        // True only while the flag is set and at least one second is left. Each true result also
        // shows a toast with the remaining seconds, which is why onMessageEvent reads the raw
        // field instead of calling this method.
        boolean isAirInflating = isAirInflateIng && mAirInflateTime >= 1;
        if (isAirInflating) {
            toast(StringUtils.getString(R.string.please_d_second_later_operation, mAirInflateTime));
        }
        return isAirInflating;
    }

    // 更新压力值
    private void updateStress(boolean isPdjpg, int pressure) {
        // Readings outside 0–150 are dropped before they reach the label, gauge or floating
        // window.
        if (pressure < 0 || pressure > 150) return;
        mTvAirValue.setText(String.valueOf(pressure));
        mTickView.updateData(pressure);
        // This tests the parameter, not the mode. mTimeRun and the pressure event pass true, so
        // the running maximum is kept in every mode while drilling; stopDrill passes false when it
        // zeroes the display.
        if (isPdjpg && isDrilling()) {
            mMaxStrength = Math.max(pressure, mMaxStrength);
        }
        if (DrillWindow.isShow()) {
            DrillWindow.getInstance(this).updateValue(pressure);
        }
    }

    @Override
    protected void startDrill() {
        // Remaining time is reset from the plan before any check, for example 900 s becomes 900000
        // ms.
        mDrillTotalTime = mPlanDrillTotalSecond * 1000;
        if (!isAirInflateComplete) {
            toast(R.string.please_air_inflate);
            return;
        }
        // A zero or negative pressure blocks the start except in debug builds, where it only shows
        // a toast.
        if (mStress <= 0) {
            toast(R.string.pressure_strange);
            if (!AppConfig.isDebug()) return;
        }
        // While isReadyState is set, pressure events collect into mReadyStateStressList and the
        // floating window may be shown.
        isReadyState = true;
        // Sends the time view's value, plus 60 when it is not a whole number of minutes: 900 sends
        // 900 and 69 sends 129.
        CommandUtils.sendTime(mTimeView.getCurrent() + (mTimeView.getCurrent() % 60 != 0 ? 60 : 0));
        mDrillCountDownDialog = new DrillCountDownDialog.Builder(getContext());
        // The real start runs when the countdown dialog is dismissed. pauseDrill and stopDrill
        // clear isReadyState before they dismiss it, so a cancelled countdown returns here without
        // starting.
        mDrillCountDownDialog.addOnDismissListener(dialog -> {
            if (!isReadyState)
                return;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            setIsDrilling(true);
            // Baseline is a trimmed mean: the samples are sorted, the five lowest and five highest
            // dropped, and the rest averaged. For example, 14 samples average indexes 5 to 8. Ten
            // samples or fewer are not averaged.
            Collections.sort(mReadyStateStressList);
            int count = 0;
            float tempAverage = 0.0f;
            if (mReadyStateStressList.size() > 10) {
                for (int i = 5; i < mReadyStateStressList.size() - 5; i++) {
                    count++;
                    tempAverage += mReadyStateStressList.get(i);
                }
            } else {
                LogUtils.e("采集的列表数小于或等于10");
            }
            if (count > 0) {
                tempAverage = tempAverage / (float) count;
                mStressAverage = tempAverage;
            }
            // Without a new average, an earlier positive mStressAverage is kept; if none exists,
            // the current mStress is used.
            if (tempAverage <= 0.0f && mStressAverage <= 0) {
                // 未采集到有效数据时使用当前压力值
                mStressAverage = mStress;
            }
            mLayoutXCount.setEnabled(false);
            mTvXCount.setEnabled(false);

            // Builds the DrillBean and template curve from the plan length and the baseline just
            // computed, so it has to run after the averaging above.
            rePreviewChart();
            // 允许保存
            mIsSave = true;

            // The ready flag is cleared here so later pressure events go to the sampling path
            // instead of the baseline list.
            isReadyState = false;
            isStressNormal = true;
            mBtnStart.setText(R.string.stop);
            mTvDrillHint.setText("");
            // 正式启动
            mBtnSetDrillCommand.setEnabled(false);
            mTimeView.setEnabled(false);
            mTvAirInflate.setEnabled(false);
            // Clearing the report lets message event 2006 accept the next assessment result.
            mReportParam = null;
            mChartManager.setDragEnabled(false);
            {
                // Sampling restarts from an empty buffer, with totalTime taken as a fixed copy of
                // the remaining milliseconds and startTime as the base for elapsed time.
                mPdjList.clear();
                mPdjIndex = 0;
                totalTime = mDrillTotalTime;
                this.startTime = System.currentTimeMillis();
                // 每秒5个点，0.2s 画一次
                post(mTimeRun);
                post(mDrillRunnable);
            }
            mStartDrillDate = TimeUtils.getNowMills();
            mStartDrillTime = TimeUtils.getNowMills();

            saveProceedDrillProject(mDrillParam.isScheme(), mDrillParam.getProjectCode(),
                    mDrillParam.getProjectTypeId());
        });

        // On each countdown tick, second 1 plays the start sound (evaluation or drill) and every
        // other second plays the countdown sound.
        mDrillCountDownDialog.setListener((dialog, second) -> {
            if (second == 1) {
                playSound(isPdjpgType() ? R.raw.evaluate_start : R.raw.drill_start);
            } else {
                playSound(R.raw.countdown);
            }
        }).show();
    }


    // 标志开始时间
    private long startTime;
    // 标志停止时间
    private long alarmStopTime;
    // 暂停总时间
    private long alarmPauseTotalTime;
    // 总时间
    private long totalTime;

    /**
     * Runs every 200 ms to fill mPdjList and track the remaining time until it reaches zero, then
     * calls completeDrill.
     */
    private final Runnable mTimeRun = new Runnable() {
        @Override
        public void run() {
            // Elapsed time leaves out paused time. The target point count is elapsed × 5 / 1000,
            // for example 3000 ms needs 15 points.
            long usedTime = System.currentTimeMillis() - startTime - alarmPauseTotalTime;
            // 剩余时间
            mDrillTotalTime = totalTime - usedTime;
            // 需要展示多少个数据点
            final long size = usedTime * 5 / 1000;
            // Appends the current pressure once per tick, up to the session's total of totalTime ×
            // 5 / 1000 points (4500 for a 900-second plan).
            if (mPdjList.size() < totalTime * 5 / 1000) {
                mPdjList.add(mStress);
                updateStress(true, mStress);
            }
            // When the handler runs late and the list falls behind the target, one copy of the
            // last point is added per tick, so the gap closes over later ticks.
            if (!mPdjList.isEmpty()) {
                if (mPdjList.size() < size) {
                    if (mPdjList.size() < totalTime * 5 / 1000)
                        mPdjList.add(mPdjList.get(mPdjList.size() - 1));
                }
            }

            if (mDrillTotalTime <= 0) {
                LogUtils.e("已画数量：" + mPdjIndex + ",size = " + mPdjList.size());
                completeDrill();
            } else {
                postDelayed(this, 200);
            }
        }
    };

    // 是否松弛阶段
    boolean isRelax = false;

    /**
     * Runs every 100 ms, twice the sampling rate, and draws at most one buffered point per tick,
     * so it catches up on the list. Each point stands for 200 ms, so point index × 200 is the
     * session time used as the key into the DrillBean maps.
     */
    private final Runnable mDrillRunnable = new Runnable() {
        @Override
        public void run() {
            // The time view counts down whole seconds of remaining time.
            mTimeView.setCurrent((int) (mDrillTotalTime / 1000));
            updateDrillCount(mDrillTotalCount);
            if (mPdjIndex < mPdjList.size()) {
                int stress = mPdjList.get(mPdjIndex);
                mChartManager.addEntry(stress);
                // Scheme and assessment sessions also send each drawn value over the socket.
                if (mDrillParam.isScheme() || isPdjpgType()) {
                    SocketUtils.getInstance().sendData(stress, -1);
                }
                //--------------------计算动作时间---------------------start
                final long currentTime = mPdjIndex * 200L;
                // Commands are looked up one point late (at time − 200 ms), so the command keyed 0
                // takes effect on the second point; resetData has already shown it before the
                // start. The countdown is kept in 200 ms ticks: a 3-second action gives 15.
                DrillCommandBean drillCommand = mDrillBean.commandMap.get(currentTime - 200);
                if (null != drillCommand) {
                    commandCountDownTime = drillCommand.secondTime * 5;
                    mTvActionName.setText(drillCommand.name);
                    // Command type 0 marks relaxation, and the low-pressure reinflation further
                    // down waits for it.
                    isRelax = drillCommand.type == 0;
                }
                updateActionTime(commandCountDownTime);
                commandCountDownTime--;
                //--------------------计算动作时间---------------------end

                //--------------------训练类型----------start
                Integer type = mDrillBean.typeMap.get(currentTime);
                // The type map switches mDrillType at given times. Peaks while the type is 41 feed
                // mIIMaxValue, and peaks while it is 42 feed mIMaxValue; the save sends them as
                // muscle2 and muscle1.
                if (null != type) {
                    mDrillType = type;
                }
                // 计算I、II型肌纤维值
                switch (mDrillType) {
                    case 41:
                        mIIMaxValue = Math.max(stress, mIIMaxValue);
                        break;
                    case 42:
                        mIMaxValue = Math.max(stress, mIMaxValue);
                        break;
                }
                //--------------------训练类型----------end

                Integer soundId = mDrillBean.soundMap.get(currentTime);
                // Sounds are keyed to the exact time of the point being drawn.
                if (null != soundId) {
                    playSound(soundId);
                }

                // Counts are looked up 200 ms ahead, and the remaining count is the template total
                // minus the entry.
                Integer count = mDrillBean.countMap.get(currentTime + 200L);// 多延迟一点点
                if (null != count) {
                    mDrillTotalCount = mDrillBean.drillTotalCount - count;
                    LogUtils.e("次数：" + mDrillTotalCount + "，数量：" + mPdjIndex);
                    LogUtils.e("列表打印： ", mDrillBean.countMap);
                }
                // 发送蓝牙指令
                if (isPdjpg()) {
                    // 按数据点下标发送评估阶段指令
                    switch (mPdjIndex) {
                        // In assessment the stage commands go out at point indexes 0, 75, 130 and
                        // 225, that is 0 s, 15 s, 26 s and 45 s at five points per second.
                        default:
                            break;
                        case 0:
                            BleUtils.getInstance().sendCommand(AppConstant.Command.PDJXL.REST);
                            break;
                        case 75:
                            BleUtils.getInstance().sendCommand(AppConstant.Command.PDJXL.SHRINK);
                            break;
                        case 130:
                            BleUtils.getInstance().sendCommand(AppConstant.Command.PDJXL.FIBER_II);
                            break;
                        case 225:
                            BleUtils.getInstance().sendCommand(AppConstant.Command.PDJXL.FIBER_I);
                            break;
                    }
                }
                mPdjIndex++;
                // The time is re-sent at most once per second of points, and only while the
                // remaining time shows a whole minute.
                if (mTimeView.getCurrent() % 60 == 0 && mPdjIndex % 5 == 0) {
                    CommandUtils.sendTime(mTimeView.getCurrent());
                }
            }
            // 更新悬浮窗时间
            if (DrillWindow.isShow()) {
                // The floating window shows the same formatted time as the time view.
                DrillWindow.getInstance(getContext()).updateTime(mTimeView.getFormatData());
            }
            if (mDrillTotalTime > 0) {
                // When pressure drops below 35 with more than 120 s left, the run waits for a
                // relaxation action and then pauses and reinflates automatically. In that case
                // this runnable is not reposted, and stopAirInflate restarts it. With 120 s or
                // less left, low pressure is ignored.
                if (mStress < 35 && mDrillTotalTime / 1000 > 120) {
                    if (isRelax) {
                        pauseDrill(false);
                        startAirInflate(false);
                    } else {
                        postDelayed(this, 100);
                    }
                } else {
                    postDelayed(this, 100);
                }
            } else {
                // With no time left this runnable stops; completion is left to mTimeRun.
                LogUtils.e("数量：" + mPdjIndex + ",size = " + mPdjList.size());
            }
        }
    };

    // 充气等待倒计时
    Runnable mAirInflateWaitRunnable = new Runnable() {
        // Posted one second after inflation starts and then once a second. Starting from 15, the
        // dialog first reads 14, and inflation ends at zero, so the wait lasts 15 s in all.
        @Override
        public void run() {
            mAirInflateTime--;
            setDialogShowLoading(false);
            setDialogMessage(StringUtils.getString(R.string.d_second_wait_air_inflate_end, mAirInflateTime));
            if (mAirInflateTime <= 0) {
                hideDialog();
                stopAirInflate();
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void pauseDrill(boolean isDialogOperateBtn) {
        // A running session records when it stopped, so the pause length can be counted out later,
        // and it must be reinflated before it can resume. During the countdown, the ready flag is
        // cleared before dismissing so that the dismiss listener does not start the session.
        if (isDrilling()) {
            // 开始计算中断时间
            alarmStopTime = System.currentTimeMillis();
            setIsDrilling(false);
            // 充气逻辑
            isAirInflateComplete = false;
            isAirInflateIng = false;
            mAirInflateTime = AIR_INFLATE_TIME;
            mTvAirInflate.setEnabled(true);
            removeCallbacks();
        } else if (isReadyState) {
            isReadyState = false;
            if (null != mDrillCountDownDialog && mDrillCountDownDialog.isShowing()) {
                mDrillCountDownDialog.dismiss();
            }
        }
    }

    @Override
    protected void restartDrill() {
        // 充气逻辑
        isAirInflateComplete = false;
        startAirInflate(false);
        // 充气按钮设置无效化
        mTvAirInflate.setEnabled(false);
    }

    @Override
    protected void stopDrill(boolean isComplete, boolean isSave) {
        // Ends a session in any state and brings the screen back to portrait, since landscape is
        // only allowed while drilling.
        hideDialog();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The end sound plays only if a session was actually running.
        if (isDrilling()) {
            playSound(isPdjpgType() ? R.raw.evaluate_end : R.raw.drill_end);
        }
        if (isReadyState) {
            isReadyState = false;
            if (null != mDrillCountDownDialog && mDrillCountDownDialog.isShowing()) {
                mDrillCountDownDialog.dismiss();
            }
        }
        setIsDrilling(false);
        mEndDrillDate = System.currentTimeMillis();
        mEndDrillTime = System.currentTimeMillis();

        // A completed assessment is not saved here: completeDrill sends ASSESS_FINNISH, and the
        // report event 2006 later calls saveDrill(true). Incomplete assessments and every other
        // mode save at once.
        if (isSave) {
            // 评估正常完成时由报告结果触发保存
            if (isPdjpgType()) {
                if (!isComplete) {
                    saveDrill(isComplete);
                }
            } else {
                saveDrill(isComplete);
            }
        }
        isReadyState = false;

        // 充气逻辑
        isAirInflateIng = false;
        mAirInflateTime = AIR_INFLATE_TIME;
        isAirInflateComplete = false;

        resetData();
        // The inflate button stays disabled only in stage mode after a stage session has counted
        // as complete.
        mTvAirInflate.setEnabled(!isStageType() || !isStageDrillComplete);
        mReadyStateStressList.clear();
        // Assessment restarts at the half-full command; other modes do not read this flag.
        mIsAirInflateFull = !isPdjpgType();

        mTvDrillHint.setText(R.string.prepare);
        mChartManager.setDragEnabled(true);

        removeCallbacks();
        CommandUtils.sendDrillStatus(false);
        if (isStageType()) {
            // 阶段训练结束发送停止指令
            BleUtils.getInstance().sendCommand(AppConstant.Command.PDJXL.STAGESTOP);
        }
        // After 500 ms the display shows 0. Passing false keeps the recorded maximum unchanged.
        postDelayed(() -> updateStress(false, 0), 500);
    }

    @Override
    protected void completeDrill() {
        // Reached from mTimeRun when the remaining time runs out.
        if (isPdjpgType()) {
            // 完成评估
            BleUtils.getInstance().sendCommand(AppConstant.Command.PDJXL.ASSESS_FINNISH);
        }
        stopDrill(true, true);
    }

    @Override
    protected void saveDrill(boolean isCompleted) {
        // mIsSave is set on start and before each retry, and it stops the same session from being
        // saved twice.
        if (!mIsSave) return;
        mIsSave = false;
        int plan = (int) mPlanDrillTotalSecond;
        // Used seconds are the plan minus the remaining whole seconds, floored at zero. For
        // example, a plan of 900 with 300500 ms left gives 900 − 300 = 600.
        int usedtime = plan - (int) (Math.max(mDrillTotalTime, 0) / 1000);
        if (isStageType()) {
            // A stage session counts as complete at 80% of the plan in integer percent, replacing
            // the caller's flag: 720 of 900 gives 80 and completes, 719 gives 79 and does not.
            isStageDrillComplete = usedtime * 100 / plan >= 80;
            isCompleted = isStageDrillComplete;
        }
        final String startDate = String.valueOf(mStartDrillDate);
        final String startTime = String.valueOf(mStartDrillTime);
        final String endDate = String.valueOf(mEndDrillDate);
        final String endTime = String.valueOf(mEndDrillTime);

        String tot8s = UserSPUtils.getDeviceParam();

        // 训练数据（记录动作时间）
        HashMap<String, Object> tot5s = new HashMap<>();
        // Training data holds the chart's y bounds, the sampled curve and the template amplitude
        // curve.
        tot5s.put("yaxlemin1", mChartManager.getYAxisMinimum());
        tot5s.put("yaxlemax1", mChartManager.getYAxisMaximum());

        if (!mPdjList.isEmpty()) {
            // 如果数量有丢失，就补齐数量
            if (mPdjList.size() < usedtime * 5) {
                int complement = usedtime * 5 - mPdjList.size();
                for (int i = 0; i < complement; i++) {
                    mPdjList.add(mPdjList.get(mPdjList.size() - 1));
                }
                LogUtils.e("补点数量：" + complement);
            }
        }
        tot5s.put("line1", mPdjList);
        tot5s.put("templateline1", mChartManager.getDataAmplitude());
        String tot5 = GsonUtils.toJson(tot5s);
        // 统计数据汇总
        HashMap<String, Object> tot6s = new HashMap<>();
        // The completed count is the template total minus the remaining count.
        tot6s.put("qty", String.valueOf(mDrillBean.drillTotalCount - mDrillTotalCount));
        // 压力值
        tot6s.put("strength", String.valueOf(mMaxStrength));
        // Assessment records the report result. Other modes record the truncated baseline and the
        // two fiber maxima.
        if (isPdjpgType()) {
            if (mReportParam != null) {
                tot6s.put("yl_pdjpg_result", mReportParam.getResult());
            }
        } else {
            tot6s.put("rpressure", String.valueOf((int) mStressAverage));
            tot6s.put("muscle1", String.valueOf(mIMaxValue));
            tot6s.put("muscle2", String.valueOf(mIIMaxValue));
        }
        String tot6 = GsonUtils.toJson(tot6s);
        // 训练评测报告数据
        HashMap<String, Object> tot9s = new HashMap<>();
        // Report fields are filled only in assessment with a report present, and the air status is
        // taken from the label text. Other modes send an empty string.
        if (isPdjpgType()) {
            if (mReportParam != null) {
                mReportParam.air_status = mTvAirStatus.getText().toString();
                tot9s.put("AP.P.S.V", mReportParam.air_status);
                tot9s.put("AP.S.A.V", mReportParam.getResult());
                tot9s.put("AP.C.I.V", String.valueOf(mReportParam.i_level));
                tot9s.put("AP.C.II.V", String.valueOf(mReportParam.ii_level));
                tot9s.put("AP.S.R.V", String.valueOf(mReportParam.jxy));
                tot9s.put("AP.S.S.V", String.valueOf(mReportParam.pdssy));
                tot9s.put("AP.CI.SS.V", String.valueOf(mReportParam.i_xw_cxssy));
                tot9s.put("AP.CI.ST.V", String.valueOf(mReportParam.i_xw_cxsj));
                tot9s.put("AP.CI.LV.V", String.valueOf(mReportParam.i_xw_level));

                tot9s.put("AP.CII.FS.V", String.valueOf(mReportParam.ii_xw_ksssy));
                tot9s.put("AP.CII.SC.V", String.valueOf(mReportParam.ii_xw_ssgs));
                tot9s.put("AP.CII.LV.V", String.valueOf(mReportParam.ii_xw_level));
            }
        }
        final String tot9 = isPdjpgType() ? GsonUtils.toJson(tot9s) : "";
        // The completion flag is captured for the callbacks, since stage mode may have replaced
        // the argument.
        final boolean finalIsCompleted = isCompleted;
        EasyHttp.post((AppApplication) Utils.getApp())
                .api(new SaveRecordApi(LoginUtils.readUserInfo().getDocmentidx(),
                        // 项目类别
                        mDrillParam.getProjectKind(),
                        // 除了方案否则传递训练类型ID
                        mDrillParam.getProjectTypeId(),
                        // 训练方案编码
                        Long.parseLong(mDrillParam.getProjectCode()),
                        // 训练名称
                        mDrillParam.getDrillName(),
                        // 计划时长（单位：秒）
                        plan,
                        // 实际完成时长（单位：秒）
                        usedtime,
                        // 开始日期
                        startDate,
                        // 开始时间
                        startTime,
                        // 结束日期
                        endDate,
                        // 结束时间
                        endTime,
                        // 方案编码
                        mDrillParam.getSchemeCode(),
                        // 阶段编码
                        mDrillParam.getSchemeStageCode(),
                        // 阶段任务编码
                        mDrillParam.getSchemeStageProjectCode(),
                        mDrillParam.getSchemeTcocomparitionCode(),
                        // 是否完成
                        isCompleted,
                        // 项目计划编码（方案自增ID或阶段编码）
                        mDrillParam.getProjectPlanCode(),
                        // 设备参数
                        tot8s,
                        // 训练数据（算分节点数据、记录动作时间）
                        tot5,
                        // 统计数据（记录次数、记录肌肉骨骼）
                        tot6,
                        // 评测报告
                        tot9
                )).request(new HttpCallback<HttpData<SaveRecordApi.Bean>>(this) {

            @Override
            public void onSucceed(HttpData<SaveRecordApi.Bean> data) {
                mIsUpdateStartTime = true;
                // Completed assessments offer a "look" action that opens the report built from
                // tot9, with the end time and used seconds. Incomplete ones show a tip. Other
                // modes finish the activity in scheme mode or otherwise offer the record list,
                // then post event 2005 with the completion flag.
                if (isPdjpgType()) {
                    // 根据训练结果判断提示
                    if (finalIsCompleted) {
                        // 显示训练结果
                        DialogUtils.showConfirm(getContext(),
                                R.string.evaluate_end,
                                mReportParam.getLevelRemark(),
                                R.string.ok, R.string.look, new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {

                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                        LoadReportApi.Bean bean = new LoadReportApi.Bean(tot9);
                                        bean.time = TimeUtils.millis2String(mEndDrillDate);
                                        bean.duration = usedtime;
                                        YlpdjpgReportActivity.start(getContext(), data.getData().getTbidocmentrecordcode(), bean);
                                    }
                                });
                    } else {
                        DialogUtils.showTip(getContext(),
                                R.string.evaluate_end,
                                R.string.evaluate_no_complete,
                                R.string.ok, null);
                    }
                } else {
                    if (mDrillParam.isScheme()) {
                        finish();
                    } else {
                        DialogUtils.showConfirm(getContext(), R.string.drill_end, finalIsCompleted ? R.string.drill_completed_end_tip : R.string.drill_no_completed_end_tip,
                                R.string.ok, R.string.look, new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {

                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                        String projectId = String.valueOf(mDrillParam.getProjectTypeId());
                                        RecordListActivity.start(getContext(), mDrillParam.getDrillName(), projectId, projectId);
                                    }
                                });
                    }

                    // 通知更新训练数据
                    EventUtils.post(2005, finalIsCompleted);
                }
            }

            @Override
            public void onFail(Exception e) {
                // Retry sets mIsSave again and rebuilds the whole payload from the current fields
                // with the same completion flag.
                DialogUtils.showConfirm(getContext(), R.string.save_error,
                        StringUtils.getString(R.string.status_layout_retry), dialog -> {
                            mIsSave = true;
                            saveDrill(finalIsCompleted);
                        });
            }
        });
    }

    // 退出、返回
    @Override
    protected void quit() {
        // Leaving is blocked during inflation (the check shows a toast). A running session asks
        // first and then stops with a save; otherwise the page stops without saving.
        if (isAirInflateIng()) return;
        if (isDrilling()) {
            DialogUtils.showConfirm(getContext(), R.string.confirm_quit, R.string.quit_end_drill, dialog -> {
                stopDrill(false, true);
                finish();
            });
        } else {
            stopDrill(false, false);
            finish();
        }
    }

    /**
     * Drill type 1 is stage mode.
     */
    private boolean isStageType() {
        return mDrillParam.getDrillType() == 1;
    }

    /**
     * Drill type 2 is assessment.
     */
    private boolean isPdjpgType() {
        return mDrillParam.getDrillType() == 2;
    }

    /**
     * Template mode covers every type except stage and assessment.
     */
    private boolean isTemplateMode() {
        return !(isStageType() || isPdjpgType());
    }

    /**
     * Count row, hidden in assessment and in landscape.
     */
    private View sressCountLl;

    // 是否准备开始，标志已经启动训练，倒计时中
    private boolean isReadyState;

    // ==================================================动作时间===========================================================
    private TextView mTvActionName;
    // 倒计时
    private int commandCountDownTime = 0;
    // 训练类型
    private int mDrillType = 0;
    //--------------画图-------------------
    private int mPdjIndex = 0;
    /**
     * Buffer of 200 ms samples. mTimeRun appends to it, mDrillRunnable reads it through mPdjIndex,
     * and saveDrill and the instance-state methods persist it.
     */
    private final List<Integer> mPdjList = new ArrayList<>();
    // 模板训练数据
    private DrillBean mDrillBean = null;
    /**
     * Pressure samples gathered during the start countdown and used for the trimmed-mean baseline.
     */
    private final List<Integer> mReadyStateStressList = new ArrayList<>();

    /**
     * Status bar properties from the immersion listener, used to add the notch margin to the
     * chart.
     */
    BarProperties mBarProperties;

    /**
     * Converts 200 ms ticks to whole seconds, rounding up: 13 ticks show 3 s, 10 show 2 s, and
     * negative values show 0 s.
     */
    private void updateActionTime(int time) {
        if (time <= 0) {
            time = 0;
        }
        mTvActionTime.setText((time / 5 + (time % 5 == 0 ? 0 : 1)) + "s");
    }

    /**
     * Template modes keep the template name in this view, so only stage and assessment show the
     * number.
     */
    private void updateDrillCount(int count) {
        if (!isTemplateMode()) {
            mTvDrillCount.setText(String.valueOf(count));
        }
    }

    /**
     * Only assessment shows the inflation status label.
     */
    private void updateAirStatus(int status) {
        if (isPdjpgType()) {
            mTvAirStatus.setText(status);
            mTvAirStatus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.stress_drill_activity;
    }

    @Override
    protected void initView() {
        mLayoutDashboard = findViewById(R.id.layout_dashboard);
        mTvSchemeCount = findViewById(R.id.tv_scheme_count);
        mTvDrillHint = findViewById(R.id.tv_drill_hint);
        mTvAirValue = findViewById(R.id.tv_air_value);
        mTvAirInflate = findViewById(R.id.tv_air_inflate);
        mBtnSetDrillCommand = findViewById(R.id.btn_set_drill_command);
        mTvAirStatus = findViewById(R.id.tv_air_status);
        mTickView = findViewById(R.id.tick_view);
        mTvActionName = findViewById(R.id.tv_action_name);
        mTvActionTime = findViewById(R.id.tv_action_time);
        mTvTitleDrillCount = findViewById(R.id.tv_title_drill_count);
        mTvDrillCount = findViewById(R.id.tv_drill_count);
        mTimeView = findViewById(R.id.time_view);
        mLayoutXCount = findViewById(R.id.layout_x_count);
        mTvXCount = findViewById(R.id.tv_x_count);
        sressCountLl = findViewById(R.id.sressCountLl);
        mLayoutLineChart = findViewById(R.id.layout_line_chart);
        mBtnStart = findViewById(R.id.btn_start);
        // Changing the time updates the plan and sends the raw value, without the +60 adjustment
        // used elsewhere.
        mTimeView.setOnNumericalChangeListener(current -> {
            mPlanDrillTotalSecond = current;
            CommandUtils.sendTime(current);
        });
        mTimeView.setOnNumericalClickListener(new NumericalAdjustmentView.OnNumericalClickListener() {
            @Override
            public boolean onSubClick(int progress) {
                // Steps are 60 s up to 300 and 300 s above it. Subtracting at 300 still steps 60
                // (to 240), while adding at 300 steps 300 (to 600).
                mTimeView.setStep(progress <= 300 ? 60 : 300);
                return false;
            }

            @Override
            public boolean onAddClick(int progress) {
                mTimeView.setStep(progress < 300 ? 60 : 300);
                return false;
            }
        });
        setOnClickListener(mBtnStart, mTvAirInflate, mBtnSetDrillCommand, mLayoutXCount);


        // Each bar update stores the properties and re-applies the chart margins.
        getStatusBarConfig()
                .titleBar(getTitleBar())
                .setOnBarListener(barProperties -> {
                    mBarProperties = barProperties;
                    onChangeChartLeftMargin();
                })
                .init();
    }


    @Override
    protected void initData() {
        // The default plan is 15 × 60 = 900 s, which the scheme, stage or assessment branches
        // below may replace.
        super.initData();
        mPlanDrillTotalSecond = 15 * 60;
        mDrillParam = (StressDrillParam) getSerializable("data");
        setTitle(getTitleText());
        // 切换项目类型
        CommandUtils.sendSwitchTypeProject(String.valueOf(mDrillParam.getProjectTypeId()));
        mTvTitleDrillCount.setText(isTemplateMode() ? R.string.template_ : R.string.count_);
        // 只有自定义模板才有设置指令
        mBtnSetDrillCommand.setVisibility(!mDrillParam.isScheme() && isTemplateMode() ? View.VISIBLE : View.GONE);
        mTimeView.setBtnVisibility(isTemplateMode());
        // Scheme sessions take a fixed duration and lock the time view. The counter shows the
        // project position 1-based, so index 2 of 10 reads as the 3rd of 10.
        if (mDrillParam.isScheme()) {
            // 方案训练需要传递方案参数
            mPlanDrillTotalSecond = mDrillParam.getDrillTime();
            mTvDrillCount.setText(mDrillParam.getDrillName());
            // 计数（10/10）
            mTvSchemeCount.setText(StringUtils.getString(R.string.current_total_count_d_d,
                    mDrillParam.getSchemeProjectCurrentIndex() + 1,
                    mDrillParam.getSchemeProjectTotalCount()));
            mTimeView.setEnabled(false);
        } else {
            mTvSchemeCount.setText("");
            mTimeView.setEnabled(true);
        }

        mTvAirStatus.setVisibility(isPdjpgType() ? View.VISIBLE : View.GONE);
        {
            // Assessment gives 69 for both chart sizes, matching its 60 + 9 second plan; other
            // modes use 60 and the time view's current value.
            mChartManager = new LineChartsManager((LineChart) findViewById(R.id.line_chart),
                    true, true,
                    150,
                    isPdjpg() ? 69 : 60,
                    isPdjpg() ? 69 : mTimeView.getCurrent(),
                    null);
            mChartManager.setDragEnabled(false);
        }

        // Stage mode builds its DrillBean now, with -1 as the length and the current baseline, and
        // takes the plan from the bean. Assessment hides the count row, appends its fixed
        // parameter and plans 69 s.
        if (isStageType()) {
            mDrillBean = DrillParamUtils.getDrillBean(-1, (int) mStressAverage, mDrillParam.getProjectParam());
            mPlanDrillTotalSecond = mDrillBean.drillTotalTime;
        } else if (isPdjpg()) {
            sressCountLl.setVisibility(View.GONE);
            mDrillParam.addProjectParam(new ProjectParamBean(52, DrillParamUtils.YLPG));
            mPlanDrillTotalSecond = 60 + 9;
        }
        // Sends the time with the +60 adjustment, for example 69 sends 129.
        mTimeView.setCurrent((int) mPlanDrillTotalSecond);
        CommandUtils.sendTime(mTimeView.getCurrent() + (mTimeView.getCurrent() % 60 != 0 ? 60 : 0));

    }

    private String getTitleText() {
        // Java tries every case before default, so default covers only types other than 1 to 7.
        // For stage mode, the fixed phrase is removed from the drill name, and the preset title is
        // used when the name is empty.
        switch (mDrillParam.getDrillType()) {
            case 1:
                return !TextUtils.isEmpty(mDrillParam.getDrillName()) ? mDrillParam.getDrillName().replace("压力阶段训练", "") : StringUtils.getString(R.string.preset_drill_mode);
            case 2:
                return StringUtils.getString(R.string.pdjxl_ylpdjpg);
            default:
                return StringUtils.getString(R.string.pdjxl_ylswfkxl);
            case 3:
                return StringUtils.getString(R.string.template_fast_mode);
            case 4:
                return StringUtils.getString(R.string.template_slow_mode);
            case 5:
                return StringUtils.getString(R.string.template_fast_slow_mode);
            case 6:
                return StringUtils.getString(R.string.pnxl_low_stage);
            case 7:
                return StringUtils.getString(R.string.pnxl_height_stage);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 正在训练中才保存
        if (isDrilling()) {
            outState.putBoolean("isDrilling", isDrilling());
            outState.putBoolean("mIsSave", mIsSave);
            outState.putLong("mPlanDrillTotalSecond", mPlanDrillTotalSecond);
            outState.putLong("mStartDrillDate", mStartDrillDate);
            outState.putLong("mStartDrillTime", mStartDrillTime);
            outState.putInt("yaxlemin1", mChartManager.getYAxisMinimum());
            outState.putInt("yaxlemax1", mChartManager.getYAxisMaximum());
            // 剩余次数
            outState.putInt("mDrillTotalCount", mDrillTotalCount);
            // 压力值
            outState.putInt("mMaxStrength", mMaxStrength);
            // I型肌纤维最大值
            outState.putInt("mIMaxValue", mIMaxValue);
            // II型肌纤维最大值
            outState.putInt("mIIMaxValue", mIIMaxValue);
            outState.putInt("mPdjIndex", mPdjIndex);
            outState.putIntegerArrayList("mPdjList", new ArrayList<>(mPdjList));
            outState.putLong("mDrillTotalTime", mDrillTotalTime);
            // The casts work only if the chart manager returns ArrayList instances.
            ArrayList<Integer> line1 = (ArrayList<Integer>) mChartManager.getData();
            outState.putIntegerArrayList("line1", line1);
            ArrayList<Integer> templateline1 = (ArrayList<Integer>) mChartManager.getDataAmplitude();
            outState.putIntegerArrayList("templateline1", templateline1);
            outState.putFloat("mStressAverage", mStressAverage);
            if (null != mReportParam) {
                outState.putString("yl_pdjpg_result", mReportParam.getResult());
            }
            if (mDrillBean != null) {
                outState.putString("mDrillBean", GsonUtils.toJson(mDrillBean));
            }
            if (null != mReportParam) {
                outState.putString("mReportParam", GsonUtils.toJson(mReportParam));
            }
            if (mDrillParam != null) {
                outState.putString("mDrillParam", GsonUtils.toJson(mDrillParam));
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // After restoring the chart and counters, the session is stopped and saved with the
        // restored data instead of being resumed.
        if (savedInstanceState.getBoolean("isDrilling")) {
            setIsDrilling(true);
            mIsSave = savedInstanceState.getBoolean("mIsSave");
            mPlanDrillTotalSecond = savedInstanceState.getLong("mPlanDrillTotalSecond");
            mStartDrillDate = savedInstanceState.getLong("mStartDrillDate");
            mStartDrillTime = savedInstanceState.getLong("mStartDrillTime");
            int yaxlemin1 = savedInstanceState.getInt("yaxlemin1");
            mChartManager.setYAxisMinimum(yaxlemin1);
            int yaxlemax1 = savedInstanceState.getInt("yaxlemax1");
            mChartManager.setYAxisMaximum(yaxlemax1);
            List<Integer> line1 = savedInstanceState.getIntegerArrayList("line1");
            mChartManager.addEntryList(line1);
            List<Integer> templateline1 = savedInstanceState.getIntegerArrayList("templateline1");
            mChartManager.addEntryAmplitudeList(templateline1);
            // 剩余次数
            mDrillTotalCount = savedInstanceState.getInt("mDrillTotalCount");
            // 压力值
            mMaxStrength = savedInstanceState.getInt("mMaxStrength");
            mIMaxValue = savedInstanceState.getInt("mIMaxValue");
            mIIMaxValue = savedInstanceState.getInt("mIIMaxValue");
            mPdjIndex = savedInstanceState.getInt("mPdjIndex");
            mPdjList.clear();
            mPdjList.addAll(savedInstanceState.getIntegerArrayList("mPdjList"));
            mDrillTotalTime = savedInstanceState.getLong("mDrillTotalTime");
            mStressAverage = savedInstanceState.getFloat("mStressAverage");
            if (null != mReportParam) {
                mReportParam.setResult(savedInstanceState.getString("yl_pdjpg_result"));
            }
            String mReportParamJson = savedInstanceState.getString("mReportParam");
            if (!TextUtils.isEmpty(mReportParamJson)) {
                mReportParam = GsonUtils.fromJson(mReportParamJson, LoadReportApi.Bean.ReportParam.class);
            }
            String mDrillParamJson = savedInstanceState.getString("mDrillParam");
            if (!TextUtils.isEmpty(mDrillParamJson)) {
                mDrillParam = GsonUtils.fromJson(mDrillParamJson, StressDrillParam.class);
            }
            String mDrillBeanJson = savedInstanceState.getString("mDrillBean");
            if (!TextUtils.isEmpty(mDrillBeanJson)) {
                mDrillBean = GsonUtils.fromJson(mDrillBeanJson, DrillBean.class);
            }
            stopDrill(false, true);
        }
    }

    @Override
    protected void onMessageEvent(MessageEvent event) {
        AlarmBean alarmBean;
        // Event 2004 carries a pressure reading, 2002 an alarm, 2006 an assessment report and 2007
        // a template deletion.
        switch (event.type) {
            case 2004:
                // 更新压力值
                int stress = (int) event.data;
                // 准备阶段的采集数据
                if (isReadyState) {
                    mReadyStateStressList.add(stress);
                } else {
                    if (mPdjList.size() < totalTime * 5 / 1000 && !isAirInflateIng) {
                        isDrilling();
                    }
                }
                // Out-of-range readings are not stored in mStress, and updateStress also ignores
                // them.
                if (stress >= 0 && stress <= 150) {
                    mStress = stress;
                }
                // While drilling, the display is updated by mTimeRun instead of here.
                if (!isDrilling()) {
                    updateStress(true, stress);
                }
                break;
            case 2002:
                // The alarm code is read from the bean's string field b.
                alarmBean = (AlarmBean) event.data;
                String data = alarmBean.b;
                switch (data) {
                    // Alarm 31 pauses the session and shows the leak dialog once; a repeat alarm
                    // only pauses again. Assessment can only stop with a save, while other modes
                    // can retry through reinflation or cancel and stop.
                    case "31":
                        pauseDrill(false);
                        // 漏气弹窗已显示则不再重复提示
                        if (isShowLeakAirDialog) return;
                        playSound(R.raw.leak);
                        isShowLeakAirDialog = true;
                        isStressNormal = false;
                        if (isPdjpg()) {
                            DialogUtils.showTip(getContext(), R.string.notice, R.string.air_leak, R.string.ok_2, dialog -> {
                                stopDrill(false, true);
                                isShowLeakAirDialog = false;
                            });
                        } else {
                            DialogUtils.showConfirm(getContext(), R.string.notice, R.string.air_leak, R.string.retry, R.string.common_cancel, new MessageDialog.OnListener() {
                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    mIsUpdateStartTime = false;
                                    restartDrill();
                                    isShowLeakAirDialog = false;
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                    stopDrill(false, true);
                                    isShowLeakAirDialog = false;
                                }
                            });
                        }
                        break;
                    case "32":
                        // Alarm 32 is handled once until isStressNormal is set again by inflation
                        // or a new start. It pauses, then in assessment ends with a save, while
                        // other modes can retry or cancel.
                        if (isStressNormal) {
                            // 重置标志位
                            playSound(R.raw.stress_error);
                            isStressNormal = false;
                            isShowLeakAirDialog = true;
                            pauseDrill(false);
                            // 评估需要结束训练
                            if (isPdjpg()) {
                                DialogUtils.showTip(getContext(), R.string.stress_error_drill_end, dialog -> {
                                    stopDrill(false, true);
                                    isShowLeakAirDialog = false;
                                });
                            } else {
                                DialogUtils.showConfirm(getContext(), R.string.notice, R.string.air_over, R.string.retry, R.string.common_cancel, new MessageDialog.OnListener() {
                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        mIsUpdateStartTime = false;
                                        isShowLeakAirDialog = false;
                                        restartDrill();
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                        isShowLeakAirDialog = false;
                                        stopDrill(false, true);
                                    }
                                });
                            }
                        }
                        break;
                    case "33":
                        // Alarm 33 only pauses, and nothing here resumes the session.
                        pauseDrill(false);
                        break;
                    case "34":
                        break;
                    default:
                        break;
                }
                break;
            case 2006:
                // 评测训练结果
                if (mReportParam == null) {
                    mReportParam = (LoadReportApi.Bean.ReportParam) event.data;
                    if (isPdjpgType()) {
                        saveDrill(true);
                    }
                }
                break;
            case 2007:
                deleteCommand((long) event.data);
                break;
        }
    }


    @Override
    protected int getNameType() {
        return mDrillParam.getProjectTypeId();
    }

    @Override
    protected boolean isPdjpg() {
        return isPdjpgType();
    }

    @Override
    protected int getCurrentDrillValue() {
        return mStress;
    }

    @Override
    protected String getCurrentDrillTimeStr() {
        return mTimeView.getFormatData();
    }

    @Override
    protected boolean isShowDrillWindow() {
        // The floating window may also show during the start countdown.
        return super.isShowDrillWindow() || isReadyState;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Startup sets portrait, startDrill allows rotation, and stopDrill forces portrait again,
        // so landscape layouts appear only while a session runs.
        updateScreenOrientation();
    }

    /**
     * 更新屏幕方向
     */
    private void updateScreenOrientation() {
        // Portrait shows the dashboard and controls, with the same visibility rules as initData.
        // Landscape hides everything but the chart, which is then moved to the current x position.
        boolean isPortrait = ScreenUtils.isPortrait();
        if (isPortrait) {
            mLayoutDashboard.setVisibility(View.VISIBLE);
            mTvAirInflate.setVisibility(View.VISIBLE);
            if (!isPdjpgType()) {
                sressCountLl.setVisibility(View.VISIBLE);
            }
            mBtnSetDrillCommand.setVisibility(!mDrillParam.isScheme() && isTemplateMode() ? View.VISIBLE : View.GONE);
            mBtnStart.setVisibility(View.VISIBLE);
            mTimeView.setBtnVisibility(isTemplateMode());
        } else {
            mLayoutDashboard.setVisibility(View.GONE);
            sressCountLl.setVisibility(View.GONE);
            mBtnSetDrillCommand.setVisibility(View.GONE);
            mTvAirInflate.setVisibility(View.GONE);
            mBtnStart.setVisibility(View.GONE);
            mTimeView.setBtnVisibility(false);
        }
        if (mChartManager != null) {
            mChartManager.moveCurrentScreenX();
        }
    }

    private void onChangeChartLeftMargin() {
        if (mBarProperties != null) {
            LineChart lineChart = findViewById(R.id.line_chart);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lineChart.getLayoutParams();
            // Only a notched screen in landscape gets 10 dp margins on both sides of the chart;
            // otherwise the margins are zero.
            if (mBarProperties.isNotchScreen() && ScreenUtils.isLandscape()) {
                lp.leftMargin = SizeUtils.dp2px(10);
                lp.rightMargin = lp.leftMargin;
            } else {
                lp.leftMargin = 0;
                lp.rightMargin = 0;
            }
            lineChart.setLayoutParams(lp);
        }
    }

    /**
     * Clears the fiber maxima and pause accounting so the next session's elapsed time starts
     * clean, and re-enables the controls locked in startDrill.
     */
    private void resetData() {
        // I型肌纤维最大值
        mIMaxValue = 0;
        // II型肌纤维最大值
        mIIMaxValue = 0;

        alarmStopTime = 0;
        alarmPauseTotalTime = 0;
        mBtnSetDrillCommand.setEnabled(true);
        mTvAirInflate.setEnabled(true);
        mTimeView.setEnabled(true);
        mTimeView.setCurrent((int) mPlanDrillTotalSecond);
        CommandUtils.sendTime(mTimeView.getCurrent() + (mTimeView.getCurrent() % 60 != 0 ? 60 : 0));
        mBtnStart.setText(R.string.start);
        mLayoutXCount.setEnabled(true);
        mTvXCount.setEnabled(true);
        // Shows the command keyed at time 0 as the first action. Its countdown ticks are seconds ×
        // 5, so 3 s gives 15. The count shows the number of count entries.
        if (mDrillBean != null) {
            DrillCommandBean drillCommandBean = mDrillBean.commandMap.get(0L);
            if (drillCommandBean != null) {
                commandCountDownTime = drillCommandBean.secondTime * 5;
                mTvActionName.setText(drillCommandBean.name);
                mTvActionTime.setText(drillCommandBean.secondTime + "s");
            }
            updateDrillCount(mDrillBean.countMap.size());
        }

    }

    private void rePreviewChart() {
        // Without template parameters the existing bean and chart are left unchanged.
        if (mDrillParam.getProjectParam().isEmpty())
            return;
        // Builds the DrillBean from the plan length and the baseline, recreates the chart,
        // overlays the template amplitude, and sets the starting count to the number of count
        // entries.
        mDrillBean = DrillParamUtils.getDrillBean((int) mPlanDrillTotalSecond, (int) mStressAverage, mDrillParam.getProjectParam());
        mChartManager.reCreate(mLayoutLineChart, (int) mPlanDrillTotalSecond);
        mChartManager.addEntryAmplitude(mDrillBean.amplitudeList);
        mDrillTotalCount = mDrillBean.countMap.size();
        updateDrillCount(mDrillTotalCount);
    }


}
