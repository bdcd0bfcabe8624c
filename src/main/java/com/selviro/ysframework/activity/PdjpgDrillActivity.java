/*
 * Runs a timed, sound-guided pressure assessment against a Bluetooth device. Tapping the
 * air-control view sends one of two inflation commands, alternating between them, and starts a
 * wait countdown; when it ends, canStart is set and the start button is enabled. Starting resets
 * the phase counters and posts runnable2 once per second on the main-looper handler. Each tick
 * decrements runTime, sends phase commands at fixed seconds and updates the prompt text and cue
 * sounds. Meanwhile the local broadcast receiver draws each pressure notification and files it
 * into list1 or list2, depending on runTime. At zero, the lists are saved through
 * SharePreferenceUser and a dialog leads to the result screen.
 */
package com.selviro.ysframework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.selviro.blue.utils.FileWriteUtils;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BleDeviceActivity;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.service.WriteOrNotify;
import com.selviro.ysframework.entity.AlarmBean;
import com.selviro.ysframework.sdk.AccessBean;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.HeartBeat;
import com.selviro.ysframework.utils.LineChartsManager;
import com.selviro.ysframework.utils.SoundPlayUtils;
import com.selviro.ysframework.widget.CircleProgressView;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Dialogs get this activity's handler and a message code, and their result comes back to the
 * handler as Message.what plus a string resource id in arg1 or arg2.
 */
