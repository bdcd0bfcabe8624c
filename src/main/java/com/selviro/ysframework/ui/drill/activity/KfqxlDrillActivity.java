/*
 * Runs a ball-training session driven by a Runnable that fires once a second. Each command in the
 * parameter list is a group with shrink seconds, relax seconds and a repetition count. The tick
 * runs shrink then relax for each repetition, moves to the next group once the count is reached,
 * and completes the drill after the last group. Values arriving as events are shown live and
 * sampled during shrink seconds to build the score. Stopping sends the drill status through
 * CommandUtils and, when asked, saves the record and opens the result screen.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.bean.KfqDrillParam;
import com.selviro.ysframework.bean.KfqDrillResult;
import com.selviro.ysframework.http.kfq.KfqHttpUtils;
import com.selviro.ysframework.http.kfq.api.KfqSaveRecordApi;
import com.selviro.ysframework.other.CommandUtils;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.other.event.MessageEvent;
import com.selviro.ysframework.ui.drill.base.BaseDrillActivity;

import java.util.Arrays;

/**
 * 凯格尔球训练：按参数的各组依次收缩、放松，设备报来的压力在收缩时计分；结束后存记录并显示结果
 */
public final class KfqxlDrillActivity extends BaseDrillActivity {

    private KfqDrillParam mDrillParam;
    private TextView mHintView, mTimeView, mCountView, mValueView;
    private Button mBtnStart;
    /** 当前组、组内已完成次数、当前阶段剩余秒数 */
    private int mGroup, mRep, mRemain;
    /**
     * True during the shrink phase of a repetition, false during relax.
     */
    private boolean mShrinking;
    /**
     * mDoneCount counts finished repetitions across all groups; mValue is the latest value from a
     * type 2004 event.
     */
    private int mDoneCount, mValue;
    /**
     * The sum and number of one-second samples of mValue taken during shrink phases; their ratio
     * becomes the score.
     */
    private long mShrinkValueSum, mShrinkTicks;
    /**
     * Only three slots exist for per-group counts and times; any group past the third is added
     * into the last slot through Math.min(mGroup, 2).
     */
    private final int[] mGroupCount = new int[3];
    private final long[] mGroupTime = new long[3];

