/*
 * Runs a timed therapy session on a Bluetooth-connected device, with electrical stimulation, heat,
 * or both. The user picks a duration and presses start. The screen then uses a consumable and
 * sends a start command. The device answers with status events (type 2015) that call startDrill or
 * stopDrill. While running, two runnables share startTime, alarmPauseTotalTime,
 * mPlanDrillTotalSecond and mDrillTotalTime: one computes the remaining milliseconds and the other
 * pushes them to the views and the device. On stop, the session record is uploaded through
 * SaveRecordApi when the project code is "2301", and through TjySaveDrillApi otherwise.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.app.AppConstant;
import com.selviro.ysframework.bean.DeviceInfo;
import com.selviro.ysframework.bean.PeriodParamBean;
import com.selviro.ysframework.http.api.DeviceFunctionApi;
import com.selviro.ysframework.http.api.SaveRecordApi;
import com.selviro.ysframework.http.glide.GlideApp;
import com.selviro.ysframework.http.kfq.api.ConsumableUseApi;
import com.selviro.ysframework.http.kfq.api.TjySaveDrillApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.CommandUtils;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.other.UserSPUtils;
import com.selviro.ysframework.other.event.EventUtils;
import com.selviro.ysframework.other.event.MessageEvent;
import com.selviro.ysframework.ui.common.dialog.MessageDialog;
import com.selviro.ysframework.ui.drill.base.BaseDrillActivity;
import com.selviro.ysframework.ui.record.activity.RecordListActivity;
import com.selviro.ysframework.widget.DrillWindow;
import com.selviro.ysframework.widget.NumericalAdjustmentView;
import com.selviro.ysframework.widget.TickView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 走时训练界面
 */

public class PeriodDrillActivity extends BaseDrillActivity {

    private NumericalAdjustmentView mTimeView,mStrengthView;
    private LinearLayout mTepidityLl;
    private AppCompatButton mBtnStart;
    private CheckBox mCbLow,mCbHeight,mCbTepidity;
    private TickView mTickView;
    private ImageView mPeriodGif;

    /**
     * Picks the setup branch in initData and the upload path in saveDrill; the value "2301" is
     * what is230 tests for.
     */
    private String mProjectCode = "";
    /**
     * Last duration sent from the time view's listener, so an unchanged value is not re-sent;
     * resetData sets it back to 0.
     */
    private int mLastSendTime = 0;
    /**
     * startTime is the countdown baseline set in startDrill. alarmStopTime is stamped when a pause
     * begins. alarmPauseTotalTime sums the paused milliseconds, which are added back to the
     * remaining time so pauses do not use up the session.
     */
    private long startTime = 0,alarmStopTime = 0,alarmPauseTotalTime = 0;
    /**
     * isContinue is true while stimulation runs in a project that also shows heat, and turns the
     * button into a switch-to-low-heat command. isFinish makes saveSucceed close the screen.
     * isSendTime limits minute-boundary time resends to one per second.
     */
    private boolean isContinue = false,isFinish = false,isSendTime = true;
    /**
     * isRestart stops a status 2 or 3 event from calling startDrill after restartDrill, which
     * would reset the countdown baseline.
     */
    private boolean isTepidityMode = false,isRestart=false;

    /**
     * Retry budget for mSendStopRun, decremented before each send: starting from 4 gives sends at
     * 3, 2 and 1, then it gives up at 0. For "2301" only the first send happens.
     */
    private int mSendStopCount = 4;
    /**
     * Filled from the intent extra or from the device's parameter reply (event 2013), and
     * serialized into projectparam on save.
     */
    private final PeriodParamBean mParamBean = new PeriodParamBean();


