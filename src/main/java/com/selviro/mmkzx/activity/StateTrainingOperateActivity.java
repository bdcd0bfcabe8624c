/*
 * Runs a timed three-phase training session on a one-second tick, driven by `runnable` posted on
 * `handler`. Phase one alternates timed shrink and relax holds (`getDatas`), phase two alternates
 * one-second shrink/relax ticks with rest periods (`getFastDatas`), and phase three plays a
 * walking animation and music. The phase flags, `runTime` (seconds left in the current phase) and
 * `totalTime` (seconds left overall) are shared between the tick and the end logic. Stopping,
 * confirming exit or finishing the last phase leads to `goToEndTraining`, which turns the same
 * flags and counters into per-phase completion results.
 */
package com.selviro.mmkzx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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

/**
 * 正在运行的界面
 */
public class StateTrainingOperateActivity extends BaseActivity {

    /**
     * Message `what` values telling `handler` which dialog answered: exit without results, or stop
     * and show results.
     */
    private static final int FINISHED_CODE = 1001;
    private static final int STOP_CODE = 1002;

    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_action)
    private TextView tv_action;
    @ViewInject(R.id.tv_account)
    private TextView tv_account;
    @ViewInject(R.id.check_box_picture)
    private CheckBox check_box_picture;
    @ViewInject(R.id.check_box_sound)
    private CheckBox check_box_sound;
    @ViewInject(R.id.view_operate)
    private OperateView operateView;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.iv_box_picture)
    private ImageView iv_box_picture;
    @ViewInject(R.id.ll_title_left)
    private LinearLayout iv_title_left;

    @ViewInject(R.id.test_title)
    private TextView test_title;
    /**
     * Phase lengths in seconds: phase one, phase two and the walking phase, in that order.
     */
    private int allTime, allTime2, workTime;

    /**
     * Unchanged copies of the phase-two extras, used for results after `count2` has been counted
     * down.
     */
    private int allTime2L;
    private int count2L;

    private boolean treated;

    private String startTime;
    private String stopTime;

    /**
     * Wall-clock timestamp text passed to the end screen as start and stop times.
     */
    private String getNowTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the acquire in `onResume`, so the screen-dim lock is held only while the
        // activity is in the foreground, one release per acquire.
        mWakeLock.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWakeLock.acquire();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_state_training_operate;
    }

    private PowerManager.WakeLock mWakeLock;

    @Override
    protected void init() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");

        //获取当前时间
        startTime = getNowTime();

        //得到传过来的数据
        Intent intent = getIntent();
        String m_title = intent.getStringExtra("tv_second_title");
        setTitle(m_title);

        // Each missing extra defaults to -1; the L-suffixed fields keep the received values, and
        // the plain fields are the working counters that the tick counts down and resets from
        // them.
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
        //两个快速放松
        rexNum2L = intent.getIntExtra("relax2", -1);
        // `rexNum2` counts ticks of the alternating part; each unit gives one shrink tick and one
        // relax tick, so a `relax2` of 3 yields 6 ticks.
        rexNum2 = rexNum2L * 2;
        Log.d("hhhh", "init: " + rexNum2);
        restNum2L = intent.getIntExtra("rest2", -1);
        restNum2 = restNum2L;
        Log.d("hhhh", "init: " + restNum2);
        allTime2L = intent.getIntExtra("alltime2", -1);
        allTime2 = allTime2L;
        Log.d("hhhh", "init: " + allTime2);
        count2L = intent.getIntExtra("count2", -1);
        count2 = count2L;
        Log.d("hhhh", "init: " + count2);
        workTime = intent.getIntExtra("workTime", -1);

        mTitleBar.setTitle(m_title);
        // The overall countdown is the sum of the three phases, e.g. 60 + 40 + 120 = 220 s, shown
        // as "3:40".
        totalTime = allTime + allTime2 + workTime;
        String timeFromInt = getTimeFromInt(totalTime);
        LogUtils.e("totalTime" + totalTime);

        tv_time.setText("时间:" + timeFromInt);
        // `totalNum` is the remaining repetitions across phases one and two; it drops once per
        // shrink cycle and once per rest period, and the first tick is posted one second later.
        totalNum = count + count2;
        tv_account.setText("次数:" + totalNum);

        //0.1:执行第一部分
        handler.postDelayed(runnable, 1 * 1000);

        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishTrainTips();
            }
        });

        // Stop asks for confirmation via `STOP_CODE`; Pause and Continue remove or repost the tick
        // without touching any counters.
        operateView.setOperateClickListener(new OperateView.onOperateClickListener() {
            @Override
            public void onOperateClick(OperateView.State state) {

                System.out.println("" + state);
                switch (state) {
                    case Stop:

                        DialogUtils.creatEndDialogToTranning(StateTrainingOperateActivity.this, STOP_CODE, handler);
                        break;
                    case Pause:
                        // Clearing `isWalkMusic` makes the next walking tick restart the music if
                        // sound is still checked.
                        handler.removeCallbacks(runnable);
                        SoundPlayUtils.stop();
                        isWalkMusic = false;
                        break;
                    case Continue:
                        // Posted with no delay, so the next tick runs right after resuming.
                        handler.post(runnable);
                        break;
                }
            }
        });

    }


    /**
     * A phase's flag is set once the tick has moved past it, so every finished phase reports 1.0
     * with its full count and time. The phase that was running reports its completed fraction, and
     * later phases are left out.
     */
    private void goToEndTraining() {
        Intent intent = new Intent(this, StateTrainingEndActivity.class);
        stopTime = getNowTime();
        if (isGameOverONE) {
            intent.putExtra("one", 1.0);
            intent.putExtra("count", countL);
            intent.putExtra("time", allTime);
            if (isGameOverTWO) {
                intent.putExtra("two", 1.0);
                intent.putExtra("count2", count2L);
                intent.putExtra("time2", allTime2L);
                if (isGameOverTHREE) {
                    intent.putExtra("three", 1.0);
                    intent.putExtra("time3", workTime);
                } else {
                    // Same fraction as in phase one, measured against `workTime`, with the time
                    // actually walked.
                    intent.putExtra("three", (double) (1 - ((float) runTime/workTime)));
                    intent.putExtra("time3", workTime - runTime);
                }
            } else {
                // Count done is the starting `count2L` minus what is left.
                intent.putExtra("two", (double) (1 - ((float) runTime / allTime2)));
                intent.putExtra("count2", count2L - count2);
                intent.putExtra("time2", allTime2L - runTime);
            }
        } else {
            // Fraction done is 1 − remaining/length: with `allTime` 60 and `runTime` 45 this is
            // 0.25, and the time passed is 15 s.
            double v1 = 1 -((float) runTime / allTime);
            Log.d("hhhh", "goToEndTraining: " + v1);
            intent.putExtra("one", v1);
            intent.putExtra("count", countL - count);
            intent.putExtra("time", allTime - runTime);
        }
        intent.putExtra("treated", treated);
        intent.putExtra("startTime", startTime);
        intent.putExtra("stopTime", stopTime);

        startActivity(intent);
        finish();
    }


    /**
     * Maps the six stage titles to `seq` 1–6; any other title leaves `seq` at its default 0.
     */
    private void setTitle(String m_title) {
        if ("第一阶段训练".equals(m_title)) {
            seq = 1;
        } else if ("第二阶段训练".equals(m_title)) {
            seq = 2;
        } else if ("第三阶段训练".equals(m_title)) {
            seq = 3;
        } else if ("第四阶段训练".equals(m_title)) {
            seq = 4;
        } else if ("第五阶段训练".equals(m_title)) {
            seq = 5;
        } else if ("第六阶段训练".equals(m_title)) {
            seq = 6;
        }
    }

    int seq;
    /**
     * Created on the thread that builds the activity, so both the posted `runnable` and the dialog
     * results run on the UI thread and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case FINISHED_CODE:
                    // Results arrive with `arg1` set to the chosen button's string resource;
                    // `stop_text` does nothing here, so the tick keeps running.
                    if (msg.arg1 == R.string.stop_text) {

                    } else if (msg.arg1 == R.string.comfirm_text) {
                        handler.removeCallbacks(runnable);
                        // Exits without the end screen, so no results are recorded.
                        finish();
                    }
                    break;

                case STOP_CODE:
                    if (msg.arg1 == R.string.stop_text) {
                    } else if (msg.arg1 == R.string.comfirm_text) {
                        handler.removeCallbacks(runnable);
                        goToEndTraining();

                    }
                    break;
            }
        }
    };


    private int rexNum;
    private int shrinkNum;
    private int count;
    private int shrinkNumL;
    private int rexNumL;
    private int countL;
    /**
     * Picks which half of the next fast shrink/relax pair to show.
     */
    private boolean isFastOpen = true;
    /**
     * Shared by `getDatas` and `getFastDatas`: true means the next tick starts a new segment and
     * plays its cue. Whatever value phase one leaves carries into phase two.
     */
    boolean isOpen = true;

    //放松部分
    private void getDatas() {
        //如果放松的时间大于0
        if (rexNum > 0 && shrinkNum <= 0) {
            if (shrinkNum <= 0 || rexNum > 0) {
                // Cycle trace with shrink 5 and relax 5: the first 5 ticks take the shrink branch
                // (5s…1s), `shrinkNum` hits 0 and `isOpen` resets. The next 5 ticks relax, then
                // `shrinkNum` is refilled, so one cycle lasts shrink+relax ticks.
                if (isOpen) {
                    if (check_box_sound.isChecked()) {
                        SoundPlayUtils.initAndPlay(this, R.raw.relax);
                    }
                    check_box_picture.setChecked(true);
                    isOpen = false;
                }
                tv_action.setText(rexNum + "s" + "放松");
                rexNum--;
                if (rexNum == 0) {
                    shrinkNum = shrinkNumL;
                    isOpen = true;
                }
            }

            //否则收紧
        } else {
            // The cue, unchecked picture and count decrements happen only on the first shrink tick
            // of a cycle, so each cycle costs one repetition.
            if (isOpen) {
                tv_account.setText("次数:" + totalNum);
                if (check_box_sound.isChecked()) {
                    SoundPlayUtils.initAndPlay(this, R.raw.frag);
                }
                check_box_picture.setChecked(false);
                count--;
                totalNum--;
                isOpen = false;
            }
            tv_action.setText(shrinkNum + "s" + "收紧");
            shrinkNum--;

            if (shrinkNum == 0) {
                rexNum = rexNumL;
                isOpen = true;
            }
        }
    }

    /**
     * Each tick counts down the overall time and handles any phase change before `runTime--`, then
     * runs the current phase's per-second work and reposts itself while `runTime` stays
     * non-negative.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            totalTime--;
            //第一部分
            if (isFirst) {

                //第一个部分的放松收缩时间
                if (isAssignmentOne) {
                    runTime = allTime;
                    isAssignmentOne = false;
                }
                // `runTime` reaches 0 on the tick after the phase's last second, e.g. with
                // `allTime` 60 that is tick 61. Phase two then starts in the same tick, so no
                // second is skipped.
                if (runTime == 0) {
                    isFirst = false;
                    isTwo = true;
                    isGameOverONE = true;

                    isAssignmentTwo = true;
                }
            }

            //第二部分
            if (isTwo) {
                //判断条件
                if (isAssignmentTwo) {
                    runTime = allTime2;
                    test_title.setText("Ⅱ类纤维快肌锻炼");
                    isAssignmentTwo = false;
                }

                // If `allTime2` is 0 this fires right after the assignment above, and phase three
                // starts in the same tick.
                if (runTime == 0) {
                    isTwo = false;
                    isThree = true;
                    isGameOverTWO = true;
                    isAssignmentThree = true;
                }
            }

            //第三部分
            if (isThree) {
                //如果是第一次会先执行
                //执行的条件
                //1:走路
                if (isAssignmentThree) {
                    // Switches the display to walking: clears the action text, shows a count of 0
                    // and swaps the checkbox picture for the image view.
                    test_title.setText(R.string.walk);
                    tv_action.setText(""); //动作帧数
                    tv_account.setText("次数:" + 0);//次数
                    runTime = workTime;

                    isAssignmentThree = false;
                    isWalk = true;
                    check_box_picture.setVisibility(View.GONE);
                    iv_box_picture.setVisibility(View.VISIBLE);
                }


                // After this, `runTime--` drops below zero, so the check at the end of the tick
                // does not repost and stops sound instead.
                if (runTime == 0) {
                    //走路结束
                    handler.removeCallbacks(runnable);
                    isGameOverTHREE = true;
                    goToEndTraining();
                }
            }


            runTime--;
            String timeFromInt = getTimeFromInt(totalTime);
            tv_time.setText("时间:" + timeFromInt);

            //第一部分放松收缩数据
            if (isFirst) {
                getDatas();
            }

            if (isTwo) {
                getFastDatas();
            }
            if (isThree) {

                //三路的gif控制
                if (isWalk) {
                    // The GIF is loaded once, on the first walking tick, guarded by `isWalk`.
                    Glide.with(StateTrainingOperateActivity.this).asGif().load(R.mipmap.walk).into(iv_box_picture);
                    if (check_box_sound.isChecked()) {
                        SoundPlayUtils.initAndPlayWalk(getApplicationContext(), R.raw.training_bg_p);
                        isWalkMusic = true;
                    }
                    isWalk = false;

                }

                // Polled each second, so toggling the sound checkbox takes effect within a tick:
                // checked while silent starts the music, unchecked while playing pauses it.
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
            // `runTime` 0 still reposts, because the phase change or end is detected at the top of
            // the next tick.
            if (runTime >= 0) {
                handler.postDelayed(runnable, 1 * 1000);
                return;
            } else {
                SoundPlayUtils.stop();
            }
        }

    };

    private int totalNum;
    private int totalTime;
    private int runTime;
    //是否是第一个放松收缩部分
    private boolean isFirst = true;
    //快速放松 收缩部分
    private boolean isTwo = false;
    //走路部分
    private boolean isThree = false;

    private boolean isAssignmentTwo = false;
    private boolean isAssignmentOne = true;
    private boolean isAssignmentThree = false;

    private boolean isGameOverONE = false;
    private boolean isGameOverTWO = false;
    private boolean isGameOverTHREE = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the tick stops it from running against a destroyed activity.
        handler.removeCallbacks(runnable);
        SoundPlayUtils.stop();
    }

    /**
     * Formats seconds as m:ss, e.g. 125 → "2:05"; zero or negative values give "0:00".
     */
    public static String getTimeFromInt(int time) {
        if (time <= 0) {
            return "0:00";
        }
        int minute = time / 60;
        int second = time % 60;

        return String.valueOf(minute) + ":" + (second >= 10 ? String.valueOf(second) : ("0" + String.valueOf(second)));
    }

    public void getFastDatas() {
        //如果休息的时间大于0
        if (rexNum2 <= 0 && restNum2 > 0) {
            // Rest segment: entered once the alternating ticks are used up. Its first tick counts
            // one repetition, and when rest reaches 0 the alternating ticks are refilled to twice
            // `rexNum2L`.
            if (rexNum2 <= 0 || restNum2 > 0) {
                if (isOpen) {
                    tv_account.setText("次数:" + totalNum);
                    count2--;
                    totalNum--;
                    isOpen = false;
                }
                tv_action.setText(restNum2 + "s" + "休息");
                restNum2--;
                if (restNum2 == 0) {
                    rexNum2 = rexNum2L * 2;
                    isOpen = true;
                }
            }

            //否则快速收缩放松
        } else {
            // Each tick flips between a shrink and a relax label, starting with shrink. It flips
            // only while `isOpen` is true, which the rest branch clears and a refill sets.
            if (isOpen) {
                if (isFastOpen) {
                    if (check_box_sound.isChecked()) {
                        SoundPlayUtils.initAndPlay(this, R.raw.quick_frag);
                    }
                    check_box_picture.setChecked(false);
                    tv_action.setText("1s" + "收紧");
                    isFastOpen = false;
                } else {
                    tv_action.setText("1s" + "放松");
                    isFastOpen = true;
                    check_box_picture.setChecked(true);
                    if (check_box_sound.isChecked()) {
                        SoundPlayUtils.initAndPlay(this, R.raw.relax);
                    }
                }

            }

            // With `rexNum2L` 3 this reaches 0 after 6 ticks, and the rest countdown is refilled
            // for the following tick.
            rexNum2--;
            if (rexNum2 == 0) {
                restNum2 = restNum2L;
                isOpen = true;
            }
        }
    }


    /*
     * 两个快速收缩放松
     *
     * */


    private int restNum2;
    private int restNum2L;
    private int rexNum2;
    private int rexNum2L;
    private int count2;
    //行走部分
    private boolean isWalk = false;
    /**
     * Tracks whether walking music is playing so that the per-tick sync starts or pauses it only
     * on a change.
     */
    private boolean isWalkMusic = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed to the exit confirmation instead of closing the activity
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishTrainTips();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishTrainTips() {
        DialogUtils.creatEndDialogToTranning(StateTrainingOperateActivity.this, FINISHED_CODE, handler);
    }
}
