/*
 * Runs a landscape shark game on MmkSurfaceView whose strength comes from pressure readings sent
 * by a Bluetooth device. The passed value picks the mode: "1" (the default when empty) needs a
 * timed inflation step and a saved level before play, while "2" skips both and also takes raw
 * pressure frames through the DataCallBack. Readings arrive as local broadcasts and, in mode "2",
 * through dataReceiver; both are fed to the view only while a game runs unpaused. One main-thread
 * Handler carries the timed steps: the two-step inflation, the one-second wait countdown, the 120
 * s re-inflation timer, and the end-of-game messages that show the grade dialog or close the
 * screen.
 */
package com.selviro.ysframework.activity.game.shark;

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
import com.i56s.haier.game.dialog.AboutGameDialog;
import com.selviro.ysframework.activity.game.gamedialog.LevelDialog;
import com.i56s.haier.game.dialog.NormalTipsDialog;
import com.i56s.haier.game.dialog.SettingDialog;
import com.selviro.ysframework.activity.game.gamedialog.music.SoundPlayer;
import com.selviro.ysframework.activity.game.help.SharkDialogHelper;
import com.selviro.ysframework.activity.game.util.CalendarUtil;
import com.selviro.ysframework.activity.game.util.ShareePreferenceUtil;
import com.selviro.ysframework.activity.shark.surfaceview.MmkSurfaceView;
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
 * 描述 鲨鱼页面
 */
public class SharkGameActivity extends BaseLandscapeActivity implements DataCallBack {
    /**
     * Tag for the android Log calls in queryRecord.
     */
    private static final String TAG = "SharkGameActivity";
    @ViewInject(R.id.mmk_game)
    MmkSurfaceView mmkGame;
    @ViewInject(R.id.shark_pause)
    Button sharkPause;
    @ViewInject(R.id.shark_delete)
    ImageView sharkDelete;
    @ViewInject(R.id.score_now)
    TextView tvScoreNow;
    @ViewInject(R.id.time)
    TextView tvTime;
    //    游戏设置
    @ViewInject(R.id.iv_shark_setting)
    ImageView sharkSetting;
    //    奖杯
    @ViewInject(R.id.iv_shark_cup)
    ImageView sharkCup;
    //    充气
    @ViewInject(R.id.iv_shark_inflate)
    TextView sharkInflate;
    //    难度/等级
    @ViewInject(R.id.iv_shark_level)
    TextView sharkLevel;
    @ViewInject(R.id.time)
    TextView time;
    @ViewInject(R.id.score_now)
    TextView scoreNow;
    //运动记录
    int gameScore;
    /**
     * Duration read from mmkGame in updateScore; values below 166 are not uploaded.
     */
    long gameTime;
    private final int PRESSURE_ANOMALY = 100235;
    /**
     * Finish flags passed through showGameOver to updateScore; every call in this class passes
     * NOT_NEED_FINISH.
     */
    private static final int NOT_NEED_FINISH = 0;
    /**
     * Also used as a handler message code whose handling calls finish().
     */
    private static final int NEED_FINISH = 111;
    /**
     * Handler message code whose obj holds the best score that queryRecord found.
     */
    private static final int GET_RANK_SCORE = 1004;
    /**
     * Inflation wait dialog: built in step 1 of startCommondrunable, updated each second by
     * mIsAirOFFRun and dismissed by closeLoading.
     */
    NormalTipsDialog normalTipsDialog;
    /**
     * Music, sound and rank switches; all three default to true when nothing is saved, and each
     * change from the setting dialog is saved at once.
     */
    SettingBean settingBean;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * First-run guide flags; read in init and written back only in onDestroy, so flag changes
     * persist when the screen is destroyed.
     */
    GameSettingBean gameSettingBean = null;
    /**
     * True while the inflation wait runs; isContinue then blocks the pause and inflate buttons.
     * Cleared when the countdown ends, by stopClose in mode "1", and on disconnect.
     */
    public boolean isAirOFF = false;
    private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 1004;
    /**
     * Lets a leak or overpressure alarm act once per run: startTraining sets it, stopClose and the
     * alarm handlers clear it.
     */
    private boolean isNormalPress = true;
    /**
     * Whether inflation has finished; the pause button only starts or resumes play when it is
     * true. Mode "2" sets it in init, and stopClose only resets it in mode "1".
     */
    private boolean areadyAir = false;
    /**
     * Mode string, "1" or "2", taken from getValue in init.
     */
    private String type;