    public static void start(Context context, String title, KfqDrillParam drillParam) {
        Intent intent = new Intent(context, KfqxlDrillActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", drillParam);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kfqxl_drill_activity;
    }

    @Override
    protected void initView() {
        mHintView = findViewById(R.id.tv_hint);
        mTimeView = findViewById(R.id.tv_time);
        mCountView = findViewById(R.id.tv_count);
        mValueView = findViewById(R.id.tv_value);
        mBtnStart = findViewById(R.id.btn_start);
        setOnClickListener(mBtnStart);
    }

    @Override
    protected void initData() {
        super.initData();
        mDrillParam = (KfqDrillParam) getSerializable("data");
        setTitle(getString("title"));
        // getTotalTime is divided by 1000 into mPlanDrillTotalSecond, which startDrill later sends
        // with sixty added.
        mPlanDrillTotalSecond = mDrillParam.getTotalTime() / 1000;
        mHintView.setText(R.string.prepare);
        updateText();
    }

    /**
     * Trace with one command of shrink 2, relax 1, count 2: tick 1 leaves 1s; tick 2 reaches 0 and
     * switches to relax; tick 3 finishes rep 1 and starts shrink again; ticks 4 to 6 repeat this,
     * mRep reaches 2, mGroup becomes 1, which equals the list size, so completeDrill runs after
     * six seconds.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mRemain--;
            // The second is credited to the current group before any phase switch, including the
            // second that finishes the group.
            mGroupTime[Math.min(mGroup, 2)] += 1000;
            if (mShrinking) {
                // The sample is whatever the last event set; if no event arrived during this
                // second, the previous value counts again.
                mShrinkValueSum += mValue;
                mShrinkTicks++;
            }
            if (mRemain <= 0) {
                // A phase time of zero still lasts one tick, because the switch is only checked
                // after the next decrement.
                KfqDrillParam.Command command = mDrillParam.getCommandList().get(mGroup);
                if (mShrinking) {
                    mShrinking = false;
                    mRemain = command.getRelaxTime();
                } else {
                    mRep++;
                    mDoneCount++;
                    mGroupCount[Math.min(mGroup, 2)]++;
                    if (mRep >= command.getCount()) {
                        mGroup++;
                        mRep = 0;
                    }
                    // Returns before reposting and before updateText, so the tick chain ends here.
                    if (mGroup >= mDrillParam.getCommandList().size()) {
                        completeDrill();
                        return;
                    }
                    mShrinking = true;
                    mRemain = mDrillParam.getCommandList().get(mGroup).getShrinkTime();
                }
            }
            updateText();
            // Reposting at the end keeps at most one pending tick; pause and stop remove it with
            // removeCallbacks.
            postDelayed(this, 1000);
        }
    };

    /**
     * While not drilling, the hint keeps the prepare text. The count shows the repetitions still
     * to do: total minus done.
     */
    private void updateText() {
        if (isDrilling()) {
            mHintView.setText(mShrinking ? R.string.kfqxl_shrink : R.string.kfqxl_relax);
        }
        mTimeView.setText(mRemain + "s");
        mCountView.setText(StringUtils.getString(R.string.count_d, mDrillParam.getTotalCount() - mDoneCount));
        mValueView.setText(String.valueOf(mValue));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (isDrilling()) {
            // A running drill asks for confirmation, then stops and saves; otherwise the button
            // starts a new drill.
            DialogUtils.showConfirm(getContext(), R.string.confirm_stop, dialog -> stopDrill(true, true));
        } else {
            startDrill();
        }
    }

    @Override
    protected void startDrill() {
        // Nothing is reset unless the connection check passes.
        if (!MyUtils.checkConnect(getContext())) {
            return;
        }
        // Re-enables saving so this run can be saved once.
        mIsSave = true;
        mGroup = mRep = mDoneCount = 0;
        mShrinkValueSum = mShrinkTicks = 0;
        Arrays.fill(mGroupCount, 0);
        Arrays.fill(mGroupTime, 0);
        mShrinking = true;
        mRemain = mDrillParam.getCommandList().get(0).getShrinkTime();
        mStartDrillDate = mStartDrillTime = TimeUtils.getNowMills();
        setIsDrilling(true);
        mBtnStart.setText(R.string.stop);
        CommandUtils.sendTime((int) mPlanDrillTotalSecond + 60);
        CommandUtils.sendDrillStatus(true);
        updateText();
        postDelayed(mTick, 1000);
    }

    @Override
    protected void pauseDrill(boolean isDisconnect) {
        // Pause keeps every counter and the remaining time; restartDrill resumes the same phase
        // one second later.
        removeCallbacks(mTick);
        setIsDrilling(false);
    }

    @Override
    protected void restartDrill() {
        setIsDrilling(true);
        postDelayed(mTick, 1000);
    }

    @Override
    protected void completeDrill() {
        stopDrill(true, true);
    }

    @Override
    protected void stopDrill(boolean isSave, boolean isActiveStop) {
        removeCallbacks(mTick);
        setIsDrilling(false);
        mBtnStart.setText(R.string.start);
        mHintView.setText(R.string.prepare);
        mEndDrillDate = mEndDrillTime = TimeUtils.getNowMills();
        CommandUtils.sendDrillStatus(false);
        if (isSave) {
            // The run counts as complete only if every planned repetition was done.
            saveDrill(mDoneCount >= mDrillParam.getTotalCount());
        }
    }

    @Override
    protected void saveDrill(boolean isComplete) {
        // Saves at most once per start, because the flag is cleared before the request. A run with
        // no finished repetition is never saved, so stopping during the first repetition only
        // resets the screen.
        if (!mIsSave || mDoneCount == 0) {
            return;
        }
        mIsSave = false;
        KfqSaveRecordApi api = new KfqSaveRecordApi();
        api.projectkind = mDrillParam.getProjectKind();
        api.projectcode = mDrillParam.getProjectcode();
        api.stageindex = mDrillParam.getStage();
        api.begintime = mStartDrillTime / 1000;
        // Seconds from start to stop, including any paused time, since pausing does not move the
        // start time.
        api.traintime = (int) ((mEndDrillTime - mStartDrillTime) / 1000);
        api.projectparam = String.valueOf(mDoneCount);
        KfqHttpUtils.saveDrillRecord(this, api, drillDay -> {
            // Example: 7 of 10 repetitions gives 70. Math.max keeps a total of zero from dividing
            // by zero.
            int percent = mDoneCount * 100 / Math.max(1, mDrillParam.getTotalCount());
            // The average sampled value over shrink seconds, capped at 100; for example, a sum of
            // 450 over 5 ticks gives 90.
            int score = (int) Math.min(100, mShrinkTicks == 0 ? 0 : mShrinkValueSum / mShrinkTicks);
            KfqDrillResult result = new KfqDrillResult(mDrillParam.getDrillType(), getString("title"), percent, score);
            result.setDrillDay(drillDay);
            for (int i = 0; i < 3; i++) {
                result.setGroup(i, mGroupTime[i], mGroupCount[i]);
            }
            KfqxlDrillResultActivity.start(getContext(), result);
            finish();
        });
    }

    @Override
    protected void quit() {
        if (isDrilling()) {
            DialogUtils.showConfirm(getContext(), R.string.confirm_quit, R.string.quit_end_drill, dialog -> {
                // Quitting during a drill stops without saving and closes the screen.
                stopDrill(false, true);
                finish();
            });
        } else {
            finish();
        }
    }

    @Override
    protected void onMessageEvent(MessageEvent event) {
        if (event.type == 2004) {
            mValue = (int) event.data;
            mValueView.setText(String.valueOf(mValue));
        }
    }

    @Override
    protected int getNameType() {
        return 3001;
    }

    @Override
    protected String getCurrentDrillTimeStr() {
        return mRemain + "s";
    }

    @Override
    protected int getCurrentDrillValue() {
        return mValue;
    }
}
