/*
 * Runs one timed training session on a Bluetooth rehabilitation device and records it. A start tap
 * sends the type's start and time commands, starts the countdown view and launches a FutureTask
 * loop. Once a second that loop charts the current strength, resends the remaining minutes at each
 * whole minute and posts TRANINNG_FINISH when the countdown reaches zero. Device feedback arrives
 * as local broadcasts that update the strength view, track the peak strength and raise leak,
 * electrode-drop or disconnect dialogs. Dialogs get the handler and a request code, and the
 * handler pauses, closes, resumes or finishes the screen, saving the session over HTTP when at
 * least 80% of it was trained. The fields flag, isOnPause and isRecycle hold the idle, paused and
 * loop state that the UI thread and the loop thread share.
 */
package com.selviro.ysframework.activity.drill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.binioter.guideview.Component;
import com.binioter.guideview.GuideBuilder;
import com.github.mikephil.charting.charts.LineChart;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BleDeviceActivity;
import com.selviro.ysframework.activity.drill.record.PostpartumLacationRecordActivity;
import com.selviro.ysframework.activity.drill.record.SharedUtil;
import com.selviro.ysframework.activity.drill.type.TypeUtil;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.service.WriteOrNotify;
import com.selviro.ysframework.entity.AlarmBean;
import com.selviro.ysframework.sdk.ChestRehabilitationDTO;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.userful.SPHelper;
import com.selviro.ysframework.utils.DialogUtils;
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

public class DrillActivity extends BleDeviceActivity implements StrengthView.StrengthOnClickListener {

    /**
     * Shows the current strength, reports taps through increase and reduce, and is the value the
     * loop samples into the chart once a second.
     */
    @ViewInject(R.id.view_strength)
    private StrengthView strengthView;
    /**
     * true means idle and false means training. clickStart and the pause methods toggle it, so
     * each must only run from the matching state. close1 always sets it back to idle.
     */
    private boolean flag = true;
    /**
     * Wraps callable for the current run; a new one is made on each start, and pause or close
     * cancel it with interruption so the sleeping loop thread stops.
     */
    private FutureTask task;
    private Thread thread;
    //判断服务是否停止递归，true，递归 。false，停止
    private boolean isRecycle = true;

    /**
     * Chosen by device type in initData; for a type outside XBKF, FBKF and PDJKF both stay null.
     */
    private byte[] startCommand;
    private byte[] stopCommand;
    /**
     * dayTimes, useDay and modeName are read from the bundle only when isChecked is true, so
     * otherwise they reach saveRecord as null.
     */
    private Integer dayTimes;

    int totalSecond;
    /**
     * Countdown seconds captured in setNowTime at a fresh start, that is, the planned session
     * length; resuming after a pause leaves it unchanged.
     */
    private int totalSecond1;
    /**
     * Seconds actually trained, set in close1 as totalSecond1 minus the seconds still left, for
     * example 600 planned with 90 left gives 510; it feeds the 80% check and the minutes sent with
     * the record.
     */
    private int totalSecond2;
    /**
     * True while the chart should record and whenever the next start must be a fresh one; only
     * pauseTrain and pauseTrain2 set it false, and the loop skips chart entries while it is false.
     */
    private boolean isOnPause = true;
    private LineChartsManager manager;

