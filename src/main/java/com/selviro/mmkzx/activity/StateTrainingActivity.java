/*
 * Runs a timed training session with a connected Bluetooth device: a 5-second ready countdown, a
 * first stage of alternating contract and relax phases, then a second stage of quick contract,
 * relax and rest cycles. Device readings arrive as local broadcasts and drive the gauge, the chart
 * and the low-pressure top-up. A main-looper Handler runs the once-per-second countdown Runnable
 * and also receives the buttons chosen in the alert dialogs. The visibility of the start and stop
 * buttons doubles as the "session running" flag, and isAirOFF blocks user actions during an air
 * top-up wait. When a session ends at 80% progress or more, the current stage and day are fetched
 * from the server and advanced, a record is saved, and the list of stored session dates is
 * refreshed.
 */
package com.selviro.mmkzx.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BleDeviceActivity;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.ExerciseScheduleDTO;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.ListMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.shared.ShareperferencesDevice;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.HeartBeat;
import com.selviro.ysframework.utils.LineChartsManager;
import com.selviro.ysframework.utils.SoundPlayUtils;
import com.selviro.ysframework.widget.CircleProgressView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 阶段训练页面
 */
public class StateTrainingActivity extends BleDeviceActivity {
    /**
     * Message codes used as msg.what. Each dialog helper is given one of these with the handler,
     * so handleMessage can tell which dialog produced a button press.
     */
    private static final int FINISHED_CODE = 1001;
    private static final int QUIT_CODE = 1002;
    private static final int TIP_DROP = 1003;
    private static final int STOP_CODE = 1004;
    private static final int TIP_LEAKAIR = 1005;
    private static final int PRESSURE_ANOMALY = 1006;
    private static final int MACHINE_COLOSE = 1007;
    private static final int ALL_TRAIN_FINISHED_CODE = 1008;
    @ViewInject(R.id.right_image)
    private ImageView rightIv;
    /**
     * 标题栏左侧布局
     */
    @ViewInject(R.id.ll_title_left)
    private LinearLayout iv_title_left;
    @ViewInject(R.id.circle_view)
    private CircleProgressView mCircle;
    @ViewInject(R.id.btn_start)
    private Button btnStart;
    @ViewInject(R.id.btn_stop)
    private Button btn_stop;
    /**
     * 显示剩余次数
     */
    @ViewInject(R.id.tv_nums)
    private TextView tv_nums;
    /**
     * 标题分别显示：收缩 放松等
     */
    @ViewInject(R.id.tv_tips)
    private TextView tv_tips;
    /**
     * 显示倒计时
     */
    @ViewInject(R.id.tv_count_down)
    private TextView tv_count_down;
    @ViewInject(R.id.tv_air_wait)
    private TextView tv_air_wait;   //显示充气等待时间
    @ViewInject(R.id.tv_num)
    private TextView tvStrength;

    @ViewInject(R.id.line_chart)
    private LineChart lineChart;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    /**
     * 标题
     */
    private String title;
    private PowerManager.WakeLock mWakeLock;    //屏幕唤醒锁，防息屏

    /**
     * 收缩
     */
    private int shrink;
    /**
     * 第一阶段收缩剩余时间
     */
    private int storageShrink;
    /**
     * 放松
     */
    private int relax;
    /**
     * 第一阶段放松剩余时间
     */
    private int storageRelax;
    /**
     * 次数
     */
    private int count;
    /**
     * First-stage length in seconds. alltime + alltime2 + 5 is the full session length, where the
     * extra 5 seconds are the ready countdown.
     */
    private int alltime;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * 第二阶段收缩、 收缩（快）
     */
    private int shrink2;
    /**
     * Live countdown for the current quick-contract phase; it is reloaded from shrink2 after each
     * rest. The other storage* fields work the same way against their configured values.
     */
    private int storageShrink2;
    /**
     * 放松（快）
     */
    private int relax2;
    private int storageRelax2;
    /**
     * Rest length between second-stage cycles. With the defaults 1 + 1 + 5 = 7 seconds per cycle,
     * 40 cycles give the default alltime2 of 280.
     */
    private int rest2;
    private int storageRest2;
    /**
     * 巩固次数
     */
    private int count2;
    private int alltime2;


    /**
     * When true, stopStageTrain never uploads a record, whatever the progress.
     */
    private boolean treated;
    /**
     * True means voice prompts are muted. Every prompt except the start and finish sounds checks
     * !toggleSound.
     */
    private boolean toggleSound = false;