    @Override
    protected int setLayoutId() {
        LogUtils.e("Activity生成");
        return R.layout.activity_shark_game;
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopTraining();
        setMyClickable(true);       //开启点击事件
        errorClose();               //运动状态关闭
        SoundPlayer.pauseMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SoundPlayer.startMusic(settingBean);
    }

    /**
     * Key for level, cached record, ranking query and upload: 0 for mode "1", 2 for every other
     * value.
     */
    private int getGameType() {
        return isTypeYL() ? 0 : 2;
    }

    private boolean isTypeYL() {
        return "1".equals(type);
    }

    public boolean isTypeJD() {
        return "2".equals(type);
    }

    @Override
    protected void init() {
        // TextUtils.isEmpty is true for null as well as "", so both fall back to mode "1".
        type = (String) getValue();
        if (TextUtils.isEmpty(type)) {
            type = "1";
        }
        settingBean = ShareePreferenceUtil.readMySharkSetting(this);
        if (settingBean == null) {
            settingBean = new SettingBean(true, true, true);
        }
        LogUtils.e("开始加载音乐");
        // SoundPlayer must be initialised before startMusic here and in onResume.
        SoundPlayer.init(this);
        if (settingBean.getMusicOpen()) {
            SoundPlayer.startMusic(settingBean);
        }
        LogUtils.e("音乐加载完成");
//        游戏设置
        gameSettingBean = SharePreferenceGame.readShareMember(this);
//        第一次指导
        if (isTypeYL() && gameSettingBean.isFristShark()) {
            getDialogHelper().showInflate();
            gameSettingBean.setFristShark(false);
        }
        // Mode "2" counts as already inflated, hides the inflate button and registers for raw
        // frames, which onDestroy removes.
        if (isTypeJD()) {
            areadyAir = true;
            sharkInflate.setVisibility(View.GONE);
            DataReceiverUtil.addCallBack(this);
        }
//        注册广播
        initReceiver();
//        初始化游戏回调的数据
        initMMKClick();

        // Sent on every start; mode "2" follows it with its own command.
        WriteOrNotify.writeData(Command.PDJXL.PDJXLCommand);
        if (isTypeJD()) {
            WriteOrNotify.writeData(Command.PDJXL.JDSWFKXLCommand);
        }
        // In mode "1" with no saved level this opens the level dialog right away.
        initLevel();
    }

    /**
     * Returns true when play may start. Mode "2" has no level, so it hides the button and returns
     * true. In mode "1" a saved level of 0 makes it click the level button, whose dialog later
     * clicks the pause button, which calls this again; returning false stops that pause click
     * until a level exists.
     */
    private boolean initLevel() {
        if (isTypeJD()) {
            sharkLevel.setVisibility(View.GONE);
            return true;
        }
        if (ShareePreferenceUtil.readMySharkLevel(this, getGameType()) == 0) {
            sharkLevel.callOnClick();
            return false;
        }
        return true;
    }

