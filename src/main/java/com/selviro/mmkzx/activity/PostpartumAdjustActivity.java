/*
 * Runs one timed rehabilitation session on a Bluetooth device. The intent bundle picks a mode, and
 * the mode fixes the command family (XBKF, FBKF or PDJKF), the start and stop byte commands and
 * the default countdown length. Pressing start sends the mode command, the start command and the
 * remaining minutes, then launches a background loop that charts the live strength once a second,
 * re-sends the remaining minutes on each whole minute and posts a finish message when the
 * countdown reaches zero. Strength readings, alarms and disconnect notices arrive as local
 * broadcasts, and dialogs given the handler are answered in handleMessage by message code and
 * button string id. When a session ends with enough time trained, the capped peak strength and the
 * duration are uploaded and the server's training dates are cached per mode.
 */
package com.selviro.mmkzx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.selviro.ysframework.sdk.ChestRehabilitationDTO;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.shared.ShareperferencesDevice;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.mmkzx.utils.FileUtils;
import com.selviro.ysframework.utils.HeartBeat;
import com.selviro.ysframework.utils.LineChartsManager;
import com.selviro.ysframework.utils.SoundPlayUtils;
import com.selviro.ysframework.view.AdjustCountDownView;
import com.selviro.ysframework.view.StrengthView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Session screen that also serves as the StrengthView click listener, so the strength widget's
 * plus and minus buttons land in increase and reduce, which write the power command of the active
 * mode family.
 */
public class PostpartumAdjustActivity extends BleDeviceActivity implements StrengthView.StrengthOnClickListener {

    @ViewInject(R.id.line_chart)
    private LineChart lineChart;

    /**
     * Chart helper that receives one strength point per second from the background loop; it is
     * replaced with a fresh instance whenever a session starts from a non-paused state or a drop
     * dialog is answered, so the old curve is discarded.
     */
    private LineChartsManager manager;

    /**
     * The thread currently allowed to run the session loop; the loop compares itself with this
     * field on every pass, so assigning a new thread in clickStart makes any older loop exit on
     * its next check.
     */
    private volatile Thread thread;

    /**
     * Countdown view whose remaining seconds drive both the loop's exit condition and every time
     * command sent to the device.
     */
    @ViewInject(R.id.view_count_down)
    private AdjustCountDownView countTime;
    @ViewInject(R.id.tv_start)
    private TextView tvStart;

    //true 表示当前未在治疗
    private boolean flag = true;
    /**
     * Read by the background loop on every pass, so it is volatile; setting it false in close1,
     * the pause methods or onDestroy ends the loop within about one second, while clickStart sets
     * it true just before starting a new thread.
     */
    private volatile boolean isRecycle = true;
    /**
     * True means muted: every start, finish, leak and electrode sound is played only while this is
     * false, and the title bar's right image shows the toggled state.
     */
    private boolean soundToggle = false;
    /**
     * True while the chart should be fed; the pause methods set it false so the loop stops adding
     * points, and clickStart then keeps the existing chart instead of replacing it, so a resumed
     * session continues the same curve.
     */
    private boolean isOnPause = true;

    /**
     * Highest strength reported by any strength broadcast since the last clickStart reset it to
     * zero; saveRecordEveryTime uploads it, clamped to 100.
     */
    private int maxStrength;

    //各康复模式标记
    private boolean isPostpartumRecoveryFragment = false;
    private boolean isUresisFragment = false;
    private boolean isBreastFragment = false;
    private boolean isGlandsFragment = false;
    private boolean isChcrFragment = false;
    private boolean isChcr2Fragment = false;
    private boolean isChcr3Fragment = false;
    private boolean isRxgbtFragment = false;
    private boolean isZgfjFragment = false;
    private boolean isZgfj2Fragment = false;
    private boolean isZgfj3Fragment = false;
    private boolean isFzjkfFragment = false;
    private boolean isMuscleCustom3Fragment = false;
    private boolean isMuscleCustom2Fragment = false;
    private boolean isMuscleCustomFragment = false;
    private boolean isMuscleP10Fragment = false;
    private boolean isMuscleP9Fragment = false;
    private boolean isMuscleP8Fragment = false;
    private boolean isMuscleP7Fragment = false;
    private boolean isMuscleP6Fragment = false;
    private boolean isMuscleP5Fragment = false;
    private boolean isMuscleP4Fragment = false;
    private boolean isMuscleP3Fragment = false;
    private boolean isMuscleP2Fragment = false;
    private boolean isMuscleP1Fragment = false;
    /**
     * Taken from the bundle; when true, the plan fields below are read and recovery becomes "Y",
     * otherwise they stay null and recovery is "N".
     */
    private boolean isChecked;

    //用于存储当前康复类型
    private String recoveryType;
    //Command
    private String commandType;
    /**
     * "Y" or "N" depending on isChecked, set at the end of initData.
     */
    private String recovery;
    private String setting;
    private Integer useDay;//通过本模式进行训练的天数
    private Integer recoveryDay;//通过本模式进行训练每天的第几次
    private String modeName;
    /**
     * Only assigned when isChecked is true; otherwise it stays null.
     */
    private String planTime;
    private Integer dayTimes;//一天要进行该模式的次数

    private int recoveryUseTime;//本次通过本模式使用的时间

    /**
     * Start and stop byte commands of the mode family chosen in initData; they stay null if the
     * Command extra matches no case, and writeCommand would then pass null on.
     */
    private byte[] startCommand;
    private byte[] stopCommand;
    /**
     * Family command and mode command recorded per mode by initData.
     */
    private byte[] command;
    private byte[] secondLevelCommand;

    private int mMinuts;
    private int mSeconds;
    /**
     * Wall-clock milliseconds captured by setNowTime when a session starts.
     */
    private long early_time;
    /**
     * Start date as year, month and day joined by hyphens without zero padding, sent with the
     * saved record.
     */
    private String startTimeYMD;

    /**
     * Start time as hour and minute joined by a colon without zero padding, so nine hours and five
     * minutes becomes "9:5".
     */
    private String startTimeHS;

    @ViewInject(R.id.right_image)
    private ImageView ivSound;

    @ViewInject(R.id.view_strength)
    private StrengthView strengthView;

    @ViewInject(R.id.ll_title_left)
    private LinearLayout iv_title_left;

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    /**
     * FutureTask wrapping the session loop callable; a new one is created for every started
     * session.
     */
    private FutureTask task;

    /**
     * Countdown seconds captured in setNowTime at the moment a session starts; close1 subtracts
     * the remaining seconds from it to get the trained time.
     */
    private int totalSecond1;

    SoundPlayUtils soundPlayUtils;
    LocalBroadcastManager localBroadcastManager;

    /**
     * Message codes passed to DialogUtils together with the handler; each code selects the
     * matching case in handleMessage, where arg1 holds the string id of the chosen button.
     */
    private static final int QUIT_CODE = 1002;
    private static final int TRANINNG_FINISH = 1003;
    private static final int TIP_LEAKAIR = 1005;
    private static final int TIP_DROP = 520;
    private static final int BLUETOOTH_DISCONNECT = 1009;
    private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 1010;
    private static final int ENSURE_FINISH = 313;
    private static final int ENSURE_ALREADDY_FINISH = 3132;
    /**
     * Seconds actually trained in the last session, computed in close1; it decides whether
     * ENSURE_FINISH saves a record and is uploaded as minutes through secondsToMin.
     */
    private int totalSecond2;