    /**
     * Puts the extras that initData reads back through getString("code"), getString("title") and
     * getSerializable("data").
     */
    public static void start(Context context, String code, String title, PeriodParamBean data) {
        Intent intent = new Intent(context, PeriodDrillActivity.class);
        intent.putExtra("code",code);
        intent.putExtra("title",title);
        intent.putExtra("data",data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_period_drill;
    }

    @Override
    protected void initView() {
        mTimeView = findViewById(R.id.time_view);
        mStrengthView = findViewById(R.id.strength_view);
        mTepidityLl = findViewById(R.id.tepidityLl);
        mBtnStart = findViewById(R.id.btn_start);
        mCbLow = findViewById(R.id.cbLow);
        mCbHeight = findViewById(R.id.cbHeight);
        mCbTepidity = findViewById(R.id.cbTepidity);
        mTickView = findViewById(R.id.tick_view);
        mPeriodGif = findViewById(R.id.periodGif);

        // The device only hears a duration when it differs from the last one sent, so repeated
        // callbacks with the same value cost no Bluetooth traffic.
        mTimeView.setOnNumericalChangeListener(time->{
            if(time==mLastSendTime){
                return;
            }
            mLastSendTime = time;
            CommandUtils.sendTime(time);
        });

        // The +/- buttons only send a step command; the displayed strength changes when the device
        // reports back with event 2001.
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

        // Returns true for every touch so the checkbox never toggles itself. On finger-up it asks
        // for low heat only if low is not already checked. The checked state is set later by event
        // 2012.
        mCbLow.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                CheckBox cb = (CheckBox) view;
                if (!cb.isChecked()) {
                    BleUtils.getInstance().sendCommand(AppConstant.Command.JQZT.TEPIDITY_LOW);
                }
            }
            return true;
        });
        // Same pattern as the low-heat box, sending the high-heat command; the device's 2012 reply
        // sets the box.
        mCbHeight.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                CheckBox cb = (CheckBox) view;
                if (!cb.isChecked()) {
                    BleUtils.getInstance().sendCommand(AppConstant.Command.JQZT.TEPIDITY_HEIGHT);
                }
            }
            return true;
        });

        setOnClickListener(mBtnStart);
    }

    @Override
    protected void initData() {
        super.initData();
        mProjectCode = getString("code");
        setTitle(getString("title"));
        // Preset codes P1–P3 and "2301" are stimulation only (heat row hidden, default 1500 s). P7
        // is heat only (strength hidden, capped at 900 s). P4–P6 show both. Presets other than
        // "2301" ask the device for their parameters, and the reply arrives as event 2013.
        switch (mProjectCode) {
            case "P1":
            case "P2":
            case "P3":
            case "2301":
                mTepidityLl.setVisibility(View.INVISIBLE);
                mTimeView.setCurrent(1500);
                if(is230()){
                    mParamBean.copy((PeriodParamBean) getSerializable("data"));
                }else {
                    CommandUtils.sendQueryTjyParam(mProjectCode);
                }
                break;
            case "P7":
                mStrengthView.setVisibility(View.INVISIBLE);
                mTimeView.setMax(900);
                mTimeView.setCurrent(900);
                CommandUtils.sendQueryTjyParam(mProjectCode);
                break;
            case "P4":
            case "P5":
            case "P6":
                mTimeView.setCurrent(1500);
                CommandUtils.sendQueryTjyParam(mProjectCode);
                break;
            // Custom programs carry their parameters in the intent. funType maps onto the preset
            // layouts: 0 like P1–P3, 1 and 2 like P4–P6, 3 like P7. Any other funType keeps the
            // layout defaults. The parameters are then pushed to the device.
            default:
                mParamBean.copy((PeriodParamBean) getSerializable("data"));
                switch (mParamBean.funType) {
                    case 0:
                        mTepidityLl.setVisibility(View.INVISIBLE);
                        mTimeView.setCurrent(1500);
                        break;
                    case 1:
                    case 2:
                        mTimeView.setCurrent(1500);
                        break;
                    case 3:
                        mStrengthView.setVisibility(View.INVISIBLE);
                        mTimeView.setMax(900);
                        mTimeView.setCurrent(900);
                        break;

                }
                CommandUtils.sendTjyCustomParam(mParamBean);
                break;
        }
        // The planned length is taken from the time view after the branch above has set it, e.g.
        // 1500 for P4 or 900 for P7.
        mPlanDrillTotalSecond = mTimeView.getCurrent();
        // Strength and heat controls stay disabled until the device reports a running state
        // through event 2015.
        mStrengthView.setEnabled(false);
        mCbLow.setEnabled(false);
        mCbHeight.setEnabled(false);
        mCbTepidity.setEnabled(false);

        // When the device info or its function block is missing, a freshly built TbideviceParam
        // decides isHot. A device without heat always has the heat row hidden, whatever the
        // project.
        DeviceInfo deviceInfo = BleUtils.getInstance().getDeviceInfo();
        DeviceFunctionApi.TbideviceParam deviceParam = new DeviceFunctionApi.TbideviceParam();
        if (!(deviceInfo!=null && deviceInfo.getFunction() != null ? deviceInfo.getFunction() : deviceParam).isHot()) {
            mTepidityLl.setVisibility(View.INVISIBLE);
        }

        // True only when strength is hidden but heat is visible, e.g. P7 on a heat-capable device.
        isTepidityMode = mStrengthView.getVisibility() != View.VISIBLE && mTepidityLl.getVisibility() == View.VISIBLE;

        // Sends the starting duration so the device matches the displayed value.
        CommandUtils.sendTime(mTimeView.getCurrent());
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("mProjectCode",mProjectCode);
        bundle.putString("mBtnStart_text",mBtnStart.getText().toString());
        bundle.putLong("startTime",startTime);
        // Only while drilling is the save moment stored as alarmStopTime. On restore, the gap
        // until now is added to alarmPauseTotalTime, so time spent away from the screen does not
        // count as elapsed.
        if(isDrilling()){
            bundle.putLong("alarmStopTime",System.currentTimeMillis());
        }
        bundle.putLong("alarmPauseTotalTime",alarmPauseTotalTime);
        bundle.putLong("mDrillTotalTime",mDrillTotalTime);
        bundle.putLong("mPlanDrillTotalSecond",mPlanDrillTotalSecond);
        bundle.putLong("mStartDrillDate",mStartDrillDate);
        bundle.putLong("mStartDrillTime",mStartDrillTime);
        bundle.putBoolean("mIsSave",mIsSave);
        bundle.putBoolean("isContinue",isContinue);
        bundle.putBoolean("isTepidityMode",isTepidityMode);
        bundle.putBoolean("isDrilling", isDrilling());
        bundle.putBoolean("mTimeView_en",mTimeView.isEnabled());
        bundle.putBoolean("mCbLow_en",mCbLow.isEnabled());
        bundle.putBoolean("mCbHeight_en",mCbHeight.isEnabled());
        bundle.putBoolean("mCbTepidity_en",mCbTepidity.isEnabled());
        bundle.putBoolean("mStrengthView_en",mStrengthView.isEnabled());

        bundle.putBoolean("mCbLow_ck",mCbLow.isChecked());
        bundle.putBoolean("mCbHeight_ck",mCbHeight.isChecked());
        bundle.putInt("mMaxStrength",mMaxStrength);
        bundle.putInt("mStrengthView",mStrengthView.getCurrent());
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        mProjectCode = bundle.getString("mProjectCode");
        startTime = bundle.getLong("startTime");
        alarmStopTime = bundle.getLong("alarmStopTime",0);
        alarmPauseTotalTime = bundle.getLong("alarmPauseTotalTime");
        mDrillTotalTime = bundle.getLong("mDrillTotalTime");
        mPlanDrillTotalSecond = bundle.getLong("mPlanDrillTotalSecond");
        mStartDrillDate = bundle.getLong("mStartDrillDate");
        mStartDrillTime = bundle.getLong("mStartDrillTime");
        mIsSave = bundle.getBoolean("mIsSave");
        isContinue = bundle.getBoolean("isContinue");
        isTepidityMode = bundle.getBoolean("isTepidityMode");
        mMaxStrength = bundle.getInt("mMaxStrength");

        mBtnStart.setText(bundle.getString("mBtnStart_text"));
        mTimeView.setEnabled(bundle.getBoolean("mTimeView_en"));
        mCbLow.setEnabled(bundle.getBoolean("mCbLow_en"));
        mCbHeight.setEnabled(bundle.getBoolean("mCbHeight_en"));
        mCbTepidity.setEnabled(bundle.getBoolean("mCbTepidity_en"));
        mStrengthView.setEnabled(bundle.getBoolean("mStrengthView_en"));

        mCbLow.setChecked(bundle.getBoolean("mCbLow_ck"));
        mCbHeight.setChecked(bundle.getBoolean("mCbHeight_ck"));
        mStrengthView.setCurrent(bundle.getInt("mStrengthView"));

        setIsDrilling(bundle.getBoolean("isDrilling"));
        // Shows the planned duration first; if drilling resumes below, mDrillRunnable overwrites
        // it with the remaining time.
        mTimeView.setCurrent((int) mPlanDrillTotalSecond);

        // With no connection, the drilling flag is dropped and no runnables are posted. Otherwise
        // the duration is resent, the away-time is credited and both runnables restart.
        if(isDrilling()){
            if(!MyUtils.checkConnect(getContext())){
                setIsDrilling(false);
                return;
            }
            CommandUtils.sendTime(mTimeView.getCurrent());
            alarmPauseTotalTime += System.currentTimeMillis()-alarmStopTime;
            GlideApp.with(this).load(R.drawable.gif_hourglass).into(mPeriodGif);
            post(mTimeRun);
            post(mDrillRunnable);
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Three paths. While isContinue is set, a press requests low heat. While drilling, it asks
        // for confirmation and starts the stop-retry loop. When idle, it checks the connection and
        // lease count, then uses a consumable and sends the start command.
        if (isContinue) {
            BleUtils.getInstance().sendCommand(AppConstant.Command.JQZT.TEPIDITY_LOW);
        } else {
            if (isDrilling()) {
                DialogUtils.showConfirm(getContext(), R.string.confirm_stop, (dialog) -> {
                    showDialog();
                    post(mSendStopRun);
                });
            } else {
                if (!MyUtils.checkConnect(getContext())) {
                    return;
                }
                DeviceInfo deviceInfo = BleUtils.getInstance().getDeviceInfo();

                if (!isPdjpg()) {
                    // A lease count of -1 is excluded, so only an exact 0 blocks the start; the
                    // check is skipped entirely when isPdjpg() is true.
                    if (deviceInfo != null && deviceInfo.getLeaseCount() != -1 && deviceInfo.getLeaseCount() == 0) {
                        DialogUtils.showTip(getContext(), R.string.lease_remaining_number_not_enough);
                        return;
                    }
                }

                showDialog();
                // The start command is sent only after the consumable call succeeds. The local
                // lease count drops by one only when it is positive.
                ConsumableUseApi.useConsumable(this, "10", o -> {
                    if (deviceInfo != null && deviceInfo.getLeaseCount() > 0) {
                        deviceInfo.setLeaseCount(deviceInfo.getLeaseCount() - 1);
                    }

                    hideDialog();
                    CommandUtils.sendDrillStatus(true);
                    // For "2301", a status-3 event is fed in locally, so startDrill runs at once
                    // instead of waiting for the device to report.
                    if (is230()) {
                        onMessageEvent(new MessageEvent(2015, 3));
                    }
                });
            }
        }
    }


    @Override
    protected void startDrill() {
        // Arms the save so the next stopDrill uploads a record; saveDrill clears it again.
        mIsSave = true;
        long[] longs = MyUtils.getDateTimeStamp();
        mStartDrillDate = longs[0];
        mStartDrillTime = longs[1];

        setIsDrilling(true);

        playSound(R.raw.cure_start);
        mTimeView.setEnabled(false);
        // The button reads "continue" when a combined stimulation-plus-heat session can move to
        // heat, and "stop" otherwise.
        mBtnStart.setText(isContinue ? R.string.continues : R.string.stop);
        startTime = System.currentTimeMillis();

        mPlanDrillTotalSecond = mTimeView.getCurrent();
        // Seeds the remaining milliseconds from the chosen seconds, e.g. 1500 s becomes 1,500,000
        // ms, before the runnables start recalculating it.
        mDrillTotalTime = mPlanDrillTotalSecond * 1000;
        mTickView.setMaxValue(mTimeView.getCurrent());

        GlideApp.with(this).load(R.drawable.gif_hourglass).into(mPeriodGif);
        post(mTimeRun);
        post(mDrillRunnable);
    }

    @Override
    protected void pauseDrill(boolean isNotify) {
        // Marks the start of the pause; restartDrill subtracts this from the current time to
        // credit the paused interval.
        alarmStopTime = System.currentTimeMillis();
        removeCallbacks();
        isContinue = false;
        // The device stops output during a pause, so strength is shown as 0, heat boxes are
        // cleared and every control is disabled.
        mStrengthView.setCurrent(0);
        mCbLow.setChecked(false);
        mCbHeight.setChecked(false);

        mStrengthView.setEnabled(false);
        mCbLow.setEnabled(false);
        mCbHeight.setEnabled(false);
        mCbTepidity.setEnabled(false);

        mPeriodGif.setImageResource(R.drawable.ic_hourglass);
    }

    @Override
    protected void restartDrill() {
        // Set before the connection check, so it stays true until resetData even if the restart
        // returns early.
        isRestart = true;

        if(!MyUtils.checkConnect(getContext())){
            return;
        }

        // Credits the pause. For example, 12,000 ms paused moves the remaining time 12 seconds
        // later than it would otherwise be.
        alarmPauseTotalTime += System.currentTimeMillis()-alarmStopTime;
        //走时先发送时间，然后再发开始命令
        int time = mTimeView.getCurrent();
        // Rounds the remaining seconds up to a whole minute before sending: 1430 gives
        // (1430/60)*60+60 = 1440, while 1440 stays 1440.
        if(time%60!=0){
            time = (time/60)*60+60;
        }
        LogUtils.e("恢复后的时间"+time);


        CommandUtils.sendTime(time);
        CommandUtils.sendDrillStatus(true);
        // For "2301", the local status-3 event enables strength. Because isRestart is set, it
        // skips startDrill and keeps startTime and the pause total.
        if(is230()){
            onMessageEvent(new MessageEvent(2015, 3));
        }
        playSound(R.raw.cure_start);

        GlideApp.with(this).load(R.drawable.gif_hourglass).into(mPeriodGif);
        post(mTimeRun);
        post(mDrillRunnable);
    }

    /**
     * Every 200 ms it recalculates remaining milliseconds as planned + paused − elapsed. For
     * example, 1500 s planned, 10 s paused and 100 s elapsed give 1,500,000 + 10,000 − 100,000 =
     * 1,410,000. It stops rescheduling itself once the value reaches 0 or below.
     */
    private final Runnable mTimeRun= new Runnable() {
        @Override
        public void run() {
            long duration = (System.currentTimeMillis() - startTime);
            mDrillTotalTime = mPlanDrillTotalSecond*1000+alarmPauseTotalTime-duration;
            if (mDrillTotalTime<=0){
                return;
            }
            postDelayed(this, 200);
        }
    };

    private final Runnable mDrillRunnable = new Runnable() {
        @Override
        public void run() {
            // drillTime holds the remaining whole seconds shown in the time view, and remainTime
            // holds the elapsed seconds fed to the tick view. With 1,410,000 ms left and 1500
            // planned, these are 1410 and 90.
            long drillTime = mDrillTotalTime / 1000;
            long remainTime = mPlanDrillTotalSecond - drillTime;
            mTimeView.setCurrent((int) drillTime);
            mTickView.updateData((int) remainTime);

            // At each whole minute of elapsed time (including 0), the remaining time is resent to
            // the device. Because this runnable ticks every 100 ms, isSendTime blocks the other
            // nine ticks of that second.
            if (remainTime % 60 == 0) {
                if (isSendTime) {
                    isSendTime = false;
                    CommandUtils.sendTime(mTimeView.getCurrent());
                    postDelayed(()->isSendTime = true,1000);
                }
            }
            // Keeps the floating window, when shown, in step with the current strength and
            // formatted time.
            if (DrillWindow.isShow()) {
                DrillWindow.getInstance( getContext()).updateValue(mStrengthView.getCurrent());
                DrillWindow.getInstance(getContext()).updateTime(mTimeView.getFormatData());
            }

            // On reaching zero, it stops rescheduling and starts the stop-command retries behind a
            // progress dialog.
            if (mDrillTotalTime<=0){
                showDialog();
                post(mSendStopRun);
            }else{
                postDelayed(this, 100);
            }
        }
    };

    private final Runnable mSendStopRun = new Runnable() {
        @Override
        public void run() {
            // Non-"2301" devices get the stop command every 500 ms until their status event leads
            // to stopDrill, which restores the budget to 4. For "2301", one send is followed by a
            // local status-1 event that calls stopDrill directly.
            mSendStopCount--;
            if (mSendStopCount <= 0) {
                mSendStopCount = 4;
                hideDialog();
                toast(R.string.period_device_not_stop);
                return;
            }
            CommandUtils.sendDrillStatus(false);
            if(is230()){
                onMessageEvent(new MessageEvent(2015, 1));
            }else{
                postDelayed(this, 500);
            }
        }
    };

    @Override
    protected int getNameType() {
        return Integer.parseInt("2301");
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
    protected void stopDrill(boolean isForce,boolean isSelf){
        removeCallbacks();
        long[] longs = MyUtils.getDateTimeStamp();
        mEndDrillDate = longs[0];
        mEndDrillTime = longs[1];

        setIsDrilling(false);
        hideDialog();
        mSendStopCount = 4;

        // The session counts as completed only if the countdown reached zero, so a manual stop
        // with time left is recorded as incomplete.
        boolean finalIsCompleted = true;
        if (mDrillTotalTime>0) {
            finalIsCompleted = false;
        }

        // The end sound plays on a natural finish or whenever a record is still pending upload.
        if(mDrillTotalTime<=0 || mIsSave){
            playSound(R.raw.cure_end);
        }

        if(mIsSave){
            saveDrill(finalIsCompleted);
        }
        // Runs after saveDrill has copied every value it needs, since resetData clears the
        // strength maximum and the checkbox states.
        resetData();
    }

    @Override
    protected void saveDrill(boolean finalIsCompleted) {
        // The flag guard allows at most one upload per armed session. The retry dialog re-arms the
        // flag before calling again.
        if (!mIsSave) return;
        mIsSave = false;

        TjySaveDrillApi api = new TjySaveDrillApi();
        api.begindate = mStartDrillDate;
        api.begintime = mStartDrillTime;
        api.projectcode = mProjectCode;
        api.projectdesc = getTitle().toString();

        try {
            // Builds a semicolon-separated string: URL-encoded function and waveform names, then
            // frequency, pulse width, wave, down, rest and run times, ending with T or F for
            // whether the heat row was visible. If encoding throws, the exception is printed and
            // the request goes out with whatever fields were set before the throw.
            api.projectparam = URLEncoder.encode(mParamBean.getFun(),"UTF-8") + ';' + URLEncoder.encode(mParamBean.getSquare(),"UTF-8") + ';'
                    + mParamBean.frequency + ';' + mParamBean.pulseWidth + ';' + mParamBean.waveTime + ';'
                    + mParamBean.downtime + ';' + mParamBean.restTime + ';' + mParamBean.runTime + ';'
                    + (mTepidityLl.getVisibility() == View.VISIBLE ? 'T' : 'F');
            api.projectdesc = URLEncoder.encode(api.projectdesc,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        api.longtime = (int)mPlanDrillTotalSecond;
        // Trained seconds are planned minus remaining, e.g. 1500 − 1,410,000/1000 = 90.
        api.traintime = (int)(mPlanDrillTotalSecond - (mDrillTotalTime/1000));
        api.eleclv = mMaxStrength;
        // Heat level is 1 for low, 2 for high and 0 for none; low is checked first.
        int hot = 0;
        if(mCbLow.isChecked()){
            hot = 1;
        }else if(mCbHeight.isChecked()){
            hot = 2;
        }
        api.hotlv = hot;
        api.enddate = mEndDrillDate;
        api.endtime = mEndDrillTime;
        // "F" is stored for a completed session and "T" for one stopped early.
        api.state = finalIsCompleted ? "F" : "T";

        // The "2301" path sends SaveRecordApi with the user's document index, stored device
        // parameters, the peak strength as JSON, and the start and end stamps multiplied by 1000.
        // It returns without a request when the parameter bean has no project code.
        if(is230()) {
            int docmentIdx = LoginUtils.readUserInfo().getDocmentidx();
            String deviceParam = UserSPUtils.getDeviceParam();
            Map<String, String> param = new HashMap<>();
            param.put("strength", String.valueOf(mMaxStrength));
            if(TextUtils.isEmpty(mParamBean.projectcode)){
                toast("数据异常");
                return;
            }

            EasyHttp.post((AppApplication) Utils.getApp())
                    .api(new SaveRecordApi(docmentIdx, mParamBean.kind, Integer.parseInt(mProjectCode), Long.parseLong(mParamBean.projectcode), getTitle().toString(),
                            api.longtime,
                            api.traintime,
                            String.valueOf(api.begindate * 1000),
                            String.valueOf(api.begintime * 1000),
                            String.valueOf(api.enddate * 1000),
                            String.valueOf(api.endtime * 1000),
                            0,
                            0,
                            0,
                            0,
                            finalIsCompleted,
                            0,
                            deviceParam,
                            null,
                            GsonUtils.toJson(param),""))
                    .request(new HttpCallback<HttpData<SaveRecordApi.Bean>>(this) {
                        @Override
                        public void onSucceed(HttpData<SaveRecordApi.Bean> data) {
                            saveSucceed(finalIsCompleted);
                        }

                        @Override
                        public void onFail(Exception e) {
                            // Retrying re-arms mIsSave and repeats the same upload with the same
                            // completion flag; dismissing the dialog leaves the record unsaved.
                            DialogUtils.showConfirm(getContext(), R.string.save_error, StringUtils.getString(R.string.status_layout_retry), dialog -> {
                                mIsSave = true;
                                saveDrill(finalIsCompleted);
                            });
                        }
                    });
        }else{
            //保存记录
            EasyHttp.post((AppApplication) Utils.getApp())
                    .api(api)
                    .request(new HttpCallback<TjySaveDrillApi.Bean>(this) {
                        @Override
                        public void onSucceed(TjySaveDrillApi.Bean data) {
                            saveSucceed(finalIsCompleted);
                        }

                        @Override
                        public void onFail(Exception e) {
                            DialogUtils.showConfirm(getContext(), R.string.save_error, StringUtils.getString(R.string.status_layout_retry), dialog -> {
                                mIsSave = true;
                                saveDrill(finalIsCompleted);
                            });
                        }
                    });
        }

    }

    @Override
    protected void completeDrill(){
    }

    @Override
    protected void quit() {
        if (isDrilling()) {
            // isFinish is set before the stop loop, so the screen closes in saveSucceed once the
            // record is uploaded, instead of showing the result dialog.
            DialogUtils.showConfirm(getContext(), R.string.confirm_quit, R.string.quit_end_drill, (dialog) -> {
                isFinish = true;
                showDialog();
                post(mSendStopRun);
            });
        } else {
            finish();
        }
    }

    @Override
    protected boolean isTjy() {
        return true;
    }

    @Override
    protected void onMessageEvent(MessageEvent event) {
        switch (event.type) {
            // 模式变化
            case 2015:
                int status = (int) event.data;
                // Statuses 0, 1 and 4 end the session. Statuses 2 and 3 mean stimulation is
                // running. Status 5 means heat is running.
                if (status==0||status==1||status==4) {
                    LogUtils.e("停止"+(int) event.data);
                    stopDrill(false,true);
                } else if (status ==2||status ==3) {
                    // isContinue is true only when both strength and heat are visible (P4–P6 or
                    // funType 1/2), so the next button press asks for heat instead of stopping.
                    isContinue = mStrengthView.getVisibility() == View.VISIBLE && mTepidityLl.getVisibility() == View.VISIBLE;
                    mStrengthView.setEnabled(true);
                    if(isRestart){
                        LogUtils.e("电刺激继续开始");
                    }else{
                        LogUtils.e("电刺激开始");
                        startDrill();
                    }
                } else if (status ==5) {
                    LogUtils.e("温热开始");
                    isContinue = false;
                    mStrengthView.setEnabled(false);
                    mCbLow.setEnabled(true);
                    mCbHeight.setEnabled(true);
                    mCbTepidity.setEnabled(true);
                    // With no heat level chosen yet, low heat is requested by default when heat
                    // starts.
                    if (!mCbLow.isChecked() && !mCbHeight.isChecked()) {
                        BleUtils.getInstance().sendCommand(AppConstant.Command.JQZT.TEPIDITY_LOW);
                    }
                    startDrill();
                }
                break;
            // 强度变化
            case 2001:
                mStrengthView.setCurrent((Integer) event.data);
                // Tracks the peak strength reached during the session, which is uploaded as the
                // strength level.
                mMaxStrength = Math.max(mMaxStrength, mStrengthView.getCurrent());

                mStrengthView.setEnabled(true);
                mCbLow.setEnabled(false);
                mCbHeight.setEnabled(false);
                mCbTepidity.setEnabled(false);

                break;
            // 温热档位变化
            case 2012:
                int hot = (int) event.data;
                // Level 1 checks low, 2 checks high, and any other value clears both.
                mCbLow.setChecked(hot == 1);
                mCbHeight.setChecked(hot == 2);

                mStrengthView.setEnabled(false);
                mCbLow.setEnabled(true);
                mCbHeight.setEnabled(true);
                mCbTepidity.setEnabled(true);

                // Low heat arriving during a combined session is the result of the "continue"
                // press, so the button goes back to a plain stop.
                if (hot==1 && isContinue) {
                    isContinue = false;
                    mBtnStart.setText(R.string.stop);
                }
                break;
            // 参数回传
            case 2013:
                if (event.data==null) return;
                // Replaces the current parameters with the device's reply to the query sent in
                // initData; a null payload is ignored.
                mParamBean.copy((PeriodParamBean) event.data);

                break;

        }
    }

    private boolean is230(){
        return Objects.equals("2301", mProjectCode);
    }

    private void saveSucceed(boolean finalIsCompleted){
        // When quitting, the screen closes straight after a successful upload with no result
        // dialog.
        if(isFinish){
            finish();
            return;
        }

        // The second button opens the record list. "2301" passes the bean's project code, and
        // other projects pass "444" with their own code. Event 2005 is posted right after the
        // dialog is shown, without waiting for a button.
        DialogUtils.showConfirm(getContext(),R.string.drill_end , finalIsCompleted ? R.string.drill_completed_end_tip :R.string.drill_no_completed_end_tip,R.string.ok,R.string.look,new MessageDialog.OnListener() {
            @Override
            public void onConfirm(BaseDialog dialog) {
            }

            @Override
            public void onCancel(BaseDialog dialog) {
                if(is230()){
                    RecordListActivity.start(getContext(), getTitle().toString(),mProjectCode,mParamBean.projectcode);
                }else{
                    RecordListActivity.start(mContext, getTitle().toString(), "444", mProjectCode);
                }
            }
        });
        EventUtils.post(2005, finalIsCompleted);
    }

    /**
     * Returns the screen to its idle state while keeping mPlanDrillTotalSecond, so the next
     * session offers the same duration, which is shown and re-sent to the device.
     */
    private void resetData(){
        mLastSendTime = 0;
        mMaxStrength = 0;
        alarmStopTime = 0;
        alarmPauseTotalTime = 0;
        isContinue = false;
        isRestart=false;
        mBtnStart.setText(R.string.start);
        mTimeView.setEnabled(true);
        mCbLow.setEnabled(false);
        mCbHeight.setEnabled(false);
        mCbTepidity.setEnabled(false);
        mStrengthView.setEnabled(false);
        mStrengthView.setCurrent(0);
        mTickView.updateData(0);
        mCbLow.setChecked(false);
        mCbHeight.setChecked(false);
        mTimeView.setCurrent((int) mPlanDrillTotalSecond);
        mPeriodGif.setImageResource(R.drawable.ic_hourglass);
        CommandUtils.sendTime(mTimeView.getCurrent());
    }
}