    /**
     * Each callback does its UI work through runOnUiThread, so the view may call them off the main
     * thread. The sound in score plays on the calling thread and only for a nonzero score.
     */
    private void initMMKClick() {
        mmkGame.setMmkCallBack(isTypeYL(), new MmkSurfaceView.MmkCallBack() {
            //回调倒计时
            @Override
            public void countdown(final String time) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvTime.setText(time + "");
                    }
                });
            }

            //回调得分
            @Override
            public void score(final int score) {
                if (score != 0 && settingBean.getSoundOpen()) {
                    SoundPlayer.playSound(settingBean);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvScoreNow.setText(score + "");
                    }
                });
            }

            //游戏结束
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
                        startTraining(false);
                    }
                });
            }
        });
    }

    /**
     * Finds the best score for the current year and quarter and posts it as GET_RANK_SCORE. The
     * cached RecordBean is used when its year and quarter match CalendarUtil.getQuarter();
     * otherwise the ranking is queried with the user id and the first entry's score is taken and
     * cached. On this path only onSuccess sends the message.
     */
    private void queryRecord() {
        // One-element array so the anonymous listener can write the score.
        int[] score = new int[1];
        Message msg = handler.obtainMessage();
        msg.what = GET_RANK_SCORE;
        RecordBean bean = ShareePreferenceUtil.readMySharkRecord(this, getGameType());
        if (bean == null || bean.getYear() != CalendarUtil.getQuarter()[0] || CalendarUtil.getQuarter()[1] != bean.getQuarter()) {
            int[] quarter = CalendarUtil.getQuarter();
            getHttp().queryGameRanking(getGameType(), "" + quarter[0], "" + quarter[1], 1, 1, SharePreferenceUser.readShareMember(this).getUsrid() + "", "N", 1, new RequestListener<BaseDataDTO<RankDTO>>() {
                @Override
                public void onSuccess(BaseDataDTO<RankDTO> dto) {
                    // An empty or null list leaves the score at 0 and caches nothing, so the next
                    // call queries again.
                    if (dto.getData().getList() != null && dto.getData().getList().size() != 0) {
                        List<RankBean> list = dto.getData().getList();
                        if (list != null && list.size() != 0) {
                            score[0] = list.get(0).getScore();
                        } else {
                            score[0] = 0;
                        }
                        // Caches the fetched score and the first entry's game id under the current
                        // quarter, so later calls in that quarter read the cache.
                        RecordBean bean = new RecordBean(CalendarUtil.getQuarter()[0], CalendarUtil.getQuarter()[1], score[0]);
                        bean.setGameRecordId(dto.getData().getList().get(0).getGameId());
                        ShareePreferenceUtil.saveMySharkRecord(SharkGameActivity.this, bean, getGameType());
                    }
                    Log.e(TAG, "最高分从网络获取为：" + score[0]);
                    msg.obj = score[0];
                    handler.sendMessage(msg);
                }
            });
        } else {
            Log.e(TAG, "从缓存中获取最高分为：" + bean.getScore());
            msg.obj = bean.getScore();
            handler.sendMessage(msg);
        }
    }

    private void initReceiver() {
        // LocalBroadcastManager delivers to the receiver on the main thread; it is unregistered in
        // onDestroy.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA");//压力
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP");//启动and停止
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM");//报警
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN");//关机
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");//断开连接
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }


    @OnClick({R.id.shark_pause, R.id.shark_delete, R.id.iv_shark_setting, R.id.iv_shark_cup, R.id.iv_shark_inflate, R.id.iv_shark_level})
    private void onClick(View view) {
        switch (view.getId()) {
//            退出
            case R.id.shark_delete:
                // A running game is stopped and scored but the screen stays; otherwise a confirm
                // dialog asks first and its right button closes the screen.
                if (mmkGame.isRunState()) {
                    stopTraining();
                    showGameOver(NOT_NEED_FINISH);
                } else {
                    getDialogHelper().isStopTrain(new NormalTipsDialog.INormaiDialog() {
                        @Override
                        public void leftClick(View v, Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void rightClick(View v, Dialog dialog) {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
                break;
//            暂停
            case R.id.shark_pause:
                // Ignored while the inflation wait runs.
                if (!isContinue()) {
                    return;
                }
                // Three states: running and unpaused pauses with a resume/end dialog; running and
                // paused resumes if inflated; not running checks inflation and level, then starts
                // a new game at the saved level.
                if (mmkGame.isRunState()) {
                    if (!mmkGame.isPause()) {
                        stopTraining();
                        getDialogHelper().trainPause(new NormalTipsDialog.INormaiDialog() {
                            @Override
                            public void leftClick(View v, Dialog dialog) {
                                startTraining(false);
                                dialog.dismiss();
                            }

                            @Override
                            public void rightClick(View v, Dialog dialog) {
                                showGameOver(NOT_NEED_FINISH);
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // After stopClose in mode "1" areadyAir is false, so a paused game asks
                        // for inflation before resuming.
                        if (!areadyAir) {
                            getDialogHelper().showInflate();
                        } else {
                            startTraining(false);
                            // Locks settings, cup, inflate and level while playing; errorClose,
                            // showScore and the alarm handlers unlock them.
                            setMyClickable(false);
                        }
                    }
                } else {
                    if (!areadyAir) {
                        getDialogHelper().showInflate();
                    } else {
                        if (!initLevel()) {
                            return;
                        }
                        startTraining(true);
                        setMyClickable(false);
                    }
                }
                break;
            case R.id.iv_shark_setting:
                // Each switch is applied to SoundPlayer or settingBean and saved right away.
                getDialogHelper().showSetting(getGameType(), new SettingDialog.ISharkSetting() {
                    @Override
                    public void sharkRank(Boolean isCheck) {
                        settingBean.setRankOpen(isCheck);
                        ShareePreferenceUtil.saveMySharkSetting(SharkGameActivity.this, settingBean);
                    }

                    @Override
                    public void sharkMusicEffect(Boolean isCheck) {
                        SoundPlayer.setSoundSt(isCheck);
                        settingBean.setSoundOpen(isCheck);
                        ShareePreferenceUtil.saveMySharkSetting(SharkGameActivity.this, settingBean);
                    }

                    @Override
                    public void sharkMusic(Boolean isCheck) {
                        SoundPlayer.setMusicSt(isCheck);
                        settingBean.setMusicOpen(isCheck);
                        ShareePreferenceUtil.saveMySharkSetting(SharkGameActivity.this, settingBean);
                    }

                    @Override
                    public void aboutGame() {
                        new AboutGameDialog(SharkGameActivity.this).show();
                    }
                });
                break;
            case R.id.iv_shark_cup:
                getDialogHelper().showCup(getGameType());
                break;
            case R.id.iv_shark_inflate:
                if (!isContinue()) {
                    return;
                }
                // Starts the close-valve then inflate sequence and rearms the 120 s timer.
                startCommond();
                break;
            case R.id.iv_shark_level:
                getDialogHelper().showLevel(getGameType(), new LevelDialog.ILevelDialogClickListener() {
                    @Override
                    public void start(View v, Dialog dialog) {
                        // Starting from the level dialog goes through the pause button's
                        // not-running path, which reads the newly saved level.
                        sharkPause.callOnClick();
                    }
                });
                break;
        }
    }

    /**
     * 开始鲨鱼训练
     */
    private void startTraining(boolean isLevelStart) {
        // Needs a live connection; otherwise only a toast is shown and no state changes. With
        // isLevelStart the view is set to the saved level, reset and unpaused. Without it, mode
        // "1" runs the inflation sequence, which pauses the view until the countdown ends; mode
        // "2" unpauses and sends its start command. Either way isNormalPress is re-armed and the
        // heartbeat starts.
        if (isConnected()) {
            sharkPause.setSelected(true);
            if (isLevelStart) {
                mmkGame.setLevel(ShareePreferenceUtil.readMySharkLevel(this, getGameType()));
                mmkGame.initStart();
                mmkGame.setPause(false);
            } else if (isTypeYL()) {
                startCommond();
            }
            if (isTypeJD()) {
                mmkGame.setPause(false);
                WriteOrNotify.writeData(Command.PDJXL.JDXL.JDSWFK.JD_SWFK_START);
            }
            isNormalPress = true;
            HeartBeat.start();
        } else {
            ToastTool.showNormalLong(getApplicationContext(), "蓝牙连接断开");
        }
    }

    /**
     * 停止鲨鱼训练
     */
    private void stopTraining() {
        // Resets flags and timers first, then sends the mode's stop command and pauses the view;
        // the run state stays set, so errorClose is needed to end the game.
        stopClose();
        if (isTypeYL()) {
            WriteOrNotify.writeData(Command.PDJXL.STOPCommand);
        } else {
            WriteOrNotify.writeData(Command.PDJXL.JDXL.JDSWFK.JD_SWFK_END);
        }
        mmkGame.setPause(true);
//        停止心跳
        HeartBeat.finish();
    }

    private boolean isContinue() {
        // Blocks actions while the inflation wait is counting; logs the seconds left.
        if (isAirOFF) {
            LogUtils.e("请" + airnumber + "s后再操作");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Step of the inflation sequence: 0 closes the valve and moves to 1 after 300 ms; 1 sends the
     * inflate command and starts the wait. The low-pressure branch of the receiver jumps straight
     * to step 1.
     */
    int startCommondrunableNum = 0;
    Runnable startCommondrunable = new Runnable() {
        @Override
        public void run() {
            switch (startCommondrunableNum) {
                case 0://关闭加气阀
                    // The valve command is only written when connected, but the step advances
                    // anyway.
                    if (isConnected()) {
                        WriteOrNotify.writeData(Command.PDJXL.GBQFCommand);
                        LogUtils.e("关闭气阀");
                    }
                    startCommondrunableNum = 1;
                    handler.postDelayed(startCommondrunable, 300);
                    break;
                case 1://充气
                    WriteOrNotify.writeData(Command.PDJXL.AIRTOFIVE);
                    // Starts a 15 s wait with the view paused. The countdown is posted after this
                    // run returns, so its first tick drops 15 to 14 at once and each later tick
                    // comes a second apart; after ticks down to 0 the next run ends the wait,
                    // about 15 s in.
                    isAirOFF = true;
                    airnumber = 15;
                    mmkGame.setPause(true);
                    handler.post(mIsAirOFFRun);
                    // Dismisses any earlier wait dialog before the field points to the new one.
                    closeLoading();
                    normalTipsDialog = new NormalTipsDialog.Builder(SharkGameActivity.this).setText("").setBg(1).build();
                    normalTipsDialog.show();
                    // The flags passed differ by whether a game is running.
                    normalTipsDialog.setContent(!mmkGame.isRunState(), 15, mmkGame.isRunState());
                    LogUtils.e("充气50");
                    break;
            }
        }
    };

    /**
     * 开启加气
     */
    private void startCommond() {
        // Restarts at step 0. removeCallbacks keeps a single 120 s timer pending; when it fires,
        // mIsAirInflation lets low pressure trigger another inflation.
        startCommondrunableNum = 0;
        handler.post(startCommondrunable);
        handler.removeCallbacks(mIsAirInflationRun);
        handler.postDelayed(mIsAirInflationRun, 120 * 1000);
    }

    /**
     * 停止鲨鱼训练完成
     */
    private void stopClose() {
        // Mode "1" drops all inflation state, so the next start must inflate again; mode "2" keeps
        // areadyAir true. Both modes unlock the pause button's selected look and cancel the
        // countdown and 120 s timer.
        isNormalPress = false;
        if (isTypeYL()) {
            isAirOFF = false;
            airnumber = 0;
            areadyAir = false;
            mIsAirInflation = false;
        }
        sharkPause.setSelected(false);
        handler.removeCallbacks(mIsAirOFFRun);
        handler.removeCallbacks(mIsAirInflationRun);
    }

    /**
     * 只停止回调，代码层面停
     */
    private void errorClose() {
        // Ends the game only in the view and in local state; no device command is written here.
        mmkGame.setRunState(false);
        setMyClickable(true);
        LogUtils.e("runState调用了暂停状态");
        stopClose();
    }

    @Override
    protected void onDestroy() {
        // Writing gameSettingBean here is what persists the first-run flags changed during the
        // session.
        super.onDestroy();
        SoundPlayer.destroy();
        getDialogHelper().dismissDialog();
        getDialogHelper().dropInstance();
        SharePreferenceGame.saveShareMember(this, gameSettingBean);
        localBroadcastManager.unregisterReceiver(receiver);
        if (normalTipsDialog != null && normalTipsDialog.isShowing()) {
            normalTipsDialog.dismiss();
        }
        if (isTypeJD()) {
            DataReceiverUtil.removeCallBack(this);
        }
    }

    public void updateScore(final int finishFlag) {
        // A zero time or zero score skips the upload. Example: time 120 is below 166, so nothing
        // is sent and, with NEED_FINISH, the screen closes at once. Otherwise the record is
        // uploaded and the close waits for onSuccess.
        if (mmkGame.getTime() != 0 && mmkGame.getScore() != 0) {
            gameTime = mmkGame.getTime();
            // 时长过短的记录不上传
            if (gameTime < 166) {
                if (finishFlag == NEED_FINISH) {
                    handler.sendEmptyMessage(NEED_FINISH);
                }
                return;
            }
            gameScore = mmkGame.getScore();
            getHttp().addGameRecord(getGameType(), gameScore, gameTime + "", "remark", SharePreferenceUser.readShareMember(this).getUsrid() + "", new RequestListener<BaseDataDTO<AddGameRecordDTO>>() {
                @Override
                public void onSuccess(BaseDataDTO<AddGameRecordDTO> dto) {
                    if (finishFlag == NEED_FINISH) {
                        handler.sendEmptyMessage(NEED_FINISH);
                    }
                }
            });
        } else {
            if (finishFlag == NEED_FINISH) {
                handler.sendEmptyMessage(NEED_FINISH);
            }
        }
    }

    public void setMyClickable(boolean b) {
        // false disables each button and draws it at half alpha; true restores both. Null views
        // are skipped.
        View[] views = {sharkSetting, sharkCup, sharkInflate, sharkLevel};
        for (View view : views) {
            if (view == null) {
                continue;
            }
            if (!b) {
                view.setClickable(false);
                view.setAlpha(0.5f);
            } else {
                view.setClickable(true);
                view.setAlpha(1f);
            }
        }
    }

    public SharkDialogHelper getDialogHelper() {
        // SharkDialogHelper is fetched through getInstance each time and dropped in onDestroy.
        return SharkDialogHelper.getInstance(this);
    }

    public void showScore(int currentScore, int newRecord, boolean isNew) {
        // Shows the grade, then errorClose ends the run state and unlocks the buttons.
        getDialogHelper().showGrade(currentScore, newRecord, isNew);
        setMyClickable(true);
        errorClose();
    }

    /**
     * Built with the no-argument constructor during activity construction on the main thread, so
     * messages and posted runnables run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case NEED_FINISH:
                    finish();
                    break;
                case GET_RANK_SCORE:
                    int gameRecordScore = 0;
                    if (msg.obj != null) {
                        gameRecordScore = (int) msg.obj;
                    }
                    // A stored best above the current score means no new record. Ties count as
                    // new: best 80 and score 80 shows a new record and caches 80 for this quarter,
                    // without a game id.
                    if (gameRecordScore > mmkGame.getScore()) {
                        showScore(mmkGame.getScore(), gameRecordScore, false);
                    } else {
                        showScore(mmkGame.getScore(), gameRecordScore, true);
                        int[] quarter = CalendarUtil.getQuarter();
                        RecordBean recordBean = new RecordBean(quarter[0], quarter[1], mmkGame.getScore());
                        ShareePreferenceUtil.saveMySharkRecord(SharkGameActivity.this, recordBean, getGameType());
                    }
                    break;
            }
        }
    };

    /**
     * 显示游戏结束
     */
    public void showGameOver(int t) {
        // The best-score lookup and the upload run independently; the grade dialog comes from the
        // GET_RANK_SCORE message, which reads the view's score when it is handled.
        queryRecord();
        updateScore(t);
    }

    /**
     * 充气剩余等待秒数
     */
    public int airnumber = 15;

    /**
     * Set by mIsAirInflationRun 120 s after startCommond; read by the receiver and cleared by
     * stopClose in mode "1".
     */
    boolean mIsAirInflation = false;
    Runnable mIsAirInflationRun = new Runnable() {
        @Override
        public void run() {
            mIsAirInflation = true;
        }
    };

    //充气倒计时
    Runnable mIsAirOFFRun = new Runnable() {
        @Override
        public void run() {
            // Ticks while seconds remain and the wait has not been cancelled. At the end, the
            // first run of the app shows a start dialog and keeps isAirOFF set until that dialog
            // is cancelled, so buttons stay blocked until then; later runs clear it at once.
            if (airnumber > 0 && isAirOFF == true) {
                airnumber--;
                if (!isDestroyed() && normalTipsDialog != null && normalTipsDialog.isShowing()) {
                    normalTipsDialog.setContent(!mmkGame.isRunState(), airnumber, mmkGame.isRunState());
                }
                LogUtils.e(airnumber + "s" + "等待充气完成");
                handler.postDelayed(mIsAirOFFRun, 1000);
            } else {
                normalTipsDialog.dismiss();
                LogUtils.e("充气完成");
                if (gameSettingBean.isFristSharkPress()) {
                    getDialogHelper().startTrain(new NormalTipsDialog.CancelClick() {
                        @Override
                        public void cancelCallback(View v, Dialog dialog) {
                            areadyAir = true;
                            isAirOFF = false;
                            handler.removeCallbacks(mIsAirOFFRun);
                            dialog.dismiss();
                        }
                    });
                    gameSettingBean.setFristSharkPress(false);
                } else {
                    isAirOFF = false;
                    areadyAir = true;
                    handler.removeCallbacks(mIsAirOFFRun);
                }
                // Only a running game is unpaused, so inflating before a game starts leaves the
                // view paused until the pause button starts it.
                if (mmkGame.isRunState()) {
                    mmkGame.setPause(false);
                }
            }
        }
    };
    /**
     * 接收压力通道数据
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA":
                    // A missing extra reads as 0; readings are ignored unless a game runs
                    // unpaused.
                    int realvalue = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME", 0);
                    if (mmkGame.isRunState() && !mmkGame.isPause()) {
                        mmkGame.setStrength(realvalue);
                        // Below 35, once the 120 s timer has fired and no wait is in progress,
                        // inflation restarts at step 1. isAirOFF is set before the post, so
                        // repeated low readings do not start it again.
                        if (realvalue < 35) {
                            // Skips the valve-close step. setPause(false) happens now, and step 1
                            // pauses the view again when the handler runs it; the 120 s timer is
                            // not rearmed, so mIsAirInflation stays true.
                            if (mIsAirInflation && !isAirOFF) {
                                startCommondrunableNum = 1;
                                isAirOFF = true;
                                mmkGame.setPause(false);
                                handler.post(startCommondrunable);
                            }
                        }
                    }
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM":
                    AlarmBean alarmBean = (AlarmBean) intent.getSerializableExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2");
                    // Leak and overpressure both stop training and unlock buttons once per run,
                    // then offer a dialog: left restarts training (inflating again in mode "1"),
                    // right ends and scores the game.
                    switch (alarmBean.getB()) {
                        case "31"://漏气
                            LogUtils.e("漏气" + isNormalPress);
                            if (isNormalPress) {
                                isNormalPress = false;
                                stopTraining();
                                setMyClickable(true);
                                closeLoading();
                                getDialogHelper().blowing(new NormalTipsDialog.INormaiDialog() {
                                    @Override
                                    public void leftClick(View v, Dialog dialog) {
                                        dialog.dismiss();
                                        startTraining(false);
                                    }

                                    @Override
                                    public void rightClick(View v, Dialog dialog) {
                                        showGameOver(NOT_NEED_FINISH);
                                        dialog.dismiss();
                                    }
                                });
                            }
                            break;
                        case "32"://过压，自动放气
                            LogUtils.e("过压，自动放气" + isNormalPress);
                            if (isNormalPress) {
                                isNormalPress = false;
                                stopTraining();
                                closeLoading();
                                setMyClickable(true);
                                getDialogHelper().pressureError(new NormalTipsDialog.INormaiDialog() {
                                    @Override
                                    public void leftClick(View v, Dialog dialog) {
                                        dialog.dismiss();
                                        startTraining(false);
                                    }

                                    @Override
                                    public void rightClick(View v, Dialog dialog) {
                                        showGameOver(NOT_NEED_FINISH);
                                        dialog.dismiss();
                                    }
                                });
                            }
                            break;
                        case "33"://压力通道校准出错
                            LogUtils.e("压力通道校准出错" + isNormalPress);
                            // Ends the game locally without the device stop command that
                            // stopTraining sends.
                            setMyClickable(true);
                            errorClose();
                            break;
                        case "34":

                            break;
                    }
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP":
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":
                    // Resets the same state as errorClose and drops the pending countdown, its
                    // dialog and the re-inflation timer.
                    mmkGame.setRunState(false);
                    setMyClickable(true);
                    LogUtils.e("runState调用了暂停状态");
                    isNormalPress = false;
                    if (isTypeYL()) {
                        isAirOFF = false;
                        airnumber = 0;
                        areadyAir = false;
                        mIsAirInflation = false;
                    }
                    sharkPause.setSelected(false);
                    handler.removeCallbacks(mIsAirOFFRun);
                    handler.removeCallbacks(mIsAirInflationRun);
                    closeLoading();
                    break;
            }
        }
    };

    /**
     * Dismisses the inflation wait dialog if it is showing.
     */
    public void closeLoading() {
        if (normalTipsDialog != null && normalTipsDialog.isShowing()) {
            normalTipsDialog.dismiss();
        }
    }

    @Override
    public void dataReceiver(final byte command, final byte[] orderBytes) {
        // Only command 89 frames are handled. They are parsed on the UI thread, and any exception
        // from dealValue, such as a NumberFormatException from non-digit text, is caught and the
        // frame is dropped.
        if (command == 89) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        dealValue(orderBytes);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    private void dealValue(byte[] bytes) {
        // Only 8-byte frames are read; bytes[2] selects the kind.
        if (bytes == null || bytes.length != 8) {
            return;
        }
        int pdjRealValue;
        String value = new String(bytes);//字符串形式
        switch (bytes[2]) {
            case 0x31://压力
                // The value is the text from index 3 up to, but not including, the last byte, so
                // indices 3 to 6. Example: characters "0042" there parse to 42.
                pdjRealValue = Integer.valueOf(value.substring(3, value.length() - 1));
                LogUtils.e("pdjRealValue:" + pdjRealValue + ";" + "原始数据：value" + value + "；；bytes::" + BleUtils.toHexString(bytes));
                // Like the broadcast path, the value is applied only while a game runs unpaused.
                if (mmkGame.isRunState() && !mmkGame.isPause()) {
                    mmkGame.setStrength(pdjRealValue);
                }
                break;
            case 0x32:
                if (bytes.length != 8) {
                    return;
                }
                break;
        }

    }

}