    /**
     * Keeps the screen on for the whole activity so a running session is not interrupted by the
     * display timing out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.e("调用了onResume");
        MyApp.getInstance().setCanClose(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.e("调用了onStop");
    }

    /**
     * Stops the countdown and clears isRecycle so a running loop ends on its next check, then
     * stops the strength widget and unregisters the receiver that initReceiver registered in init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("调用了onDestroy");
        if (countTime != null) {
            countTime.stop();
            isRecycle = false;
            if (task != null) {
                task.isCancelled();
            }
        }
        strengthView.stop();
        localBroadcastManager.unregisterReceiver(strengthReceiver);
    }

    /**
     * Runs dialog answers and the loop's finish signal on the main thread; every case acts only on
     * the listed button ids in arg1, so any other button leaves the session as it is.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {

                // Electrode-drop dialog: pauseTrain2 has already stopped the countdown and set
                // flag back to true before this dialog is shown, so cancel only needs to clear the
                // chart, restore the default time and stop the countdown.
                case TIP_DROP:
                    if (msg.arg1 == R.string.cancel) {
                        manager.clearData();
                        strengthView.setStrength(0);
                        manager = new LineChartsManager(lineChart, 100, 1);
                        sendTimeCommand2();
                        countTime.stop();
                    }
                    // Retry restarts with a fresh chart; because pauseTrain2 left flag true, the
                    // clickStart call flips it to false and runs a full start, including a new
                    // loop thread.
                    if (msg.arg1 == R.string.try_again_text) {
                        startCommand(startCommand);
                        strengthView.setStrength(0);
                        manager = new LineChartsManager(lineChart, 100, 1);
                        HeartBeat.start();
                        clickStart();
                    }
                    break;
                // Leak dialog acknowledged: the session is ended through close, which restores the
                // default time and flips flag.
                case TIP_LEAKAIR:
                    if (msg.arg1 == R.string.cancel_know_text) {
                        HeartBeat.finish();
                        close();
                    }
                    break;
                // Device-closed dialog acknowledged: ends the session and then finishAll2 is
                // called on top of it.
                case BLUETOOTH_DISCONNECT_CLOSE_MACHIE:
                    if (msg.arg1 == R.string.cancel_know_text) {
                        HeartBeat.finish();
                        close();
                        ActivityCollectorUtils.finishAll2();
                    }

                    break;
                // Quit confirmation while training: the stop button id leaves the session running,
                // the confirm id ends it and finishes the screen without saving a record.
                case QUIT_CODE:
                    if (msg.arg1 == R.string.stop_text) {

                    } else if (msg.arg1 == R.string.comfirm_text) {
                        HeartBeat.finish();
                        close();
                        finish();
                    }
                    break;
                // End confirmation: after close computes totalSecond2, a record is saved and the
                // result dialog shown only when at least 80 percent of the planned seconds were
                // trained.
                case ENSURE_FINISH:
                    if (msg.arg1 == R.string.comfirm_text) {
                        HeartBeat.finish();
                        close();
                        // Float division gives the share of planned time trained; with 1200
                        // planned and 960 trained the ratio is 0.8 and the record is saved, with
                        // 900 trained it is 0.75 and the screen just returns to the stopped state.
                        if ((float) totalSecond2 / (float) totalSecond1 >= 0.8) {
                            saveRecordEveryTime();
                            DialogUtils.creatEnd2Dialog(PostpartumAdjustActivity.this, ENSURE_ALREADDY_FINISH, handler);
                        }
                    }
                    break;
                // Result dialog after a saved session: the check button opens the record list for
                // the current recoveryType, the other button restores the default time and leaves.
                case ENSURE_ALREADDY_FINISH:
                    if (msg.arg1 == R.string.check_text) {
                        startActivityRecord(recoveryType);
                        finish();
                    }

                    // Restores the default countdown and clears the strength display before
                    // finishing.
                    if (msg.arg1 == R.string.all_right_text) {
                        sendTimeCommand2();
                        strengthView.setStrength(0);
                        lineChart.postInvalidate();
                        tvStart.setText(R.string.start_text);
                        tvStart.invalidate();
                        finish();
                    }
                    break;
                // Posted by the background loop when the countdown reaches zero; the full planned
                // time has run, so the record is saved without the 80 percent check.
                case TRANINNG_FINISH:
                    close();
                    //保存训练记录
                    saveRecordEveryTime();
                    DialogUtils.creatEnd2Dialog(PostpartumAdjustActivity.this, ENSURE_ALREADDY_FINISH, handler);
                    break;
            }

            // Returning false lets the message continue to Handler.handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });
    /**
     * Cleared the first time the loop sees the Bluetooth service disconnected, so that check fires
     * at most once per activity instance.
     */
    private boolean isBleServiceDisConncet = true;
    int totalSecond;

    @Override
    protected int setLayoutId() {
        return R.layout.postpartum_adjust;
    }