    //标注用于切换曲线的状态
    private boolean isOk = true;
    /**
     * One-shot flags: each lets a phase's voice prompt play on its first tick only, and is set
     * back to true when the phase changes.
     */
    private boolean isSoundOpen = true;
    private boolean is2SoundOpen = true;
    /**
     * Stage selectors set by the countdown Runnable from runTime; at most one is true at a time,
     * and while both are false stateChoice does nothing (ready countdown).
     */
    private boolean isFirstState = false;
    private boolean isTwoState = false;
    /**
     * In stage one, true means the contract phase is running and false means relax.
     */
    private boolean isRest = true;
    /**
     * Stays true during the ready countdown so the countdown sound plays each tick. It is cleared
     * only once runTime drops below alltime + alltime2.
     */
    private boolean isReadyOpen = true;
    private boolean isRest2 = false;
    /**
     * Lets the pressure-anomaly dialog appear once per session. The alarm branch clears it, and
     * the start methods set it again.
     */
    private boolean isNormalPress = true;
    private boolean isRestTime = false; //是否处于放松阶段

    /**
     * 运行时间（秒）
     */
    private int runTime;
    /**
     * Session length captured at reset, so runTimeTest - runTime is the number of seconds elapsed;
     * the top-up check needs this.
     */
    private int runTimeTest;
    /**
     * Repetitions left, shown in tv_nums. It starts at count + count2 and drops by one after each
     * stage-one relax and each stage-two rest.
     */
    private int nums;

    private String startTime;
    private String stopTime;
    /**
     * Guards saveTrainingData against a second upload. It is cleared when a session starts and
     * after the date list has been refreshed.
     */
    private boolean isSave;
    /**
     * Stage number. initData sets it from the title, but saveTrainingData overwrites it with the
     * server's value before saving.
     */
    private int seq;
    /**
     * Completed fraction of the session, computed in stopStageTrain and reused by saveStageRecords
     * to scale time and count.
     */
    private float progress;
    private Integer seq1;
    private Integer seqDays;
    /**
     * Latest raw pressure reading. It is stored before the range filter and even while paused, so
     * the countdown's top-up check sees unfiltered values.
     */
    private int strength;

