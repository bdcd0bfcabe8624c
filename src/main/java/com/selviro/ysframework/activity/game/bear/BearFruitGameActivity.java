/*
 * Runs a landscape breathing-training game in which a surface view is driven by strength readings
 * from a Bluetooth device, in two modes chosen by the type string: "1", which inflates before
 * training, and "2", which also takes raw byte frames through a data callback. Readings arrive as
 * local broadcasts or, in mode "2", as byte frames, and both reach setStrength only while the view
 * is running and not paused. Inflation runs as a chain of Runnables on one Handler that pauses the
 * game for a countdown and then unpauses it. Ending a game looks up the best score from cache or
 * server, shows the result through that Handler, and may upload the record and finish. Flags such
 * as isAirOFF, areadyAir, isNormalPress and mIsAirInflation are shared by the receiver, the click
 * handler and the Runnables, and the stop paths reset them.
 */
package com.selviro.ysframework.activity.game.bear;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.selviro.blue.utils.BleUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseLandscapeActivity;
import com.selviro.ysframework.activity.game.bean.RankBean;
import com.selviro.ysframework.activity.game.bean.RecordBean;
import com.selviro.ysframework.activity.game.bean.SettingBean;
import com.selviro.ysframework.activity.game.dto.AddGameRecordDTO;
import com.selviro.ysframework.activity.game.dto.RankDTO;
import com.selviro.ysframework.activity.game.dto.base.BaseDataDTO;
import com.selviro.ysframework.activity.game.gamedialog.beardialog.BearLevelDialog;
import com.selviro.ysframework.activity.game.gamedialog.beardialog.BearNormalDialog;
import com.selviro.ysframework.activity.game.gamedialog.music.SoundPlayer;
import com.selviro.ysframework.activity.game.help.BearDialogHelper;
import com.selviro.ysframework.activity.game.util.CalendarUtil;
import com.selviro.ysframework.activity.game.util.ShareePreferenceUtil;
import com.selviro.ysframework.activity.shark.surfaceview.MmkBearSurfaceView;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.service.WriteOrNotify;
import com.selviro.ysframework.ble.util.DataCallBack;
import com.selviro.ysframework.ble.util.DataReceiverUtil;
import com.selviro.ysframework.entity.AlarmBean;
import com.selviro.ysframework.sdk.RequestListener;
import com.i56s.haier.game.bean.GameSettingBean;
import com.selviro.ysframework.shared.SharePreferenceGame;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.utils.HeartBeat;

import java.util.List;

/**
 * 呼吸训练--吃水果
 */
public class BearFruitGameActivity extends BaseLandscapeActivity implements DataCallBack {

    // 终止游戏
    private static final int NEED_FINISH = 111;
    /**
     * Passed to showGameOver so the result is shown but the activity stays open; NEED_FINISH
     * instead makes the handler call finish.
     */
    private static final int NOT_NEED_FINISH = 0;
    // 意外关闭设备
    private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 1004;
    /**
     * Shares the value 1004 with BLUETOOTH_DISCONNECT_CLOSE_MACHIE, so a message carrying either
     * reaches the same best-score branch of the handler.
     */
    private static final int GET_RANK_SCORE = 1004;
    private LocalBroadcastManager localBroadcastManager;
    private static final String TAG = "BearFruitGameActivity";
    /**
     * Holds "1" or "2" from the launching value; init turns an empty value into "1", and any other
     * value makes both isTypeYL and isTypeJD false.
     */
    private String type;
    @ViewInject(R.id.mmk_game)
    MmkBearSurfaceView mmkGame;
    @ViewInject(R.id.score_now)
    TextView scoreNow;
    @ViewInject(R.id.time)
    TextView time;
    @ViewInject(R.id.iv_bear_setting)
    ImageView bearSetting;
    @ViewInject(R.id.iv_bear_cup)
    ImageView bearCup;
    @ViewInject(R.id.iv_bear_inflate)
    TextView bearInflate;
    @ViewInject(R.id.iv_bear_level)
    TextView bearLevel;
    @ViewInject(R.id.bear_pause)
    Button bearPause;
    @ViewInject(R.id.bear_delete)
    ImageView bearDelete;
    // 记录设置
    SettingBean settingBean;
    private final int PRESSURE_ANOMALY = 100235;
    private Boolean mFirstCome = true;
    // 是否充气
    private Boolean mIsInflate = false;
    @ViewInject(R.id.score_now)
    TextView tvScoreNow;
    @ViewInject(R.id.time)
    TextView tvTime;


