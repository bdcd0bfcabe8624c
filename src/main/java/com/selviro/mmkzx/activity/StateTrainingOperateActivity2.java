/*
 * Runs a timed three-phase muscle training session driven by one Runnable that a main-looper
 * Handler reposts every second: a slow tighten/relax phase, a fast alternating phase, then a
 * walking phase. Durations and repetition counts come from Intent extras read in init, and each
 * tick counts runTime down through the current phase's budget while getDatas or getFastDatas
 * updates prompts, sound and the picture checkbox. Pause, stop and back actions go through
 * OperateView or an end dialog whose answer comes back to the same Handler. On completion or a
 * confirmed stop, goToEndTraining passes per-phase progress to StateTrainingEndActivity2.
 */
package com.selviro.mmkzx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.SoundPlayUtils;
import com.selviro.mmkzx.view.OperateView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StateTrainingOperateActivity2 extends BaseActivity {

    @ViewInject(R.id.view_operate)
    private OperateView operateView;
    @ViewInject(R.id.check_box_sound)
    private CheckBox check_box_sound;
    @ViewInject(R.id.check_box_picture)
    private CheckBox check_box_picture;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_account)
    private TextView tv_account;
    @ViewInject(R.id.tv_action)
    private TextView tv_action;
    @ViewInject(R.id.iv_box_picture)
    private ImageView iv_box_picture;

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.ll_title_left)
    private LinearLayout iv_title_left;
    @ViewInject(R.id.test_title)
    private TextView test_title;


    /**
     * Contractions left in phase one, decremented at the start of each contraction; countL keeps
     * the starting value so completed reps can be derived.
     */
    private int count;
    private int allTime;
    /**
     * Seconds left in the current relax and tighten halves of phase one; the *L copies hold the
     * values they are reset to.
     */
    private int rexNum;
    private int shrinkNum;
    private int totalNum;
    /**
     * Seconds left in the current phase, reloaded from allTime, allTime2 or workTime when a phase
     * starts.
     */
    private int runTime;

    private int shrinkNumL;
    private int rexNumL;

    private PowerManager.WakeLock mWakeLock;

    /**
     * Ticks left in the current fast run, twice relax2 because each one-second tighten and each
     * one-second relax takes its own tick.
     */
    private int rexNum2;
    private int restNum2;
    private int count2;
    private int allTime2;

    private int rexNum2L;
    private int restNum2L;
    private int count2L;
    private int allTime2L;

    private int countL;

    /**
     * Which half of a fast pair comes next: true shows tighten, false shows relax.
     */
    private boolean isFastOpen = true;

    /**
     * True on the first tick of a new half, so the one-time cue (sound, checkbox, count update)
     * fires once; getDatas and getFastDatas share it.
     */
    boolean isOpen = true;
    private int workTime;

    private boolean treated;
    private String startTime;
    private String stopTime;

    int seq;
    /**
     * Sum of all three phase budgets, decremented once per tick to drive the displayed clock.
     */
    private int totalTime;

    /**
     * At most one of these is true at a time, moving from isFirst to isTwo to isThree.
     */
    private boolean isFirst = true;
    private boolean isTwo = false;
    private boolean isThree =  false;

    /**
     * Set when a phase is entered so its first tick loads runTime from that phase's budget.
     */
    private boolean isAssignmentTwo = false;
    private boolean isAssignmentOne = true;
    private boolean isAssignmentThree = false;

    /**
     * Mark finished phases; goToEndTraining reads them to choose between full and partial results.
     */
    private boolean isGameOverONE = false;
    private boolean isGameOverTWO = false;
    private boolean isGameOverTHREE = false;
 /**
     * 获取当前时间年月日时分秒
     */
    private String getNowTime() {
        // SimpleDateFormat is not thread-safe, so a fresh instance per call avoids sharing one;
        // the default time zone and locale apply.
        SimpleDateFormat dateformat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date now = new Date();
        return dateformat1.format(now);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the lock taken in onResume, so it is held only while the activity is in the
        // foreground.
        mWakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWakeLock.acquire();
    }

    @Override
    protected void init() {
        // SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed, during training.
        mWakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");

        startTime = getNowTime();
        //************************** 指标 ************************

        Intent intent = getIntent();
        String tv_second_title1 = intent.getStringExtra("tv_second_title");
        setTitle(tv_second_title1);
        // Missing extras default to -1.
        shrinkNumL = intent.getIntExtra("shrink", -1);
        shrinkNum = shrinkNumL;
        Log.d("hhhh", "init: " + shrinkNum);
        rexNumL = intent.getIntExtra("relax", -1);
        rexNum = rexNumL;
        Log.d("hhhh", "init: " + rexNum);
        allTime = intent.getIntExtra("alltime", -1);
        runTime = allTime;
        Log.d("hhhh", "init: " + allTime);
        countL = intent.getIntExtra("count", -1);
        count = countL;
        Log.d("hhhh", "init: " + count);
        treated = intent.getBooleanExtra("treated", false);
        //*****************第二阶段的指标**********************
        rexNum2L = intent.getIntExtra("relax2", -1);
        rexNum2 = rexNum2L * 2;
        Log.d("hhhh", "init: " + rexNum2);
        restNum2L= intent.getIntExtra("rest2", -1);
        restNum2 = restNum2L;
        Log.d("hhhh", "init: " + restNum2);
        allTime2L = intent.getIntExtra("alltime2", -1);
        allTime2 = allTime2L;
        Log.d("hhhh", "init: " + allTime2);

        count2L =  intent.getIntExtra("count2", -1);
        count2 = count2L;
        Log.d("hhhh", "init: " + count2);

        workTime = intent.getIntExtra("workTime",-1);

        mTitleBar.setTitle(tv_second_title1);

        // Example: allTime 300, allTime2 200, workTime 600 gives 1100 seconds, shown as "18:20".
        totalTime = allTime+allTime2+workTime;

        String time = getTimeFromInt(totalTime);

        LogUtils.e("totalTime" + totalTime);

        tv_time.setText("时间:" + time);
        // Both phases' repetitions are counted down from one shared display total.
        totalNum = count + count2;
        tv_account.setText("次数:" + totalNum);

        // The first tick runs one second after init; isAssignmentOne makes it load runTime from
        // allTime.
        handler.postDelayed(runnable, 1000);
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishTrainTips();
            }
        });

        operateView.setOperateClickListener(new OperateView.onOperateClickListener() {
            @Override
            public void onOperateClick(OperateView.State state) {
                System.out.println("" + state);
                switch (state) {
                    case Pause:
                        // Removing the pending tick freezes every counter; clearing isWalkMusic
                        // lets the walking phase restart its sound on Continue.
                        handler.removeCallbacks(runnable);
                        SoundPlayUtils.stop();
                        isWalkMusic = false;

                        break;
                    case Stop:
                        // Ticking continues while the dialog is open; the user's choice arrives in
                        // the handler as STOP_CODE.
                        DialogUtils.creatEndDialogToTranning(StateTrainingOperateActivity2.this, STOP_CODE, handler);
                        break;
                    case Continue:
                        // Posting without delay makes the resumed tick run at once instead of
                        // after a second.
                        handler.post(runnable);
                        break;
                }
            }
        });
    }
    /**
     * 前往训练结束页面
     */
    private void goToEndTraining() {
        Intent intent = new Intent(StateTrainingOperateActivity2.this, StateTrainingEndActivity2.class);
        stopTime = getNowTime();
        // Finished phases report 1.0 with their full count and time; the phase in progress reports
        // the fraction of its budget used, and later phases are omitted.
        if (isGameOverONE){
            intent.putExtra("one",1.0);
            intent.putExtra("count",countL);
            intent.putExtra("time",allTime);
            if (isGameOverTWO){
                intent.putExtra("two",1.0);
                intent.putExtra("count2",count2L);
                intent.putExtra("time2",allTime2L);
                if (isGameOverTHREE){
                    intent.putExtra("three",1.0);
                    intent.putExtra("time3",workTime);
                }else {
                    // Example: workTime 600 and runTime 150 give 0.75 and time3 450.
                    intent.putExtra("three",(double)(1.0F - (float)runTime/workTime));
                    intent.putExtra("time3",workTime -runTime);
                }
            }else {
                intent.putExtra("two",(double)(1.0F - (float)runTime/allTime2));
                intent.putExtra("count2",count2L-count2);
                intent.putExtra("time2",allTime2L -runTime);
            }
        }else {
            // Example: allTime 60 and runTime 45 give one = 0.25 and time 15; count is the
            // contractions started so far.
            double one = 1.0F - (float)runTime/allTime;
            Log.d("hhhh", "goToEndTraining: " + one);
            intent.putExtra("one",one);
            intent.putExtra("count",countL-count);
            intent.putExtra("time",allTime-runTime);
        }

        intent.putExtra("treated", treated);
        intent.putExtra("startTime", startTime);
        intent.putExtra("stopTime", stopTime);
        startActivity(intent);
        finish();
    }
    private void setTitle(String tv_second_title) {
        // Maps the stage title to seq 1 to 6; any other title leaves seq unchanged.
        if (("第一阶段训练").equals(tv_second_title)) {
            seq = 1;
        } else if (("第二阶段训练").equals(tv_second_title)) {
            seq = 2;
        } else if (("第三阶段训练").equals(tv_second_title)) {
            seq = 3;
        } else if (("第四阶段训练").equals(tv_second_title)) {
            seq = 4;
        } else if (("第五阶段训练").equals(tv_second_title)) {
            seq = 5;
        } else if (("第六阶段训练").equals(tv_second_title)) {
            seq = 6;
        }
    }
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Decremented on every tick regardless of phase, including the tick that switches
            // phases.
            totalTime --;
            if (isFirst){
                if (isAssignmentOne){
                    runTime = allTime;
                    isAssignmentOne = false;
                }
                // When runTime hits 0 the same tick falls into the isTwo block, which loads
                // allTime2, so phase one gets exactly allTime ticks. Example: allTime 3 runs
                // getDatas with runTime 3, 2, 1, then switches on the fourth tick.
                if (runTime == 0){
                    isFirst  = false;
                    isTwo = true;
                    isGameOverONE = true;
                    isAssignmentTwo = true;
                }
            }

            if (isTwo){
                if (isAssignmentTwo){
                    runTime = allTime2;
                    test_title.setText("Ⅱ类纤维快肌锻炼");
                    isAssignmentTwo = false;
                }
                if (runTime == 0){
                    isTwo = false;
                    isThree = true;
                    isGameOverTWO = true;
                    isAssignmentThree = true;
                }
            }

            if (isThree){

                // Switches the UI to walking once: hides the checkbox picture, shows the image
                // view and clears the action and count text.
                if (isAssignmentThree){
                    test_title.setText(R.string.walk);
                    tv_action.setText("");
                    tv_account.setText("次数:0");
                    runTime = workTime;
                    isAssignmentThree = false;
                    isWalk = true;
                    check_box_picture.setVisibility(View.GONE);
                    iv_box_picture.setVisibility(View.VISIBLE);

                }

                // After goToEndTraining the rest of this tick still runs; runTime drops to -1, so
                // the tick is not reposted and sound is stopped.
                if (runTime == 0){
                    handler.removeCallbacks(runnable);
                    isGameOverTHREE = true;
                    goToEndTraining();
                }
            }


            // Decremented after the phase checks, so a phase ends on the tick that finds runTime
            // already at 0.
            runTime--;
            String s = getTimeFromInt(totalTime);
            tv_time.setText("时间:" + s);

            // The phase method is chosen after any transition, so a new phase's first tick already
            // shows its own prompts.
            if (isFirst){
                getDatas();
            }
            if (isTwo){
                getFastDatas();
            }
            if (isThree){
                // On the first walking tick only, starts the GIF and, if sound is enabled, the
                // walking track.
                if (isWalk){
                    Glide.with(StateTrainingOperateActivity2.this)
                            .asGif()
                            .load(R.mipmap.walk)
                            .into(iv_box_picture);
                    if (check_box_sound.isChecked()){
                        SoundPlayUtils.initAndPlayWalk(getApplicationContext(),R.raw.training_bg_p);
                        isWalkMusic = true;
                    }
                    isWalk = false;

                }


                // Keeps the walking track in step with the sound checkbox on every tick: start
                // when checked and silent, pause when unchecked and playing.
                if (check_box_sound.isChecked() && !isWalkMusic) {
                    SoundPlayUtils.initAndPlayWalk(getApplicationContext(), R.raw.training_bg_p);
                    isWalkMusic = true;
                    LogUtils.e("SoundPlayUtilsisWalkMusic------开始");
                } else if (!check_box_sound.isChecked() && isWalkMusic) {
                    SoundPlayUtils.pasue();
                    LogUtils.e("SoundPlayUtilsisWalkMusic------暂停");
                    isWalkMusic = false;
                } else if (check_box_sound.isChecked() && isWalkMusic) {

                }

                LogUtils.e("SoundPlayUtilsisWalkMusic------行走");

            }

            // Reposts only while runTime is not negative; otherwise the loop ends and sound is
            // stopped.
            if(runTime>=0) {
                handler.postDelayed(runnable, 1000);
            }else {
                SoundPlayUtils.stop();
            }
        }
    };

    private boolean isWalk = false;
    private boolean isWalkMusic = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        SoundPlayUtils.stop();
    }

    /**
     * Formats seconds as minutes:seconds with two-digit seconds; 125 gives "2:05", 9 gives "0:09",
     * and zero or negative gives "0:00".
     */
    public static String getTimeFromInt(int time) {
        if (time <= 0) {
            return "0:00";
        }
        int min = time / 60;
        int sss = time % 60;
        return String.valueOf(min) + ":"
                + (sss >= 10 ? String.valueOf(sss) : ("0" + String.valueOf(sss)));
    }


    private static final int FINISHED_CODE = 1001;
    private static final int STOP_CODE = 1002;
    /**
     * Bound to the main looper, so the ticking Runnable and dialog results run on the UI thread
     * and can touch views; msg.arg1 carries the string resource id of the chosen button.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FINISHED_CODE:
                    // Choosing stop_text closes nothing and leaves the timer running.
                    if (msg.arg1 == R.string.stop_text) {
                        return;
                    } else {
                        // Confirming exit finishes without opening the end page.
                        if (msg.arg1 == R.string.comfirm_text) {
                            handler.removeCallbacks(runnable);
                            finish();
                        }
                    }
                    break;
                case STOP_CODE:
                    if (msg.arg1 == R.string.stop_text) {
                        return;
                    } else {
                        if (msg.arg1 == R.string.comfirm_text) {
                            handler.removeCallbacks(runnable);
                            // Confirming a stop opens the end page with partial progress from the
                            // current runTime.
                            goToEndTraining();
                        }
                    }
                    break;
            }
        }

    };

    // 第一阶段

    private void getDatas() {
        // Tightens while shrinkNum is positive, otherwise relaxes until rexNum reaches 0. Example:
        // shrink 3, relax 2 shows "3s收紧", "2s收紧", "1s收紧", "2s放松", "1s放松", then repeats.
        if (rexNum <= 0 || shrinkNum > 0) {
            // 肌肉收缩
            if (isOpen) {
                // Shows totalNum before decrementing, so the displayed count still includes the
                // contraction just starting.
                tv_account.setText("次数:" + totalNum);
                if (check_box_sound.isChecked()) {
                    SoundPlayUtils.initAndPlay(this, R.raw.frag);
                }
                check_box_picture.setChecked(false);
                isOpen = false;
                count--;
                totalNum--;
            }
            tv_action.setText(shrinkNum + "s收紧");
            shrinkNum--;
            // Reloading the other half's counter hands control to the relax branch on the next
            // tick.
            if (shrinkNum == 0) {
                rexNum = rexNumL;
                isOpen = true;
            }
        } else {
            if (isOpen) {
                if (check_box_sound.isChecked()) {
                    SoundPlayUtils.initAndPlay(this, R.raw.relax);
                }
                check_box_picture.setChecked(true);
                isOpen = false;
            }
            tv_action.setText(rexNum + "s放松");
            rexNum--;
            if (rexNum == 0) {
                shrinkNum = shrinkNumL;
                isOpen = true;
            }
        }
    }



    @Override
    protected int setLayoutId() {
        return R.layout.activity_state_training_operate;
    }

    /**
     * 第二阶段
     */
    public void getFastDatas() {
        // Rests only once the fast run is used up; otherwise alternates one-second tighten and
        // relax. Example: relax2 5 gives 10 alternating ticks, then restNum2L rest ticks, then
        // repeats.
        if (rexNum2 <= 0 && restNum2 > 0) {
            // 休息
            if (rexNum2 <= 0 || restNum2 > 0) {
                if (isOpen) {
                    // The first rest tick counts one fast set as done, using the same
                    // show-then-decrement order as phase one.
                    tv_account.setText("次数:" + totalNum);
                    count2 --;
                    totalNum--;
                    isOpen = false;
                }
                tv_action.setText(restNum2 + "s休息");
                restNum2--;
                if (restNum2 == 0) {
                    rexNum2 = rexNum2L * 2;
                    isOpen = true;
                }
            }
        } else {
            if (isOpen) {
                // The cue toggles only while isOpen is true; isOpen is cleared only by rest ticks
                // and by getDatas, and set again when a fast run ends.
                if (isFastOpen) {
                    if (check_box_sound.isChecked()) {
                        SoundPlayUtils.initAndPlay(this, R.raw.quick_frag);
                    }
                    check_box_picture.setChecked(false);
                    tv_action.setText(1 + "s收紧");
                    isFastOpen = false;
                } else {
                    tv_action.setText(1 + "s放松");
                    isFastOpen = true;
                    check_box_picture.setChecked(true);
                    if (check_box_sound.isChecked()) {
                        SoundPlayUtils.initAndPlay(this, R.raw.relax);
                    }
                }

            }
            // Counts fast ticks whether or not a cue was shown; at 0 the rest timer is reloaded
            // and the rest branch takes over.
            rexNum2--;
            if (rexNum2 == 0) {
                restNum2 = restNum2L;
                isOpen = true;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back goes through the same exit dialog as the title bar's back button instead of closing
        // at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishTrainTips();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishTrainTips() {
        // The dialog reports the chosen button to handler as FINISHED_CODE.
        DialogUtils.creatEndDialogToTranning(this, FINISHED_CODE, handler);
    }

}