    private LineChartsManager manager;
    /**
     * Handles device broadcasts: pressure readings, alarm frames and start/stop notices.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // Pressure reading: refreshes the gauge, the numeric label and the chart.
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA":
                    strength = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME", 0);
                    // The stop button is visible only while a session runs, so readings taken
                    // while paused or idle are not drawn.
                    if (btn_stop.getVisibility() == View.VISIBLE) {    //训练才刷新，暂停不刷新
                        if (strength > 150 || strength <= 0) return;//去除脏数据
                        // Integer division happens before the float offset. For strength 75: 360 *
                        // 75 = 27000, / 150 = 180, so the sweep is 180.5 degrees, and 150 gives a
                        // full circle.
                        mCircle.setSweepAngle((360 * strength / 150) + 0.5f);
                        tvStrength.setText(strength + "");
                        manager.addEntry(strength);     //绘制曲线
                    }
                    break;

                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM":
                    // Alarm frame as a hex string: characters 4-5 hold the alarm code and
                    // characters 6-13 hold four two-character channel flags.
                    String value = intent.getStringExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2");
                    String alarm = value.substring(4, 6);
                    String leak1 = value.substring(6, 8);
                    String leak2 = value.substring(8, 10);
                    String leak3 = value.substring(10, 12);
                    String leak4 = value.substring(12, 14);
                    Log.d("hhhh", "onReceive: " + value);
                    switch (alarm) {
                        case "32":  // 压力异常
                            // Each alarm branch stops both the countdown and any top-up wait,
                            // clears the wait lock and shows the start button again; the dialog's
                            // result then decides whether to resume.
                            if (isNormalPress) {
                                isNormalPress = false;
                                DialogUtils.crateDialogForPressure_Anomaly(StateTrainingActivity.this, PRESSURE_ANOMALY, handler);
                                handler.removeCallbacks(waitRunnable);
                                isAirOFF = false;
                                handler.removeCallbacks(runnable);
                                btn_stop.setVisibility(View.GONE);
                                btnStart.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "33":
                        case "34":
                            // 贴片脱落
                            if (leak1.equals("31") || leak2.equals("31") || leak3.equals("31") || leak4.equals("31")) {
                                DialogUtils.creatDialogPatchDropTips(StateTrainingActivity.this, TIP_DROP, handler);
                                handler.removeCallbacks(waitRunnable);
                                isAirOFF = false;
                                handler.removeCallbacks(runnable);
                                btn_stop.setVisibility(View.GONE);
                                btnStart.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "31":  // 漏气
                            // Unlike the pressure branch, this one has no once-per-session guard,
                            // so each leak alarm shows the dialog and plays the sound.
                            DialogUtils.creatDialogLeakTips(StateTrainingActivity.this, TIP_LEAKAIR, handler, "漏气");
                            SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.leak);
                            handler.removeCallbacks(waitRunnable);
                            isAirOFF = false;
                            handler.removeCallbacks(runnable);
                            btn_stop.setVisibility(View.GONE);
                            btnStart.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }

                    break;

                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP":
                    String plCommand = intent.getStringExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_STARTORSTOP");
                    // Only "30" has a case, and it takes no action.
                    switch (plCommand) {
                        case "30":
                            break;
                    }

                    break;
            }

        }
    };
    /**
     * 充气等待
     */
    public boolean isAirOFF = false;
    /**
     * Seconds left in an air top-up wait. isContinue also shows this value in its toast.
     */
    int waitTime = 10;
    /**
     * Ticks once per second during a top-up wait. The countdown Runnable is not posted meanwhile,
     * so the session clock stays frozen. It is first posted 1 s after the top-up with waitTime 10,
     * shows 9 down to 0, and reposts the countdown 1 s after reaching 0, about 11 s in all.
     */
    Runnable waitRunnable = new Runnable() {
        @Override
        public void run() {
            isAirOFF = true;
            waitTime--;
            tv_air_wait.setText(waitTime + "s等待充气结束");
            Log.e("充气", "waitTime: " + waitTime);
            // Reaching zero ends the wait, unlocks user actions and hands control back to the
            // countdown.
            if (waitTime <= 0) {
                isAirOFF = false;
                tv_air_wait.setText("");
                handler.postDelayed(runnable, 1000);
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * 消息接受标识
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.arg1 is compared against string resource ids, so the dialogs report which button
            // was pressed through arg1.
            switch (msg.what) {
                // Full shutdown: stops the device, stops the heartbeat and closes the collected
                // activities.
                case MACHINE_COLOSE:
                    stopTraining();
                    HeartBeat.finish();
                    ActivityCollectorUtils.finishAll2();
                    break;
                case PRESSURE_ANOMALY:      //压力异常
                    // Only the cancel button is handled; the session is reset and the device told
                    // to stop the stage. The chart is rebuilt only when the link is up.
                    if (msg.arg1 == R.string.cancel_know_text) {         //取消
                        boolean b = detectBleConn();
                        setData();
                        if (b) {
                            tv_nums.setText("");
                            tv_tips.setText("");
                            tv_count_down.setText(R.string.ready_text);
                            mCircle.setSweepAngle(0);
                            tvStrength.setText("0");
                            SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.cure_finish);

                            //停止指令发送失败时，延时再发一次
                            if (!MyApp.getBleService().writeValue(Command.PDJXL.STAGESTOP)) {
                                // One retry after 100 ms if the first stage-stop write returned
                                // false; the retry's result is not checked.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        MyApp.getBleService().writeValue(Command.PDJXL.STAGESTOP);
                                    }
                                }, 100);
                            }
                            // A fresh LineChartsManager on the same chart, with 150 passed as for
                            // the gauge's full scale, replaces the old one after each stop or
                            // restart.
                            manager = new LineChartsManager(lineChart, 150);
                            manager.clearData();
                        }
                    }
                    break;
                case TIP_DROP:     //脱落重试
                    // Cancel ends the session without uploading a record; retry restarts the
                    // countdown from the start through startStageT.
                    if (msg.arg1 == R.string.cancel) {
                        setData();
                        stopTraining();
                        HeartBeat.finish();
                    } else if (msg.arg1 == R.string.try_again_text) {
                        setData();
                        startStageT();
                    }
                    break;
                // Retry resumes at once through startStageTrainAgain; cancel sends the stop
                // commands only when the link is up.
                case TIP_LEAKAIR:
                    if (msg.arg1 == R.string.try_again_text) {
                        setData();
                        startStageTrainAgain();
                    } else if (msg.arg1 == R.string.cancel) {
                        setData();
                        boolean b = detectBleConn();
                        if (b) {
                            stopTraining();
                            manager = new LineChartsManager(lineChart, 150);
                        }
                    }
                    break;

                // Confirming stop from the stop button: the record may be uploaded and the screen
                // resets, but the activity stays open.
                case FINISHED_CODE:     //结束训练
                    if (msg.arg1 == R.string.stop_text) {         //取消
                        return;
                    } else if (msg.arg1 == R.string.comfirm_text) {
                        HeartBeat.finish();
                        stopStageTrain();
                        setData();
                    }
                    break;