    // 游戏参数记录类
    GameSettingBean gameSettingBean = null;


    // 判断充气时间--初始值是false指示没关闭气阀，此时可以操作按钮，
    // 按下开始按钮后改为true表示气阀关闭了，此时不能操作按钮，在Runable中充气结束指示值改为false
    // 可以操作按钮
    public boolean isAirOFF = false;

    /**
     * Gates the alarm dialogs: startTraining sets it true, and the first alarm or any stop sets it
     * false, so only one pressure or blowing dialog can appear per run.
     */
    private boolean isNormalPress = true;


    /**
     * Countdown dialog created in case 1 of startCommondrunable, refreshed each second by
     * mIsAirOFFRun, and dismissed when the countdown ends, by closeLoading, or in onDestroy.
     */
    BearNormalDialog normalTipsDialog;
    /**
     * 是否已经充好气了
     */
    private boolean areadyAir = false;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA":
                    // A missing extra yields 0, which is below the 35 threshold used just below.
                    int realValue = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME", 0);

                    // Readings are ignored unless the view is running and unpaused, so readings
                    // taken during an inflation countdown, while the game is paused, neither move
                    // the game nor start another inflation.
                    if (mmkGame.isRunState() && !mmkGame.isPause()) {
                        mmkGame.setStrength(realValue);
                        // 当没在充气但是数值小于35时，实现充气按钮的功能
                        if (realValue < 35 && mIsAirInflation && isAirOFF == false) {

                            // Automatic re-inflation enters at case 1, skipping the valve step and
                            // its 300 ms delay. It needs mIsAirInflation, which becomes true only
                            // 120 s after a startCommond, and isAirOFF false, so it cannot start
                            // during a countdown. Nothing here resets mIsAirInflation, so once a
                            // countdown ends another reading below 35 can start it again.
                            startCommondrunableNum = 1;
                            isAirOFF = true;
                            mmkGame.setPause(false);
                            handler.post(startCommondrunable);
                        }

                    }
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP":
                    // 传感器开关
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM":// 收到警告
                    // The B field of the alarm picks the branch; only "31", "32" and "33" act.
                    AlarmBean alarmBean = (AlarmBean) intent.getSerializableExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2");
                    switch (alarmBean.getB()) {
                        case "32":
                            // 压力异常
                            if (isNormalPress) {
                                //在正常情况下触发压力异常
                                isNormalPress = false;
                                // Stops the device, re-enables the side buttons and closes any
                                // countdown dialog before the choice dialog opens; "continue"
                                // calls startTraining(false), which in mode "1" inflates again.
                                stopTraining();
                                setMyClickable(true);
                                closeLoading();
                                getDialogHelper().showPressureStrange(new BearNormalDialog.INormaiDialog() {
                                    @Override
                                    public void leftClick(View view, Dialog dialog) {
                                        //继续训练
                                        dialog.dismiss();
                                        startTraining(false);
                                    }

                                    @Override
                                    public void rightClick(View view, Dialog dialog) {
                                        //结束训练
                                        showGameOver(NOT_NEED_FINISH);
                                    }
                                });
                            }
                            break;
                        case "31":
                            // Same handling as "32", but with the blowing dialog.
                            if (isNormalPress) {
                                isNormalPress = false;
                                stopTraining();
                                setMyClickable(true);
                                closeLoading();

                                getDialogHelper().showBlowing(new BearNormalDialog.INormaiDialog() {
                                    @Override
                                    public void leftClick(View view, Dialog dialog) {
                                        dialog.dismiss();
                                        startTraining(false);
                                    }

                                    @Override
                                    public void rightClick(View view, Dialog dialog) {
                                        //结束训练
                                        showGameOver(NOT_NEED_FINISH);
                                    }
                                });
                            }
                            break;
                        case "33":
                            // Ends the run without a dialog: errorClose clears the run state and
                            // resets the inflation flags, and no stop command is written here.
                            setMyClickable(true);
                            errorClose();
                            break;
                        case "34":
                            break;
                    }
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN":
                    // 读取到关机指令
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":
                    // Mirrors stopClose inline and also clears the run state; no stop command is
                    // written and HeartBeat is not finished on this path.
                    mmkGame.setRunState(false);
                    LogUtils.e("runState调用了暂停状态");
                    setMyClickable(true);

