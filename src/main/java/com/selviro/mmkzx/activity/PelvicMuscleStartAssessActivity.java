/*
 * Runs a timed pelvic-floor pressure assessment against a BLE device and records its pressure
 * samples. Pressing the air-control view first sends an inflation command, sets canStart and
 * starts a cooldown of about five seconds that blocks the other buttons; only then does start send
 * STARTCommand, reset the schedule through setTime and post countdownRunnable once per second.
 * Each tick lowers runTime, sends stage commands at fixed values and drives the on-screen cue and
 * sounds, while the broadcast receiver plots incoming pressure and copies it into list1 or list2
 * by the current runTime. At runTime 0 the lists are saved into the stored AccessBean and an end
 * dialog opens, whose reply moves to the result screen. Dialogs and alarms report back through the
 * main-thread handler with a message code and, in arg1, the string id of the chosen button.
 */
package com.selviro.mmkzx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BleDeviceActivity;
import com.selviro.ysframework.sdk.AccessBean;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.HeartBeat;
import com.selviro.ysframework.utils.LineChartsManager;
import com.selviro.ysframework.utils.SoundPlayUtils;
import com.selviro.ysframework.widget.CircleProgressView;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 盆底肌开始评估
 */
public class PelvicMuscleStartAssessActivity extends BleDeviceActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.right_image)
    private ImageView rightIv;
    /**
     * When true, every cue played through playMusic is muted; the title's right image is kept
     * selected in the same state, and the disconnect sound in the handler checks the flag
     * directly.
     */
    private boolean toggleSound = false;

    @ViewInject(R.id.line_chart)
    private LineChart lineChart;

    @ViewInject(R.id.btn_stop)
    private Button btn_stop;
    @ViewInject(R.id.btn_start)
    private Button btn_start;

    /**
     * Dial whose sweep angle shows pressure, with 150 treated as a full circle.
     */
    @ViewInject(R.id.circle_view)
    private CircleProgressView circle_view;
    @ViewInject(R.id.tv_num)
    private TextView tv_num;

    /**
     * Chart helper built with 150 as its scale argument, matching the dial's full scale; a new
     * instance replaces it at each start and at each reset path.
     */
    private LineChartsManager manager;

    /**
     * Message codes the handler switches on; the dialog helpers get one of them together with the
     * handler and reply with it, and TEST_DATA is posted by the countdown when runTime reaches 0.
     */
    private static final int FINISHED_CODE = 1002;
    private static final int END_CODE = 1003;
    private static final int FINISH_TRAINNING = 1004;

    //漏气
    private static final int TIP_LEAKAIR = 1005;
    //压力异常
    private static final int PRESSURE_ANOMALY = 12121;
    //提示脱落
    private static final int TIP_DROP = 1035;
    //测试数据
    private static final int TEST_DATA = 10225;
    //关机
    private static final int MACHINE_COLOSE = 10024;
    //蓝牙连接失败
    private static final int BLE_CONN_FAILURE = 1034;

    /**
     * Set by the air-control press and cleared by the finish, end, leak, pressure-anomaly and back
     * resets; startTrain refuses to run and the receiver skips dial, number and chart updates
     * while it is false.
     */
    private boolean canStart = false;

    @ViewInject(R.id.tv_count_down)
    private TextView tv_count_down;

    //准备阶段时间
    private int ready;
    /**
     * True only during the 15 s lead-in; countdownRunnable clears it when runTime reaches 53.
     */
    private boolean isReadyOpen = true;

    //第一阶段收紧时间
    private int frap;
    /**
     * Enables the final tighten/relax loop started at runTime 23; isFragOpen chooses whether frap
     * (tighten) or relax counts down on a tick.
     */
    private boolean isFirstStage = false;
    private boolean isFragOpen = true;

    //第一阶段放松时间
    private int relax;

    //第二阶段时间
    private int frap2;
    /**
     * frap2 and relax2 hold the seconds left in the FIBER_II fast tighten and relax; each reloads
     * the other when it reaches 0.
     */
    private int relax2;
    /**
     * True from runTime 42 to 30; isFragOpen2 alternates between the 1 s tighten and the 2 s
     * relax.
     */
    private boolean isTwoStage = false;
    private boolean isFragOpen2 = true;

    private boolean isRestOPen = false;
    private int rest;

    //预备设置收紧放松
    // 第一次进入
    private boolean isFirstFragSound = true;
    /**
     * True from runTime 53 to 43 for the SHRINK phase; isShoujin_1 selects the shoujinNum tighten
     * count first and then the fangsongNum relax count.
     */
    private boolean isShoujin = false;
    private int shoujinNum = 5;
    private boolean isShoujin_1 = true;

    private int fangsongNum = 6;

    //休息阶段
    private boolean restii = false;
    /**
     * Rest count shown on runTime 29 to 24, going from 6 down to 1; only setTime reloads it.
     */
    private int restNum = 6;

    //判断压力正常的标识
    private boolean isNormalPress = false;


    @ViewInject(R.id.tv_action_desc)
    private TextView tv_action_desc;

    //评估倒计时
    private int runTime;

    /**
     * Set after the fast-tighten cue so that the next playMusic call, the relax cue one tick
     * later, is posted 500 ms late; the delayed runnable clears it.
     */
    boolean isDelayFiveHundred = false;


    /**
     * Air-control button; it is made unclickable during a run and made clickable again by the
     * stop, leak, anomaly and back resets.
     */
    @ViewInject(R.id.tv_air_contral)
    private TextView tv_air_contral;

    /**
     * Shows the filling state chosen by the last air-control press, or the initial label after an
     * anomaly or back reset.
     */
    @ViewInject(R.id.tv_air_value)
    private TextView tv_air_value;

    @ViewInject(R.id.ll_title_left)
    private LinearLayout iv_title_left;

    private LocalBroadcastManager localBroadcastManager;
    /**
     * Acquired in onResume and released in onPause, so the screen stays on while the assessment is
     * in the foreground.
     */
    private PowerManager.WakeLock mWakeLock;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pelvic_muscle_start_assess;
    }

    /**
     * Cooldown seconds left after an air-control press; isContinue blocks start, stop and back
     * while it is 1 or more.
     */
    int contral_time = 0;
    /**
     * True when the air-control button may send a new inflation command; each accepted press
     * clears it, and the cooldown runnable sets it again on reaching 0.
     */
    boolean air_contarl_state = true;
    /**
     * Alternates the inflation level: when true the press sends EVALUATION_35 labelled
     * half-filled, when false EVALUATION_50 labelled filled, and each accepted press flips it.
     */
    boolean air_contarl_tip = true;


    /**
     * Registers the receiver first, then puts the screen in its idle state: start shown, dial and
     * number at 0, and the chart seeded with one zero point. The sample lists are created only
     * here; startTrain clears them instead of recreating them.
     */
    @Override
    protected void init() {
        MyApp.getInstance().setCanClose(true);
        //注册广播
        initReceiver();


        mTitleBar.setTitle(R.string.pelvic_muscle_assess_text);
        mTitleBar.setRightImage(R.drawable.selector_sound);
        btn_stop.setVisibility(View.GONE);
        btn_start.setVisibility(View.VISIBLE);
        circle_view.setSweepAngle(0);
        tv_num.setText("0");
        lineChart.postInvalidate();
        manager = new LineChartsManager(lineChart, 150);
        manager.addEntry(0);


        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // SCREEN_DIM_WAKE_LOCK keeps the screen on but lets it dim; the tag only labels the lock.
        mWakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");

        list1 = new ArrayList<>();
        list2 = new ArrayList<>();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matched with the acquire in onResume, so each acquire has exactly one release.
        mWakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWakeLock.acquire();
        MyApp.getInstance().setCanClose(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks, the air cooldown and any delayed sound, so none of them runs
        // against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }


    /**
     * 广播接收来自bleService
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        // Runs on the main thread for each local broadcast carrying one of the five actions
        // registered in initReceiver.
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED"://蓝牙连接断开
                    // Stops the countdown through BLE_CONN_FAILURE, then shows the close-machine
                    // dialog, whose MACHINE_COLOSE reply finishes the activities through
                    // ActivityCollectorUtils.
                    handler.sendEmptyMessage(BLE_CONN_FAILURE);

                    DialogUtils.crateDialogForCloseMachine(PelvicMuscleStartAssessActivity.this, MACHINE_COLOSE, handler);
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA"://数据
                    // Pressure value, which the code treats on a 150 full scale; it is 0 when the
                    // extra is missing.
                    int data = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME", 0);
                    // The sample windows depend only on the runTime set by the latest tick: 1..22
                    // (the FIBER_I loop after its first tick) goes to list2, and 26..43 (the last
                    // SHRINK relax second, the FIBER_II loop and the first rest seconds) goes to
                    // list1. runTime 69 right after start and 0 at the end fall in neither window.
                    if (runTime < 23 && runTime > 0) {
                        LogUtils.e("强度第一阶段---" + data);
                        list2.add(data);
                    }
                    if (runTime >= 26 && runTime <= 43) {
                        LogUtils.e("强度第二阶段-" + data);
                        list1.add(data);
                    }
                    LogUtils.e("时间测试---" + runTime);
                    if (canStart) {
                        // Integer division happens before the float add: data 75 gives 27000/150 =
                        // 180, plus 0.5 = 180.5 degrees, and data 1 gives 2 + 0.5 = 2.5.
                        circle_view.setSweepAngle(data * 360 / 150 + 0.5f);
                        tv_num.setText(data + "");

                        //压力显示超出范围显示
                        if (btn_stop.getVisibility() == View.VISIBLE && data <= 150 && data > 0) {
                            manager.addEntry(data);
                        } else if (data > 150) {
                            ToastTool.showNormalLong(getApplicationContext(), "压力超出范围!");
                        }
                    }


                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP"://启动或者停止指令
                    String orderCode = intent.getStringExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_STARTORSTOP");
                    switch (orderCode) {
                        case "30"://训练启动指令
                            if (btn_start.getVisibility() == View.VISIBLE) {
                                if (btn_stop.getVisibility() == View.VISIBLE) {

                                }
                            }
                            break;
                    }
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM"://報警指令
                    // The alarm string is read as fixed two-character fields: 4..6 is the fault
                    // code, and 6..8, 8..10, 10..12 and 12..14 are four drop states; a string
                    // shorter than 14 characters throws here.
                    String alarmCode = intent.getStringExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2");
                    //故障代码（漏气）
                    String errorCode1 = alarmCode.substring(4, 6);
                    //脱落状态
                    String No_p1 = alarmCode.substring(6, 8);
                    String No_p2 = alarmCode.substring(8, 10);
                    String No_p3 = alarmCode.substring(10, 12);
                    String No_p4 = alarmCode.substring(12, 14);
                    Log.d("hhhh", "onReceive: " + alarmCode);

                    switch (errorCode1) {
                        case "31": //漏气
                            // The countdown stops before the dialog opens; the screen reset runs
                            // when the dialog replies TIP_LEAKAIR.
                            handler.removeCallbacks(countdownRunnable);
                            DialogUtils.creatDialogPatchLeakAir(PelvicMuscleStartAssessActivity.this, TIP_LEAKAIR, handler, "漏气");
                            playMusic(R.raw.leak);
                            break;
                        case "32": //压力异常
                            // Each inflation press sets isNormalPress and this branch clears it,
                            // so repeated 32 alarms raise the dialog once per inflation.
                            if (isNormalPress) {
                                isNormalPress = false;
                                DialogUtils.crateDialogForPressure_Anomaly(PelvicMuscleStartAssessActivity.this, PRESSURE_ANOMALY, handler);
                            }
                            break;
                        case "33": //未使用
                            break;
                        case "34": //未使用
                            break;
                    }
                    // A 31 in any of the four drop fields shows the drop dialog; the countdown
                    // keeps running while that dialog is open.
                    if ("31".equals(No_p1) || "31".equals(No_p2) || "31".equals(No_p3) || "31".equals(No_p4)) {
                        DialogUtils.creatDialogPatchDropTips(PelvicMuscleStartAssessActivity.this, TIP_DROP, handler);
                    }
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN"://关机
                    break;
            }
        }
    };

    /**
     * list1 gets samples from runTime 26..43 and list2 from 1..22; both are cleared at each start
     * and written into the stored AccessBean on TEST_DATA.
     */
    ArrayList<Integer> list1;
    ArrayList<Integer> list2;

    /**
     * 动态注册广播
     */
    private void initReceiver() {
        // Registered with the application context's LocalBroadcastManager, so only in-process
        // broadcasts arrive; onDestroy unregisters it.
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA");
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP");
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM");
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN");
        localBroadcastManager.registerReceiver(receiver, filter);
    }


    /**
     * One run by runTime: 68..54 relax 15 s; 53..49 tighten 5 s and 48..43 relax 6 s after SHRINK;
     * 42..30 five cycles of 1 s fast tighten plus 2 s relax after FIBER_II; 29..24 rest 6 s; 23..1
     * tighten 5, relax 6, tighten 6, relax 6 after FIBER_I; 0 sends ASSESS_FINNISH. Changing any
     * counter here means moving the runTime boundaries in countdownRunnable and the sample windows in the
     * receiver.
     */
    private void setTime() {
        ready = 15;
        frap = 5;
        relax = 6;
        rest = 6;
        frap2 = 1;
        relax2 = 2;
        runTime = 69;
        isReadyOpen = true;
        isFirstStage = false;
        isFragOpen = true;
        isTwoStage = false;
        isFragOpen2 = true;
        isRestOPen = false;
        isFirstFragSound = true;
        isShoujin = false;
        shoujinNum = 5;
        isShoujin_1 = true;
        fangsongNum = 6;
        restii = false;
        restNum = 6;
        isDelayFiveHundred = false;

    }

    /**
     * 完成补充动作
     */
    private void finishedSound() {
        // STOPCommand goes through writeCommand, so it is dropped with a log when BLE is down; the
        // sound still plays unless muted.
        sendCommand(Command.PDJXL.STOPCommand);
        playMusic(R.raw.evaluate_finish);
    }


    /**
     * Rounds to two decimals half-up, so 0.5 stays 0.5 and 2/3 becomes 0.67; BigDecimal(double)
     * uses the exact binary value, so a decimal just at a .xx5 boundary can round down. Zero
     * returns 0 without rounding.
     */
    private double intToDouble(double num) {
        if (num != 0) {
            BigDecimal b = new BigDecimal(num);
            return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        }
        return 0;
    }


    //停止训练
    private void stopTrain() {
        // Only shows the confirm dialog; the stop itself happens when the dialog replies END_CODE
        // with comfirm_text.
        DialogUtils.creatEndDialog(this, END_CODE, handler);
    }

    /**
     * 检测蓝牙是否链接
     */
    private boolean detectBleConn() {
        // Reports the service's connection state and shows a toast when it is down; startTrain
        // then skips the start.
        boolean connected = BleService.isConnected();
        if (!connected) {
            ToastTool.showNormalShort(this, "蓝牙连接中断，正在重连中");
        }
        return connected;
    }


    /**
     * Main-looper handler, so dialog replies, countdown ticks and the air cooldown all run in
     * order on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FINISHED_CODE:
                    // Both accepted replies, all_right_text and check_text, run the same sequence:
                    // stop ticks, reset the buttons, stop the heartbeat, send STOP with the finish
                    // sound, open the result screen and finish.
                    if (msg.arg1 == R.string.all_right_text) {
                        handler.removeCallbacks(countdownRunnable);
                        btn_stop.setVisibility(View.GONE);
                        btn_start.setVisibility(View.VISIBLE);
                        canStart = false;
                        HeartBeat.finish();

                        //停止训练
                        finishedSound();
                        showActivity(PelvicAssessResultActivity.class);
                        finish();
                    }

                    if (msg.arg1 == R.string.check_text) {
                        handler.removeCallbacks(countdownRunnable);
                        btn_stop.setVisibility(View.GONE);
                        btn_start.setVisibility(View.VISIBLE);
                        canStart = false;
                        HeartBeat.finish();

                        //停止训练
                        finishedSound();
                        showActivity(PelvicAssessResultActivity.class);
                        finish();
                    }

                    break;
                case TEST_DATA:
                    // Starts from the stored bean, which the last air-control press saved with
                    // only its filling state, so the sample lists are stored beside that state.
                    AccessBean accessBean =  SharePreferenceUser.readPDJData(getApplicationContext());

                    // Any exception while serialising or saving is only printed; the end dialog
                    // below is shown either way.
                    try {
                        Gson gson = new Gson();
                        String result1 = gson.toJson(list1);
                        String result2 = gson.toJson(list2);
                        LogUtils.e("线性数据添加------" + result1);
                        LogUtils.e("线性数据添加------" + result2);
                        accessBean.setList1(list1);
                        accessBean.setList2(list2);

                        LogUtils.e("线性数据添加bean------" + accessBean.getList1());
                        LogUtils.e("线性数据添加bean------" + accessBean.getList2());
                        SharePreferenceUser.savePDJData(getApplicationContext(),accessBean);
                        // Read back only to log the stored lists.
                        AccessBean accessBean1 =  SharePreferenceUser.readPDJData(getApplicationContext());
                        LogUtils.e("线性数据添加accessBean------" + accessBean1.getList1());
                        LogUtils.e("线性数据添加accessBean------" + accessBean1.getList2());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    DialogUtils.creatEnd2Dialog(PelvicMuscleStartAssessActivity.this, FINISHED_CODE, handler);
                    break;
                case END_CODE:
                    // Confirmed stop: restores the air button and the idle look, cancels ticks,
                    // sends STOP, then closes the screen without saving samples.
                    if (msg.arg1 == R.string.comfirm_text) {
                        HeartBeat.finish();
                        //停止训练
                        tv_air_contral.setClickable(true);
                        tv_air_contral.setBackgroundResource(R.mipmap.circle);
                        btn_start.setBackgroundResource(R.color.input_hint_color);
                        btn_stop.setVisibility(View.GONE);
                        btn_start.setVisibility(View.VISIBLE);

                        handler.removeCallbacks(countdownRunnable);
                        finishedSound();
                        lineChart.postInvalidate();
                        manager = new LineChartsManager(lineChart, 150);
                        canStart = false;
                        finish();

                    }

                    break;
                case MACHINE_COLOSE:
                    ActivityCollectorUtils.finishAll2();
                    break;

                case TIP_LEAKAIR:
                    // Leak acknowledged: the same reset as a stop, but the screen stays open with
                    // the countdown and dial back at their ready look. canStart is now false, so
                    // the user must press air control again before start works.
                    if (msg.arg1 == R.string.cancel_know_text) {
                        //停止训练
                        tv_air_contral.setClickable(true);
                        tv_air_contral.setBackgroundResource(R.mipmap.circle);
                        btn_start.setBackgroundResource(R.color.input_hint_color);
                        btn_stop.setVisibility(View.GONE);
                        btn_start.setVisibility(View.VISIBLE);

                        handler.removeCallbacks(countdownRunnable);
                        finishedSound();
                        lineChart.postInvalidate();
                        manager = new LineChartsManager(lineChart, 150);
                        canStart = false;

                        tv_count_down.setText("准备");
                        circle_view.setSweepAngle(0);
                        tv_action_desc.setText("");
                        tv_num.setText("0");

                    }
                    break;
                // Same reset as the leak case, and the fill label also returns to its initial
                // text.
                case PRESSURE_ANOMALY:
                    //压力异常
                    if (msg.arg1 == R.string.cancel_know_text) {
                        //停止训练
                        tv_air_contral.setClickable(true);
                        tv_air_contral.setBackgroundResource(R.mipmap.circle);
                        btn_start.setBackgroundResource(R.color.input_hint_color);
                        btn_stop.setVisibility(View.GONE);
                        btn_start.setVisibility(View.VISIBLE);

                        handler.removeCallbacks(countdownRunnable);
                        finishedSound();
                        lineChart.postInvalidate();
                        manager = new LineChartsManager(lineChart, 150);
                        canStart = false;

                        tv_count_down.setText("准备");
                        circle_view.setSweepAngle(0);
                        tv_action_desc.setText("");
                        tv_num.setText("0");
                        tv_air_value.setText("初始状态");


                    }

                    break;
                case TIP_DROP:
                    //提示脱落
                    if (msg.arg1 == R.string.cancel) {
                        stopTrain();
                    } else {
                        if (msg.arg2 == R.string.try_again_text) {
                            //再试一次
                            startTrain();
                        }
                    }
                    break;
                case FINISH_TRAINNING:
                    // Back confirmation: sends the stop command with the finish sound, cancels
                    // ticks and closes the screen; nothing is saved.
                    if (msg.arg1 == R.string.comfirm_text) {
                        finishedSound();
                        handler.removeCallbacks(countdownRunnable);
                        finish();
                    }
                    break;
                case BLE_CONN_FAILURE:
                    // Calls SoundPlayUtils directly, so this sound is never delayed by
                    // isDelayFiveHundred, yet it still respects mute.
                    if (!toggleSound) {
                        SoundPlayUtils.play(R.raw.ble_tooth_dis_conn);
                    }
                    //停止评估
                    stopEvaluate();

                    break;
            }

        }
    };

    /**
     * 停止评估
     */
    private void stopEvaluate() {
        // Stops ticks and shows start again, but leaves canStart, runTime and the chart as they
        // were.
        btn_stop.setVisibility(View.GONE);
        btn_start.setVisibility(View.VISIBLE);
        handler.removeCallbacks(countdownRunnable);
    }

    /**
     * Each tick lowers runTime first, so the first tick after start shows 68, and every check
     * below uses that new value.
     */
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {

            runTime--;
            String strTime = runTime + "s";
            tv_count_down.setText(strTime);


            LogUtils.e("isFirstFragSound---" + isFirstFragSound);

            //预备做准备
            if (runTime == 68) {
                playMusic(R.raw.relax);
            } else if (runTime == 53) {
                sendCommand(Command.PDJXL.SHRINK);
                LogUtils.e("Command.PDJXL.SHRINK");
                isReadyOpen = false;
                isShoujin = true;

            } else if (runTime == 42) {
                sendCommand(Command.PDJXL.FIBER_II);
                LogUtils.e("Command.PDJXL.FIBER_II");
                isShoujin = false;
                isTwoStage = true;

            } else if (runTime == 29) {
                isTwoStage = false;
                restii = true;
                playMusic(R.raw.relax);

            } else if (runTime == 23) {
                sendCommand(Command.PDJXL.FIBER_I);
                LogUtils.e("Command.PDJXL.FIBER_I");
                isFirstStage = true;
                restii = false;

            } else if (runTime == 0) {
                sendCommand(Command.PDJXL.ASSESS_FINNISH);
                isFirstStage = false;


            }


            if (restii) {
                tv_action_desc.setText(restNum + "s放松");
                restNum--;

            }


            // isFirstFragSound is the play-once flag for every phase: a block plays its cue only
            // while the flag is true and then clears it, and setting it true at a phase end lets
            // the next phase play its cue. Here it is cleared on the first ready tick and set
            // again when ready reaches 0 at runTime 54, so the SHRINK tighten cue plays at 53.
            if (isReadyOpen) {
                tv_action_desc.setText(ready + "s放松");
                ready--;

                if (isFirstFragSound) {
                    isFirstFragSound = false;
                }
                if (ready == 0) {
                    isFirstFragSound = true;

                }


            }

            // SHRINK phase: shoujinNum 5 shows on 53..49, then fangsongNum 6 on 48..43; each
            // counter reaches 0 on its last shown second.
            if (isShoujin) {
                if (isShoujin_1) {
                    tv_action_desc.setText(shoujinNum + "s收紧");
                    shoujinNum--;
                    if (isFirstFragSound) {
                        playMusic(R.raw.frag);
                        isFirstFragSound = false;
                    }
                    if (shoujinNum == 0) {
                        isShoujin_1 = false;
                        isFirstFragSound = true;
                    }
                } else {
                    tv_action_desc.setText(fangsongNum + "s放松");
                    fangsongNum--;
                    if (isFirstFragSound) {
                        playMusic(R.raw.relax);
                        isFirstFragSound = false;
                    }
                    if (fangsongNum == 0) {
                        isShoujin_1 = false;
                        isFirstFragSound = true;
                    }
                }


            }

            // frap is reloaded to 6 rather than 5 at the end of each relax, so only the first
            // tighten lasts 5 s; relax is reloaded to 6 at the end of each tighten.
            if (isFirstStage) {
                if (isFragOpen) {
                    tv_action_desc.setText(frap + "s收紧");
                    frap--;

                    if (isFirstFragSound) {
                        playMusic(R.raw.frag);
                        isFirstFragSound = false;
                    }


                    if (frap == 0) {
                        isFragOpen = false;
                        relax = 6;
                        isFirstFragSound = true;

                    }
                } else {
                    tv_action_desc.setText(relax + "s放松");
                    relax--;

                    if (isFirstFragSound) {
                        playMusic(R.raw.relax);
                        isFirstFragSound = false;
                    }

                    if (relax == 0) {
                        isFragOpen = true;
                        frap = 6;
                        isFirstFragSound = true;

                    }
                }

            }


            // Tighten ticks show a fixed 1s text and set isDelayFiveHundred after the cue; with
            // frap2 1 and relax2 2, tightens fall on 42, 39, 36, 33 and 30, with relax on the two
            // ticks between each pair.
            if (isTwoStage) {
                if (isFragOpen2) {
                    if (isFirstFragSound) {
                        playMusic(R.raw.quick_frag);
                        isFirstFragSound = false;
                    }
                    isDelayFiveHundred = true;
                    tv_action_desc.setText("1s" + "快速收紧");
                    frap2--;


                    if (frap2 == 0) {
                        isFragOpen2 = false;
                        relax2 = 2;
                        isFirstFragSound = true;

                    }
                } else {
                    tv_action_desc.setText(relax2 + "s放松");
                    relax2--;


                    if (isFirstFragSound) {
                        playMusic(R.raw.relax);
                        isFirstFragSound = false;
                    }
                    if (relax2 == 0) {
                        isFragOpen2 = true;
                        frap2 = 1;
                        isFirstFragSound = true;

                    }
                }

            }


            // Reschedules itself every 1000 ms while runTime is above 0; the tick that reaches 0
            // posts TEST_DATA instead, which ends the chain.
            if (runTime > 0) {
                handler.postDelayed(countdownRunnable, 1000);
            } else {
                Message message = Message.obtain();
                message.what = TEST_DATA;
                handler.sendMessage(message);

            }


        }
    };


    /**
     * 开始训练
     */

    private void startTrain() {

        // Runs only after an inflation press has set canStart, and only while BLE is connected.
        if (canStart) {
            if (detectBleConn()) {
                btn_stop.setVisibility(View.VISIBLE);
                btn_start.setVisibility(View.GONE);
                lineChart.postInvalidate();
                manager = new LineChartsManager(lineChart, 150);
                // setTime resets runTime to 69 and every phase counter and flag, so a restart from
                // the drop dialog begins the schedule again.
                setTime();
                tv_air_contral.setClickable(false);
                tv_air_contral.setBackgroundResource(R.mipmap.circle2);
                // Removing any pending tick first stops a restart from running two chains, which
                // would count down twice per second.
                handler.removeCallbacks(countdownRunnable);
                handler.postDelayed(countdownRunnable, 1000);

                // Clearing keeps the same list instances that the receiver adds to.
                list1.clear();
                list2.clear();

                playMusic(R.raw.evaluate_start);
                // STARTCommand is written directly rather than through writeCommand; detectBleConn
                // was checked just above.
                MyApp.getBleService().writeValue(Command.PDJXL.STARTCommand);
            }
        } else {
            ToastTool.showNormalLong(getApplicationContext(), R.string.please_air);
        }

    }

    /**
     * 播放音乐
     */
    private void playMusic(final int id) {
        // When muted it returns before the delay path, so isDelayFiveHundred stays set until a
        // later unmuted call.
        if (toggleSound) return;
        if (isDelayFiveHundred) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("延时播放");
                    isDelayFiveHundred = false;
                    SoundPlayUtils.initAndPlay(PelvicMuscleStartAssessActivity.this, id);

                }
            }, 500);
        } else {
            SoundPlayUtils.initAndPlay(PelvicMuscleStartAssessActivity.this, id);

        }
    }


    /**
     * Maps num on the 150 full scale to a dial angle and a percentage: 75 gives 75*360/150 + 0.5 =
     * 180.5 degrees and 75/150 = 0.5, shown as 50.0%.
     */
    private void setNum(float num) {
        circle_view.setSweepAngle(num * 360 / 150 + 0.5f);
        tv_num.setText(num + "");
        double numD = (double) num / 150;
        double dnum = intToDouble(numD) * 100;
        tv_air_value.setText(dnum + "%");

    }

    /**
     * 写入数据
     */
    private void writeCommand(byte[] value) {
        // Writes only while the service reports connected; otherwise the command is dropped with a
        // log and not queued.
        if (BleService.isConnected()) {
            MyApp.getBleService().writeValue(value);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    /**
     * 发送 code
     */
    private void sendCommand(byte[] code) {
        writeCommand(code);
    }


    /**
     * 键盘事件：返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is consumed and always goes through quit, so the activity never
                // closes straight from the key.
                quit();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void quit() {
        // Blocked during the air cooldown; otherwise asks for confirmation, which comes back as
        // FINISH_TRAINNING.
        if (!isContinue()) return;

        DialogUtils.creatEndDialogToTranning(PelvicMuscleStartAssessActivity.this, FINISH_TRAINNING, handler);
    }


    @OnClick({R.id.ll_title_left, R.id.right_image, R.id.btn_stop, R.id.btn_start, R.id.tv_air_contral})
    private void OnViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title_left:
                quit();
                break;
            case R.id.right_image:
                // The image's selected state is set to the new mute value just before the flag
                // flips.
                rightIv.setSelected(!toggleSound);
                toggleSound = !toggleSound;
                break;
            case R.id.btn_stop:
                if (!isContinue()) return;
                //停止训练
                stopTrain();
                break;
            case R.id.btn_start:
                if (!isContinue()) return;
                //开始训练
                startTrain();
                break;
            case R.id.tv_air_contral:
                //加减压
                HeartBeat.start();
                if (air_contarl_state) {
                    LogUtils.e("pinggu----开始");
                    // contral_time 6, with runnable_air_contral posted at once, gives 5 right away
                    // and then 4, 3, 2, 1 at one-second steps, reaching 0 and re-enabling the
                    // button about five seconds after the press.
                    contral_time = 6;
                    if (air_contarl_tip) {
                        LogUtils.e("pinggu--35--开始计时");
                        tv_air_value.setText("半充盈");

                        // A new bean holding only the filling state replaces the stored one;
                        // TEST_DATA later adds the sample lists to it.
                        AccessBean accessBean = new AccessBean();
                        accessBean.setCyzt("半充盈");
                        SharePreferenceUser.savePDJData(getApplicationContext(),accessBean);

                        handler.post(runnable_air_contral);
                        sendCommand(Command.PDJXL.EVALUATION_35);
                        canStart = true;
                        isNormalPress = true;


                        tv_air_contral.setBackgroundResource(R.mipmap.circle);
                        btn_start.setBackgroundResource(R.color.red_main_color);

                        air_contarl_tip = false;
                        air_contarl_state = false;
                    } else {
                        LogUtils.e("pinggu--50--开始计时");

                        tv_air_value.setText("充盈");
                        AccessBean accessBean = new AccessBean();
                        accessBean.setCyzt("充盈");
                        SharePreferenceUser.savePDJData(getApplicationContext(),accessBean);

                        canStart = true;
                        isNormalPress = true;
                        tv_air_contral.setBackgroundResource(R.mipmap.circle);
                        btn_start.setBackgroundResource(R.color.red_main_color);
                        handler.post(runnable_air_contral);
                        sendCommand(Command.PDJXL.EVALUATION_50);


                        air_contarl_tip = true;
                        air_contarl_state = false;
                    }
                } else {
                    // A press in the last cooldown second resets the counter to 6 and re-arms the
                    // state without sending a command; at 2 or more it only shows a toast with the
                    // seconds left.
                    if (contral_time <= 1) {
                        contral_time = 6;
                        air_contarl_state = true;
                    } else {
                        ToastTool.showNormalLong(getApplicationContext(), contral_time + "s可以执行此操作！");
                    }
                }
                break;

        }
    }

    /**
     * 充气操作冷却计时
     */
    Runnable runnable_air_contral = new Runnable() {
        // Cooldown tick: lowers contral_time once per second until it falls below 1, then allows
        // the next inflation press.
        @Override
        public void run() {
            contral_time = contral_time - 1;
            LogUtils.e("pingguxiancheng---计时--" + contral_time);
            if (contral_time >= 1) {
                handler.postDelayed(runnable_air_contral, 1000);
            } else {
                air_contarl_state = true;
            }
        }
    };


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public boolean reConnBle() {
        return false;
    }

    /**
     * 返回不处理监听事件
     */
    @Override
    public void backRun() {
        // Runs the base handling first, then puts this screen back in its idle state with canStart
        // cleared.
        super.backRun();
        stoptreatment();
    }

    /**
     * 停止治疗回复初始状态
     */
    private void stoptreatment() {
        HeartBeat.finish();
        //停止训练
        tv_air_contral.setClickable(true);
        tv_air_contral.setBackgroundResource(R.mipmap.circle);
        btn_start.setBackgroundResource(R.color.input_hint_color);
        btn_stop.setVisibility(View.GONE);
        btn_start.setVisibility(View.VISIBLE);
        handler.removeCallbacks(countdownRunnable);
        if (btn_start.getVisibility() == View.VISIBLE) {
            finishedSound();
        }
        canStart = false;
        lineChart.postInvalidate();
        manager = new LineChartsManager(lineChart, 150);
        tv_action_desc.setText("");
        tv_count_down.setText("");
        circle_view.setSweepAngle(0);

        tv_count_down.setText("准备");
        circle_view.setSweepAngle(0);
        tv_action_desc.setText("");
        tv_num.setText("0");
        tv_air_value.setText("初始状态");

        circle_view.setSweepAngle(0);
        tv_num.setText("0");
    }

    /**
     * True only when no air cooldown is running; otherwise shows a toast with the seconds left,
     * for example 3s.
     */
    private boolean isContinue() {
        if (contral_time >= 1) {
            ToastTool.showNormalLong(getApplicationContext(), contral_time + "s可以执行此操作！");
            return false;
        }
        return true;
    }

}