public class PdjpgDrillActivity extends BleDeviceActivity {
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.ll_title_left)
    private LinearLayout iv_title_left;
    @ViewInject(R.id.right_image)
    private ImageView rightIv;

    @ViewInject(R.id.btn_start)
    private Button btn_start;
    @ViewInject(R.id.btn_stop)
    private Button btn_stop;
    @ViewInject(R.id.circle_view)
    private CircleProgressView circle_view;
    @ViewInject(R.id.tv_num)
    private TextView tv_num;
    @ViewInject(R.id.line_chart)
    private LineChart lineChart;
    @ViewInject(R.id.tv_count_down)
    private TextView tv_count_down;
    @ViewInject(R.id.tv_action_desc)
    private TextView tv_action_desc;
    @ViewInject(R.id.tv_air_contral)
    private TextView tv_air_contral;
    @ViewInject(R.id.tv_air_value)
    private TextView tv_air_value;

    /**
     * These codes are the Message.what values shared by the dialogs and the handler; TIP_LEAKAIR
     * and PRESSURE_ANOMALY have no case in the handler, so those dialogs' replies reach only the
     * default branch.
     */
    private static final int MACHINE_COLOSE = 10024;
    private static final int END_CODE = 1003; //停止测量
    private static final int FINISHED_CODE = 1002;//评估完成
    private static final int TEST_DATA = 10225;
    private static final int FINISH_TRAINNING = 1004; //结束训练
    private static final int TIP_LEAKAIR = 1005;
    private static final int PRESSURE_ANOMALY = 12121;
    private static final int TIP_DROP = 1035; //蓝牙断开
    private static final int BLE_CONN_FAILURE = 1034; //蓝牙连接失败

    private LocalBroadcastManager localBroadcastManager;
    /**
     * True means muted: playMusic returns early and the disconnect sound is skipped.
     */
    private boolean toggleSound = false;
    /**
     * Rebuilt with the same chart and the ceiling of 150 on every start or reset, so each run
     * begins with an empty chart.
     */
    private LineChartsManager manager;
    /**
     * Set only when the inflation wait countdown ends; startTrain refuses to run and the receiver
     * ignores pressure while it is false.
     */
    private boolean canStart = false;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_pelvic_muscle_start_assess;
    }

    @Override
    protected void init() {
        //存储开关状态
        MyApp.getInstance().setCanClose(true);
        mTitleBar.setTitle(R.string.pdjxl_pdjpg);
        mTitleBar.setRightImage(R.drawable.selector_sound);
        btn_stop.setVisibility(View.GONE);
        btn_start.setVisibility(View.VISIBLE);
        circle_view.setSweepAngle(0);
        tv_num.setText("0");

        lineChart.postInvalidate();
        // The 150 passed here is the same ceiling the receiver uses to reject out-of-range
        // pressure values.
        manager = new LineChartsManager(lineChart, 150);
        manager.addEntry(0);
        // 得到WakeLock实例对象
        PowerManager pManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Created here but only acquired and released by onResume and onPause.
        mWakeLock = pManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        // The receiver must be registered before the device is asked to start sending, or early
        // notifications would be missed.
        initReceiver();
        // Goes through writeCommand, so the command is dropped with only a log line if the link is
        // not connected yet.
        sendCommand(Command.PDJXL.PDJXLCommand);
    }

    private PowerManager.WakeLock mWakeLock;

    @Override
    protected void onPause() {
        super.onPause();
        // Balances the acquire in onResume, so the screen is held dim-on only while this activity
        // is in the foreground.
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
        // Removing every pending callback stops runnable2, runnable_air_contral and any delayed
        // sound from touching views after destroy.
        handler.removeCallbacksAndMessages(null);
        // Pairs with the registration in initReceiver; leaving it out would keep delivering BLE
        // broadcasts to a dead activity.
        localBroadcastManager.unregisterReceiver(receiver);
    }

    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MACHINE_COLOSE:
                    // Reached from the close-machine dialog shown when the receiver sees a
                    // disconnect.
                    ActivityCollectorUtils.finishAll2();
                    break;
                case END_CODE:
                    // arg1 holds the id of the button the user picked; only the confirm choice
                    // tears the session down and closes the screen.
                    if (msg.arg1 == R.string.comfirm_text) {//结束测量
                        FileWriteUtils.initWrite("PdjpgDrillActivity：结束测量");
                        errorClose();
                        HeartBeat.finish();
                        finish();
                    }
                    break;
                case FINISH_TRAINNING:
                    if (msg.arg1 == R.string.comfirm_text) {//结束训练
                        // Passes true only while a run is in progress (start button hidden), so
                        // the finish sound plays only then; the stop command is sent either way.
                        finishedSound(btn_start.getVisibility() == View.GONE);
                        handler.removeCallbacks(runnable2);
                        finish();
                    }
                    break;
                case FINISHED_CODE:
                    // Both accepted answers do the same thing: stop the countdown, reset the
                    // buttons, send the stop command and open the result screen.
                    if (msg.arg1 == R.string.all_right_text) {
                        handler.removeCallbacks(runnable2);
                        btn_stop.setVisibility(View.GONE);
                        btn_start.setVisibility(View.VISIBLE);
                        canStart = false;
                        HeartBeat.finish();
                        finishedSound(true);
                        showActivity(PelvicAssessResultActivity.class);
                        finish();
                    } else if (msg.arg1 == R.string.check_text) {
                        handler.removeCallbacks(runnable2);
                        btn_stop.setVisibility(View.GONE);
                        btn_start.setVisibility(View.VISIBLE);
                        canStart = false;
                        HeartBeat.finish();
                        finishedSound(true);
                        showActivity(PelvicAssessResultActivity.class);
                        finish();
                    }
                    break;
                case TEST_DATA:
                    // Posted by runnable2 once runTime reaches 0. It loads the stored AccessBean,
                    // attaches both pressure lists and saves it back; the second read only feeds
                    // the log.
                    AccessBean bean1 = SharePreferenceUser.readPDJData(getApplicationContext());
                    try {
                        Gson gson2 = new Gson();
                        String jsons = gson2.toJson(list1);
                        String jsons2 = gson2.toJson(list2);
                        LogUtils.e("线性数据添加------" + jsons);
                        LogUtils.e("线性数据添加------" + jsons2);
                        bean1.setList1(list1);
                        bean1.setList2(list2);
                        LogUtils.e("线性数据添加bean------" + bean1.getList1());
                        LogUtils.e("线性数据添加bean------" + bean1.getList2());
                        SharePreferenceUser.savePDJData(getApplicationContext(), bean1);
                        AccessBean bean = SharePreferenceUser.readPDJData(getApplicationContext());
                        LogUtils.e("线性数据添加accessBean------" + bean.getList1());
                        LogUtils.e("线性数据添加accessBean------" + bean.getList2());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Shown even if saving threw, because the catch above only prints the trace.
                    DialogUtils.creatEnd2Dialog(PdjpgDrillActivity.this, FINISHED_CODE, handler);
                    break;
                case TIP_DROP:
                    // Cancel does nothing; the retry check reads arg2, not arg1.
                    if (msg.arg1 == R.string.cancel) {//取消

                    } else if (msg.arg2 == R.string.try_again_text) {//重试
                        startTrain();
                    }
                    break;
                case BLE_CONN_FAILURE:
                    // Fired by the receiver on a disconnect broadcast; it only halts the countdown
                    // and buttons, while the close-machine dialog is shown separately.
                    if (!toggleSound) {
                        SoundPlayUtils.play(R.raw.ble_tooth_dis_conn);
                    }
                    stopEvaluate();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One tick per second, first posted 2000 ms after startTrain with runTime 69. Commands and
     * phase switches fire at set counts: 68 relax cue, 53 SHRINK, 42 FIBER_II, 29 rest, 23
     * FIBER_I, 0 ASSESS_FINNISH. The flag blocks below then update the prompt for the active
     * phase.
     */
    Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            runTime--;
            tv_count_down.setText(runTime + "s");
            //运行到第几秒时进行消息的发送，状态发生改变
            LogUtils.e("isFirstFragSound---" + isFirstFragSound);
            // The switch flags are changed before the phase blocks below run, so a new phase shows
            // its first second on the same tick. At 53, for example, isReadyOpen is already false
            // and isShoujin shows 5s.
            if (runTime == 68) {
                //开始休息15秒
                playMusic(R.raw.relax);
            } else if (runTime == 53) {
                //播放收紧音乐
                sendCommand(Command.PDJXL.SHRINK);
                LogUtils.e("Command.PDJXL.SHRINK");
                isReadyOpen = false;
                isShoujin = true;
            } else if (runTime == 42) {
                //开始第二阶段
                sendCommand(Command.PDJXL.FIBER_II);
                LogUtils.e("Command.PDJXL.FIBER_II");
                isShoujin = false;
                isTwoStage = true;
            } else if (runTime == 29) {
                //从第二阶段过渡到休息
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

            // Rest runs from tick 29 to 24 and shows restNum 6 down to 1; FIBER_I at 23 turns it
            // off.
            if (restii) {
                tv_action_desc.setText(restNum + "s放松");
                restNum--;
            }
            //准备阶段放松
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
            //开始收紧
            if (isShoujin) {
                // Traced: ticks 53–49 show 5..1 to tighten with the frag cue at 53. Ticks 48–43
                // show 6..1 to relax with the relax cue at 48. Tick 42 switches to the second
                // stage.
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
            //第一收缩阶段
            if (isFirstStage) {
                // Alternates a hold and a relax. frap starts at 5 (ticks 23–19), then relax 6
                // (18–13), frap 6 (12–7) and relax 6 (6–1). Each counter is reloaded when the
                // other reaches 0, and a new cue plays at each switch.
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
            //第二收缩阶段
            if (isTwoStage) {
                // A 3-second cycle: one tick of quick contraction, then two ticks of relax.
                // Contractions fall on ticks 42, 39, 36, 33 and 30. Setting isDelayFiveHundred
                // makes the next cue, the relax sound, play 500 ms late.
                if (isFragOpen2) {
                    if (isFirstFragSound) {
                        playMusic(R.raw.quick_frag);
                        isFirstFragSound = false;
                    }
                    isDelayFiveHundred = true;
                    tv_action_desc.setText("1s快速收紧");
                    frap2--;
                    if (frap2 == 0) {
                        isFragOpen2 = false;
                        relax2 = 2;
                        isFirstFragSound = true;
                    }
                } else {
                    tv_action_desc.setText(relax2 + "s放松");
                    relax2--;
                    if (isFirstFragSound) { //加一个延时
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


            // The chain re-posts itself while time remains; at 0 it hands off to the handler
            // instead, so TEST_DATA is sent exactly once per run.
            if (runTime > 0) {
                handler.postDelayed(runnable2, 1000);
            } else {
                Message message = Message.obtain();
                message.what = TEST_DATA;
                handler.sendMessage(message);
            }


        }
    };
    /**
     * Seconds left in the run, as of the latest tick. The receiver also reads it to decide which
     * list a pressure sample joins, and it stays at 0 outside a run.
     */
    private int runTime;

    private int ready;
    private int frap;
    private int relax;
    private int relax2;
    private int frap2;

    private int rest;

    private int rest2;
    private boolean isReadyOpen = true;
    private boolean isFirstStage = false;
    private boolean isFragOpen = true;
    //快速收缩
    private boolean isTwoStage = false;
    private boolean isFragOpen2 = true;

    private boolean isRestOPen = false;

    /**
     * One-shot cue gate: every phase branch plays its sound only while this is true, clears it,
     * and sets it again when its counter runs out, so each phase sound fires once, on its first
     * tick.
     */
    private boolean isFirstFragSound = true;
    /**
     * 下一次播放音乐是否延时500毫秒
     */
    boolean isDelayFiveHundred = false;

    /**
     * 开始收紧
     */
    private boolean isShoujin = false;
    private int shoujinNum = 5;
    private boolean isShoujin_1 = true;
    private int fangsongNum = 6;

    private boolean restii = false;


    private int restNum = 6;


    /**
     * Must run before runnable2 is posted. The counters and flags are decremented and flipped in
     * place, so without this a second run would continue from the last run's values.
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
     * Reused across runs and cleared in startTrain. list1 takes samples while runTime is 26–43,
     * which is the second stage plus the rest right after it; list2 takes samples while runTime is
     * 1–25.
     */
    ArrayList<Integer> list1;
    ArrayList<Integer> list2;

    /**
     * 是否充气完成
     */
    private boolean isNormalPress = false;

    /**
     * Puts the screen back into its pre-inflation state after an alarm or a confirmed stop.
     * canStart becomes false, so the user must inflate and wait again before starting; it also
     * sends the stop command through finishedSound.
     */
    private void errorClose() {

        tv_air_contral.setClickable(true);
        tv_air_contral.setBackgroundResource(R.mipmap.circle);
        btn_start.setBackgroundResource(R.color.input_hint_color);

        btn_stop.setVisibility(View.GONE);
        btn_start.setVisibility(View.VISIBLE);
        handler.removeCallbacks(runnable2);
        finishedSound(true);
        lineChart.postInvalidate();
        manager = new LineChartsManager(lineChart, 150);
        canStart = false;
        tv_count_down.setText("准备");
        circle_view.setSweepAngle(0);
        tv_action_desc.setText("");
        tv_num.setText("0");
        tv_air_value.setText("初始状态");
    }

    /**
     * The device always gets STOPCommand; the spoken finish cue is optional and is still skipped
     * when muted.
     */
    private void finishedSound(boolean showDialog) {
        sendCommand(Command.PDJXL.STOPCommand);
        if (showDialog) {
            playMusic(R.raw.evaluate_finish);
        }
    }

    private double intToDouble(double x) {
        BigDecimal b = new BigDecimal(x);
        return b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private void stopTrain() {
        DialogUtils.creatEndDialog(this, END_CODE, handler);
    }

    /**
     * Shows a toast and returns false when the link is down, so startTrain leaves the buttons and
     * timers untouched.
     */
    private boolean detectBleConn() {
        boolean connected = isConnected();
        if (!connected) {
            ToastTool.showNormalShort(this, "蓝牙连接中断，正在重连中");
        }
        return connected;
    }

    /**
     * Only halts the countdown and swaps the buttons; unlike errorClose, it sends no stop command
     * and keeps canStart.
     */
    private void stopEvaluate() {
        btn_stop.setVisibility(View.GONE);
        btn_start.setVisibility(View.VISIBLE);
        handler.removeCallbacks(runnable2);
    }

    /**
     * 离开等待充气程序倒计时
     */
    int contral_time = 0;
    boolean air_contarl_state = true;
    /**
     * Posted immediately by an inflation tap with contral_time at 6. The first run shows 5, then
     * one run per second down to 0, so the wait lasts about 5 seconds. At 0 it enables starting
     * and turns the start button red.
     */
    Runnable runnable_air_contral = new Runnable() {
        @Override
        public void run() {
            contral_time--;
            tv_action_desc.setText(contral_time + "s等待充气结束");
            LogUtils.e("pingguxiancheng---计时--" + contral_time);
            if (contral_time >= 1) {
                handler.postDelayed(runnable_air_contral, 1000);
            } else {
                air_contarl_state = true;
                canStart = true;
                tv_action_desc.setText("");
                btn_start.setBackgroundResource(R.color.red_main_color);
            }
        }
    };
    /**
     * Alternates the inflation level: true means the next tap sends EVALUATION_35, false means
     * EVALUATION_50, and each tap flips it.
     */
    boolean air_contarl_tip = true;

    @OnClick({R.id.btn_start, R.id.btn_stop, R.id.right_image, R.id.ll_title_left, R.id.tv_air_contral})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start:
                // Start, stop and quit are all refused during the inflation wait.
                if (!isContinue()) {
                    return;
                }
                startTrain();
                break;

            case R.id.btn_stop:
                if (!isContinue()) {
                    return;
                }
                stopTrain();
                break;

            case R.id.ll_title_left:
                quit();
                break;

            case R.id.right_image:
                // The selected state is set from the new mute value before the flag flips, so the
                // icon shows the state being entered.
                rightIv.setSelected(!toggleSound);
                toggleSound = !toggleSound;
                break;
            case R.id.tv_air_contral:
                HeartBeat.start();
                // While a wait is running, another tap only shows the remaining seconds.
                if (!air_contarl_state) {
                    if (contral_time > 1) {
                        ToastTool.showNormalLong(getApplicationContext(), contral_time + "s可以执行此操作！");
                    } else {
                        contral_time = 6;
                        air_contarl_state = true;
                    }
                } else {
                    LogUtils.e("pinggu----开始");
                    contral_time = 6;
                    if (air_contarl_tip) {
                        LogUtils.e("pinggu--35--开始计时");
                        tv_air_value.setText("半充盈");
                        // The stored bean is replaced by a fresh one holding only the fill state;
                        // TEST_DATA later reads it back and adds the pressure lists.
                        AccessBean bean = new AccessBean();
                        bean.setCyzt("半充盈");
                        SharePreferenceUser.savePDJData(getApplicationContext(), bean);
                        handler.post(runnable_air_contral);
                        LogUtils.e("充气到35");
                        sendCommand(Command.PDJXL.EVALUATION_35);
                        isNormalPress = true;
                        tv_air_contral.setBackgroundResource(R.mipmap.circle);
                        air_contarl_tip = false;
                        air_contarl_state = false;
                    } else {
                        LogUtils.e("pinggu--50--开始计时");
                        tv_air_value.setText("充盈");
                        AccessBean bean = new AccessBean();
                        bean.setCyzt("充盈");
                        SharePreferenceUser.savePDJData(getApplicationContext(), bean);
                        isNormalPress = true;
                        tv_air_contral.setBackgroundResource(R.mipmap.circle);
                        handler.post(runnable_air_contral);
                        LogUtils.e("充气到50");
                        sendCommand(Command.PDJXL.EVALUATION_50);
                        air_contarl_tip = true;
                        air_contarl_state = false;
                    }
                }
                break;
            default:
                break;
        }
    }

    private void startTrain() {
        FileWriteUtils.initWrite("PdjpgDrillActivity：开始测量");
        // canStart is true only after a completed inflation wait, so starting without inflating
        // only shows the please_air toast.
        if (canStart) {
            if (detectBleConn()) {
                btn_stop.setVisibility(View.VISIBLE);
                btn_start.setVisibility(View.GONE);
                lineChart.postInvalidate();
                manager = new LineChartsManager(lineChart, 150);
                setTime();
                tv_air_contral.setClickable(false);
                tv_air_contral.setBackgroundResource(R.mipmap.circle2);
                // The 2000 ms lead-in gives the evaluate_start cue time before the first tick
                // drops runTime from 69 to 68.
                handler.postDelayed(runnable2, 2000);
                list1.clear();
                list2.clear();
                playMusic(R.raw.evaluate_start);
                // Written directly because detectBleConn has just confirmed the link.
                WriteOrNotify.writeData(Command.PDJXL.STARTCommand);
            }
        } else {
            ToastTool.showNormalLong(getApplicationContext(), R.string.please_air);
        }

    }


    /**
     * Muting drops the sound entirely instead of queuing it. A pending 500 ms delay applies to
     * this call only, and the flag is cleared when the delayed play runs.
     */
    private void playMusic(int msId) {
        if (toggleSound) {
            return;
        }
        if (isDelayFiveHundred) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("延时播放");
                    isDelayFiveHundred = false;
                    SoundPlayUtils.initAndPlay(PdjpgDrillActivity.this, msId);
                }
            }, 500);
        } else {
            SoundPlayUtils.initAndPlay(PdjpgDrillActivity.this, msId);
        }
    }


    private void setNum(float value) {
        circle_view.setSweepAngle(value * 360 / 150 + 0.5F);
        tv_num.setText(value + "");
        double b = intToDouble(value / 150.0);
        double c = b * 100;
        tv_air_value.setText(c + "%");


    }

    /**
     * 发送命令基础指令
     */
    private void writeCommand(byte[] data) {
        // When disconnected, the command is discarded after a log line, with no retry or queue.
        if (isConnected()) {
            WriteOrNotify.writeData(data);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }


    private void sendCommand(byte[] data) {
        writeCommand(data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is routed through the same confirmation as the title's left button; returning true
        // keeps the system from closing the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void quit() {
        if (!isContinue()) {
            return;
        }
        DialogUtils.creatEndDialogToTranning(this, FINISH_TRAINNING, handler);
    }

    private boolean isContinue() {
        // contral_time stays at 0 after the wait runnable finishes, so this blocks only during an
        // active wait.
        if (contral_time >= 1) {
            ToastTool.showNormalLong(getApplicationContext(), contral_time + "s可以执行此操作！");
            return false;
        }
        return true;
    }

    @Override
    public void backRun() {
        // The base class's handling runs first, then the session is torn down the same way as
        // errorClose, and the heartbeat is stopped as well.
        super.backRun();

        stoptreatment();
    }


    private void stoptreatment() {
        HeartBeat.finish();
        tv_air_contral.setClickable(true);
        tv_air_contral.setBackgroundResource(R.mipmap.circle);
        btn_start.setBackgroundResource(R.color.input_hint_color);

        btn_stop.setVisibility(View.GONE);
        btn_start.setVisibility(View.VISIBLE);
        handler.removeCallbacks(runnable2);
        // The start button was made visible two lines above, so the stop command and finish cue
        // are sent here.
        if (btn_start.getVisibility() == View.VISIBLE) {
            finishedSound(true);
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

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // First maps the action string to a small code, then dispatches on it.
            // ACTION_NOTIFY_SHUTDOWN is registered in initReceiver but has no case, so it stays at
            // -1 and is ignored.
            int i = -1;
            final String action = intent.getAction();
            switch (action) {
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":
                    i = 1;
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA":
                    i = 2;
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP":
                    i = 0;
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM":
                    i = 3;
                    break;
                default:
                    break;
            }


            switch (i) {
                case 0: //开始暂停
                    String data = intent.getStringExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_STARTORSTOP");
                    i = -1;
                    // Only the value "30" counts as a start request, and it is acted on only while
                    // the start button is showing, so a repeat during a run is ignored.
                    switch (data) {
                        case "30":
                            i = 0;
                            break;
                    }
                    if (i == 0 && btn_start.getVisibility() == View.VISIBLE) {
                        startTrain();
                    }
                    break;
                case 1: // 蓝牙断开
                    // Stops the countdown through the handler and also offers the close-machine
                    // dialog.
                    handler.sendEmptyMessage(BLE_CONN_FAILURE);
                    DialogUtils.crateDialogForCloseMachine(PdjpgDrillActivity.this, MACHINE_COLOSE, handler);
                    break;
                case 2: // 压力广播
                    int mForwardPressure = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME", 0);
                    FileWriteUtils.initWrite("PdjpgDrillActivity：收到力度" + mForwardPressure);
                    // 按倒计时所处阶段分别记录压力值
                    if (runTime < 26 && runTime > 0) {
                        LogUtils.e("强度第一阶段---" + mForwardPressure);
                        list2.add(mForwardPressure);
                    }
                    if (runTime >= 26 && runTime <= 43) {
                        LogUtils.e("强度第二阶段-" + mForwardPressure);
                        list1.add(mForwardPressure);
                    }
                    LogUtils.e("时间测试---" + runTime);
                    if (canStart) {
                        // Integer math runs before the float add: 75 * 360 / 150 = 180, then 180.5
                        // degrees, while 1 * 360 / 150 truncates to 2.
                        circle_view.setSweepAngle(mForwardPressure * 360 / 150 + 0.5F);
                        tv_num.setText("" + mForwardPressure);
                        // Chart points are added only during a run and only for 1..150; zero and
                        // negative readings are dropped silently, while values above 150 raise a
                        // toast.
                        if (btn_stop.getVisibility() == View.VISIBLE && mForwardPressure <= 150 && mForwardPressure > 0) {
                            manager.addEntry(mForwardPressure);
                        } else {
                            if (mForwardPressure > 150) {
                                ToastTool.showNormalLong(getApplicationContext(), "压力超出范围!");
                            }
                        }
                    }
                    break;
                case 3: // 安全提示  即充气到35左右或者50左右时提示有异常情况
                    AlarmBean alarmBean = (AlarmBean) intent.getSerializableExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2");
                    i = -1;
                    // The B code chooses the alarm: "31" is leak and "32" is pressure anomaly,
                    // while "33" and "34" are ignored. Any other B value falls to the default
                    // branch, which checks C through G for "31".
                    switch (alarmBean.getB()) {
                        case "31":
                            i = 0;
                            break;
                        case "32":
                            i = 1;
                            break;
                        case "33":
                            i = 2;
                            break;
                        case "34":
                            i = 3;
                            break;
                    }
                    switch (i) {
                        case 0:
                            //漏气
                            if (isNormalPress) {
                                isNormalPress = false;
                                // Each alarm path resets the screen before showing its dialog, so
                                // the user has to inflate again.
                                errorClose();
                                DialogUtils.creatDialogPatchLeakAir(PdjpgDrillActivity.this, TIP_LEAKAIR, handler, "漏气");
                                playMusic(R.raw.leak);
                            }
                            break;
                        case 1:
                            //压力异常
                            if (isNormalPress) {
                                isNormalPress = false;
                                errorClose();
                                DialogUtils.crateDialogForPressure_Anomaly(PdjpgDrillActivity.this, PRESSURE_ANOMALY, handler);
                            }
                            break;
                        case 2:
                            break;
                        case 3:
                            break;
                        default:
                            if (("31".equals(alarmBean.getC()) || "31".equals(alarmBean.getD()) || "31".equals(alarmBean.getE()) || "31".equals(alarmBean.getF()) || "31".equals(alarmBean.getG()))) {
                                if (isNormalPress) {
                                    isNormalPress = false;
                                    errorClose();
                                    DialogUtils.crateDialogForPressure_Anomaly(PdjpgDrillActivity.this, PRESSURE_ANOMALY, handler);
                                }
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Must run before any command that makes the device send notifications; onDestroy unregisters
     * the same receiver through this manager.
     */
    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");
        intent.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA");
        intent.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP");
        intent.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM");
        intent.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN");
        localBroadcastManager.registerReceiver(receiver, intent);
    }
}