    public String recoveryType;
    private boolean soundToggle = false;
    private String startTimeYMD;
    private String startTimeHS;
    private String modeName;
    private boolean isChecked;
    private Integer useDay;
    private String recoveryName;
    /**
     * Message codes for handler: most are passed to DialogUtils as request codes, while
     * TRANINNG_FINISH is posted by the loop thread.
     */
    private static final int ENSURE_FINISH = 313;
    private static final int QUIT_CODE = 1002;
    private static final int ENSURE_ALREADDY_FINISH = 3132;
    private static final int TRANINNG_FINISH = 1003;
    private static final int BLUETOOTH_DISCONNECT = 1009;
    private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 1010;
    private static final int TIP_DROP = 520;
    private static final int TIP_LEAKAIR = 1005;
    /**
     * Highest strength reported since the last clickStart by any of the three strength broadcasts;
     * capped at 100 when the record is saved.
     */
    private int maxStrength;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    //创建一个Handler的对象handler
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Runs on the main thread, since the Handler is built during field initialization with
            // that thread's looper; it branches on the code in what and, for dialog results, on
            // the string resource id in arg1.
            int what = msg.what;
            switch (what) {
                case ENSURE_FINISH:
                    if (msg.arg1 == R.string.comfirm_text) {
                        HeartBeat.finish();
                        close();
                        // Saves and shows the end dialog only if at least 80% of the planned time
                        // was trained: 500 of 600 seconds gives 0.83 and is saved, 400 of 600
                        // gives 0.67 and the session ends without a record. Float division makes a
                        // zero totalSecond1 yield NaN or Infinity instead of an exception.
                        if ((float) totalSecond2 / totalSecond1 >= 0.8) {
                            saveRecordEveryTime();
                            DialogUtils.creatEnd4Dialog(DrillActivity.this, false, ENSURE_ALREADDY_FINISH, handler);
                        }
                    }
                    break;
                // Posted by the loop thread when the countdown reaches zero, so the session is
                // saved without the 80% check.
                case TRANINNG_FINISH:
                    close();
                    saveRecordEveryTime();
                    DialogUtils.creatEnd4Dialog(DrillActivity.this, true, ENSURE_ALREADDY_FINISH, handler);

                    break;
                case ENSURE_ALREADDY_FINISH:
                    // The check choice opens the record screen for this type; the other choice
                    // resets the device time and the view before leaving.
                    if (msg.arg1 == R.string.check_text) {
                        startActivityRecord(recoveryType);
                        finish();
                    } else if (msg.arg1 == R.string.all_right_text) {
                        sendTimeCommand2();
                        strengthView.setStrength(0);
                        lineChart.postInvalidate();
                        tvStart.setText(R.string.start_text);
                        tvStart.invalidate();
                        finish();
                    }
                    break;
                // After the disconnect notice is acknowledged the session is closed and
                // ActivityCollectorUtils.finishAll2 runs, not just finish on this screen.
                case BLUETOOTH_DISCONNECT_CLOSE_MACHIE:
                    if (msg.arg1 == R.string.cancel_know_text) {
                        HeartBeat.finish();
                        close();
                        ActivityCollectorUtils.finishAll2();
                    }
                    break;
                case TIP_LEAKAIR:
                    if (msg.arg1 == R.string.cancel_know_text) {
                        HeartBeat.finish();
                        close();
                    }
                    break;
                case QUIT_CODE:
                    // Choosing to keep training does nothing, so the session goes on; confirming
                    // ends it and leaves the screen.
                    if (msg.arg1 == R.string.stop_text) {
                    } else if (msg.arg1 == R.string.comfirm_text) {
                        HeartBeat.finish();
                        close();
                        finish();
                    }
                    break;
                case TIP_DROP:
                    // After an electrode drop pauseTrain2 left flag idle and isOnPause false;
                    // cancel clears the chart and sets isOnPause back to true, so the next start
                    // begins a fresh session.
                    if (msg.arg1 == R.string.cancel) {
                        manager.clearData();
                        strengthView.setStrength(0);
                        manager = new LineChartsManager(lineChart, 100f, 1);
                        sendTimeCommand2();
                        countTime.stop();
                        isOnPause = true;
                    } else if (msg.arg1 == R.string.try_again_text) {
                        startCommand(startCommand);
                        strengthView.setStrength(0);
                        manager = new LineChartsManager(lineChart, 100f, 1);
                        HeartBeat.start();
                        isOnPause = true;
                        clickStart();
                    }

                    break;

                default:
                    break;
            }
            return false;
        }
    });
    // 训练中首次检测到蓝牙断开时置为 false
    private boolean isBleServiceDisConncet = true;
    /**
     * Body of the background loop, run on thread through task; it exits when the countdown reaches
     * zero, when pause, close or onDestroy clear isRecycle, or when cancel(true) interrupts it.
     */
    Callable callable = new Callable() {
        @Override
        public Boolean call() { //创建一个继承自Callable的类，实现call方法，该方法是带返回值的与Runnable不同
            while (countTime.getTotalSecond() > 0 && isRecycle && !Thread.currentThread().isInterrupted()) {
                // Chart updates must run on the UI thread, and the strength charted is whatever
                // the view shows when the runnable runs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isOnPause) {
                            manager.addEntry(strengthView.getStrength(), 1);
                        }
                    }
                });
                //1分钟更新一次时间
                if (countTime.getTotalSecond() % 60 == 0) {
                    // Sends the remaining whole minutes, for example 1200 seconds left sends 20.
                    sendTimeCommand();
                }
                try {
                    // An interrupt from task.cancel(true) lands here during the sleep and ends the
                    // loop at once.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    break;
                }
                LogUtils.e("暂停界面runabletotalSecond" + countTime.getTotalSecond());
                // Checked after the sleep, so the finish message is posted once, in the last pass
                // before the loop condition fails.
                if (countTime.getTotalSecond() == 0) {
                    Message message = Message.obtain();
                    message.what = TRANINNG_FINISH;
                    handler.sendMessage(message);
                }
                if (!isConnected() && isBleServiceDisConncet == true) {
                    isBleServiceDisConncet = false;
                }
            }
            return true;
        }
    };


    @Override
    protected int setLayoutId() {
        return R.layout.postpartum_adjust;
    }

    @ViewInject(R.id.view_count_down)
    private AdjustCountDownView countTime;

    @ViewInject(R.id.ll_title_left)
    private LinearLayout iv_title_left;

    //右上角的图标
    @ViewInject(R.id.right_image)
    private ImageView ivSound;

    @ViewInject(R.id.line_chart)
    private LineChart lineChart;

    @ViewInject(R.id.tv_start)
    private TextView tvStart;

    LocalBroadcastManager localBroadcastManager;

    @ViewInject(R.id.view_strength_guide)
    private View view_strength_guide;

    @ViewInject(R.id.view_start_guide)
    private View view_start_guide;

    @ViewInject(R.id.view_time_guide)
    private View view_time_guide;

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from turning off while this screen, and a running session, is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countTime != null) {
            countTime.stop();
            // Clearing isRecycle ends the loop at its next condition check, after the current
            // one-second sleep.
            isRecycle = false;
            if (task != null) {
                task.isCancelled();
            }
        }
        strengthView.stop();
        // Pairs with the registration in initReceiver; without it the receiver would stay
        // registered and keep calling into this activity's views.
        localBroadcastManager.unregisterReceiver(strengthReceiver);
    }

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
        // Order matters: initData must run before sendTimeCommand2 and showGuideView because both
        // switch on recoveryType, and the chart manager must exist before any start or drop dialog
        // uses it.
        initReceiver();
        initData();
        manager = new LineChartsManager(lineChart, 100f, 1);
        totalSecond = countTime.getTotalSecond();
        addListener();
        sendTimeCommand2();
        showGuideView();
    }

    /**
     * Shows at most one guide per call, in the order time, strength, start, skipping those whose
     * per-type preference flag is set. Dismissing the time or strength guide stores its flag and
     * calls this method again, which chains to the next guide; the start guide is last and does
     * not recurse. For a type outside the three known ones all flags read as false.
     */
    final void showGuideView() {
        boolean timeGuide, strengthGuide, startGuide;
        switch (DrillUtil.getBigType(recoveryType)) {
            case XBKF:
                timeGuide = SPHelper.getInstance().get("isShowDrillTimeGuide_XBKF", false);
                strengthGuide = SPHelper.getInstance().get("isShowDrillStrengthGuide_XBKF", false);
                startGuide = SPHelper.getInstance().get("isShowDrillStartGuide_XBKF", false);
                break;
            case FBKF:
                timeGuide = SPHelper.getInstance().get("isShowDrillTimeGuide_FBKF", false);
                strengthGuide = SPHelper.getInstance().get("isShowDrillStrengthGuide_FBKF", false);
                startGuide = SPHelper.getInstance().get("isShowDrillStartGuide_FBKF", false);
                break;
            case PDJKF:
                timeGuide = SPHelper.getInstance().get("isShowDrillTimeGuide_PDJKF", false);
                strengthGuide = SPHelper.getInstance().get("isShowDrillStrengthGuide_PDJKF", false);
                startGuide = SPHelper.getInstance().get("isShowDrillStartGuide_PDJKF", false);
                break;
            default:
                timeGuide = false;
                strengthGuide = false;
                startGuide = false;
                break;
        }
        if (!timeGuide) {
            // Posted to the target view so the guide is built once the view is attached and laid
            // out and its bounds can be highlighted.
            view_time_guide.post(() -> {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(view_time_guide)
                        .setAlpha(150)
                        .setHighTargetCorner(30)
                        .setHighTargetPaddingBottom(25);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        switch (DrillUtil.getBigType(recoveryType)) {
                            case XBKF:
                                SPHelper.getInstance().put("isShowDrillTimeGuide_XBKF", true);
                                break;
                            case FBKF:
                                SPHelper.getInstance().put("isShowDrillTimeGuide_FBKF", true);
                                break;
                            case PDJKF:
                                SPHelper.getInstance().put("isShowDrillTimeGuide_PDJKF", true);
                                break;
                        }
                        showGuideView();
                    }
                });
                builder.addComponent(new Component() {
                    @Override
                    public View getView(LayoutInflater inflater) {
                        View view = inflater.inflate(R.layout.view_guide_top, null);
                        TextView tv_text = view.findViewById(R.id.tv_text);
                        tv_text.setText(getString(R.string.guide_drill_time_text));
                        return view;
                    }

                    @Override
                    public int getAnchor() {
                        return 2;
                    }

                    @Override
                    public int getFitPosition() {
                        return 32;
                    }

                    @Override
                    public int getXOffset() {
                        return 0;
                    }

                    @Override
                    public int getYOffset() {
                        return 0;
                    }
                });
                builder.createGuide().show(this);
            });
        } else if (!strengthGuide) {
            view_strength_guide.post(() -> {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(view_strength_guide)
                        .setAlpha(150)
                        .setHighTargetCorner(30)
                        .setHighTargetPaddingBottom(25);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        switch (DrillUtil.getBigType(recoveryType)) {
                            case XBKF:
                                SPHelper.getInstance().put("isShowDrillStrengthGuide_XBKF", true);
                                break;
                            case FBKF:
                                SPHelper.getInstance().put("isShowDrillStrengthGuide_FBKF", true);
                                break;
                            case PDJKF:
                                SPHelper.getInstance().put("isShowDrillStrengthGuide_PDJKF", true);
                                break;
                        }
                        showGuideView();
                    }
                });
                builder.addComponent(new Component() {
                    @Override
                    public View getView(LayoutInflater inflater) {
                        View view = inflater.inflate(R.layout.view_guide_top, null);
                        TextView tv_text = view.findViewById(R.id.tv_text);
                        tv_text.setText(getString(R.string.guide_drill_strength_text));
                        return view;
                    }

                    @Override
                    public int getAnchor() {
                        return 2;
                    }

                    @Override
                    public int getFitPosition() {
                        return 32;
                    }

                    @Override
                    public int getXOffset() {
                        return 0;
                    }

                    @Override
                    public int getYOffset() {
                        return 0;
                    }
                });
                builder.createGuide().show(this);
            });
        } else if (!startGuide) {
            view_start_guide.post(() -> {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(view_start_guide)
                        .setAlpha(150)
                        .setHighTargetCorner(30);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {
                    }

                    @Override
                    public void onDismiss() {
                        switch (DrillUtil.getBigType(recoveryType)) {
                            case XBKF:
                                SPHelper.getInstance().put("isShowDrillStartGuide_XBKF", true);
                                break;
                            case FBKF:
                                SPHelper.getInstance().put("isShowDrillStartGuide_FBKF", true);
                                break;
                            case PDJKF:
                                SPHelper.getInstance().put("isShowDrillStartGuide_PDJKF", true);
                                break;
                        }
                    }
                });
                builder.addComponent(new Component() {
                    @Override
                    public View getView(LayoutInflater inflater) {
                        View view = inflater.inflate(R.layout.view_guide_top, null);
                        TextView tv_text = view.findViewById(R.id.tv_text);
                        tv_text.setText(getString(R.string.guide_drill_start_text));
                        return view;
                    }

                    @Override
                    public int getAnchor() {
                        return 2;
                    }

                    @Override
                    public int getFitPosition() {
                        return 32;
                    }

                    @Override
                    public int getXOffset() {
                        return 0;
                    }

                    @Override
                    public int getYOffset() {
                        return 0;
                    }
                });
                builder.createGuide().show(this);
            });
        }
    }


    private void initReceiver() {
        // Registration goes through LocalBroadcastManager, so only broadcasts sent inside this app
        // process reach strengthReceiver.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter ifilter = new IntentFilter();
        ifilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM");
        ifilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTH");
        ifilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP");
        ifilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA");
        ifilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN");
        ifilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");
        //通知强度后发
        ifilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTHFB");
        ifilter.addAction("com.selviro.ysframework.ble.BleService.action_notify_strength_xbkf");
        localBroadcastManager.registerReceiver(strengthReceiver, ifilter);
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so onReceive may touch the views and open
     * dialogs directly.
     */
    BroadcastReceiver strengthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null) {
                String action = intent.getAction();
                switch (action) {
                    case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTH":
                        // The three strength actions carry the value under different extra keys;
                        // each updates the view and raises maxStrength, and a missing extra reads
                        // as 0, leaving the peak unchanged.
                        int strengthProtectValue = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2", 0);
                        strengthView.setStrength(strengthProtectValue);
                        if (strengthProtectValue > maxStrength) {
                            maxStrength = strengthProtectValue;
                        }
                        break;
                    case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STRENGTHFB":
                        int strengthValue = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME1", 0);
                        strengthView.setStrength(strengthValue);
                        if (strengthValue > maxStrength) {
                            maxStrength = strengthValue;
                        }
                        break;
                    case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM":
                        // The alarm extra is used without a null check, so every
                        // ACTION_NOTIFY_ALARM broadcast must carry an AlarmBean.
                        AlarmBean alarmState = (AlarmBean) intent.getSerializableExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2");
                        int i = -1;
                        // Only "31" in field B, mapped to i = 0, leads to the leak-air dialog
                        // below.
                        switch (alarmState.getB()) {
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
                        if (i == 0) {
                            DialogUtils.creatDialogPatchLeakAir(DrillActivity.this, TIP_LEAKAIR, handler, "漏气");
                            if (!soundToggle) {
                                SoundPlayUtils.initAndPlay(DrillActivity.this, R.raw.leak);
                            }
                        }
                        // Any of fields C to G equal to "31" counts as an electrode drop: the
                        // sound plays unless muted, training pauses through pauseTrain2 without a
                        // stop command, and the drop dialog offers cancel or retry. One broadcast
                        // can raise both this and the leak dialog. G is dereferenced directly, so
                        // it must not be null.
                        if ("31".equals(alarmState.getC()) || "31".equals(alarmState.getD())
                                || "31".equals(alarmState.getE()) || "31".equals(alarmState.getF()) ||
                                alarmState.getG().equals("31")) {
                            Log.d("hhhh", "onReceive: " + alarmState.getF());
                            if (!soundToggle) {
                                SoundPlayUtils.initAndPlay(DrillActivity.this, R.raw.electrode_drop);
                            }
                            pauseTrain2();
                            DialogUtils.creatDialogPatchDropTips(DrillActivity.this, TIP_DROP, handler);
                        }
                        break;
                    case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":
                        // Shown whenever the service reports a disconnect, whether or not a
                        // session is running.
                        DialogUtils.crateDialogForCloseMachine(DrillActivity.this, BLUETOOTH_DISCONNECT_CLOSE_MACHIE, handler);
                        break;
                    case "com.selviro.ysframework.ble.BleService.action_notify_strength_xbkf":
                        int strengthXbkfValue = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME3", 0);
                        strengthView.setStrength(strengthXbkfValue);
                        if (strengthXbkfValue > maxStrength) {
                            maxStrength = strengthXbkfValue;
                        }
                        break;
                }
            }
        }
    };

    private void startActivityRecord(String type) {
        Intent intent = new Intent(DrillActivity.this, PostpartumLacationRecordActivity.class);
        // The record screen receives a title built from the type plus the raw type string.
        intent.putExtra("title", TypeUtil.recordTitle(this, type));
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through quit, so a running session needs confirmation before
        // the screen closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存训练记录
     */
    private void saveRecordEveryTime() {
        // Peak strength is capped at 100 and elapsed seconds are converted with secondsToMin; only
        // a successful save refreshes the stored record dates through getRecords.
        getHttp().saveRecord(maxStrength > 100 ? 100 : maxStrength, startTimeYMD, startTimeHS, secondsToMin(totalSecond2), dayTimes, useDay, modeName,
                recoveryType, "", new RequestListener<DataMessageDTO>() {
                    @Override
                    public void onSuccess(DataMessageDTO dataMessageDTO) {
                        getRecords();
                    }
                });
    }

    private int secondsToMin(int seconds) {
        // Rounds down except when the leftover exceeds 55 seconds: 175 seconds gives 2, 176 gives
        // 3, 59 gives 1 and 55 gives 0.
        int min = seconds / 60;
        if (seconds % 60 > 55) {
            return min + 1;
        } else {
            return min;
        }
    }

    /**
     * 获取所有的康复仪训练记录，并保存
     */
    private void getRecords() {
        // Two independent requests: dates for TypeUtil.RECORD_TYPE go to
        // SharePreferenceUser.saveAllDate and dates for the current type go to
        // SharedUtil.saveRecordDate; neither waits for the other.
        getHttp().getRecordsHome(TypeUtil.RECORD_TYPE, null, new RequestListener<ChestRehabilitationDTO>(false) {
            @Override
            public void onSuccess(ChestRehabilitationDTO chestRehabilitationDTOS) {
                List<String> list = getRequest(chestRehabilitationDTOS);
                SharePreferenceUser.saveAllDate(DrillActivity.this, list);
            }
        });
        getHttp().getRecordsHome(recoveryType, null, new RequestListener<ChestRehabilitationDTO>(false) {
            @Override
            public void onSuccess(ChestRehabilitationDTO chestRehabilitationDTOS) {
                List<String> list = getRequest(chestRehabilitationDTOS);
                addSharePreferenceUser(list, recoveryType);
            }
        });

    }

    private List<String> getRequest(ChestRehabilitationDTO chestRehabilitationDTOS) {
        // Returns an empty list for a null result or an empty days string.
        List<String> rightDays = new ArrayList<>();
        if (chestRehabilitationDTOS != null && chestRehabilitationDTOS.getDays() != null && !StringUtils.isEmpty(chestRehabilitationDTOS.getDays())) {
            // days is a comma-separated list of year-month-day dates; each entry needs at least
            // two dashes and a numeric year, otherwise the indexing or Integer.valueOf throws.
            String[] days = chestRehabilitationDTOS.getDays().split(",");
            for (int i = 0; i < days.length; i++) {
                String s = days[i].split("-")[0];
                // Entries whose year is 2000 or less are dropped.
                if (s != null && !s.equals("") && Integer.valueOf(s) > 2000) {
                    // Only a leading zero in the month is removed and the day keeps its form:
                    // "2021-03-05" becomes "2021-3-05", while "2021-11-05" is kept as it is.
                    if (days[i].split("-")[1].substring(0, 1).equals("0")) {
                        rightDays.add(days[i].split("-")[0] + "-" + days[i].split("-")[1].substring(1, 2) + "-" + days[i].split("-")[2]);
                    } else {
                        rightDays.add(days[i]);
                    }
                }
            }
        }
        return rightDays;
    }

    private void addSharePreferenceUser(List<String> list, String type) {
        SharedUtil.saveRecordDate(this, type, list);
    }


    /**
     * 退出界面
     */
    private void quit() {
        // While training (flag false) leaving needs confirmation through the QUIT_CODE dialog;
        // when idle the screen closes at once.
        if (flag == false) {
            DialogUtils.creatEndDialogToTranning(this, QUIT_CODE, handler);
        } else {
            finish();
        }
    }

    private void sendTimeCommand() {
        // Sends the remaining countdown in whole minutes, truncated, so 150 seconds left sends 2;
        // nothing is sent for a type outside XBKF, FBKF and PDJKF.
        switch (DrillUtil.getBigType(recoveryType)) {
            case XBKF:
                writeCommand(Command.XBKF.setTime1(countTime.getTotalSecond() / 60), 100);
                break;
            case FBKF:
                writeCommand(Command.FBKF.setTime(countTime.getTotalSecond() / 60), 100);
                break;
            case PDJKF:
                writeCommand(Command.PDJKF.setTime(countTime.getTotalSecond() / 60), 100);
                break;
        }
    }

    private void sendFlashCommand() {
        DrillUtil.sendFlashCommand(recoveryType, this);
    }

    private void sendTimeCommand2() {
        // The reset form of the time command, used on close, on the finish dialog and on drop
        // cancel; DrillUtil builds it from recoveryType and countTime.
        DrillUtil.sendTimeCommand2(recoveryType, countTime, this);
    }

    private void initData() {
        // Expects a Bundle extra named "bundle" carrying recoveryType and recoveryName; without it
        // getBoolean is called on null and throws.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        isChecked = bundle.getBoolean("isChecked");
        recoveryType = bundle.getString("recoveryType");
        recoveryName = bundle.getString("recoveryName");
        switch (DrillUtil.getBigType(recoveryType)) {
            case XBKF:
                startCommand = Command.XBKF.START;
                stopCommand = Command.XBKF.STOP;
                break;
            case FBKF:
                startCommand = Command.FBKF.START;
                stopCommand = Command.FBKF.STOP;
                break;
            case PDJKF:
                startCommand = Command.PDJKF.START;
                stopCommand = Command.PDJKF.STOP;
                break;
        }
        if (isChecked) {
            useDay = bundle.getInt("useDay");
            modeName = bundle.getString("modeName");
            dayTimes = bundle.getInt("dayTimes");
        }
        mTitleBar.setTitle(recoveryName);
    }

    //用于写入控制指令
    public void writeCommand(byte[] data, int time) {
        // Writes are dropped with only a log when the device is not connected, so callers get no
        // sign that a command was not sent.
        if (isConnected()) {
            WriteOrNotify.writeData(data);
        } else {
            LogUtils.e("蓝牙未连接");
        }
    }

    private void addListener() {
        strengthView.setListener(this);
        // Each plus or minus tap on the countdown resends the remaining minutes so the device
        // matches the view.
        countTime.setItemOnClick(new AdjustCountDownView.onIetmClick() {
            @Override
            public void ivReduceClick() {
                sendTimeCommand();
            }

            @Override
            public void ivIncreaseClick() {
                sendTimeCommand();
            }
        });
    }

    @OnClick({R.id.tv_start, R.id.right_image})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start:
                // flag true means idle, so the tap starts; otherwise clickStop asks for
                // confirmation instead of stopping at once.
                if (flag == true) {
                    HeartBeat.start();
                    clickStart();
                } else {
                    clickStop();
                }
                break;
            case R.id.right_image:
                //音效
                ivSound.setSelected(!soundToggle);
                soundToggle = !soundToggle;
                break;
        }
    }

    private void clickStop() {
        // The answer arrives as ENSURE_FINISH, where confirming closes the session and applies the
        // 80% check.
        DialogUtils.creatEndDialog(this, ENSURE_FINISH, handler);
    }

    private void close() {
        // close1 handles the state, countdown and device stop; this adds the time reset, zero
        // strength, chart redraw and end sound.
        close1();
        sendTimeCommand2();
        strengthView.setStrength(0);
        lineChart.postInvalidate();
        tvStart.setText(R.string.start_text);
        tvStart.invalidate();
        if (!soundToggle) {
            SoundPlayUtils.initAndPlay(DrillActivity.this, R.raw.cure_finish);
        }
    }

    private void close1() {
        // isOnPause is restored so the following start is a fresh one rather than a resume.
        flag = true;
        isOnPause = true;
        countTime.stop();
        strengthView.stop();
        // Must follow countTime.stop so the remaining seconds no longer change; with totalSecond1
        // 900 and 300 left, 600 seconds were trained.
        totalSecond2 = totalSecond1 - countTime.getTotalSecond();
        Calendar calendarTimeCompute = Calendar.getInstance();
        calendarTimeCompute.setTimeInMillis(totalSecond2);
        stopCommand(stopCommand);
        tvStart.setText(R.string.start_text);
        tvStart.invalidate();
        isRecycle = false;
        if (task != null) {
            // Interrupts the loop thread out of its sleep; clearing isRecycle alone would only
            // take effect at its next check.
            task.cancel(true);
        }
    }

    private void clickStart() {
        //每次开始训练都要清空一次最大强度
        maxStrength = 0;
        // When the link is down the toast is the only result: flag, countdown and button text stay
        // as they were.
        if (detectBleConn()) {
            // Reached only while idle, from the start tap or the drop dialog's retry, so this
            // moves flag to training.
            flag = !flag;
            strengthView.start();
            strengthView.setStrength(0);
            LogUtils.e("clickStart :" + flag);
            countTime.start();
            tvStart.setText(R.string.stop_text);
            tvStart.invalidate();
            startCommand(startCommand);
            //发送训练时间
            sendTimeCommand();
            // A FutureTask runs only once, so each start wraps callable in a new one; isRecycle is
            // set before the thread starts so the loop condition holds on its first check.
            task = new FutureTask<>(callable);
            thread = new Thread(task);
            isRecycle = true;
            thread.start();
            if (!soundToggle) {
                SoundPlayUtils.initAndPlay(DrillActivity.this, R.raw.cure_start);
            }
            // isOnPause is false only after pauseTrain or pauseTrain2. Resuming from a pause
            // therefore keeps the existing chart, countdown and planned length, while a fresh
            // start resets them.
            if (isOnPause) {
                countTime.setTime(countTime.getMinute(), 0);
                manager = new LineChartsManager(lineChart, 100f, 1);
                setNowTime();
            }
            // Set true after the fresh-or-resume check so the loop's chart sampling runs during
            // this session.
            isOnPause = true;
            totalSecond = countTime.getTotalSecond();
        }
    }

    private void setNowTime() {

        // android.text.format.Time months are zero-based, hence the +1; values are not
        // zero-padded, so a start at 9:05 gives startTimeHS "9:5".
        Time t = new Time();
        t.setToNow();
        int startYear = t.year;
        int startMonth = t.month + 1;
        int startDay = t.monthDay;
        int startHour = t.hour;
        int startMinute = t.minute;
        int startSecond = t.second;
        startTimeYMD = startYear + "-" + startMonth + "-" + startDay;
        startTimeHS = startHour + ":" + startMinute;
        // Captured here, at a fresh start only, as the planned length that close1 subtracts from.
        totalSecond1 = countTime.getTotalSecond();
    }

    private boolean detectBleConn() {
        boolean b = isConnected();
        if (!b) {
            ToastTool.showNormalShort(this, "蓝牙连接中断，正在重连中");
        }
        return b;
    }

    private void stopCommand(byte[] stopCommand) {
        writeCommand(stopCommand, 100);
        LogUtils.e("stopCommand");
    }

    private void startCommand(byte[] startCommand) {
        writeCommand(startCommand, 100);
        LogUtils.e("startCommand");
    }

    private void pauseTrain() {
        // Acts only while training and leaves flag idle with isOnPause false, so the next start
        // resumes instead of resetting; unlike pauseTrain2 it sends the stop and time commands and
        // plays the end sound.
        if (flag == false) {
            flag = !flag;
            countTime.stop();
            countTime.timeBtnHide();
            stopCommand(stopCommand);
            sendTimeCommand();
            strengthView.setStrength(0);
            strengthView.stop();
            isOnPause = false;
            tvStart.setText(R.string.start_text);
            tvStart.invalidate();
            isRecycle = false;
            if (task != null) {
                task.cancel(true);
            }
            if (!soundToggle) {
                SoundPlayUtils.initAndPlay(DrillActivity.this, R.raw.cure_finish);
            }
        }
    }


    @Override
    public void increase() {
        // Only the type's power command is sent and nothing happens while disconnected; this
        // method does not touch strengthView, whose value comes from the strength broadcasts.
        if (isConnected()) {
            switch (DrillUtil.getBigType(recoveryType)) {
                case XBKF:
                    WriteOrNotify.writeData(Command.XBKF.ADDPOWER);
                    break;
                case FBKF:
                    WriteOrNotify.writeData(Command.FBKF.ADDPOWER);
                    break;
                case PDJKF:
                    WriteOrNotify.writeData(Command.PDJKF.ADDPOWER);
                    break;
            }
        }
    }

    @Override
    public void reduce() {
        // Mirror of increase with the reduce command for each type.
        if (isConnected()) {
            switch (DrillUtil.getBigType(recoveryType)) {
                case XBKF:
                    WriteOrNotify.writeData(Command.XBKF.REDUCEPOWER);
                    break;
                case FBKF:
                    WriteOrNotify.writeData(Command.FBKF.REDUCEPOWER);
                    break;
                case PDJKF:
                    WriteOrNotify.writeData(Command.PDJKF.REDUCEPOWER);
                    break;
            }
        }
    }


    private void pauseTrain2() {
        // Used on an electrode drop: the same state changes as pauseTrain but with no stop or time
        // command and no sound, so the drop alarm sound is the only one played.
        if (flag == false) {
            flag = !flag;
            countTime.stop();
            countTime.timeBtnHide();
            strengthView.setStrength(0);
            strengthView.stop();
            isOnPause = false;
            tvStart.setText(R.string.start_text);
            tvStart.invalidate();
            isRecycle = false;
            if (task != null) {
                task.cancel(true);
            }
        }
    }

    @Override
    public void backRun() {
        // When backRun fires, the session is paused with the stop command rather than closed, so a
        // later start can resume from the same point.
        super.backRun();
        pauseTrain();
        LogUtils.e("进程停止运行");
    }
}
