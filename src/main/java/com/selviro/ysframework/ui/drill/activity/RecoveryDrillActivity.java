/*
 * Runs a timed rehabilitation drill for one of three type codes. It drives a device through
 * BleUtils and CommandUtils, charts strength samples and saves a record to the server when the
 * drill ends. start() packs the type and parameter into the Intent, and initData reads them back
 * to pick the start/stop command pair, settle the drill time and chain the guide popups. The start
 * button first passes a lease check and a consumable API call; startDrill then posts mTimeRun,
 * which ticks every 200 ms, and a tick that reaches zero seconds leads through completeDrill and
 * stopDrill into saveDrill. Strength arrives through type-2001 message events, and the flags
 * isDrilling, mIsSave and isRestartDrill coordinate these steps.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.github.mikephil.charting.charts.LineChart;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.app.AppConstant;
import com.selviro.ysframework.bean.DeviceInfo;
import com.selviro.ysframework.bean.RecoveryDrillParam;
import com.selviro.ysframework.http.api.SaveRecordApi;
import com.selviro.ysframework.http.kfq.api.ConsumableUseApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.manager.LineChartsManager;
import com.selviro.ysframework.other.AppConfig;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.CommandUtils;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.other.SocketUtils;
import com.selviro.ysframework.other.UserSPUtils;
import com.selviro.ysframework.other.event.EventUtils;
import com.selviro.ysframework.other.event.MessageEvent;
import com.selviro.ysframework.ui.common.dialog.MessageDialog;
import com.selviro.ysframework.ui.drill.base.BaseDrillActivity;
import com.selviro.ysframework.ui.record.activity.RecordListActivity;
import com.selviro.ysframework.widget.DrillWindow;
import com.selviro.ysframework.widget.NumericalAdjustmentView;

import java.util.HashMap;

/**
 * 康复训练界面
 */
public final class RecoveryDrillActivity extends BaseDrillActivity {

    /**
     * The extras "type" and "data" are the keys initData reads back; the type should be "2001",
     * "2101" or "2201" for the command pair, default time and guide keys to be chosen.
     */
    public static void start(Context context, String drillType, RecoveryDrillParam parameter) {
        context.startActivity(new Intent(context, RecoveryDrillActivity.class)
                .putExtra("type", drillType)
                .putExtra("data", parameter));
    }

    private TextView mTvSchemeCount;
    private NumericalAdjustmentView mTimeView;
    private NumericalAdjustmentView mStrengthView;
    private LineChart mLineChart;
    private Button mBtnStart;

    /**
     * Created in initData; mTimeRun compares its data size against planned seconds times five to
     * cap the number of samples.
     */
    private LineChartsManager mChartManager;

    /**
     * Type code from the "type" extra; it also picks the consumable code, "20" for "2201" and "10"
     * for every other value.
     */
    private String mDrillType;
    /**
     * Package-private, and replaced from JSON in onRestoreInstanceState when a saved copy exists.
     */
    RecoveryDrillParam mDrillParam;

    /**
     * Command bytes are assigned in initData, and only for the three handled type codes.
     */
    private byte[] mStartCommand;
    private byte[] mStopCommand;

    /**
     * Set by restartDrill so the next startDrill keeps mMaxStrength, the chart and the start time;
     * startDrill clears it on every call, and a successful save clears it as well.
     */
    private boolean isRestartDrill;


    @Override
    protected int getNameType() {
        // Reads mDrillParam, so the parameter must already be loaded when the base class calls
        // this.
        return mDrillParam.getProjectTypeId();
    }

    @Override
    protected int getCurrentDrillValue() {
        return mStrengthView.getCurrent();
    }

    @Override
    protected String getCurrentDrillTimeStr() {
        return mTimeView.getCurrentText();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recovery_drill_activity;
    }

