/*
 * Runs a timed free-training session against a Bluetooth LE device. Broadcasts from BleService
 * feed strength readings into the circle gauge, the number text and the line chart, while alarms
 * and disconnects clear the inflation timers and raise dialogs. One Handler carries all the
 * timing: the one-second session countdown, delayed command writes, the two-step
 * close-valve-then-inflate sequence, the inflation-wait countdown, and dialog results sent back as
 * messages. The visibility of the start and stop buttons is the session state, with start hidden
 * meaning training is running. The flags isAirOFF, airnumber and mIsAirInflation control inflation
 * and block user actions, and errorClose resets them.
 */
package com.selviro.mmkzx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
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
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.shared.ShareperferencesDevice;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.HeartBeat;
import com.selviro.ysframework.utils.LineChartsManager;
import com.selviro.ysframework.utils.SoundPlayUtils;
import com.selviro.ysframework.widget.CircleProgressView;

/**
 * @ClassName: FreeTrainingModelActivity
 * @Description:自由训练模式界面
 */
public class FreeTrainingModelActivity extends BleDeviceActivity{

    /*********************标题栏***********************/
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.ll_title_left)
    private LinearLayout iv_title_left;

    @ViewInject(R.id.right_image)
    private ImageView rightIv;

    /****************按钮、TextView*********************/

    @ViewInject(R.id.btn_start)
    private Button btn_start;

    @ViewInject(R.id.btn_stop)
    private Button btn_stop;

    @ViewInject(R.id.tv_count_down)
    private TextView tv_count_down;
    @ViewInject(R.id.tv_num)
    private TextView tvStrength;

    /**********************************************/

    @ViewInject(R.id.line_chart)
    private LineChart lineChart;

    @ViewInject(R.id.circle_view)
    private CircleProgressView mCircle;

    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    /**
     * Seconds left in the session: 600 of training plus 7 of lead-in countdown. The runnable takes
     * one off each tick, and while the value is still 600 or more it shows value minus 600, so 607
     * becomes 606 and shows "0:06".
     */
    int freeTrainTime = 600 + 7;
    //软件计时器
    Handler handler = new Handler() {
        // Dialogs report back through this handler: what is the dialog code passed to DialogUtils
        // and arg1 is the string id of the button that was pressed.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case QUIT_CODE://退出
                    // Only the confirm button acts here. It stops the session, turns the app sound
                    // switch back on and closes the screen.
                    if (msg.arg1 == R.string.stop_text) {//取消
                    } else if (msg.arg1 == R.string.comfirm_text) {
                        stopTraining();
                        MyApp.getInstance().setSoundSwitch(true);
                        finish();
                    }
                    break;
                case STOP_TRAIN_CODE:
                    if (msg.arg1 == R.string.stop_text) {//取消
                    } else if (msg.arg1 == R.string.comfirm_text) {
                        stopTraining();
                    }
                    break;
                case TIP_LEAKAIR://漏气
                    // Retry resumes through startTrainAngin, which keeps the current
                    // freeTrainTime, so the session goes on from the time left. Setting isStart
                    // hides the inflation-wait text.
                    if (msg.arg1 == R.string.try_again_text) {//再试一次
                        isStart=true;
                        startTrainAngin();
                    } else if (msg.arg1 == R.string.cancel) {
                        // The cancel button sends the stop sequence only while still connected.
                        if (BleService.isConnected())
                            stopTraining();
                    }
                    break;
                case BLUETOOTH_DISCONNECT_CLOSE_MACHIE:
                    ActivityCollectorUtils.finishAll2();
                    break;
                case PRESSURE_ANOMALY://压力异常
                    stopTraining();
                    break;
            }
        }
    };
    // 折线图管理
    private LineChartsManager manager;
    // 退出
    private static final int QUIT_CODE = 1001;
    //停止治疗
    private static final int STOP_TRAIN_CODE = 1002;
    //漏气提示
    private static final int TIP_LEAKAIR = 1003;
    private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 1004;
    //声音播放切换按钮
    private boolean toggleSound = false;
    //广播接收器
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA":
                    int strength = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME", 0);
                    // Readings are used only while training is running; when idle they are
                    // ignored.
                    if (btn_start.getVisibility() == View.GONE){
                        // A strength below 35 triggers inflation only after the 120-second delay
                        // has set mIsAirInflation and while no inflation wait is running. Setting
                        // the step to 1 skips the valve-close step and sends only the inflate
                        // command.
                        if (strength < 35) {
                            if (mIsAirInflation) {
                                if (!isAirOFF) {
                                    // 发送充气指令
                                    startCommondrunableNum = 1;
                                    handler.post(startCommondrunable);

                                }
                            }
                        }

                        // Maps strength 0..150 onto 0..360 degrees, with integer division done
                        // before the float add. For example 75*360/150 = 180, giving 180.5. The
                        // 150 matches the chart maximum given to LineChartsManager.
                        mCircle.setSweepAngle((strength * 360 / 150) + 0.5f);//角度
                        tvStrength.setText(strength + "");

                        manager.addEntry(strength);
                    }
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP":
                    String startOrstop = intent.getStringExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_STARTORSTOP");
                    switch (startOrstop) {
                        // Code "30" from the device starts a session, but only when the screen is
                        // idle, so a repeat while training is ignored.
                        case "30":
                            if (btn_start.getVisibility() == View.VISIBLE) {
                                isStart=true;
                                startTraining();
                            }
                            break;
                        default:
                            break;
                    }
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM":
                    String alarm = intent.getStringExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2");
                    // Characters 4..6 hold the alarm type. The discarded substring calls below
                    // still throw if the string has fewer than 14 characters.
                    String s = alarm.substring(4, 6);//报警类型
                    alarm.substring(6, 8);
                    alarm.substring(8, 10);
                    alarm.substring(10, 12);
                    alarm.substring(12, 14);
                    Log.d("hhhh", "onReceive: " + alarm);
                    switch (s) {
                        // On a leak alarm the dialog offers retry or cancel, the leak sound plays,
                        // and errorClose cancels the inflation timers. The session countdown is
                        // not removed here.
                        case "31":
                            //漏气
                            DialogUtils.creatDialogLeakTips(FreeTrainingModelActivity.this, TIP_LEAKAIR, handler, "漏气");
                            SoundPlayUtils.initAndPlay(FreeTrainingModelActivity.this, R.raw.leak);
                            errorClose();
                            break;
                        case "32":
                            //压力异常
                            if (isNormalPress) {
                                isNormalPress = false;
                                DialogUtils.crateDialogForPressure_Anomaly(FreeTrainingModelActivity.this, PRESSURE_ANOMALY, handler);
                                errorClose();
                            }
                            break;
                        case "33":
                            errorClose();
                            break;
                        default:
                            break;
                    }
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":
                    // On disconnect the inflation state is cleared first. The dialog result then
                    // arrives as BLUETOOTH_DISCONNECT_CLOSE_MACHIE.
                    errorClose();
                    DialogUtils.crateDialogForCloseMachine(FreeTrainingModelActivity.this, BLUETOOTH_DISCONNECT_CLOSE_MACHIE, handler);
                    break;
            }
        }
    };
    //本地广播管理器
    private LocalBroadcastManager localBroadcastManager;
    // 压力异常
    private final int PRESSURE_ANOMALY = 100235;
    //压力异常
    private boolean isNormalPress = true; // 正常值 true，异常值 false
    //禁止屏幕休眠（保持屏幕常亮）
    private PowerManager.WakeLock mWakeLock;

    /******************************************************************/
    @Override
    protected int setLayoutId() {
        return R.layout.activity_free_training_model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on whenever this window is visible, in addition to the wake lock taken
        // in onResume.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//一旦该window可见，这个flag的设定就会起作用

    }

    @Override
    public boolean reConnBle() {

        // Returns true only when a saved address exists, the service is not already connected, and
        // connectBle accepts the address. When already connected it returns false.
        String address = ShareperferencesDevice.getAddress(this);
        LogUtils.e("reConnBle,address :" + address);
        if (!StringUtils.isEmpty(address)) {
            if (!BleService.isConnected()) {
                if (MyApp.getBleService().connectBle(address)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void init() {

        // The screen always opens idle, with start shown and stop hidden.
        MyApp.getInstance().setCanClose(true);
        btn_start.setVisibility(View.VISIBLE);
        btn_stop.setVisibility(View.GONE);

        mTitleBar.setTitle(R.string.free_training_model_text);
        mTitleBar.setRightImage(R.drawable.selector_sound);


        // The receiver is registered here and unregistered in onDestroy, so it lives for the whole
        // activity.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");

        localBroadcastManager.registerReceiver(receiver, intentFilter);

        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quit();
            }
        });

        // Sends the PDJXL command 300 ms later, but only if connected at this moment.
        sendCommand();
        //初始化折线图
        manager = new LineChartsManager(lineChart, 150f);
        // App sound is switched off while this screen is open. Both exit paths, quit and the
        // QUIT_CODE confirm, switch it back on.
        MyApp.getInstance().setSoundSwitch(false);

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // The wake lock is acquired in onResume and released in onPause. The two calls must stay
        // paired, because releasing a reference-counted wake lock that is not held throws.
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
    }

    @Override
    protected void onPause() {
        super.onPause();
        //关闭禁止休眠
        mWakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //禁止休眠
        mWakeLock.acquire();
        MyApp.getInstance().setCanClose(true);

    }

    // 所有的计数都在这个runnable中处理(软性定时器)
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            freeTrainTime--;


            // Muting (toggleSound true) silences the countdown beep and also blanks the countdown
            // text. Once the value drops below 600 the text is always cleared.
            if (freeTrainTime >= 600 && !toggleSound) {
                //播放倒数声
                SoundPlayUtils.initAndPlay(getApplicationContext(), R.raw.countdown);
                tv_count_down.setText(getTimeFromInt(freeTrainTime - 600));
            }else{
                tv_count_down.setText("");
            }


            // Re-posts itself every second until the time reaches zero, then ends the session
            // through stopTraining. That is about 607 ticks after the 2-second start delay.
            if (freeTrainTime > 0) {
                handler.postDelayed(runnable, 1000);
            } else {
                stopTraining();
            }
        }
    };

    /**
     * Formats seconds as m:ss. For example 65 gives "1:05" and 6 gives "0:06"; zero or a negative
     * value gives "0:00".
     */
    public static String getTimeFromInt(int time) {
        if (time <= 0) {
            return "0:00";
        } else {
            int minute = time / 60;
            int sec = time % 60;
            return String.valueOf(minute) + ":"
                    + (sec >= 10 ? String.valueOf(sec) : "0"
                    + String.valueOf(sec));
        }
    }


    private void sendCommand() {
        writeCommand(Command.PDJXL.PDJXLCommand, 300);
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
     * Does nothing while an inflation wait is running. During training it asks for confirmation
     * through a QUIT_CODE dialog; otherwise it leaves at once.
     */
    private void quit() {
        if (!isContinue()) {
            return;
        }
        if (btn_start.getVisibility() == View.GONE && btn_stop.getVisibility() == View.VISIBLE) {
            //如果是治疗状态,退出治疗
            DialogUtils.creatEndDialogToTranning(this, QUIT_CODE, handler);
        } else {
            //如果是非治疗状态,退出页面
            MyApp.getInstance().setSoundSwitch(true);
            finish();
        }
    }


    /**
     * 异步指令发送方式
     *
     * @param command
     * @param time
     */
    private void writeCommand(final byte[] command, int time) {
        // The connection is checked when the write is scheduled, not when it runs. The write then
        // happens on the main thread after the given number of milliseconds.
        if (BleService.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MyApp.getBleService().writeValue(command);
                }
            }, time);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    @OnClick({R.id.btn_start, R.id.btn_stop, R.id.right_image})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start://开始按钮
                if (!isContinue()) {
                    return;
                }
                isStart=true;
                startTraining();

                break;
            case R.id.btn_stop://停止按钮
                if (!isContinue()) {
                    return;
                }
                DialogUtils.creatEndDialog(this, STOP_TRAIN_CODE, handler);
                break;
            case R.id.right_image:
                //实现图片点击效果
                rightIv.setSelected(!toggleSound);
                toggleSound = !toggleSound;
                break;
        }
    }

    //停止治疗
    private void stopTraining() {

        // Schedules the stop command for 300 ms later. It then rebuilds and clears the chart,
        // zeroes the gauge, restores the idle buttons, cancels the countdown, resets inflation
        // state and marks the heartbeat finished.
        writeCommand(Command.PDJXL.STOPCommand, 300);//发送停止命令

        //初始化折线图
        manager = new LineChartsManager(lineChart, 150f);
        manager.clearData();
        mCircle.setSweepAngle(0f);//停止强度指示为0
        tvStrength.setText("0");
        tv_count_down.setText("准备");
        //时间设置为准备状态
        btn_start.setVisibility(View.VISIBLE);
        btn_stop.setVisibility(View.GONE);
        handler.removeCallbacks(runnable);
        errorClose();
        HeartBeat.finish();//更新心跳包状态
        if (!toggleSound) {
            //音乐播放结束语
            SoundPlayUtils.initAndPlay(getApplicationContext(), R.raw.cure_finish);
        }
    }

    //开始治疗
    private void startTraining() {

        // Starts the two-step command sequence, then holds off low-strength inflation for 120 s.
        // The removeCallbacks call stops an earlier delay from firing early. It resets the time to
        // 607 and starts the countdown 2 s later.
        if (BleService.isConnected()) {
            isNormalPress = true;
            startCommond();
            mIsAirInflation = false;
            handler.removeCallbacks(mIsAirInflationRun);
            //启动充气延迟
            handler.postDelayed(mIsAirInflationRun, 1000 * 120);

            //切换为治疗状态
            btn_start.setVisibility(View.GONE);
            btn_stop.setVisibility(View.VISIBLE);
            freeTrainTime = 600 + 7;
            if (!toggleSound) {
                //音乐播放开始语
                SoundPlayUtils.initAndPlay(getApplicationContext(), R.raw.cure_start);
            }

            // 延时2秒
            handler.postDelayed(runnable, 2000);
            //更新心跳包状态
            HeartBeat.start();
        } else {
            ToastTool.showNormalLong(getApplicationContext(), "蓝牙连接断开");
        }
    }
    //再次开始
    private void startTrainAngin() {
        // Differs from startTraining in three ways: it keeps freeTrainTime, it leaves
        // mIsAirInflation as it is, and it runs the countdown at once. Removing the runnable first
        // stops two countdown chains from ticking at the same time.
        if (BleService.isConnected()) {
            isNormalPress = true;
            startCommond();
            handler.removeCallbacks(mIsAirInflationRun);
            //启动充气延迟
            handler.postDelayed(mIsAirInflationRun, 1000 * 120);

            //切换为治疗状态
            btn_start.setVisibility(View.GONE);
            btn_stop.setVisibility(View.VISIBLE);
            if (!toggleSound) {
                //音乐播放开始语
                SoundPlayUtils.initAndPlay(getApplicationContext(), R.raw.cure_start);
            }

            handler.removeCallbacks(runnable);
            handler.post(runnable);
            //更新心跳包状态
            HeartBeat.start();
        } else {
            ToastTool.showNormalLong(getApplicationContext(), "蓝牙连接断开");
        }
    }

    private void startCommond() {
        // Step 0 runs the full sequence: close the valve, then inflate.
        startCommondrunableNum = 0;
        handler.post(startCommondrunable);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The runnable is removed so the countdown cannot touch views after destroy. Other
        // callbacks posted on the handler are not removed here.
        localBroadcastManager.unregisterReceiver(receiver);
        handler.removeCallbacks(runnable);
    }

    // 出错时停止充气相关的计时
    private void errorClose() {
        // Resets all inflation state. This ends any inflation wait, unblocks isContinue, and
        // blocks low-strength inflation until the next start schedules mIsAirInflationRun again.
        isAirOFF = false;
        airnumber = 0;
        mIsAirInflation = false;
        handler.removeCallbacks(mIsAirOFFRun);
        handler.removeCallbacks(mIsAirInflationRun);
    }

    /**
     * Blocks actions during the inflation wait. For example, with airnumber 7 it shows the toast
     * "请7s后再操作" and returns false.
     */
    private boolean isContinue() {
        if (isAirOFF) {
            ToastTool.showNormalShort(getApplicationContext(), "请" + airnumber + "s后再操作");
            return false;

        } else {
            return true;
        }
    }

    // 依次发送关闭气阀、充气指令
    int startCommondrunableNum = 0;
    Runnable startCommondrunable = new Runnable() {
        @Override
        public void run() {

            // Step 0 closes the valve, and 300 ms later step 1 sends the inflate command and
            // starts the 10-second wait. The counter then reaches 2 and the chain stops. Entering
            // at 1 runs only the inflate step.
            switch (startCommondrunableNum) {
                case 0:
                    if (BleService.isConnected()) {
                        MyApp.getBleService().writeValue(Command.PDJXL.GBQFCommand);
                        LogUtils.e("关闭气阀");
                    }
                    break;
                case 1:
                    if (BleService.isConnected()) {
                        MyApp.getBleService().writeValue(Command.PDJXL.AIRTOFIVE);
                        isAirOFF = true;
                        airnumber = 10;
                        handler.post(mIsAirOFFRun);
                        LogUtils.e("冲到50");
                    }
                    break;
            }

            startCommondrunableNum++;
            if (startCommondrunableNum < 2) {
                handler.postDelayed(startCommondrunable, 300);
            }
        }
    };

    /**
     * While true it hides the wait text. The inflation wait clears it when it ends.
     */
    boolean isStart = false;
    public boolean isAirOFF = false;
    public int airnumber = 10;
    Runnable mIsAirOFFRun = new Runnable() {
        @Override
        public void run() {
            // 充气等待倒计时
            if (airnumber > 0 && isAirOFF) {
                // Counts down from 10 once per second, so the wait lasts about 10 ticks.
                // errorClose clearing isAirOFF ends it at the next tick.
                airnumber--;
                if (!isStart) {
                    tv_time.setText(airnumber + "s等待充气完成");
                }
                handler.postDelayed(mIsAirOFFRun, 1000);
            } else {
                // When the wait ends, the text, isAirOFF and isStart are all cleared, and any
                // other pending tick is removed.
                tv_time.setText("");
                isAirOFF = false;
                isStart=false;
                handler.removeCallbacks(mIsAirOFFRun);
            }
        }
    };
    // 标识是否允许充气
    boolean mIsAirInflation = false;
    Runnable mIsAirInflationRun = new Runnable() {
        @Override
        public void run() {
            // Set 120 s after a start. From then on a reading below 35 can trigger inflation.
            mIsAirInflation = true;
        }
    };

    @Override
    public void backRun() {
        super.backRun();
        // When the base class calls backRun during training, the session is stopped.
        if (btn_start.getVisibility() == View.GONE) {
            LogUtils.e("进程停止运行");
            stopTraining();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