                    isNormalPress = false;
                    if (isTypeYL()) {
                        areadyAir = false;
                        isAirOFF = false;
                        airnumber = 0;
                        mIsAirInflation = false;
                    }
                    bearPause.setSelected(false);
                    handler.removeCallbacks(mIsAirOFFRun);
                    handler.removeCallbacks(mIsAirInflationRun);
                    closeLoading();
                    break;
            }
        }
    };

    @Override
    protected int setLayoutId() {
        LogUtils.e("Activity生成");
        return R.layout.activity_bear_fruit_game;
    }

    private int getGameType() {
        // Mode "1" maps to game type 1 and anything else to 3; this number keys the stored level
        // and record as well as the rank and upload requests.
        return isTypeYL() ? 1 : 3;
    }

    private boolean isTypeYL() {
        return "1".equals(type);
    }

    public boolean isTypeJD() {
        return "2".equals(type);
    }

    @Override
    protected void init() {
        // The launching value decides the mode before anything else in init reads it.
        type = (String) getValue();
        if (TextUtils.isEmpty(type)) {
            type = "1";
        }
        // With no saved settings, the three flags of SettingBean start as true.
        settingBean = ShareePreferenceUtil.readMyBearSetting(this);
        if (settingBean == null) {
            settingBean = new SettingBean(true, true, true);
        }
        LogUtils.e("开始加载音乐");
        SoundPlayer.init(this);
        if (settingBean.getMusicOpen()) {
            SoundPlayer.startMusic(settingBean);
        }
        LogUtils.e("音乐加载完成");

        // 游戏设置初始化
        gameSettingBean = SharePreferenceGame.readShareMember(BearFruitGameActivity.this);

        // The first-time flag is cleared only in memory here; onDestroy writes gameSettingBean
        // back to preferences.
        if (isTypeYL() && gameSettingBean.isFristBear()) {
            getDialogHelper().showInflate();
            gameSettingBean.setFristBear(false);
        }

        if (isTypeJD()) {
            // Mode "2" has no inflation step, so areadyAir starts true and the pause button goes
            // straight to training.
            areadyAir = true;
            bearInflate.setVisibility(View.GONE);
            DataReceiverUtil.addCallBack(this);
        }

        initReceiver();

        initMMKClick();
        // The first command is written for both modes, and mode "2" adds its own start-up command
        // after it.
        WriteOrNotify.writeData(Command.PDJXL.PDJXLCommand);
        if (isTypeJD()) {
            WriteOrNotify.writeData(Command.PDJXL.JDSWFKXLCommand);
        }
        // May open the level dialog at once when no level is stored yet.
        initLevel();
    }

    private boolean initLevel() {
        // Returns whether a level is available; false means the level dialog was opened instead
        // and the caller should stop.
        if (isTypeJD()) {
            bearLevel.setVisibility(View.GONE);
            return true;
        } else {
            int readMyBearLevel = ShareePreferenceUtil.readMyBearLevel(BearFruitGameActivity.this, getGameType());
            if (readMyBearLevel == 0) {
                // callOnClick routes through onClick, and the level dialog's start button later
                // clicks the pause button again.
                bearLevel.callOnClick();
                return false;
            }
            return true;
        }
    }

    private void initMMKClick() {
        // countdown and score post their text through runOnUiThread, and end and air switch to the
        // UI thread before they touch dialogs or training state.
        mmkGame.setMmkCallBack(isTypeYL(), new MmkBearSurfaceView.MmkCallBack() {
            @Override
            public void countdown(String second) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvTime.setText("" + second);
                    }
                });
            }

            @Override
            public void score(int score) {
                // A score of 0 updates the text but plays no sound.
                if (score != 0) {
                    if (settingBean.getSoundOpen()) {
                        SoundPlayer.playSound(settingBean);
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvScoreNow.setText("" + score);
                    }
                });

            }

            @Override
            public void end() {
                LogUtils.e("end:运动结束了");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showGameOver(NOT_NEED_FINISH);
                    }
                });
            }

            @Override
            public void air() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // In mode "1" startTraining(false) starts inflation through startCommond.
                        startTraining(false);
                    }
                });

            }
        });

    }


    //查询本地是否有缓存，缓存时间是否过期
    private void queryRecord() {
        // One-element array so the anonymous listener can write the score it fetched.
        int[] score = new int[1];
        Message msg = handler.obtainMessage();
        // The message is obtained up front because both the cached and the network branch send it.
        msg.what = BLUETOOTH_DISCONNECT_CLOSE_MACHIE;

        RecordBean recordBean = ShareePreferenceUtil.readMyBearRecord(BearFruitGameActivity.this, getGameType());
        // The cache is used only when its year and quarter match getQuarter, whose index 0 is
        // compared with the year and index 1 with the quarter.
        if (recordBean == null || recordBean.getYear() != CalendarUtil.getQuarter()[0] || CalendarUtil.getQuarter()[1] != recordBean.getQuarter()) {
            //从网络上获取
            int[] quarter = CalendarUtil.getQuarter();
            getHttp().queryGameRanking(getGameType(), quarter[0] + "", quarter[1] + "", 1,
                    1, SharePreferenceUser.readShareMember(BearFruitGameActivity.this).getUsrid()
                    + "", "N", 1, new RequestListener<BaseDataDTO<RankDTO>>() {
                        @Override
                        public void onSuccess(BaseDataDTO<RankDTO> dto) {
                            // With an empty list no cache is written and score[0] stays 0, but the
                            // message is still sent so the handler can compare.
                            if (dto.getData().getList() != null && dto.getData().getList().size() != 0) {
                                List<RankBean> list = dto.getData().getList();
                                if (list != null && list.size() != 0) {
                                    score[0] = list.get(0).getScore();
                                } else {
                                    score[0] = 0;
                                }
                                RecordBean bean = new RecordBean(CalendarUtil.getQuarter()[0], CalendarUtil.getQuarter()[1], score[0]);

                                // The record id comes from the first ranking entry, the same one
                                // that supplied the score.
                                bean.setGameRecordId(dto.getData().getList().get(0).getGameId());

                                ShareePreferenceUtil.saveMyBearRecord(BearFruitGameActivity.this, bean, getGameType());
                            }
                            Log.e(TAG, "最高分从网络获取为：" + score[0]);
                            msg.obj = score[0];
                            handler.sendMessage(msg);
                        }
                    });
        } else {
            Log.e(TAG, "从缓存中获取最高分为：" + recordBean.getScore());
            msg.obj = recordBean.getScore();
            handler.sendMessage(msg);
        }
    }


    /**
     * Registers one receiver for all five actions; onDestroy unregisters it.
     */
    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");

        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    @OnClick({R.id.bear_pause, R.id.bear_delete, R.id.iv_bear_level, R.id.iv_bear_cup,
            R.id.iv_bear_setting, R.id.iv_bear_inflate})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.bear_delete:
                // While running, delete stops and shows the result without finishing; otherwise a
                // confirmation dialog opens, and its right button uploads if eligible and then
                // finishes through the handler.
                if (mmkGame.isRunState()) {
                    //运行状态中的退出游戏，直接跳转
                    stopTraining();
                    showGameOver(NOT_NEED_FINISH);
                } else {
                    getDialogHelper().showfinishTrain(new BearNormalDialog.INormaiDialog() {
                        @Override
                        public void leftClick(View v, Dialog dialog) {
                            //取消
                            dialog.dismiss();
                        }

                        @Override
                        public void rightClick(View v, Dialog dialog) {
                            updateScore(NEED_FINISH);
                            dialog.dismiss();
                        }
                    });
                }
                break;
            case R.id.bear_pause:
                // Ignored while an inflation countdown is running (isAirOFF true).
                if (!isContinue()) {
                    return;
                }

                if (mmkGame.isRunState()) {
                    if (mmkGame.isPause()) {
                        // Resuming in mode "1" needs a completed inflation, so the inflate tip is
                        // shown instead.
                        if (!areadyAir) {
                            getDialogHelper().showInflate();
                        } else {
                            startTraining(false);
                            setMyClickable(false);
                        }
                    } else {
                        // Pausing sends the stop command and shows a dialog that either resumes or
                        // ends the game.
                        stopTraining();
                        getDialogHelper().showTrainPause(new BearNormalDialog.INormaiDialog() {
                            @Override
                            public void leftClick(View view, Dialog dialog) {
                                startTraining(false);
                                dialog.dismiss();
                            }

                            @Override
                            public void rightClick(View view, Dialog dialog) {
                                //结束训练
                                showGameOver(NOT_NEED_FINISH);
                            }
                        });
                    }
                } else {
                    //第一次进入游戏选择界面
                    if (!areadyAir) {
                        getDialogHelper().showInflate();
                    } else {
                        // With no level stored, initLevel has already opened the level dialog,
                        // whose start button clicks pause again.
                        if (!initLevel()) {
                            return;
                        }
                        // First start: startTraining(true) loads the stored level and calls
                        // initStart.
                        startTraining(true);
                        setMyClickable(false);
                    }

                }
                break;
            case R.id.iv_bear_cup:
                getDialogHelper().showRank(getGameType());
                break;
            case R.id.iv_bear_level:
                getDialogHelper().showLevel(getGameType(), new BearLevelDialog.ILevelDialogClickListener() {
                    @Override
                    public void start(View view, Dialog dialog) {
                        bearPause.callOnClick();
                    }
                });
                break;
            case R.id.iv_bear_setting:
                getDialogHelper().showSetting(settingBean, getGameType());
                break;
            case R.id.iv_bear_inflate:
                // The same countdown guard as the pause button applies to manual inflation.
                if (!isContinue()) {
                    return;
                }
                startCommond();
                break;
        }
    }

    private void startTraining(boolean andShowLevel) {
        // Without a connection only a toast is shown and no state changes.
        if (isConnected()) {
            bearPause.setSelected(true);
            // true starts a fresh game at the stored level; false resumes, and in mode "1"
            // resuming means inflating again, which keeps the game paused until the countdown
            // ends.
            if (andShowLevel) {
                mmkGame.setLevel(ShareePreferenceUtil.readMyBearLevel(BearFruitGameActivity.this, getGameType()));
                mmkGame.initStart();
                mmkGame.setPause(false);
            } else {
                if (isTypeYL()) {
                    startCommond();
                }
            }
            if (isTypeJD()) {
                mmkGame.setPause(false);
                WriteOrNotify.writeData(Command.PDJXL.JDXL.JDSWFK.JD_SWFK_START);
            }

            // Re-arms the alarm dialogs for this run.
            isNormalPress = true;
            HeartBeat.start();
        } else {
            ToastTool.showNormalLong(getApplicationContext(), "蓝牙连接断开");
        }

    }

    /**
     * stopClose resets the flags first, then the mode's stop command is written and the view
     * paused.
     */
    private void stopTraining() {
        stopClose();
        if (isTypeYL()) {
            WriteOrNotify.writeData(Command.PDJXL.STOPCommand);
        } else {
            WriteOrNotify.writeData(Command.PDJXL.JDXL.JDSWFK.JD_SWFK_END);
        }
        mmkGame.setPause(true);
        HeartBeat.finish();
    }

    /**
     * airnumber holds the seconds left in the countdown and is only logged here.
     */
    private boolean isContinue() {
        if (isAirOFF) {
            LogUtils.e("请" + airnumber + "s后再操作");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Rescheduling mIsAirInflationRun restarts the 120 s window after every manual inflation, so
     * automatic re-inflation stays off for 120 s.
     */
    private void startCommond() {
        startCommondrunableNum = 0;
        handler.post(startCommondrunable);

        handler.removeCallbacks(mIsAirInflationRun);
        handler.postDelayed(mIsAirInflationRun, 120 * 1000);
    }

    /**
     * In mode "1" areadyAir becomes false, so the next pause click shows the inflate tip before
     * training can resume.
     */
    private void stopClose() {

        isNormalPress = false;

        if (isTypeYL()) {
            areadyAir = false;
            isAirOFF = false;
            airnumber = 0;
            mIsAirInflation = false;
        }
        bearPause.setSelected(false);

        handler.removeCallbacks(mIsAirOFFRun);

        handler.removeCallbacks(mIsAirInflationRun);

    }

    /**
     * Also clears the run state, so the next pause click follows the first-start path.
     */
    private void errorClose() {
        mmkGame.setRunState(false);
        LogUtils.e("runState调用了暂停状态");
        setMyClickable(true);
        stopClose();
    }


    /**
     * Step of startCommondrunable: 0 closes the valve and waits 300 ms, 1 starts the countdown.
     */
    int startCommondrunableNum = 0;
    Runnable startCommondrunable = new Runnable() {
        @Override
        public void run() {
            switch (startCommondrunableNum) {
                case 0:
                    // The valve command is sent only when connected, but step 1 always follows.
                    if (isConnected()) {
                        //有蓝牙时--关闭气阀
                        WriteOrNotify.writeData(Command.PDJXL.GBQFCommand);
                        LogUtils.e("关闭气阀");
                    }
                    startCommondrunableNum = 1;
                    // 进入子case
                    handler.postDelayed(startCommondrunable, 300);
                    break;
                case 1:
                    //无论有无蓝牙，设置15s充气时间
                    //充气期间游戏处于暂停状态
                    WriteOrNotify.writeData(Command.PDJXL.AIRTOFIVE);

                    // isAirOFF blocks the pause and inflate buttons and readings stop reaching the
                    // paused view until mIsAirOFFRun finishes.
                    isAirOFF = true;
                    airnumber = 15;
                    mmkGame.setPause(true);
                    handler.post(mIsAirOFFRun);

                    closeLoading();
                    normalTipsDialog = new BearNormalDialog.Builder(BearFruitGameActivity.this).setText("").build();
                    normalTipsDialog.show();
                    // The first and third flags are opposite views of the run state, and 15
                    // matches airnumber.
                    normalTipsDialog.setContent(!mmkGame.isRunState(), 15, mmkGame.isRunState());

                    LogUtils.e("冲到50");

                    break;

            }
        }
    };
    /**
     * Seconds left in the inflation countdown; step 1 sets it to 15 and the stop paths set it to
     * 0.
     */
    public int airnumber = 15;
    //充气未完成不能操作
    Runnable mIsAirOFFRun = new Runnable() {
        @Override
        public void run() {
            // Counts down once per second: the first run is immediate and takes 15 to 14, so the
            // 15th run reaches 0 and the run after it, about 15 s after the start, takes the
            // completion branch. A stop that clears isAirOFF has also removed the pending run.
            if (airnumber > 0 && isAirOFF) {
                airnumber--;
                if (normalTipsDialog != null && normalTipsDialog.isShowing()) {
                    normalTipsDialog.setContent(!mmkGame.isRunState(), airnumber, mmkGame.isRunState());
                }
                LogUtils.e(airnumber + "s等待充气完成");
                handler.postDelayed(mIsAirOFFRun, 1000);
            } else {
                // normalTipsDialog is always created in step 1 before this Runnable is first
                // posted.
                normalTipsDialog.dismiss();
                LogUtils.e("充气完成");

                // On the first completion the game unpauses only when the start-train dialog is
                // closed; on later completions it unpauses at once.
                if (gameSettingBean.isFristBearPress()) {

                    getDialogHelper().showStartTrain(new BearNormalDialog.CancelClick() {
                        @Override
                        public void cancelCallback(View view, Dialog dialog) {
                            areadyAir = true;
                            isAirOFF = false;
                            mmkGame.setPause(false);
                            handler.removeCallbacks(mIsAirOFFRun);
                            dialog.dismiss();
                        }
                    });
                    gameSettingBean.setFristBearPress(false);

                } else {
                    areadyAir = true;
                    isAirOFF = false;
                    mmkGame.setPause(false);
                    handler.removeCallbacks(mIsAirOFFRun);
                }

            }
        }
    };
    //充气时间重置
    boolean mIsAirInflation = false;
    /**
     * Posted 120 s after each startCommond; once it runs, readings below 35 can start automatic
     * inflation.
     */
    Runnable mIsAirInflationRun = new Runnable() {
        @Override
        public void run() {
            mIsAirInflation = true;
        }
    };


    @Override
    protected void onDestroy() {
        // Dialogs are closed and the helper dropped before super.onDestroy; preferences are
        // written and the receiver and data callback removed after it.
        BearDialogHelper.getInstance(this).dismissDialog();
        getDialogHelper().dropInstance();
        super.onDestroy();
        SoundPlayer.destroy();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }

        // Persists the first-time flags cleared during this session.
        SharePreferenceGame.saveShareMember(BearFruitGameActivity.this, gameSettingBean);
        if (normalTipsDialog != null && normalTipsDialog.isShowing()) {
            normalTipsDialog.dismiss();
        }
        if (isTypeJD()) {
            DataReceiverUtil.removeCallBack(this);
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen ends the run fully, sending the stop command and clearing the run
        // state; onResume restarts only the music, so training begins again from the pause button.
        super.onPause();
        stopTraining();
        setMyClickable(true);
        errorClose();
        SoundPlayer.pauseMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (settingBean.getMusicOpen()) {
            SoundPlayer.startMusic(settingBean);
        }

    }


    /**
     * 更新得分
     */
    int gameScore = 0;
    /**
     * Filled from the view in updateScore just before the upload.
     */
    long gameTime = 0;

    /**
     * Uploads only when time and score are both non-zero and time is at least 166 in getTime's
     * units. It sends NEED_FINISH only when updateOrNot equals NEED_FINISH: at once when skipping,
     * or after a successful upload.
     */
    public void updateScore(int updateOrNot) {
        if (mmkGame.getTime() == 0 || mmkGame.getScore() == 0) {
            if (updateOrNot == NEED_FINISH) {
                handler.sendEmptyMessage(NEED_FINISH);
            }
            return;
        }

        gameTime = mmkGame.getTime();
        gameScore = mmkGame.getScore();
        // Example: time 120 with score 30 is not uploaded; with NEED_FINISH the activity still
        // finishes.
        if (gameTime < 166) {
            if (updateOrNot == NEED_FINISH) {
                handler.sendEmptyMessage(NEED_FINISH);
            }
            return;
        }

        // Finishing waits for onSuccess, so with NEED_FINISH the activity stays open if the upload
        // never reports success.
        getHttp().addGameRecord(getGameType(), gameScore, gameTime + "", "remark",
                SharePreferenceUser.readShareMember(BearFruitGameActivity.this).getUsrid() + "",
                new RequestListener<BaseDataDTO<AddGameRecordDTO>>() {
                    @Override
                    public void onSuccess(BaseDataDTO<AddGameRecordDTO> dto) {
                        if (updateOrNot == NEED_FINISH) {
                            handler.sendEmptyMessage(NEED_FINISH);
                        }
                    }
                });
    }

    /**
     * Created on the thread that builds the activity, so finish and the result dialog run on the
     * UI thread even when the network callback sends the message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Every path of updateScore sends NEED_FINISH.
                case NEED_FINISH:
                    finish();
                    break;
                case BLUETOOTH_DISCONNECT_CLOSE_MACHIE:
                    //请求最高成绩
                    int bestScore = msg.obj != null ? (int) msg.obj : 0;
                    // Example: best 40 and current 35 gives a failed result; current 40 or more
                    // counts as success and saves the current score as this quarter's record.
                    if (bestScore > mmkGame.getScore()) {
                        showScore(mmkGame.getScore(), bestScore, false);
                    } else {
                        showScore(mmkGame.getScore(), bestScore, true);
                        int[] quarter = CalendarUtil.getQuarter();
                        RecordBean bean = new RecordBean(quarter[0], quarter[1], mmkGame.getScore());
                        ShareePreferenceUtil.saveMyBearRecord(BearFruitGameActivity.this, bean, getGameType());
                    }

                    break;

            }
        }
    };

    /**
     * 设置点击事件,分别为设置,奖杯,充气,等级, 游戏过程中不可点击
     */
    public void setMyClickable(boolean canClick) {

        // Disabled views stay visible at half alpha; null views are skipped.
        View[] views = {bearSetting, bearCup, bearInflate, bearLevel};
        for(View v : views){
            if (v != null) {
                if (canClick == false) {
                    // 不可点击
                    v.setClickable(false);
                    v.setAlpha(0.5f);
                } else {
                    // 可点击
                    v.setClickable(true);
                    v.setAlpha(1f);
                }
            }
        }

    }

    /**
     * Each call goes through BearDialogHelper.getInstance(this); onDestroy drops the instance with
     * dropInstance.
     */
    public BearDialogHelper getDialogHelper() {
        return BearDialogHelper.getInstance(this);
    }

    /**
     * Showing the result also ends the run through errorClose and re-enables the side buttons.
     */
    public void showScore(int nowScore, int bestScore, boolean success) {

        getDialogHelper().showGrade(nowScore, bestScore, success);

        setMyClickable(true);
        errorClose();
    }

    /**
     * queryRecord sends its result message and updateScore may send a finish message; both are
     * handled later on the handler, and a finish can close the screen shortly after the result
     * dialog appears.
     */
    public void showGameOver(int isNeedFinish) {

        queryRecord();
        updateScore(isNeedFinish);

    }

    /**
     * Closes only the inflation countdown dialog; helper dialogs stay open.
     */
    public void closeLoading() {

        if (normalTipsDialog != null && normalTipsDialog.isShowing()) {
            normalTipsDialog.dismiss();
        }

    }


    @Override
    public void dataReceiver(byte commandType, byte[] allResponseBytes) {
        // Only frames of command type 89 are handled; parsing runs on the UI thread, and any
        // exception from it, such as non-digit text, is discarded.
        if (commandType == 89) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        dealValue(allResponseBytes);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    private void dealValue(byte[] bytes) {
        // Only 8-byte frames are parsed.
        if (bytes == null || bytes.length != 8) {
            return;
        }
        int pdjRealValue = 0;
        String value = new String(bytes);
        String valueReal = null;

        switch (bytes[2]) {
            case 49:
                // The characters from index 3 up to the last byte are parsed as an integer; for
                // example, if bytes 3 to 6 hold the ASCII digits "0042", valueReal is "0042" and
                // pdjRealValue is 42.
                valueReal = value.substring(3, value.length() - 1);
                pdjRealValue = Integer.valueOf(valueReal);
                LogUtils.e("pdjRealValue:" + pdjRealValue + ";原始数据：value" + value + "；；bytes::" + BleUtils.toHexString(bytes));
                // Same gate as the broadcast path: values reach the view only while it is running
                // and unpaused.
                if (mmkGame.isRunState() && !mmkGame.isPause()) {
                    mmkGame.setStrength(pdjRealValue);
                }

                break;
            case 50:
                // The earlier length check already guarantees 8 bytes here, so this branch leaves
                // without further action.
                if (bytes.length != 8) {
                    return;
                }
                break;
        }
    }


}