                // Same as FINISHED_CODE but also closes the activity; it is used by the back key
                // and the title-bar back button.
                case QUIT_CODE:
                    if (msg.arg1 == R.string.stop_text) {
                        return;
                    } else if (msg.arg1 == R.string.comfirm_text) {
                        HeartBeat.finish();
                        stopStageTrain();
                        setData();
                        finish();
                    }
                    break;
                // Both buttons do the same: end the session (uploading if at least 80% is done)
                // and close.
                case ALL_TRAIN_FINISHED_CODE:
                    if (msg.arg1 == R.string.deny_text) {
                        stopStageTrain();
                        finish();
                    } else if (msg.arg1 == R.string.yes_text) {
                        stopStageTrain();
                        finish();
                    }
                    break;

            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_4state_training_model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while the window is visible, alongside the wake lock.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // mWakeLock is created in init, so it must exist before this runs; the acquire here is
        // paired with the release in onPause.
        mWakeLock.acquire();
        MyApp.getInstance().setCanClose(true);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the acquire in onResume so the lock is not held while the activity is in the
        // background.
        mWakeLock.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and removing both Runnables stops any further ticks or broadcasts from
        // reaching a destroyed activity.
        localBroadcastManager.unregisterReceiver(receiver);
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(waitRunnable);
        isAirOFF = false;
    }

    @Override
    protected void init() {
        MyApp.getInstance().setCanClose(true);

        btn_stop.setVisibility(View.GONE);
        btnStart.setVisibility(View.VISIBLE);

        // Must be created before initData/setData, because setData calls manager.clearData().
        manager = new LineChartsManager(lineChart, 150);

        initData();
        if (!TextUtils.isEmpty(title)) mTitleBar.setTitle(title);
        mTitleBar.setRightImage(R.drawable.selector_sound);
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit();
            }
        });
        // Sends the mode command as soon as the screen is set up, before the receiver is
        // registered.
        sendCommand();
        //注册蓝牙监听广播
        localBroadcastManager = LocalBroadcastManager.getInstance(StateTrainingActivity.this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA");
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM");
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP");
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN");
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");
        // Five actions are registered on the app-local bus, so only broadcasts from inside this
        // app arrive.
        localBroadcastManager.registerReceiver(receiver, filter);
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // A dim-screen wake lock. It is acquired in onResume and released in onPause.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");


    }

    private void quit() {
        // While an air top-up wait is running, leaving is blocked with a toast.
        if (!isContinue()) return;
        // Idle means start shown and stop hidden: leave at once. Running asks for confirmation
        // through QUIT_CODE. Any other visibility mix does nothing.
        if (btnStart.getVisibility() == View.VISIBLE && btn_stop.getVisibility() == View.GONE) {
            finish();
        } else if (btnStart.getVisibility() == View.GONE && btn_stop.getVisibility() == View.VISIBLE) {
            DialogUtils.creatEndDialogToTranning(this, QUIT_CODE, handler);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 第一阶段重试 直接开始
     */
    private void startStageT() {
        // Retry after a patch drop: unlike startStageTrain, it keeps the original startTime, does
        // not restart the heartbeat and does not reset isNormalPress.
        if (!detectBleConn()) return;
        btnStart.setVisibility(View.GONE);
        btn_stop.setVisibility(View.VISIBLE);
        startTraining();
        runTime = alltime + alltime2 + 5;
        setData();
        // The first tick comes 2 s later, leaving time for the inflate command sent by
        // startTraining.
        handler.postDelayed(runnable, 2000);
        manager = new LineChartsManager(lineChart, 150);
    }

    /**
     * 结束阶段训练, 上传数据
     */
    private void stopStageTrain() {
        //完成度不低于80%时保存数据到服务器上
        progress = ((float) (alltime + alltime2 + 5) - (float) runTime)
                / (float) (alltime + alltime2 + 5);
        // Worked example: total 585 s stopped with runTime 100 gives (585 - 100) / 585 ≈ 0.829,
        // which passes. A finished session (runTime 0) gives 1.0.
        boolean isShow = progress >= 0.8 ? true : false;

        //结束时间
        stopTime = getNowTime();
        // stopTime is set first, because the upload that follows reads it.
        if (isShow && !treated) {
            saveTrainingData();
        }

        btnStart.setVisibility(View.VISIBLE);
        btn_stop.setVisibility(View.GONE);
        stopTraining();

        // Both Runnables are removed and the lock cleared, so no tick or wait survives the stop.
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(waitRunnable);
        isAirOFF = false;
        manager = new LineChartsManager(lineChart, 150);
        manager.clearData();

        tv_count_down.setText(R.string.count_time_text);
        mCircle.setSweepAngle(0);
        tvStrength.setText("0");
        // Reset to the full length so that a later progress value is measured from a fresh start.
        runTime = alltime + alltime2 + 5;
    }

    /**
     * 保存阶段训练数据
     */
    private void saveTrainingData() {
        // Only one upload at a time. The flag is cleared by flashFourStageDate after the whole
        // request chain succeeds, or by the next session start.
        if (isSave) return;
        else isSave = true;
        //请求获取阶段数据
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
            @Override
            public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
                // A missing or zero server stage restarts the schedule at stage 1, day 1.
                if (getModeInfoDTO.getSeq() != null && getModeInfoDTO.getSeqDays() != null) {
                    try {
                        // Exceptions in the advance logic are swallowed, and the record is still
                        // saved with whatever seq and seqDays hold by then.
                        if (getModeInfoDTO.getSeq() != 0) {

                            seq = getModeInfoDTO.getSeq();

                            Log.e("自定义标签", "类名===StateTrainingActivity 方法名===onSuccess()" + seq);

                            seqDays = getModeInfoDTO.getSeqDays();
                            // Stage 1 lasts 3 days: day 3 moves to stage 2, day 1 with result
                            // 10001. Later stages last 6 days.
                            if (seq <= 1) {
                                if (seqDays < 3) {
                                    seqDays++;
                                } else if (seqDays == 3) {
                                    setResult(10001);
                                    seq++;
                                    seqDays = 1;
                                }
                            } else if (seq > 1) {
                                // Example: seq 2, seqDays 6 becomes seq 3, seqDays 1 with result
                                // 10002; seq 4 day 6 becomes seq 5, which saveStageRecords then
                                // refuses.
                                if (seqDays < 6) {
                                    seqDays++;
                                } else if (seqDays == 6) {
                                    if (seq == 2)
                                        setResult(10002);
                                    else if (seq == 3)
                                        setResult(10003);
                                    seq++;
                                    seqDays = 1;
                                }
                            }

                        } else {
                            // Sets 1/1 directly instead of advancing.
                            seq = 1;
                            seqDays = 1;
                            LogUtils.e("测试--未进行存储" + "----阶段号==" + seq);
                        }
                    } catch (Exception e) {

                    }
                } else {
                    // Same start-over as a zero stage, used when either value is missing.
                    seq = 1;
                    seqDays = 1;
                }
                saveStageRecords();
            }

        });
    }

    /**
     * 保存阶段训练记录
     */
    private void saveStageRecords() {
        // Scales the planned totals by the completed fraction. Example: progress 0.829 with 585 s
        // and 30 + 40 reps gives 485 s and (int) 58.03 = 58 reps.
        int times = (int) (progress * (alltime + alltime2 + 5));
        int counts = (int) (progress * (count + count2));
        // Stages above 4 are not saved.
        if (seq > 4) return;
        saveFourStageMode(times, counts, seq, seqDays);
        LogUtils.e("阶段训练保存记录---" + "seq----" + seq + "----seqDays-----" + seqDays);
    }

    /**
     * 保存阶段训练记录
     *
     * @param times   训练时长
     * @param nums    训练次数
     * @param seq     阶段号
     * @param seqDays 阶段天数
     */
    private void saveFourStageMode(int times, int nums, int seq, int seqDays) {

        // Uploads the record with the session's start and stop timestamps. Only success is
        // handled, and it triggers the date-list refresh.
        getHttp().saveModeExercise("PDJ", seq, seqDays, startTime, stopTime, times, nums, new RequestListener<DataMessageDTO>() {

            @Override
            public void onSuccess(DataMessageDTO dataMessageDTO) {
                // Refreshing here keeps the stored date list in step with the record just saved.
                flashFourStageDate();

            }
        });

    }

    /**
     * 刷新阶段训练结果，
     */
    private void flashFourStageDate() {
        final List<String> fourStage = new ArrayList<>();
        // Passes null for both filter arguments and false to the listener constructor.
        getHttp().findExercise("PDJ", null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
            @Override
            public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> groupFourStageDate) {
                LogUtils.e("PDJ--" + groupFourStageDate);
                if (groupFourStageDate != null) {
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < groupFourStageDate.getList().size(); i++) {

                        int month;
                        int day;
                        // Takes the date part before the space, splits it on "-", and parses month
                        // and day as ints so leading zeros are dropped: "03" becomes 3. A value
                        // without that shape throws here.
                        String[] date = groupFourStageDate.getList().get(i).getBegin().split(" ");
                        date = date[0].split("-");
                        month = Integer.parseInt(date[1]);
                        day = Integer.parseInt(date[2]);
                        //日期最终
                        String stageDate = date[0] + "-" + month + "-" + day;
                        sb.append(stageDate + "\n");
                        fourStage.add(stageDate);
                    }
                    LogUtils.e("4阶段训练事务点---" + sb.toString());
                    // The stored list is replaced with the dates from this response.
                    SharePreferenceUser.saveFourStageDate(StateTrainingActivity.this.getApplicationContext(), fourStage);
                }

                // Clearing the flag here re-arms saveTrainingData only after the whole chain has
                // finished.
                isSave = false;
            }

        });
    }

    /**
     * 检测蓝牙连接
     *
     * @return 是否已连接
     */
    private boolean detectBleConn() {
        // Returns the live state and only warns the user; reconnection itself is reConnBle's job.
        boolean connected = BleService.isConnected();
        if (!connected) {
            ToastTool.showNormalShort(StateTrainingActivity.this, "蓝牙连接中断，正在重连中");
        }
        return connected;
    }

    @Override
    public boolean reConnBle() {
        String address = ShareperferencesDevice.getAddress(this);
        LogUtils.e("reConnBle,address :" + address);
        // Reconnects only with a saved address and only when not already connected; otherwise it
        // returns false without trying.
        if (!StringUtils.isEmpty(address) && !BleService.isConnected()) {
            return MyApp.getBleService().connectBle(address);
        }
        return false;
    }

    @OnClick({R.id.btn_start, R.id.right_image, R.id.btn_stop, 2131230922})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_image:
                // Flips the mute flag and mirrors it in the icon's selected state.
                rightIv.setSelected(toggleSound = !toggleSound);
                break;
            case R.id.btn_start:            //开始
                // Start and stop are both blocked during a top-up wait.
                if (!isContinue()) return;
                startStageTrain();
                break;
            case R.id.btn_stop:             //停止
                if (!isContinue()) return;
                DialogUtils.creatEndDialog(StateTrainingActivity.this, FINISHED_CODE, handler);
                break;
        }
    }

    /**
     * 开始阶段训练
     */
    private void startStageTrain() {
        // With no link nothing changes: the buttons stay as they are and no timer is posted.
        if (!detectBleConn()) return;

        isSave = false;
        btnStart.setVisibility(View.GONE);
        btn_stop.setVisibility(View.VISIBLE);
        HeartBeat.start();
        // startTime is taken here, so a later upload covers the span from this press to the stop.
        startTime = getNowTime();
        startTraining();
        isNormalPress = true;
        // Same 2 s lead-in as startStageT before the first tick.
        handler.postDelayed(runnable, 2000);
    }

    /**
     * 在漏气 重试 直接开始
     */
    private void startStageTrainAgain() {
        // Leak retry: the caller has already run setData, so the countdown restarts from the full
        // length.
        if (!detectBleConn()) return;

        isSave = false;
        btnStart.setVisibility(View.GONE);
        btn_stop.setVisibility(View.VISIBLE);
        HeartBeat.start();
        startTraining();
        isNormalPress = true;
        // Posted at once, without the 2 s lead-in the other start paths use.
        handler.post(runnable);
    }

    private void setData() {
        // Puts every phase flag, live countdown, runTime, runTimeTest and nums back to the
        // configured start. It does not touch the handler, so callers stop the Runnables
        // themselves.
        tv_count_down.setText(R.string.ready_text);
        tv_tips.setText("");
        manager.clearData();
        isOk = true;
        isSoundOpen = true;
        is2SoundOpen = true;
        isFirstState = false;
        isTwoState = false;
        isRest = true;
        isReadyOpen = true;
        isRest2 = false;
        storageShrink = shrink;
        storageRelax = relax;
        runTime = alltime + alltime2 + 5;
        runTimeTest = alltime + alltime2 + 5;
        storageShrink2 = shrink2;
        storageRelax2 = relax2;
        storageRest2 = rest2;
        nums = count2 + count;
    }

    /**
     * 读取传入的训练参数
     */
    private void initData() {
        title = getIntent().getStringExtra("title");
        // First-stage extras default to -1 when absent. The stage-two extras have working
        // defaults.
        shrink = getIntent().getIntExtra("shrink", -1);
        storageShrink = shrink;
        relax = getIntent().getIntExtra("relax", -1);
        storageRelax = relax;
        count = getIntent().getIntExtra("count", -1);
        alltime = getIntent().getIntExtra("alltime", -1);
        treated = getIntent().getBooleanExtra("treated", false);

        shrink2 = getIntent().getIntExtra("shrink2", 1);// 压缩1
        storageShrink2 = shrink2;
        relax2 = getIntent().getIntExtra("relax2", 1);
        storageRelax2 = relax2;
        rest2 = getIntent().getIntExtra("rest2", 5);//休息时间
        storageRest2 = rest2;
        count2 = getIntent().getIntExtra("count2", 40);
        alltime2 = getIntent().getIntExtra("alltime2", 280);

        // Session length includes the 5-second ready countdown. With alltime 300 and the default
        // alltime2 280 this is 585.
        runTime = alltime + alltime2 + 5;
        runTimeTest = alltime + alltime2 + 5;
        nums = count2 + count;

        // Only these four exact titles set seq; any other title leaves it at 0.
        if ("第一阶段训练".equals(title)) {
            seq = 1;
        } else if ("第二阶段训练".equals(title)) {
            seq = 2;
        } else if ("第三阶段训练".equals(title)) {
            seq = 3;
        } else if ("第四阶段训练".equals(title)) {
            seq = 4;
        }
    }

    /**
     * 训练倒计时，每秒执行一次
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Decrementing first means the first tick already shows one second less than the
            // total.
            runTime--;
            // 倒计时
            if (isReadyOpen && !toggleSound) {
                SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.countdown);
            }
            // With 585 total and alltime2 280, ticks 1-5 (runTime 584-580) are the ready phase,
            // 579 starts stage one, and 279 switches to stage two.
            if (runTime < alltime + alltime2) {
                isReadyOpen = false;
                isFirstState = true;
            }
            // Checked after the stage-one test, so isTwoState wins once runTime falls below
            // alltime2.
            if (runTime < alltime2) {
                isTwoState = true;
                isFirstState = false;
            }
            stateChoice();
            String timeStr = getTimeFromInt(runTime);
            tv_count_down.setText(timeStr);
            tv_nums.setText("次数:" + nums);
            if (runTime > 0) {
                // The top-up needs three things: a low reading, more than 120 s elapsed since
                // start, and a relax phase. Otherwise the tick simply reschedules itself.
                if (strength < 35) { // 压力不足时在放松阶段补气
                    Log.e("充气", "strength: " + strength);
                    // A relax phase gets the inflate command and hands control to waitRunnable
                    // instead of rescheduling this Runnable; a contract phase keeps ticking.
                    if ((runTimeTest - runTime) > 120) {
                        if (isRestTime) {
                            writeCommand(Command.PDJXL.AIRTOFIVE, 300);
                            waitTime = 10;
                            isAirOFF = true;
                            handler.postDelayed(waitRunnable, 1000);
                        } else {
                            handler.postDelayed(runnable, 1000);
                        }
                    } else handler.postDelayed(runnable, 1000);
                } else {
                    handler.postDelayed(runnable, 1000);
                }
            } else if (runTime <= 0) {
                // At zero nothing is reposted, so the countdown stops and the end dialog takes
                // over.
                DialogUtils.creatEnd3Dialog(StateTrainingActivity.this, ALL_TRAIN_FINISHED_CODE, handler);
            }
        }
    };

    /**
     * 倒计时用法
     *
     * @param time 秒数
     * @return mm:ss 格式的时间
     */
    public static String getTimeFromInt(int time) {
        // Zero and negative values show "0:00".
        String timeStr = "0:00";
        if (time > 0) {
            // Example: 125 gives 2 min 5 s, shown as "02:05". Values of 6000 s and above show
            // three-digit minutes.
            int min = time / 60;
            int sec = time % 60;
            String minStr = min >= 10 ? String.valueOf(min) : "0" + String.valueOf(min);
            String secStr = sec >= 10 ? String.valueOf(sec) : "0" + String.valueOf(sec);
            timeStr = minStr + ":" + secStr;
        }
        return timeStr;
    }

    /**
     * 状态切换
     */
    private void stateChoice() {
        // Stage one alternates contract and relax, each lasting its configured number of ticks:
        // shrink 5 shows 4, 3, 2, 1, 0 and then switches.
        if (isFirstState) {
            if (isRest) {
                storageShrink--;
                tv_tips.setText(storageShrink + "s收缩");
                isRestTime = false;
                if (isSoundOpen) {
                    if (!toggleSound)
                        SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.frag);
                    isSoundOpen = false;
                }
                // The relax countdown is reloaded at the moment of switching, so each relax phase
                // starts at the full value.
                if (storageShrink <= 0) {
                    storageRelax = relax;
                    isRest = false;
                    isSoundOpen = true;
                }
            } else {
                storageRelax--;
                tv_tips.setText(storageRelax + "s放松");
                isRestTime = true;
                if (isSoundOpen) {
                    if (!toggleSound)
                        SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.relax);
                    isSoundOpen = false;
                }
                // One stage-one repetition counts only when its relax phase ends.
                if (storageRelax <= 0) {
                    storageShrink = shrink;
                    isRest = true;
                    isSoundOpen = true;
                    nums--;
                }
            }
        } else if (isTwoState) {
            if (isRest2) {
                // Rest is counted down before display: rest2 5 shows 4..0 over five ticks. At its
                // end all three live countdowns reload and one repetition is counted.
                storageRest2--;
                tv_tips.setText(storageRest2 + "s休息");
                if (storageRest2 <= 0) {
                    storageRelax2 = relax2;
                    storageShrink2 = shrink2;
                    storageRest2 = rest2;
                    isRest2 = false;
                    nums--;
                }
            } else {
                // Quick contract shows the value before decrementing, so shrink2 1 shows "1s" for
                // a single tick.
                if (isOk) {
                    if (is2SoundOpen) {
                        if (!toggleSound)
                            SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.quick_frag);
                        is2SoundOpen = false;
                    }
                    // isRestTime is false in contract phases and true in relax phases; only relax
                    // phases allow the air top-up.
                    tv_tips.setText(storageShrink2 + "s收紧");
                    isRestTime = false;
                    storageShrink2--;
                    if (storageShrink2 <= 0) {
                        isOk = false;
                        is2SoundOpen = true;
                    }
                } else {
                    if (is2SoundOpen) {
                        if (!toggleSound)
                            SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.relax);
                        is2SoundOpen = false;
                    }
                    tv_tips.setText(storageRelax2 + "s放松");
                    isRestTime = true;
                    storageRelax2--;
                    // A finished relax goes straight to the rest phase on the next tick.
                    if (storageRelax2 <= 0) {
                        isOk = true;
                        is2SoundOpen = true;
                        isRest2 = true;
                    }
                }
                // All three reach zero together only when rest2 is 0; relax and rest are then
                // reloaded and the rest phase is skipped.
                if (storageShrink2 == 0 && storageRelax2 == 0 && storageRest2 == 0) {
                    storageRelax2 = relax2;
                    storageRest2 = rest2;
                    isRest2 = false;
                }
            }
        }

    }


    /**
     * 发送命令
     */
    private void sendCommand() {
        // Sent once from init when the screen opens.
        writeCommand(Command.PDJXL.PDJXLCommand, 300);
    }

    /**
     * 蓝牙写命令
     */
    private void writeCommand(final byte[] bytes, final int delayed) {
        // Without a link the command is dropped and only logged; there is no retry.
        if (BleService.isConnected()) {
            MyApp.getBleService().writeValue(bytes);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    /**
     * 获取现在的时间
     *
     * @return yyyy-MM-dd HH:mm:ss 格式的当前时间
     */
    private String getNowTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sDateFormat.format(new Date());
    }

    /**
     * Every start path plays the start sound and sends the inflate command.
     */
    private void startTraining() {
        SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.cure_start);
        writeCommand(Command.PDJXL.AIRTOFIVE, 300);
    }

    /*发送停止指令*/
    private void stopTraining() {
        tv_nums.setText("");
        tv_tips.setText("");
        tv_count_down.setText(R.string.ready_text);
        mCircle.setSweepAngle(0);
        tvStrength.setText("0");
        lineChart.clear();
        SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.cure_finish);
        // The stop command goes straight to the service, without the connection check, before the
        // stage-stop command, which writeCommand sends only with a link.
        MyApp.getBleService().writeValue(Command.PDJXL.STOPCommand);
        writeCommand(Command.PDJXL.STAGESTOP, 300);
    }

    /**
     * Gate for user actions; it returns false and shows the remaining wait while a top-up is
     * running.
     */
    public boolean isContinue() {
        if (isAirOFF) {
            ToastTool.showNormalShort(getApplicationContext(), "请" + waitTime + "s后再操作");
            return false;
        }
        return true;
    }

    @Override
    public void backRun() {
        super.backRun();
        // A hidden start button means a session is running, so it is stopped; when idle, nothing
        // extra happens.
        if (btnStart.getVisibility() == View.GONE) {    //训练界面
            HeartBeat.finish();
            stopForBack();
            LogUtils.e("进程停止运行");
        }
    }

    /**
     * Stops without computing progress or uploading a record, and sends only the stop command, not
     * the stage-stop command.
     */
    private void stopForBack() {
        btnStart.setVisibility(View.VISIBLE);
        btn_stop.setVisibility(View.GONE);
        mCircle.setSweepAngle(0);
        tvStrength.setText("0");
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(waitRunnable);
        isAirOFF = false;
        setData();
        SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.cure_finish);
        MyApp.getBleService().writeValue(Command.PDJXL.STOPCommand);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