    @Override
    protected void initView() {
        mTvSchemeCount = findViewById(R.id.tv_scheme_count);
        mTimeView = findViewById(R.id.time_view);
        mStrengthView = findViewById(R.id.strength_view);
        mLineChart = findViewById(R.id.line_chart);
        mBtnStart = findViewById(R.id.btn_start);

        // Every change of the time value becomes the planned total and is also pushed to the
        // device.
        mTimeView.setOnNumericalChangeListener(second -> {
            mPlanDrillTotalSecond = second;
            CommandUtils.sendTime(second);
        });

        // Step sizes: below 300 s the time moves by 60, above it by 300; at exactly 300, subtract
        // uses 60 (300 is not > 300) and add uses 300 (300 is not < 300).
        mTimeView.setOnNumericalClickListener(new NumericalAdjustmentView.OnNumericalClickListener() {
            @Override
            public boolean onSubClick(int second) {
                mTimeView.setStep(second > 300 ? 300 : 60);
                return false;
            }

            @Override
            public boolean onAddClick(int second) {
                mTimeView.setStep(second < 300 ? 60 : 300);
                return false;
            }
        });

        // Strength buttons only send an up or down command; the shown value changes when a
        // type-2001 event arrives in onMessageEvent.
        mStrengthView.setOnNumericalClickListener(new NumericalAdjustmentView.OnNumericalClickListener() {
            @Override
            public boolean onSubClick(int value) {
                CommandUtils.sendStrength(false);
                return true;
            }

            @Override
            public boolean onAddClick(int value) {
                CommandUtils.sendStrength(true);
                return true;
            }
        });
        setOnClickListener(R.id.btn_start);
    }

    @Override
    protected void initData() {
        super.initData();
        mDrillType = getString("type");
        mDrillParam = (RecoveryDrillParam) getSerializable("data");
        // Without a parameter the screen shows a toast, closes after 1000 ms and returns before
        // any command or chart is set up.
        if (mDrillParam == null) {
            toast("数据有误");
            postDelayed(this::finish, 1000);
            return;
        }

        setTitle(mDrillParam.getDrillName());
        // The scheme position is shown 1-based: index 2 of 5 total displays as 3 and 5.
        mTvSchemeCount.setText(mDrillParam.isScheme() ? StringUtils.getString(R.string.current_total_count_d_d, mDrillParam.getSchemeProjectCurrentIndex() + 1, mDrillParam.getSchemeProjectTotalCount()) : "");

        switch (mDrillType) {
            case "2001":
                mStartCommand = AppConstant.Command.XBKF.START;
                mStopCommand = AppConstant.Command.XBKF.STOP;
                break;

            case "2101":
                mStartCommand = AppConstant.Command.FBKF.START;
                mStopCommand = AppConstant.Command.FBKF.STOP;
                break;

            case "2201":
                mStartCommand = AppConstant.Command.PDJKF.START;
                mStopCommand = AppConstant.Command.PDJKF.STOP;
                break;
        }

        // Built from the drill time as read, before the debug override and the default below are
        // applied.
        mChartManager = new LineChartsManager(mLineChart, false, false, 100, 0, mDrillParam.getDrillTime(), null);
        // Strength stays locked until startDrill enables it.
        mStrengthView.setEnabled(false);

        //如果有自定义协议
        if (mDrillParam.customSetting != null && mDrillParam.customSetting.isCustom()) {
            LogUtils.d("康复训练类型，方案或自定义", mDrillType, mDrillParam.getProjectCode(), mDrillParam.customSetting);
            // Sends the custom frequency, pulse width and up/on/off times with a first argument of
            // 3; startDrill sends the same values again as a raw command before each start.
            CommandUtils.sendCustomParamCommand(3, mDrillParam.customSetting.freq, mDrillParam.customSetting.pulsewidth, mDrillParam.customSetting.uptime, mDrillParam.customSetting.ontime, mDrillParam.customSetting.offtime);
        }

        // Debug builds force a 60-second drill whatever the parameter says.
        if (AppConfig.isDebug()) {
            mDrillParam.setDrillTime(60);
        }
        // Scheme drills keep their time fixed; free drills let the user adjust it.
        mTimeView.setEnabled(!mDrillParam.isScheme());

        int drillTime = mDrillParam.getDrillTime();
        // A time of zero or less falls back to 1200 s for "2001"/"2101" and 1500 s for "2201". It
        // is stored back into the parameter so stopDrill resets to it; an unhandled code keeps the
        // original value.
        if (drillTime <= 0) {
            switch (mDrillType) {
                case "2001":
                case "2101":
                    drillTime = 1200;
                    break;
                case "2201":
                    drillTime = 1500;
                    break;
            }
            mDrillParam.setDrillTime(drillTime);
        }
        // Device and view both start from the final drill time.
        CommandUtils.sendTime(mDrillParam.getDrillTime());
        mTimeView.setCurrent(mDrillParam.getDrillTime());

        showGuideView();
    }