    /**
     * Setup order matters: initReceiver must run before any broadcast can arrive, and initData
     * must set the mode flags before sendTimeCommand2 at the end, because with no flag set that
     * method neither sets the countdown nor sends a time command.
     */
    @Override
    protected void init() {
        MyApp.getInstance().setCanClose(true);
        strengthView.stop();
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quit();
            }
        });

        mTitleBar.setRightImage(R.drawable.selector_sound);

        // Registers for strength, alarm and disconnect broadcasts; onDestroy unregisters the same
        // receiver.
        initReceiver();

        //初始化数据
        initData();

        // A chart helper created with the arguments 100 and 1, the same values used each time it
        // is recreated.
        manager = new LineChartsManager(lineChart, 100, 1);

        /**
         * 倒计时的总时间
         */
        totalSecond = countTime.getTotalSecond();

        // Wires the strength widget to this activity and the countdown buttons to sendTimeCommand.
        addListener();

        //进入康复模式初始化时间
        sendTimeCommand2();
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this process through the same
     * manager reach strengthReceiver.
     */
    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTH");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTHFB");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.action_notify_strength_xbkf");

        // All eight actions are handled in one receiver; actions without a case, such as the data,
        // start/stop and shutdown actions, fall through the switch and do nothing.
        localBroadcastManager.registerReceiver(strengthReceiver,intentFilter);
    }

    /**
     * Session loop run on its own thread through task; it keeps going while time remains,
     * isRecycle is true and this thread is still the current one.
     */
    Callable callable = new Callable() {
        @Override
        public Boolean call() {
            // The identity check ends a loop whose thread has been replaced by a later clickStart,
            // so two loops never keep feeding the chart or sending time commands together.
            while (countTime.getTotalSecond() > 0 && isRecycle && Thread.currentThread() == thread) {
                // Chart updates must happen on the UI thread, so the strength shown by the widget
                // is read and appended there.
                PostpartumAdjustActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isOnPause) {
                            manager.addEntry(strengthView.getStrength(), 1);
                        }
                    }
                });

                // With 1500 seconds left the remainder is 0 and the remaining 25 minutes are
                // re-sent; at 1499 nothing is sent, so the device is resynced once per whole
                // minute.
                if (countTime.getTotalSecond() % 60 == 0) {
                    //发送时间命令
                    sendTimeCommand();
                }
                // Paces the loop at about one pass per second; an interrupt only shortens that
                // pass.
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                }
                LogUtils.e("暂停界面runabletotalSecond" + countTime.getTotalSecond());

                // Checked after the sleep, so the finish message is posted on the first pass that
                // sees zero, and the loop condition then stops the loop; the thread check keeps a
                // superseded loop from posting a second finish.
                if (countTime.getTotalSecond() == 0 && Thread.currentThread() == thread) {
                    //保存训练记录
                    Message msg = Message.obtain();
                    msg.what = TRANINNG_FINISH;
                    handler.sendMessage(msg);
                }

                // Only notes the first disconnect seen; the disconnect dialog itself comes from
                // the ACTION_STATE_DISCONNECTED broadcast.
                if (!BleService.isConnected() && isBleServiceDisConncet) {
                    isBleServiceDisConncet = false;
                    //蓝牙已断开部分

                }
            }

            return true;
        }
    };

    /**
     * Opens the record list for the given mode key with a matching title; an unknown key starts
     * nothing, while the caller still finishes this screen, and a null key makes the string switch
     * throw NullPointerException.
     */
    private void startActivityRecord(String recoveryType) {
        switch (recoveryType) {
            case "chcr": //产后催乳
                Intent breastFeedRecord = new Intent(this,PostpartumLacationRecordActivity.class);
                breastFeedRecord.putExtra("title","产后催乳记录");
                breastFeedRecord.putExtra("type","chcr");
                startActivity(breastFeedRecord);
                break;
            case "chcr2": //产后催乳2
                Intent breastFeed2Record = new Intent(this,PostpartumLacationRecordActivity.class);
                breastFeed2Record.putExtra("title","产后催乳2记录");
                breastFeed2Record.putExtra("type","chcr2");
                startActivity(breastFeed2Record);
                break;
            case "chcr3": //产后催乳3
                Intent breastFeed3Record = new Intent(this,PostpartumLacationRecordActivity.class);
                breastFeed3Record.putExtra("title","产后催乳3记录");
                breastFeed3Record.putExtra("type","chcr3");
                startActivity(breastFeed3Record);

                break;
            case "rxgbt": //乳腺管不通
                Intent dctRecord = new Intent(this,PostpartumLacationRecordActivity.class);
                dctRecord.putExtra("title","乳腺管不通记录");
                dctRecord.putExtra("type","rxgbt");
                startActivity(dctRecord);
                break;
            case "rxzs": //乳腺增生
                Intent sgfRecord = new Intent(this,PostpartumLacationRecordActivity.class);
                sgfRecord.putExtra("title","乳腺增生记录");
                sgfRecord.putExtra("type","rxzs");
                startActivity(sgfRecord);
                break;
            case "rfby": //乳房保养
                Intent rfbyRecord = new Intent(this,PostpartumLacationRecordActivity.class);
                rfbyRecord.putExtra("title","乳房保养记录");
                rfbyRecord.putExtra("type","rfby");
                startActivity(rfbyRecord);
                break;
            case "zgfj":  //子宫复旧
                Intent zgfjRecord = new Intent(this,PostpartumLacationRecordActivity.class);
                zgfjRecord.putExtra("title","子宫复旧记录");
                zgfjRecord.putExtra("type","zgfj");
                startActivity(zgfjRecord);
                break;
            case "zgfj2":  //子宫复旧2
                Intent zgfj2Record = new Intent(this,PostpartumLacationRecordActivity.class);
                zgfj2Record.putExtra("title","子宫复旧2记录");
                zgfj2Record.putExtra("type","zgfj2");
                startActivity(zgfj2Record);
                break;
            case "zgfj3":  //子宫复旧3
                Intent zgfj3Record = new Intent(this,PostpartumLacationRecordActivity.class);
                zgfj3Record.putExtra("title","子宫复旧3记录");
                zgfj3Record.putExtra("type","zgfj3");
                startActivity(zgfj3Record);
                break;
            case "fzjkf":  //腹直肌康复
                Intent fzjkfRecord = new Intent(this,PostpartumLacationRecordActivity.class);
                fzjkfRecord.putExtra("title","腹直肌康复记录");
                fzjkfRecord.putExtra("type","fzjkf");
                startActivity(fzjkfRecord);
                break;
            case "chpn":  //产后排尿
                Intent chpnRecord = new Intent(this,PostpartumLacationRecordActivity.class);
                chpnRecord.putExtra("title","产后排尿记录");
                chpnRecord.putExtra("type","chpn");
                startActivity(chpnRecord);
                break;
            case "chhf":  //产后恢复
                Intent chhfRecord = new Intent(this,PostpartumLacationRecordActivity.class);
                chhfRecord.putExtra("title","产后恢复记录");
                chhfRecord.putExtra("type","chhf");
                startActivity(chhfRecord);
                break;
            case "p1":  //p1
                Intent p1Record = new Intent(this,PostpartumLacationRecordActivity.class);
                p1Record.putExtra("title","P1记录");
                p1Record.putExtra("type","p1");
                startActivity(p1Record);
                break;
            case "p2":  //p2
                Intent p2Record = new Intent(this,PostpartumLacationRecordActivity.class);
                p2Record.putExtra("title","P2记录");
                p2Record.putExtra("type","p2");
                startActivity(p2Record);
                break;
            case "p3":  //p3
                Intent p3Record = new Intent(this,PostpartumLacationRecordActivity.class);
                p3Record.putExtra("title","P3记录");
                p3Record.putExtra("type","p3");
                startActivity(p3Record);
                break;
            case "p4":  //p4
                Intent p4Record = new Intent(this,PostpartumLacationRecordActivity.class);
                p4Record.putExtra("title","P4记录");
                p4Record.putExtra("type","p4");
                startActivity(p4Record);
                break;
            case "p5":  //p5
                Intent p5Record = new Intent(this,PostpartumLacationRecordActivity.class);
                p5Record.putExtra("title","P5记录");
                p5Record.putExtra("type","p5");
                startActivity(p5Record);
                break;
            case "p6":  //p6
                Intent p6Record = new Intent(this,PostpartumLacationRecordActivity.class);
                p6Record.putExtra("title","P6记录");
                p6Record.putExtra("type","p6");
                startActivity(p6Record);
                break;
            case "p7":  //p7
                Intent p7Record = new Intent(this,PostpartumLacationRecordActivity.class);
                p7Record.putExtra("title","P7记录");
                p7Record.putExtra("type","p7");
                startActivity(p7Record);
                break;
            case "p8":  //p8
                Intent p8Record = new Intent(this,PostpartumLacationRecordActivity.class);
                p8Record.putExtra("title","P8记录");
                p8Record.putExtra("type","p8");
                startActivity(p8Record);
                break;
            case "p9":  //p9
                Intent p9Record = new Intent(this,PostpartumLacationRecordActivity.class);
                p9Record.putExtra("title","P9记录");
                p9Record.putExtra("type","p9");
                startActivity(p9Record);
                break;
            case "p10":  //p10
                Intent p10Record = new Intent(this,PostpartumLacationRecordActivity.class);
                p10Record.putExtra("title","P10记录");
                p10Record.putExtra("type","p10");
                startActivity(p10Record);
                break;
            case "zdy1":  //zdy1
                Intent zdy1Record = new Intent(this,PostpartumLacationRecordActivity.class);
                zdy1Record.putExtra("title","自定义1记录");
                zdy1Record.putExtra("type","zdy1");
                startActivity(zdy1Record);
                break;
            case "zdy2":  //zdy2
                Intent zdy2Record = new Intent(this,PostpartumLacationRecordActivity.class);
                zdy2Record.putExtra("title","自定义2记录");
                zdy2Record.putExtra("type","zdy2");
                startActivity(zdy2Record);
                break;
            case "zdy3":  //zdy3
                Intent zdy3Record = new Intent(this,PostpartumLacationRecordActivity.class);
                zdy3Record.putExtra("title","自定义3记录");
                zdy3Record.putExtra("type","zdy3");
                startActivity(zdy3Record);
                break;
        }
    }

    /**
     * Handles device broadcasts on the main thread: three strength actions feed the widget and the
     * peak, alarms may end or pause the session, and a disconnect shows the close-machine dialog.
     */
    BroadcastReceiver strengthReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    // Each strength action carries its value under a different extra key and
                    // defaults to 0 when the key is absent.
                    case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTH"://产后康复返回的数据
                        int strength = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2", 0);
                        strengthView.setStrength(strength);
                        // Keeps the highest value seen since clickStart reset maxStrength to zero,
                        // for example readings 12, 30 and 18 leave 30.
                        if (strength > maxStrength) {
                            maxStrength = strength;
                        }
                        break;
                    // Same handling as the other strength actions, read from the third key.
                    case "com.selviro.ysframework.ble.BleService.action_notify_strength_xbkf":
                        int strengthXBKF = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME3", 0);
                        strengthView.setStrength(strengthXBKF);
                        if (strengthXBKF > maxStrength) {
                            maxStrength = strengthXBKF;
                        }
                        break;
                    // Same handling as the other strength actions, read from the first key.
                    case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTHFB"://妇科康复返回的数据
                        int strengthFB = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME1", 0);
                        strengthView.setStrength(strengthFB);
                        if (strengthFB > maxStrength) {
                            maxStrength = strengthFB;
                        }
                        break;
                    // The alarm payload is a string cut into two-character fields at fixed
                    // offsets, so it must hold at least 14 characters; a shorter one throws
                    // StringIndexOutOfBoundsException, and a missing extra throws
                    // NullPointerException at the first substring.
                    case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM"://胸康或者自然康返回的报警数据
                        LogUtils.e("");
                        String alarmType = null;
                        String role = intent.getStringExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2");
                        // Characters 4 and 5 give the alarm type; characters 6 to 13 give four
                        // more two-character fields that are checked for an electrode drop below.
                        alarmType = role.substring(4, 6);
                        String preRole;
                        String preEndRole;
                        String endRole;
                        String roleSign;
                        preRole = role.substring(6, 8);
                        preEndRole = role.substring(8, 10);
                        endRole = role.substring(10, 12);
                        roleSign = role.substring(12, 14);
                        Log.e("hhhh", "onReceive: " + role);
                        int alarmCause = -1;
                        // Maps the type code to a cause number; codes other than these four leave
                        // alarmCause at -1.
                        switch (alarmType) {
                            case "31":
                                //漏气
                                alarmCause = 0;
                                break;
                            case "32":
                                //超时
                                alarmCause = 1;
                                break;
                            case "33":
                                //贴片脱落
                                alarmCause = 2;
                                break;
                            case "34":
                                //运行终了
                                alarmCause = 3;
                                break;
                        }
                        // Only cause 0, code "31" in the type field, opens a dialog; the other
                        // causes are recognised but not acted on here.
                        switch (alarmCause) {
                            case 0:
                                DialogUtils.creatDialogPatchLeakAir(PostpartumAdjustActivity.this, TIP_LEAKAIR, handler, "漏气");
                                // Sound plays only when not muted, while the dialog is shown in
                                // both cases.
                                if (!soundToggle) {
                                    SoundPlayUtils.initAndPlay(PostpartumAdjustActivity.this, R.raw.leak);
                                }
                                break;
                        }

                        // Any of the four trailing fields equal to "31" counts as a drop; this is
                        // independent of the type field, so one payload can raise both the leak
                        // dialog and the drop dialog.
                        if ("31".equals(preRole) || "31".equals(preEndRole) || "31".equals(endRole) || "31".equals(roleSign)) {
                            //电极片脱落
                            Log.d("hhhh", "onReceive: " + roleSign);
                            if (!soundToggle) {
                                SoundPlayUtils.initAndPlay(PostpartumAdjustActivity.this, R.raw.electrode_drop);
                            }
                            // Pauses before showing the dialog so the countdown and the loop are
                            // stopped while the user decides between cancel and retry.
                            pauseTrain2();
                            DialogUtils.creatDialogPatchDropTips(PostpartumAdjustActivity.this, TIP_DROP, handler);
                        }
                        break;
                    // The dialog's acknowledgement ends the session and then calls finishAll2,
                    // handled in the BLUETOOTH_DISCONNECT_CLOSE_MACHIE case.
                    case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":
                        //关闭机器提示框
                        DialogUtils.crateDialogForCloseMachine(PostpartumAdjustActivity.this, BLUETOOTH_DISCONNECT_CLOSE_MACHIE, handler);
                        break;
                }
            }
        }
    };

    /**
     * Routes the back key through quit, so an active session needs confirmation and an idle screen
     * closes at once; the key is consumed either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键退出训练
            quit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //保存每一个康复模式的使用记录
    private void saveRecordEveryTime() {
        //上传的强度最大为100
        getHttp().saveRecord(maxStrength <= 100 ? maxStrength : 100, startTimeYMD, startTimeHS,
                secondsToMin(totalSecond2), dayTimes, useDay, modeName, recoveryType, "", new RequestListener<DataMessageDTO>() {
                    // After the server accepts the record, both date caches are refreshed from the
                    // server.
                    @Override
                    public void onSuccess(DataMessageDTO dto) {
                        getRecords();
                    }
                });

    }

    /**
     * Converts seconds to whole minutes, rounding up only when more than 55 seconds are left over:
     * 125 gives 2, 176 gives 3, and 175 gives 2.
     */
    private int secondsToMin(int totalSecond2) {
        int min = totalSecond2 / 60;
        int second = totalSecond2 % 60;
        // Exactly 55 leftover seconds still rounds down, since the test is strictly greater than
        // 55.
        if (second > 55) {
            min += 1;
        }

        return min;
    }

    /**
     * 拉取服务端的训练记录并更新本地缓存
     */
    private void getRecords() {
        // Comma-separated list of every mode key, including pdjpg, requested in one call so that
        // the combined date list can be stored.
        final String request = "chcr,chcr2,chcr3,rxgbt,rxzs,rfby,zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,zdy1,zdy2,zdy3,pdjpg";
        // First request: dates across all listed modes go to the combined cache via saveAllDate.
        getHttp().getRecordsHome(request, null, new RequestListener<ChestRehabilitationDTO>(false) {
            @Override
            public void onSuccess(ChestRehabilitationDTO dto) {
                List<String> list = getRequest(dto);
                SharePreferenceUser.saveAllDate(PostpartumAdjustActivity.this, list);

            }
        });
        // Second request: dates for the current mode only, stored under that mode's own cache key
        // by addSharePreferenceUser.
        getHttp().getRecordsHome(recoveryType, null, new RequestListener<ChestRehabilitationDTO>(false) {
            @Override
            public void onSuccess(ChestRehabilitationDTO dto) {
                List<String> list = getRequest(dto);
                addSharePreferenceUser(list, recoveryType);

            }
        });
    }

    /**
     * Turns the server's comma-separated day list into a list of strings, returning an empty list
     * when the DTO or its days are null or empty.
     */
    private List<String> getRequest(ChestRehabilitationDTO dto) {
        List<String> list = new ArrayList<>();
        if (dto != null) {
            if (dto.getDays() != null && !StringUtils.isEmpty(dto.getDays())) {
                String days = dto.getDays();
                // Each entry is split on hyphens and its first part is treated as a year.
                String[] strings = days.split(",");
                for (int i = 0; i < strings.length; i++) {
                    String[] oneDate = strings[i].split("-");
                    if (oneDate[0] != null && oneDate[0] != "") {
                        // Entries whose first part is 2000 or less are dropped, so "1999" as the
                        // first part is skipped; a first part that is not a number makes
                        // Integer.valueOf throw NumberFormatException.
                        if (Integer.valueOf(oneDate[0]) > 2000) {
                            String month = oneDate[1].substring(0, 1);
                            if (month.equals(0)) {
                                month = oneDate[1].substring(1, 2);
                                list.add(oneDate[0] + "-" + month + oneDate[2]);
                            } else {
                                list.add(strings[i]);
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    /**
     * Saves the list under the cache that matches the mode key; an unknown key saves nothing.
     */
    private void addSharePreferenceUser(List<String> request, String recoveryType) {
        switch (recoveryType) {
            case "chcr":
                SharePreferenceUser.saveCHCRDate(getApplicationContext(), request);
                break;
            case "chcr2":
                SharePreferenceUser.saveCHCR2Date(getApplicationContext(), request);
                break;
            case "chcr3":
                SharePreferenceUser.saveCHCR3Date(getApplicationContext(), request);
                break;
            case "rxgbt":
                SharePreferenceUser.saveRXGBTDate(getApplicationContext(), request);
                break;
            case "rxzs":
                SharePreferenceUser.saveRXZSDate(getApplicationContext(), request);
                break;
            case "rfby":
                SharePreferenceUser.saveRFBYDate(getApplicationContext(), request);
                break;
            case "zgfj":
                SharePreferenceUser.saveZGFJDate(getApplicationContext(), request);
                break;
            case "zgfj2":
                SharePreferenceUser.saveZGFJ2Date(getApplicationContext(), request);
                break;
            case "zgfj3":
                SharePreferenceUser.saveZGFJ3Date(getApplicationContext(), request);
                break;
            case "fzjkf":
                SharePreferenceUser.saveFZJKFDate(getApplicationContext(), request);
                break;
            case "chpn":
                SharePreferenceUser.saveCHPNDate(getApplicationContext(), request);
                break;
            case "chhf":
                SharePreferenceUser.saveCHHFDate(getApplicationContext(), request);
                break;
            case "p1":
                SharePreferenceUser.saveP1Date(getApplicationContext(), request);
                break;
            case "p2":
                SharePreferenceUser.saveP2Date(getApplicationContext(), request);
                break;
            case "p3":
                SharePreferenceUser.saveP3Date(getApplicationContext(), request);
                break;
            case "p4":
                SharePreferenceUser.saveP4Date(getApplicationContext(), request);
                break;
            case "p5":
                SharePreferenceUser.saveP5Date(getApplicationContext(), request);
                break;
            case "p6":
                SharePreferenceUser.saveP6Date(getApplicationContext(), request);
                break;
            case "p7":
                SharePreferenceUser.saveP7Date(getApplicationContext(), request);
                break;
            case "p8":
                SharePreferenceUser.saveP8Date(getApplicationContext(), request);
                break;
            case "p9":
                SharePreferenceUser.saveP9Date(getApplicationContext(), request);
                break;
            case "p10":
                SharePreferenceUser.saveP10Date(getApplicationContext(), request);
                break;
            case "zdy1":
                SharePreferenceUser.saveZDY1Date(getApplicationContext(), request);
                break;
            case "zdy2":
                SharePreferenceUser.saveZDY2Date(getApplicationContext(), request);
                break;
            case "zdy3":
                SharePreferenceUser.saveZDY3Date(getApplicationContext(), request);
                break;
            case "pdjpg" :
                SharePreferenceUser.savePDJPGDate(getApplicationContext(), request);
                break;
        }

    }

    /**
     * 退出训练
     */
    private void quit() {
        // flag true means no session is running, so the screen closes directly; otherwise the
        // QUIT_CODE dialog is shown and the return skips finish until the user confirms.
        if (flag) {
            //未在治疗时直接退出
        } else {
            //运行态时退出->提示点击退出
            DialogUtils.creatEndDialogToTranning(this, QUIT_CODE, handler);
            return;
        }
        finish();
    }

    /**
     * 按当前剩余时间向设备发送时间命令
     */
    private void sendTimeCommand() {

            // Sends the remaining time in whole minutes for the active family, using integer
            // division, so 1199 seconds sends 19; if no mode flag is set nothing is sent.
            if (isChcrFragment == true || isChcr2Fragment == true || isChcr3Fragment == true || isRxgbtFragment == true || isGlandsFragment == true || isBreastFragment == true) {
                writeCommand(Command.XBKF.setTime1(countTime.getTotalSecond() / 60), 100);
            } else if (isZgfjFragment == true || isZgfj2Fragment == true || isZgfj3Fragment == true || isFzjkfFragment == true || isUresisFragment == true || isPostpartumRecoveryFragment == true) {
                writeCommand(Command.FBKF.setTime(countTime.getTotalSecond() / 60), 100);
            } else {
                // Every PDJKF mode sends the same setTime command; the separate branches only
                // differ in which flag they test.
                if (isMuscleP1Fragment == true) {
                    writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 100);
                } else if (isMuscleP2Fragment == true) {
                    writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 100);
                } else if (isMuscleP3Fragment == true) {
                    writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 100);
                } else if (isMuscleP4Fragment == true) {
                    writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 100);
                } else if (isMuscleP5Fragment == true) {
                    writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 100);
                } else if (isMuscleP6Fragment == true) {
                    writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 100);
                } else if (isMuscleP7Fragment == true) {
                    writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 100);
                } else if (isMuscleP8Fragment == true) {
                    writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 100);
                } else if (isMuscleP9Fragment == true) {
                    writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 100);
                } else if (isMuscleP10Fragment == true) {
                    writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 100);
                } else if (isMuscleCustomFragment == true) {
                    writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 100);
                } else if (isMuscleCustom2Fragment == true) {
                    writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 100);
                } else if (isMuscleCustom3Fragment == true) {
                    writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 100);
                }
            }
    }

    /**
     * 发送当前康复模式的命令
     */
    private void sendFlashCommand() {
            // Selects the mode on the device; onClick calls it just before clickStart, so the mode
            // command goes out ahead of the start command.
            if (isChcrFragment == true) {//产后催乳
                writeCommand(Command.XBKF.CHCRCommand, 100);
            } else if (isChcr2Fragment == true) {//产后催乳2
                writeCommand(Command.XBKF.CHCR2Command, 100);
            } else if (isChcr3Fragment == true) {//产后催乳3
                writeCommand(Command.XBKF.CHCR3Command, 100);
            } else if (isRxgbtFragment == true) {//乳腺管不通
                writeCommand(Command.XBKF.RXGBTCommand, 100);
            } else if (isGlandsFragment == true) {//乳腺增生
                writeCommand(Command.XBKF.RXZSCommand, 100);
            } else if (isBreastFragment == true) {//乳房保养
                writeCommand(Command.XBKF.RFBYCommand, 100);
            } else if (isZgfjFragment == true) {//子宫复旧
                writeCommand(Command.FBKF.ZGFJCommand, 100);
            } else if (isZgfj2Fragment == true) {//子宫复旧2
                writeCommand(Command.FBKF.ZGFJ2Command, 100);
            } else if (isZgfj3Fragment == true) {//子宫复旧3
                writeCommand(Command.FBKF.ZGFJ3Command, 100);
            } else if (isFzjkfFragment == true) {//腹直肌康复
                writeCommand(Command.FBKF.FZJKFCommand, 100);
            } else if (isUresisFragment == true) {//产后排尿
                writeCommand(Command.FBKF.CHPNCommand, 100);
            } else if (isPostpartumRecoveryFragment == true) {//产后恢复
                writeCommand(Command.FBKF.CHHFCommand, 100);
            } else {
                if (isMuscleP1Fragment == true) {//P1康复
                    writeCommand(Command.PDJKF.P1Command, 100);
                } else if (isMuscleP2Fragment == true) {//P2康复
                    writeCommand(Command.PDJKF.P2Command, 100);
                } else if (isMuscleP3Fragment == true) {//P3康复
                    writeCommand(Command.PDJKF.P3Command, 100);
                } else if (isMuscleP4Fragment == true) {//P4康复
                    writeCommand(Command.PDJKF.P4Command, 100);
                } else if (isMuscleP5Fragment == true) {//P5康复
                    writeCommand(Command.PDJKF.P5Command, 100);
                } else if (isMuscleP6Fragment == true) {//P6康复
                    writeCommand(Command.PDJKF.P6Command, 100);
                } else if (isMuscleP7Fragment == true) {//P7康复
                    writeCommand(Command.PDJKF.P7Command, 100);
                } else if (isMuscleP8Fragment == true) {//P8康复
                    writeCommand(Command.PDJKF.P8Command, 100);
                } else if (isMuscleP9Fragment == true) {//P9康复
                    writeCommand(Command.PDJKF.P9Command, 100);
                } else if (isMuscleP10Fragment == true) {//P10康复
                    writeCommand(Command.PDJKF.P10Command, 100);
                } else if (isMuscleCustomFragment == true) {//自定义1康复
                    writeCommand(Command.PDJKF.SELFSETTING1, 100);
                } else if (isMuscleCustom2Fragment == true) {//自定义2康复
                    writeCommand(Command.PDJKF.SELFSETTING2, 100);
                } else if (isMuscleCustom3Fragment == true) {//自定义3康复
                    writeCommand(Command.PDJKF.SELFSETTING3, 100);
                }
            }
    }

    /**
     * 将倒计时恢复为当前模式的默认时间并发送给设备
     */
    private void sendTimeCommand2() {
        // Resets the countdown to the mode's default and tells the device the new minutes, for
        // example 25 minutes for P1 is 1500 seconds, and 1500 divided by 60 sends 25.
        if (isChcrFragment == true || isChcr2Fragment == true || isChcr3Fragment == true || isRxgbtFragment == true || isGlandsFragment == true || isBreastFragment == true) {
            countTime.setTime(20, 0);
            writeCommand(Command.XBKF.setTime1(countTime.getTotalSecond() / 60), 300);
        } else if (isZgfjFragment == true || isZgfj2Fragment == true || isZgfj3Fragment == true || isFzjkfFragment == true || isUresisFragment == true || isPostpartumRecoveryFragment == true) {
            countTime.setTime(20, 0);
            writeCommand(Command.FBKF.setTime(countTime.getTotalSecond() / 60), 300);
        } else {
            // PDJKF defaults differ by mode: P6 runs 35 minutes, P7 and P10 run 20, and the other
            // P and custom modes run 25.
            if (isMuscleP1Fragment == true) {
                countTime.setTime(25, 0);
                writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 300);
            } else if (isMuscleP2Fragment == true) {
                countTime.setTime(25, 0);
                writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 300);
            } else if (isMuscleP3Fragment == true) {
                countTime.setTime(25, 0);
                writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 300);
            } else if (isMuscleP4Fragment == true) {
                countTime.setTime(25, 0);
                writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 300);
            } else if (isMuscleP5Fragment == true) {
                countTime.setTime(25, 0);
                writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 300);
            } else if (isMuscleP6Fragment == true) {
                countTime.setTime(35, 0);
                writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 300);
            } else if (isMuscleP7Fragment == true) {
                countTime.setTime(20, 0);
                writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 300);
            } else if (isMuscleP8Fragment == true) {
                countTime.setTime(25, 0);
                writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 300);
            } else if (isMuscleP9Fragment == true) {
                countTime.setTime(25, 0);
                writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 300);
            } else if (isMuscleP10Fragment == true) {
                countTime.setTime(20, 0);
                writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 300);
            } else if (isMuscleCustomFragment == true) {
                countTime.setTime(25, 0);
                writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 300);
            } else if (isMuscleCustom2Fragment == true) {
                countTime.setTime(25, 0);
                writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 300);
            } else if (isMuscleCustom3Fragment == true) {
                countTime.setTime(25, 0);
                writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 300);
            }
        }
    }

    /**
     * Reads the launch bundle, sets one mode flag and the matching commands, loads the plan fields
     * and sets the title; the "bundle" extra must exist, and the Command string must be non-null
     * because switching on a null string throws NullPointerException.
     */
    private void initData() {
        Intent intent = getIntent();
        // A missing bundle makes every following bundle read throw NullPointerException.
        Bundle bundle = intent.getBundleExtra("bundle");
        isChecked = bundle.getBoolean("isChecked");
        recoveryType = bundle.getString("recoveryType");
        commandType = bundle.getString("Command");
        setting = bundle.getString("setting");

        /**
         * 根据commandType进行区分执行对应模式
         */

        switch (commandType) {
            // Breast modes (Chcr, Chcr2, Chcr3, Rxgbt, Rxzs, Rfby) all use the XBKF family
            // commands and differ only in the mode command.
            case "ChcrFragment":
                isChcrFragment = true;
                command = Command.XBKF.XBKFCommand;
                secondLevelCommand = Command.XBKF.CHCRCommand;
                startCommand = Command.XBKF.START;
                stopCommand = Command.XBKF.STOP;
                break;
            case "Chcr2Fragment":
                isChcr2Fragment = true;
                command = Command.XBKF.XBKFCommand;
                secondLevelCommand = Command.XBKF.CHCR2Command;
                startCommand = Command.XBKF.START;
                stopCommand = Command.XBKF.STOP;
                break;
            case "Chcr3Fragment":
                isChcr3Fragment = true;
                command = Command.XBKF.XBKFCommand;
                secondLevelCommand = Command.XBKF.CHCR3Command;
                startCommand = Command.XBKF.START;
                stopCommand = Command.XBKF.STOP;
                break;
            case "RxgbtFragment":
                isRxgbtFragment = true;
                command = Command.XBKF.XBKFCommand;
                secondLevelCommand = Command.XBKF.RXGBTCommand;
                startCommand = Command.XBKF.START;
                stopCommand = Command.XBKF.STOP;
                break;
            case "RxzsFragment":
                isGlandsFragment = true;
                command = Command.XBKF.XBKFCommand;
                secondLevelCommand = Command.XBKF.RXZSCommand;
                startCommand = Command.XBKF.START;
                stopCommand = Command.XBKF.STOP;
                break;
            case "RfbyFragment":
                isBreastFragment = true;
                command = Command.XBKF.XBKFCommand;
                secondLevelCommand = Command.XBKF.RFBYCommand;
                startCommand = Command.XBKF.START;
                stopCommand = Command.XBKF.STOP;
                break;
            // Uterine, abdominal, urination and recovery modes use the FBKF family.
            case "ZgfjFragment":
                isZgfjFragment = true;
                command = Command.FBKF.FBKFCommand;
                secondLevelCommand = Command.FBKF.ZGFJCommand;
                startCommand = Command.FBKF.START;//开始命令
                stopCommand = Command.FBKF.STOP;//关闭命令
                break;
            case "Zgfj2Fragment":
                isZgfj2Fragment = true;
                command = Command.FBKF.FBKFCommand;
                secondLevelCommand = Command.FBKF.ZGFJ2Command;
                startCommand = Command.FBKF.START;//开始命令
                stopCommand = Command.FBKF.STOP;//关闭命令
                break;
            case "Zgfj3Fragment":
                isZgfj3Fragment = true;
                command = Command.FBKF.FBKFCommand;
                secondLevelCommand = Command.FBKF.ZGFJ3Command;
                startCommand = Command.FBKF.START;//开始命令
                stopCommand = Command.FBKF.STOP;//关闭命令
                break;
            case "FzjkfFragment":
                isFzjkfFragment = true;
                command = Command.FBKF.FBKFCommand;
                secondLevelCommand = Command.FBKF.FZJKFCommand;
                startCommand = Command.FBKF.START;//开始命令
                stopCommand = Command.FBKF.STOP;//关闭命令
                break;
            case "ChpnFragment":
                isUresisFragment = true;
                command = Command.FBKF.FBKFCommand;
                secondLevelCommand = Command.FBKF.CHPNCommand;
                startCommand = Command.FBKF.START;//开始命令
                stopCommand = Command.FBKF.STOP;//关闭命令
                break;
            case "ChhfFragment":
                isPostpartumRecoveryFragment = true;
                command = Command.FBKF.FBKFCommand;
                secondLevelCommand = Command.FBKF.CHHFCommand;
                startCommand = Command.FBKF.START;//开始命令
                stopCommand = Command.FBKF.STOP;//关闭命令
                break;
            // P1 to P10 use the PDJKF family with their own mode command.
            case "MuscleP1Fragment":
                isMuscleP1Fragment = true;
                command = Command.PDJKF.PDJKFCommand;
                secondLevelCommand = Command.PDJKF.P1Command;
                startCommand = Command.PDJKF.START;
                stopCommand = Command.PDJKF.STOP;
                break;
            case "MuscleP2Fragment":
                isMuscleP2Fragment = true;
                command = Command.PDJKF.PDJKFCommand;
                secondLevelCommand = Command.PDJKF.P2Command;
                startCommand = Command.PDJKF.START;
                stopCommand = Command.PDJKF.STOP;
                break;
            case "MuscleP3Fragment":
                isMuscleP3Fragment = true;
                command = Command.PDJKF.PDJKFCommand;
                secondLevelCommand = Command.PDJKF.P3Command;
                startCommand = Command.PDJKF.START;
                stopCommand = Command.PDJKF.STOP;
                break;
            case "MuscleP4Fragment":
                isMuscleP4Fragment = true;
                command = Command.PDJKF.PDJKFCommand;
                secondLevelCommand = Command.PDJKF.P4Command;
                startCommand = Command.PDJKF.START;
                stopCommand = Command.PDJKF.STOP;
                break;
            case "MuscleP5Fragment":
                isMuscleP5Fragment = true;
                command = Command.PDJKF.PDJKFCommand;
                secondLevelCommand = Command.PDJKF.P5Command;
                startCommand = Command.PDJKF.START;
                stopCommand = Command.PDJKF.STOP;
                break;
            case "MuscleP6Fragment":
                isMuscleP6Fragment = true;
                command = Command.PDJKF.PDJKFCommand;
                secondLevelCommand = Command.PDJKF.P6Command;
                startCommand = Command.PDJKF.START;
                stopCommand = Command.PDJKF.STOP;
                break;
            case "MuscleP7Fragment":
                isMuscleP7Fragment = true;
                command = Command.PDJKF.PDJKFCommand;
                secondLevelCommand = Command.PDJKF.P7Command;
                startCommand = Command.PDJKF.START;
                stopCommand = Command.PDJKF.STOP;
                break;
            case "MuscleP8Fragment":
                isMuscleP8Fragment = true;
                command = Command.PDJKF.PDJKFCommand;
                secondLevelCommand = Command.PDJKF.P8Command;
                startCommand = Command.PDJKF.START;
                stopCommand = Command.PDJKF.STOP;
                break;
            case "MuscleP9Fragment":
                isMuscleP9Fragment = true;
                command = Command.PDJKF.PDJKFCommand;
                secondLevelCommand = Command.PDJKF.P9Command;
                startCommand = Command.PDJKF.START;
                stopCommand = Command.PDJKF.STOP;
                break;
            case "MuscleP10Fragment":
                isMuscleP10Fragment = true;
                command = Command.PDJKF.PDJKFCommand;
                secondLevelCommand = Command.PDJKF.P10Command;
                startCommand = Command.PDJKF.START;
                stopCommand = Command.PDJKF.STOP;
                break;
            // All three custom modes store the same SelfCommand, while sendFlashCommand sends a
            // separate command for each.
            case "MuscleCustomFragment":
                isMuscleCustomFragment = true;
                command = Command.PDJKF.PDJKFCommand;
                secondLevelCommand = Command.PDJKF.SelfCommand;
                startCommand = Command.PDJKF.START;
                stopCommand = Command.PDJKF.STOP;
                break;
            case "MuscleCustom2Fragment":
                isMuscleCustom2Fragment = true;
                command = Command.PDJKF.PDJKFCommand;
                secondLevelCommand = Command.PDJKF.SelfCommand;
                startCommand = Command.PDJKF.START;
                stopCommand = Command.PDJKF.STOP;
                break;
            case "MuscleCustom3Fragment":
                isMuscleCustom3Fragment = true;
                command = Command.PDJKF.PDJKFCommand;
                secondLevelCommand = Command.PDJKF.SelfCommand;
                startCommand = Command.PDJKF.START;
                stopCommand = Command.PDJKF.STOP;
                break;
            // An unrecognised value sets no flag, so the time, flash and power methods send
            // nothing and startCommand and stopCommand stay null.
            default:
                break;
        }
        // Plan fields are read only for a checked plan; useDay and dayTimes stay null otherwise,
        // and saveRecordEveryTime still passes them to saveRecord.
        if (isChecked) {
            useDay = bundle.getInt("useDay");//通过本模式进行训练的天数
            recoveryDay = bundle.getInt("recoveryDay");//通过本模式进行训练每天的第几次
            modeName = bundle.getString("modeName");//模式名字
            dayTimes = bundle.getInt("dayTimes");//一天要进行该模式的次数
            setting = bundle.getString("setting");
            planTime = bundle.getString("planTime");//设定的运行时间
        }
        // recovery mirrors isChecked as "Y" or "N".
        if (isChecked) {
            recovery = "Y";
        } else {
            recovery = "N";
        }

        //根据康复类型设置标题
        if (recoveryType != null) {
            // The title is picked from recoveryType, not from the Command value, so the two extras
            // are expected to name the same mode; an unknown type leaves the title unchanged.
            if ("chcr".equals(recoveryType)) {
                mTitleBar.setTitle("产后催乳");

            } else if ("chcr2".equals(recoveryType)) {
                mTitleBar.setTitle("产后催乳2");
            } else if ("chcr3".equals(recoveryType)) {
                mTitleBar.setTitle("产后催乳3");
            } else if ("rxgbt".equals(recoveryType)) {
                mTitleBar.setTitle("乳腺管不通");
            } else if ("rxzs".equals(recoveryType)) {
                mTitleBar.setTitle("乳腺增生");
            } else if ("rfby".equals(recoveryType)) {
                mTitleBar.setTitle("乳房保养");
            } else if ("p1".equals(recoveryType)) {
                mTitleBar.setTitle("P1");


            } else if ("p2".equals(recoveryType)) {
                mTitleBar.setTitle("P2");
            } else if ("p3".equals(recoveryType)) {
                mTitleBar.setTitle("P3");
            } else if ("p4".equals(recoveryType)) {
                mTitleBar.setTitle("P4");
            } else if ("p5".equals(recoveryType)) {
                mTitleBar.setTitle("P5");
            } else if ("p6".equals(recoveryType)) {
                mTitleBar.setTitle("P6");
            } else if ("p7".equals(recoveryType)) {
                mTitleBar.setTitle("P7");
            } else if ("p8".equals(recoveryType)) {
                mTitleBar.setTitle("P8");
            } else if ("p9".equals(recoveryType)) {
                mTitleBar.setTitle("P9");
            } else if ("p10".equals(recoveryType)) {
                mTitleBar.setTitle("P10");
            } else if ("zdy1".equals(recoveryType)) {
                recoveryType = "zdy1";
                mTitleBar.setTitle("自定义1");


            } else if ("zdy2".equals(recoveryType)) {
                recoveryType = "zdy2";
                mTitleBar.setTitle("自定义2");
            } else if ("zdy3".equals(recoveryType)) {
                recoveryType = "zdy3";
                mTitleBar.setTitle("自定义3");
            } else if ("zgfj".equals(recoveryType)) {
                mTitleBar.setTitle("子宫复旧");

            } else if ("zgfj2".equals(recoveryType)) {
                mTitleBar.setTitle("子宫复旧2");

            } else if ("zgfj3".equals(recoveryType)) {
                mTitleBar.setTitle("子宫复旧3");

            } else if ("fzjkf".equals(recoveryType)) {
                mTitleBar.setTitle("腹直肌康复");

            } else if ("chpn".equals(recoveryType)) {
                mTitleBar.setTitle("产后排尿");

            } else if ("chhf".equals(recoveryType)) {
                mTitleBar.setTitle("产后恢复");

            }
        }


    }

    /**
     * 蓝牙已连接时发送命令，否则只记录日志
     *
     * @param command 命令
     * @param delay   未使用
     */

    private void writeCommand(final byte[] command, int delay) {
        // Writes only while the service reports a connection; otherwise the command is dropped
        // with a log line and not queued for later.
        boolean connected = BleService.isConnected();
        if(connected){
            MyApp.getBleService().writeValue(command);
        }else{
            LogUtils.e("蓝牙未连接");
        }

    }

    /**
     * The countdown's plus and minus buttons already change the time on the view, so each callback
     * only needs to re-send the remaining minutes to the device.
     */
    private void addListener() {
        strengthView.setListener(this);
        countTime.setItemOnClick(new AdjustCountDownView.onIetmClick() {
            @Override
            public void ivReduceClick() {
                countTime.getMinute();
                countTime.getHour();
                countTime.getSecond();
                // Re-sends the new remaining minutes right after the user adjusts the countdown.
                sendTimeCommand();
            }

            @Override
            public void ivIncreaseClick() {
                countTime.getMinute();
                countTime.getHour();
                countTime.getSecond();
                sendTimeCommand();
            }
        });
    }


    /**
     * 点击事件
     *
     * @param v
     */
    @OnClick({R.id.tv_start, R.id.right_image})
    private void onClick(View v) {
        // The start button toggles on flag: when idle it starts a session, when running it asks
        // for confirmation before stopping.
        switch (v.getId()) {
            case R.id.tv_start:
                if (flag) {
                    //开始治疗
                    HeartBeat.start();
                    // Mode command first, then clickStart sends the start and time commands, so
                    // the device knows the mode before it starts.
                    sendFlashCommand();
                    clickStart();
                } else {
                    //停止治疗
                    clickStop();
                }
                break;
            // Toggles mute; the image's selected state is set from the old value inverted, which
            // matches the new soundToggle.
            case R.id.right_image:
                //声音开关部分
                ivSound.setSelected(!soundToggle);
                soundToggle = !soundToggle;
                break;
        }

    }

    /**
     * 结束康复
     */
    private void clickStop() {
        //弹出结束确认框
        DialogUtils.creatEndDialog(this, ENSURE_FINISH, handler);
    }

    /**
     * close 会恢复默认时间并播放结束提示音，close1 只停止治疗
     */
    private void close() {
        // Ends the running session, then restores the mode's default time on the view and on the
        // device, so the next start begins from the full duration.
        close1();
        // Must follow close1, because close1 computes totalSecond2 from the remaining seconds
        // before this call resets the countdown.
        sendTimeCommand2();//恢复当前模式的默认时间
        strengthView.setStrength(0);
        lineChart.postInvalidate();

        tvStart.setText(R.string.start_text);
        tvStart.invalidate();
        // Plays the finish sound only when not muted.
        if (!soundToggle) {
            SoundPlayUtils.initAndPlay(this, R.raw.cure_finish);
        }
    }

    /**
     * Stops the session: flips flag, stops the countdown and widget, records trained seconds as
     * totalSecond1 minus the remaining seconds (1500 minus 300 gives 1200), sends the stop command
     * and clears isRecycle so the loop exits.
     */
    private void close1() {
        // flag is flipped rather than set, so callers rely on it being false, meaning running,
        // when close1 is reached.
        flag = !flag;
        countTime.stop();
        strengthView.stop();
        // 真正训练的时间
        totalSecond2 = totalSecond1 - countTime.getTotalSecond();
        //设置时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(totalSecond2);
        mMinuts = calendar.get(Calendar.MINUTE);
        mSeconds = calendar.get(Calendar.SECOND);
        // Whichever array is passed is written as is; here it is the stop command of the mode
        // family.
        stopCommand(stopCommand);
        tvStart.setText(R.string.start_text);
        tvStart.invalidate();
        // The background loop sees this on its next pass and returns.
        isRecycle = false;
        if (task != null) {
            task.isCancelled();
        }
    }

    /**
     * 点击开始
     */
    private void clickStart() {
        // Resets the peak before the connection check, so a failed start also clears it.
        maxStrength = 0;

        // Without a connection only a toast is shown; flag, countdown and loop remain untouched.
        if (detectBleConn()) {
            // flag becomes false to mark a running session; every start path reaches this with
            // flag true.
            flag = !flag;
            strengthView.start();
            strengthView.setStrength(0);
            LogUtils.e("clickStart :" + flag);
            countTime.start();
            tvStart.setText(R.string.stop_text);
            tvStart.invalidate();
            startCommand(startCommand);
            sendTimeCommand();

            // A new task and thread per start; assigning thread makes any earlier loop fail its
            // identity check and stop.
            task = new FutureTask<>(callable);
            thread = new Thread(task);
            // Set before start so the new loop does not exit at once when an earlier close left it
            // false.
            isRecycle = true;

            thread.start();
            if (!soundToggle) {
                SoundPlayUtils.initAndPlay(this, R.raw.cure_start);
            }
            // Drops leftover seconds so the session runs whole minutes, for example 24 minutes 37
            // seconds becomes 24 minutes.
            countTime.setTime(countTime.getMinute(), 0);

            // isOnPause is false only after a pause; in that case the old chart is kept so the
            // curve continues, otherwise a fresh chart is used.
            if (isOnPause) {
                manager = new LineChartsManager(lineChart, 100, 1);
            }
            isOnPause = true;

            // Captured after the seconds were dropped, so it holds the whole-minute total.
            totalSecond = countTime.getTotalSecond();//获得时分秒时间的总值

            // Stores the start time and totalSecond1; it must come after the countdown is rounded,
            // so the trained-time subtraction uses the same base.
            setNowTime();
        }


    }

    /**
     * 设置现在时间
     */
    private void setNowTime() {
        // Records the start in epoch milliseconds and reads the local calendar fields for the
        // record strings.
        early_time = System.currentTimeMillis();
        Time t = new Time();
        t.setToNow();
        int year = t.year;
        // The Time class counts months from zero, so one is added before formatting.
        int month = t.month + 1;
        int date = t.monthDay;
        int hour = t.hour;
        int minute = t.minute;
        int second = t.second;
        // Values are joined without padding, so month 3 and day 7 give "3-7" after the year.
        startTimeYMD = year + "-" + month + "-" + date;
        startTimeHS = hour + ":" + minute;
        // Base for totalSecond2 in close1 and for the 80 percent check in ENSURE_FINISH.
        totalSecond1 = countTime.getTotalSecond();
    }

    /**
     * 检查蓝牙是否连接
     */
    private boolean detectBleConn() {
        // Returns the service's connection state and shows a toast when it is false.
        boolean connected = BleService.isConnected();
        if (!connected) {
            ToastTool.showNormalShort(PostpartumAdjustActivity.this, "蓝牙连接中断，正在重连中");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 发送停止命令
     *
     * @param startCommand
     */
    private void stopCommand(byte[] startCommand) {
        // Writes the given array; callers pass stopCommand.
        writeCommand(startCommand, 100);
    }

    /**
     * 发送开始命令
     *
     * @param startCommand
     */
    private void startCommand(final byte[] startCommand) {

        // Writes the given array with the same connection check as every other command.
        writeCommand(startCommand, 100);
        LogUtils.e("startCommand");

    }

    /**
     * 进入后台时停止治疗
     */

    private void pauseTrain() {
        // Only acts while running; it stops the device and the countdown, hides the time buttons,
        // keeps the chart for a later resume and logs the reason through FileUtils.
        if (!flag) {
            flag = !flag;
            countTime.stop();
            countTime.timeBtnHide();
            // Stop goes out first, and the remaining minutes follow so the device holds the time
            // left at the pause.
            stopCommand(stopCommand);
            sendTimeCommand();
            strengthView.setStrength(0);
            strengthView.stop();
            // Marks the pause so the loop stops charting and clickStart keeps this chart on
            // resume.
            isOnPause = false;
            tvStart.setText(R.string.start_text);
            tvStart.invalidate();
            isRecycle = false;
            if (task != null) {
                task.isCancelled();
            }
            FileUtils.initData("因为进入后台停止治疗");
            if (!soundToggle) {
                SoundPlayUtils.initAndPlay(this, R.raw.cure_finish);
            }
        }

    }

    /**
     * Strength widget callback; writes the add-power command of the active family directly to the
     * service, and with no connection or no mode flag nothing is sent.
     */
    @Override
    public void increase() {
        if (BleService.isConnected()) {
            if (isChcrFragment == true || isChcr2Fragment == true || isChcr3Fragment == true || isRxgbtFragment == true || isGlandsFragment == true || isBreastFragment == true) {
                MyApp.getBleService().writeValue(Command.XBKF.ADDPOWER);
            } else if (isZgfjFragment == true || isZgfj2Fragment == true || isZgfj3Fragment == true || isFzjkfFragment == true || isUresisFragment == true || isPostpartumRecoveryFragment == true) {
                MyApp.getBleService().writeValue(Command.FBKF.ADDPOWER);
            } else {
                // Any of the thirteen PDJKF flags selects the PDJKF power command.
                if (isMuscleP1Fragment == true || isMuscleP2Fragment == true || isMuscleP3Fragment == true || isMuscleP4Fragment == true || isMuscleP5Fragment == true || isMuscleP6Fragment == true || isMuscleP7Fragment == true || isMuscleP8Fragment == true || isMuscleP9Fragment == true || isMuscleP10Fragment == true || isMuscleCustomFragment == true || isMuscleCustom2Fragment == true || isMuscleCustom3Fragment == true) {
                    MyApp.getBleService().writeValue(Command.PDJKF.ADDPOWER);
                }
            }
        }
    }

    /**
     * Mirror of increase with the reduce-power command of the active family.
     */
    @Override
    public void reduce() {
        if (BleService.isConnected()) {
            if (isChcrFragment == true || isChcr2Fragment == true || isChcr3Fragment == true || isRxgbtFragment == true || isGlandsFragment == true || isBreastFragment == true) {
                MyApp.getBleService().writeValue(Command.XBKF.REDUCEPOWER);
            } else if (isZgfjFragment == true || isZgfj2Fragment == true || isZgfj3Fragment == true || isFzjkfFragment == true || isUresisFragment == true || isPostpartumRecoveryFragment == true) {
                MyApp.getBleService().writeValue(Command.FBKF.REDUCEPOWER);
            } else {
                if (isMuscleP1Fragment == true || isMuscleP2Fragment == true || isMuscleP3Fragment == true || isMuscleP4Fragment == true || isMuscleP5Fragment == true || isMuscleP6Fragment == true || isMuscleP7Fragment == true || isMuscleP8Fragment == true || isMuscleP9Fragment == true || isMuscleP10Fragment == true || isMuscleCustomFragment == true || isMuscleCustom2Fragment == true || isMuscleCustom3Fragment == true) {
                    MyApp.getBleService().writeValue(Command.PDJKF.REDUCEPOWER);
                }
            }
        }
    }

    /**
     * Tries to reconnect to the stored device address; it returns true only when a connection
     * attempt was made and connectBle returned true.
     */
    @Override
    public boolean reConnBle() {
        boolean isConnectBle = false;
        String address = ShareperferencesDevice.getAddress(this);
        LogUtils.e("reConnBle,address :" + address);
        // An empty stored address, or an already connected service, skips the attempt and returns
        // false.
        if (!StringUtils.isEmpty(address)) {
            if (!BleService.isConnected()) {
                isConnectBle = MyApp.getBleService().connectBle(address);
            }
        }
        return isConnectBle;
    }

    /**
     * 电极片脱落时暂停治疗
     */
    private void pauseTrain2() {
        // Same local stop as pauseTrain but without the stop command, the time command, the log
        // entry or the sound, since the drop sound was already played.
        if (!flag) {
            flag = !flag;
            countTime.stop();
            countTime.timeBtnHide();
            strengthView.setStrength(0);
            strengthView.stop();
            // Keeps the chart so that the retry path can continue it.
            isOnPause = false;
            tvStart.setText(R.string.start_text);
            tvStart.invalidate();
            isRecycle = false;
            if (task != null) {
                task.isCancelled();
            }
        }
    }

    /**
     * Called when the app goes to the background; a running session is stopped through pauseTrain
     * after the base class handles the event.
     */
    @Override
    public void backRun() {
        super.backRun();
        pauseTrain();
        //在后台运行时发送停止命令
        LogUtils.e("调用了进程停止运行");
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
