/*
 * Shows one stage of a staged drill plan and lets the user start that stage's drill. The host
 * passes the stage index and the completed day counts for this stage and the previous one as
 * arguments, and initData copies them into fields before filling the title and calling
 * updateDrillCount. updateDrillCount is public and can be called again with new counts; it
 * refreshes every progress view and is the only place that sets mIsCompleteBeforeStage, which
 * onClick checks. A start click that passes that check first reads drill records through
 * KfqHttpUtils, and only its success callback calls startDrill, which opens KfqxlPrepareActivity
 * with the stage's parameters.
 */
package com.selviro.ysframework.ui.drill.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppConstant;
import com.selviro.ysframework.app.TitleBarFragment;
import com.selviro.ysframework.bean.KfqDrillParam;
import com.selviro.ysframework.http.kfq.EasyServerCallback;
import com.selviro.ysframework.http.kfq.KfqHttpUtils;
import com.selviro.ysframework.http.kfq.TbeParam;
import com.selviro.ysframework.ui.drill.activity.KfqxlPrepareActivity;
import com.selviro.ysframework.ui.drill.activity.KfqxlStageEnterActivity;
import com.selviro.ysframework.widget.DrawableTextView;
import com.selviro.ysframework.widget.ProgressStepView;

import java.util.concurrent.TimeUnit;

public final class KfqxlStageEnterFragment extends TitleBarFragment<KfqxlStageEnterActivity> {
    int mDrillCount;
    int mBeforeDrillCount;
    int mStageIndex;
    boolean mIsCompleteBeforeStage;

    TextView tv_title;

    TextView tv_content;
    TextView tv_current_day;
    TextView tv_total_day;
    TextView tv_drill_progress;
    ProgressStepView set_view;

    TextView tv_ball_num;
    DrawableTextView btn_start;

    /**
     * The keys "data", "data2" and "data3" must match the ones initData reads back, in the same
     * order: stage index, this stage's day count, previous stage's day count.
     */
    public static KfqxlStageEnterFragment newInstance(int stageIndex, int drillCount, int beforeDrillCount) {
        KfqxlStageEnterFragment fragment = new KfqxlStageEnterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("data", stageIndex);
        bundle.putInt("data2", drillCount);
        bundle.putInt("data3", beforeDrillCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kfqxl_stage_enter_fragment;
    }

    @Override
    protected boolean isOnCreateViewInitData() {
        return true;
    }

    @Override
    protected void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_current_day = findViewById(R.id.tv_current_day);
        tv_total_day = findViewById(R.id.tv_total_day);
        tv_drill_progress = findViewById(R.id.tv_drill_progress);
        set_view = findViewById(R.id.step_view);
        tv_ball_num = findViewById(R.id.tv_ball_num);
        btn_start = findViewById(R.id.btn_start);

        setOnClickListener(R.id.btn_start);
    }

    @Override
    protected void initData() {
        mStageIndex = getInt("data");
        mDrillCount = getInt("data2");
        mBeforeDrillCount = getInt("data3");

        // The title is looked up by resource name, so stage 3 reads the string named stage_3.
        tv_title.setText(StringUtils.getString(ResourceUtils.getStringIdByName("stage_" + mStageIndex)));

        tv_ball_num.setText(StringUtils.getString(R.string.select_ball_num_d, mStageIndex));

        updateDrillCount(mDrillCount, mBeforeDrillCount);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_start) {
            // The flag stays false until updateDrillCount has run, so the button refuses to start
            // before the counts are known.
            if (!mIsCompleteBeforeStage) {
                toast(R.string.please_first_complete_up_stage);
                return;
            }

            // Reads the records of the last eight hours before starting
            KfqHttpUtils.readDrillRecord(getAttachActivity(),
                    (TimeUtils.getNowMills() - TimeUnit.HOURS.toMillis(8)) / 1000,
                    TimeUtils.getNowMills() / 1000, "BP", "",
                    0, new EasyServerCallback<TbeParam[]>(this) {
                        @Override
                        public void onServerSucceed(TbeParam[] resultData) {
                            // The drill starts only when the record read succeeds; the returned
                            // records are not used, and the time window is passed in seconds by
                            // dividing milliseconds by 1000.
                            startDrill();
                        }
                    });

        }
    }

    final void startDrill() {

        // Parameters combine the host activity's project code with this stage's index and the
        // current day count.
        final KfqDrillParam drillParam =
                AppConstant.KfqDrill.getStageParam(getAttachActivity().mStageParam.getProjectcode(), mStageIndex, mDrillCount);

        KfqxlPrepareActivity.start(
                getContext(),
                StringUtils.getString(ResourceUtils.getStringIdByName("stage_drill_" + mStageIndex)),
                drillParam);
    }

    public void updateDrillCount(int drillCount, int beforeDrillCount) {
        mDrillCount = drillCount;

        // A count of zero or below shows the not-started text; any positive count shows the
        // started text.
        tv_current_day.setText(StringUtils.getString(drillCount <= 0 ?
                R.string.no_start_stage_drill : R.string.yes_start_stage_drill));

        tv_total_day.setText(StringUtils.getString(R.string.all_day_d, getCurrentStageTotalDay()));

        // Remaining days are clamped at zero, e.g. stage 2 has 7 days, so a count of 9 shows 9
        // complete and 0 remaining.
        tv_drill_progress.setText(StringUtils.getString(R.string.complete_d_day_residue_d_day, mDrillCount,
                getCurrentStageTotalDay() - mDrillCount > 0 ? getCurrentStageTotalDay() - mDrillCount : 0));

        // 显示步骤
        set_view.show(true, mDrillCount, getCurrentStageTotalDay());

        String indexSuffix = "";

        // Stages up to 4 use suffix 123 through day 3 and 4567 afterwards; stage 5 uses 12345
        // through day 5 and 45678910 afterwards. Stage 2 at count 4 reads
        // kfqxl_stage_content_2_4567, while stage 6 gets no suffix and reads
        // kfqxl_stage_content_6.
        if (mStageIndex <= 4) {
            indexSuffix = mDrillCount <= 3 ? "123" : "4567";
        } else if (mStageIndex == 5) {
            indexSuffix = mDrillCount <= 5 ? "12345" : "45678910";
        }

        String content = "kfqxl_stage_content_" + mStageIndex + (TextUtils.isEmpty(indexSuffix) ? "" : "_" + indexSuffix);

        tv_content.setText(StringUtils.getString(ResourceUtils.getStringIdByName(content)));

        // Stage 1 compares against index 0, whose total is 0, so it is never locked; stage 5 needs
        // 7 days of stage 4, and stage 6 needs 10 days of stage 5.
        mIsCompleteBeforeStage = beforeDrillCount >= getStageTotalDay(mStageIndex - 1);

        // A locked stage shows no text, only the lock icon at 25dp.
        btn_start.setText(mIsCompleteBeforeStage ? StringUtils.getString(R.string.me_prepare_yes_start) : "");
        btn_start.setDrawable(0, ResourceUtils.getDrawable(mIsCompleteBeforeStage ? R.mipmap.ic_prepare_yes : R.mipmap.ic_white_lock),
                SizeUtils.dp2px(25), SizeUtils.dp2px(25));
    }

    private int getCurrentStageTotalDay() {
        return getStageTotalDay(mStageIndex);
    }

    private int getStageTotalDay(int index) {
        // Index 0 or below has 0 days, indexes 1 to 4 have 7 days, and 5 or above have 10 days.
        return index <= 0 ? 0 : index <= 4 ? 7 : 10;
    }
}