    /**
     * 引导页显示
     */
    private void showGuideView() {
        String GUIDE_DRILL_TIME = "";
        String GUIDE_DRILL_STRENGTH = "";
        String GUIDE_DRILL_START = "";
        switch (mDrillType) {
            case "2001":
                GUIDE_DRILL_TIME = "GUIDE_RECOVERY_DRILL_XBKF_TIME";
                GUIDE_DRILL_STRENGTH = "guide_recovery_drill_xbkf_strength";
                GUIDE_DRILL_START = "guide_recovery_drill_xbkf_start";
                break;
            case "2101":
                GUIDE_DRILL_TIME = "GUIDE_RECOVERY_DRILL_FBKF_TIME";
                GUIDE_DRILL_STRENGTH = "guide_recovery_drill_fbkf_strength";
                GUIDE_DRILL_START = "guide_recovery_drill_fbkf_start";
                break;
            case "2201":
                GUIDE_DRILL_TIME = "GUIDE_RECOVERY_DRILL_PDJKF_TIME";
                GUIDE_DRILL_STRENGTH = "guide_recovery_drill_pdjkf_strength";
                GUIDE_DRILL_START = "guide_recovery_drill_pdjkf_start";
                break;
        }
        // The lambdas below may capture only effectively final locals, so the reassigned switch
        // results are copied; the time key is used outside the lambdas and needs no copy.
        String finalGUIDE_DRILL_STRENGTH = GUIDE_DRILL_STRENGTH;
        String finalGUIDE_DRILL_START = GUIDE_DRILL_START;
        //显示引导页 时间->强度->开始
        MyUtils.showGuideView(this, GUIDE_DRILL_TIME, mTimeView, R.string.guide_recovery_drill_time, false, false, 0, 30, 10, 100, () -> {
            // Each guide is opened from the previous guide's callback, giving the order time,
            // strength, start; the last passes null and ends the chain.
            MyUtils.showGuideView(this, finalGUIDE_DRILL_STRENGTH, mStrengthView, R.string.guide_recovery_drill_strength, true, false, 0, 30, 10, 0, () -> {
                MyUtils.showGuideView(this, finalGUIDE_DRILL_START, mBtnStart, R.string.guide_click_start_drill, true, false, 30, 5, 5, 0, null);
            });
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a running session is saved; "TotalSecond" holds the remaining seconds from the time
        // view, and the parameter travels as JSON.
        if (isDrilling()) {
            outState.putBoolean("isDrilling", true);
            outState.putBoolean("mIsSave", mIsSave);
            outState.putLong("mPlanDrillTotalSecond", mPlanDrillTotalSecond);
            outState.putLong("mRealDrillTotalSecond", mRealDrillTotalSecond);
            outState.putLong("mStartDrillDate", mStartDrillDate);
            outState.putLong("mStartDrillTime", mStartDrillTime);
            outState.putInt("mMaxStrength", mMaxStrength);
            outState.putInt("TotalSecond", mTimeView.getCurrent());
            if (mDrillParam != null) outState.putString("mDrillParam", GsonUtils.toJson(mDrillParam));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A restored session is closed out rather than resumed. Drilling is set true first so
        // stopDrill plays the end sound, and stopDrill then recomputes real seconds from the
        // restored plan and remaining time. It saves with isComplete false if the restored mIsSave
        // allows it.
        if (savedInstanceState.getBoolean("isDrilling")) {
            setIsDrilling(true);
            mIsSave = savedInstanceState.getBoolean("mIsSave");
            mPlanDrillTotalSecond      = savedInstanceState.getLong("mPlanDrillTotalSecond");
            mRealDrillTotalSecond      = savedInstanceState.getLong("mRealDrillTotalSecond");
            mStartDrillDate            = savedInstanceState.getLong("mStartDrillDate");
            mStartDrillTime            = savedInstanceState.getLong("mStartDrillTime");
            mMaxStrength               = savedInstanceState.getInt("mMaxStrength");
            mTimeView.setCurrent(savedInstanceState.getInt("TotalSecond"));
            String s = savedInstanceState.getString("mDrillParam");
            // The JSON copy replaces the parameter only when present; otherwise the one from
            // initData stays.
            if (!TextUtils.isEmpty(s)) mDrillParam = GsonUtils.fromJson(s, RecoveryDrillParam.class);
            stopDrill(false, true);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_start) {
            // While drilling, the button asks for confirmation and stops; otherwise it checks the
            // lease and uses a consumable before starting.
            if (isDrilling()) {
                DialogUtils.showConfirm(getContext(), R.string.confirm_stop, dialog -> stopDrill(false, true));
            } else {
                DeviceInfo deviceInfo = BleUtils.getInstance().getDeviceInfo();
                // A lease count of -1 skips the check and only exactly 0 blocks; a null device
                // info also passes.
                if (deviceInfo != null && deviceInfo.getLeaseCount() != -1 && deviceInfo.getLeaseCount() == 0) {
                    DialogUtils.showTip(getContext(), R.string.lease_remaining_number_not_enough);
                    return;
                }

                showDialog();
                // The drill starts only from this success callback. The local lease count drops by
                // one only when positive, so -1 stays unlimited.
                ConsumableUseApi.useConsumable(this, "2201".equals(mDrillType) ? "20" : "10", bean -> {
                    if (deviceInfo != null && deviceInfo.getLeaseCount() > 0) {
                        deviceInfo.setLeaseCount(deviceInfo.getLeaseCount() - 1);
                    }
                    hideDialog();
                    startDrill();
                });
            }
        }
    }


    @Override
    public void startDrill() {
        // If checkConnect fails nothing starts, but isRestartDrill is still cleared below.
        if (MyUtils.checkConnect(getContext())) {
            // Arms a single save; saveDrill clears this flag before sending its request.
            mIsSave = true;
            mBtnStart.setText(R.string.stop);
            setIsDrilling(true);
            // A restart keeps the peak strength of the interrupted session.
            if(!isRestartDrill) mMaxStrength = 0;

            if (mDrillParam.customSetting != null && mDrillParam.customSetting.isCustom()) {
                byte[] command = AppConstant.Command.PDJKF.setGreatSetting3(mDrillParam.customSetting.freq, mDrillParam.customSetting.pulsewidth, mDrillParam.customSetting.uptime, mDrillParam.customSetting.ontime, mDrillParam.customSetting.offtime);
                BleUtils.getInstance().sendCommand(command);
            }

            mStrengthView.setEnabled(true);
            mTimeView.setEnabled(false);
            BleUtils.getInstance().sendCommand(mStartCommand);
            // The device gets the remaining time rounded up to a whole minute: 150 s becomes
            // 150/60*60+60 = 180, 120 s stays 120, while the view keeps 150.
            int time = mTimeView.getCurrent();
            if (time % 60 != 0) time = time / 60 * 60 + 60;
            CommandUtils.sendTime(time);
            playSound(R.raw.cure_start);

            // Only a fresh session clears the chart and captures new start times; a restart
            // continues both.
            if (!isRestartDrill) {
                mChartManager.reset();
                updateStartTime();
            }

            // Resets the tick counter so the first second is counted from a full five ticks.
            timeCount = 0;
            post(mTimeRun);
            //记录正在训练的项目
            saveProceedDrillProject(mDrillParam.isScheme(), mDrillParam.getProjectCode(), mDrillParam.getProjectTypeId());
        }
        isRestartDrill=false;
    }

    private void updateStartTime(){
        // A false flag skips one capture and is then set back to true; the planned total comes
        // from the time view at start.
        if(mIsUpdateStartTime){
            mStartDrillDate = TimeUtils.getNowMills();
            mStartDrillTime = TimeUtils.getNowMills();
            mPlanDrillTotalSecond = mTimeView.getCurrent();
        }
        mIsUpdateStartTime = true;
    }

    @Override
    protected void pauseDrill(boolean isSend) {
        // Pausing does nothing unless drilling. isSend decides whether the stop command and end
        // sound go out, and no record is saved, so mIsSave stays armed for a later stop.
        if (isDrilling()) {
            setIsDrilling(false);
            mTimeView.setEnabled(false);
            if (isSend) {
                BleUtils.getInstance().sendCommand(mStopCommand);
                playSound(R.raw.cure_end);
            }
            mStrengthView.setCurrent(0);
            mStrengthView.setEnabled(false);
            mBtnStart.setText(R.string.start);
            removeCallbacks();
        }
    }

    @Override
    protected void  restartDrill(){
        // Replays the start button; when not drilling, that runs the lease check and consumable
        // call again before startDrill.
        isRestartDrill=true;
        mBtnStart.callOnClick();
    }

    @Override
    public void stopDrill(boolean isCheckSave, boolean isSend) {
        removeCallbacks();

        mTimeView.setEnabled(!mDrillParam.isScheme());
        mStrengthView.setEnabled(false);
        mStrengthView.setCurrent(0);
        mLineChart.postInvalidate();

        mEndDrillDate = TimeUtils.getNowMills();
        mEndDrillTime = TimeUtils.getNowMills();
        // Real seconds = planned minus remaining, e.g. 1200 planned with 450 left gives 750; this
        // must come before the view is reset to the full drill time below.
        mRealDrillTotalSecond = mPlanDrillTotalSecond - mTimeView.getCurrent();

        BleUtils.getInstance().sendCommand(mStopCommand);

        mBtnStart.setText(R.string.start);
        // Prepares the device and view for the next session with the parameter's drill time.
        CommandUtils.sendTime(mDrillParam.getDrillTime());
        mTimeView.setCurrent(mDrillParam.getDrillTime());

        // The end sound needs the drilling flag, so setIsDrilling(false) comes after it.
        if(isDrilling()) playSound(R.raw.cure_end);
        // isSend gates only the save, since the stop command above is always sent; isCheckSave
        // becomes the isComplete flag of the record.
        if(isSend) saveDrill(isCheckSave);
        setIsDrilling(false);
        //删除正在训练的项目
        deleteProceedDrillProject(mDrillParam.isScheme(), mDrillParam.getProjectCode(), mDrillParam.getProjectTypeId());
    }

    @Override
    protected void completeDrill() {
        // A countdown reaching zero saves the record as complete.
        stopDrill(true,true);
    }

    @Override
    protected void saveDrill(boolean isComplete){
        // mIsSave prevents a second save for one session; it is cleared before the request and
        // re-armed only by the retry in onFail.
        if (!mIsSave) return;

        LogUtils.e("时间：" + mPlanDrillTotalSecond + "数据数量：" + mChartManager.getData().size());

        mIsSave = false;
        int idx = LoginUtils.readUserInfo().getDocmentidx();
        int planTime = (int) mPlanDrillTotalSecond;
        int realTime = (int) mRealDrillTotalSecond;
        String startRecordDate = String.valueOf(mStartDrillDate);
        String startRecordTime = String.valueOf(mStartDrillTime);
        String endRecordDate = String.valueOf(mEndDrillDate);
        String endRecordTime = String.valueOf(mEndDrillTime);
        // The peak strength is capped at 100 and sent as JSON, e.g. a peak of 130 gives
        // {"strength":"100"}.
        int undulationValue = Math.min(mMaxStrength, 100);

        String day = UserSPUtils.getDeviceParam();
        HashMap<String, String> strengthMap = new HashMap<>();
        strengthMap.put("strength", String.valueOf(undulationValue));
        String strenth = GsonUtils.toJson(strengthMap);

        // The project code must be a numeric string, because Long.parseLong throws
        // NumberFormatException otherwise.
        EasyHttp.post((AppApplication) Utils.getApp()).api(new SaveRecordApi(idx, mDrillParam.getProjectKind(), mDrillParam.getProjectTypeId(), Long.parseLong(mDrillParam.getProjectCode()), mDrillParam.getDrillName(), planTime, realTime, startRecordDate, startRecordTime, endRecordDate, endRecordTime, mDrillParam.getSchemeCode(), mDrillParam.getSchemeStageCode(), mDrillParam.getSchemeStageProjectCode(), mDrillParam.getSchemeTcocomparitionCode(), isComplete, mDrillParam.getProjectPlanCode(),day,null,strenth,"")).request(new HttpCallback<HttpData<SaveRecordApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<SaveRecordApi.Bean> data) {
                // Scheme drills close the screen after saving; free drills show a dialog whose
                // second button opens the record list for this drill name, type and code.
                if (mDrillParam.isScheme()) {
                    finish();
                } else {
                    DialogUtils.showConfirm(getContext(), R.string.cure_end, isComplete ? R.string.cure_completed_end_tip : R.string.cure_no_completed_end_tip, R.string.ok, R.string.look, new MessageDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog) {

                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            RecordListActivity.start(getContext(),mDrillParam.getDrillName(),mDrillType,String.valueOf(mDrillParam.getProjectCode()));
                        }
                    });
                }
                // On success these flags reset whichever dialog button is chosen, and event 2005
                // carries the completion flag.
                RecoveryDrillActivity.this.isRestartDrill=false;
                RecoveryDrillActivity.this.mIsUpdateStartTime=true;
                EventUtils.post(2005,isComplete);
            }

            @Override
            public void onFail(Exception e) {
                // The retry re-arms mIsSave and calls saveDrill with the same completion flag,
                // reading the stored times and values again.
                DialogUtils.showConfirm(getContext(), R.string.save_error, StringUtils.getString(R.string.status_layout_retry), dialog -> {
                    mIsSave = true;
                    saveDrill(isComplete);
                });
            }
        });
    }


    /**
     * Counts 200 ms ticks within the current second, from 0 to 5.
     */
    private int timeCount = 0;
    // 每 200ms 执行一次，计满 5 次减少一秒
    private final Runnable mTimeRun = new Runnable() {
        @Override
        public void run() {
            timeCount++;

            // A sample is added each tick while drilling, up to planned seconds times five plus
            // one (301 for 60 s). Scheme drills also send each sample through SocketUtils with -1
            // as the second argument.
            if (isDrilling() && mChartManager.getData().size() <= (int)mPlanDrillTotalSecond * 5) {
                mChartManager.addEntry(mStrengthView.getCurrent());
                if (mDrillParam.isScheme())
                    SocketUtils.getInstance().sendData(mStrengthView.getCurrent(), -1);
            }

            // Every fifth tick removes one second, clamped at 0. The device gets the remaining
            // time only on whole minutes such as 180, 120, 60 and 0.
            if (timeCount == 5) {
                timeCount = 0;
                int second = mTimeView.getCurrent() - 1;
                mTimeView.setCurrent(Math.max(second, 0));
                second = mTimeView.getCurrent();
                if (second % 60 == 0) {
                    LogUtils.d("发送的时间值：" + second);
                    CommandUtils.sendTime(second);
                }

                // The floating window, when shown, gets strength and formatted time once per
                // second.
                if (DrillWindow.isShow()) {
                    DrillWindow.getInstance(getContext()).updateValue(mStrengthView.getCurrent());
                    DrillWindow.getInstance(getContext()).updateTime(mTimeView.getFormatData());
                }
            }

            // At zero the drill completes and the loop is not rescheduled; otherwise the next tick
            // runs 200 ms later.
            if (mTimeView.getCurrent() <= 0) {
                completeDrill();
            } else {
                postDelayed(this,200);
            }
        }
    };

    @Override
    public void quit() {
        // Leaving mid-drill asks for confirmation, then stops, saves as incomplete and closes.
        if (isDrilling()) {
            DialogUtils.showConfirm(getContext(), R.string.confirm_quit, R.string.quit_end_drill, dialog -> {
                stopDrill(false, true);
                finish();
            });
        } else {
            finish();
        }
    }

    /* **************************************    模块间交流   ****************************************** */


    @Override
    protected void onMessageEvent(MessageEvent event) {
        // Event 2001 carries an int strength that updates the view and the running peak later used
        // by saveDrill.
        if (event.type == 2001) {
            int num = (int) event.data;
            mStrengthView.setCurrent(num);
            mMaxStrength = Math.max(mMaxStrength, num);
        }
    }

}
