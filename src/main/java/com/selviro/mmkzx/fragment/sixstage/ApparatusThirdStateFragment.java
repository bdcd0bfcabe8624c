/*
 * Shows the user's progress in the third training stage and decides whether its start button
 * appears. init hides the button and asks for the mode info. The reply sets seq and seqDays, which
 * give the total days trained, mark the stage label complete once the user is past stage three,
 * and fill the 7-day done/remaining counters. Pressing start fetches the exercise records and
 * opens StateTrainingReadyActivity only if the last recorded session ended more than eight hours
 * ago or none exists. treated carries the completion state into the launch Bundle.
 */
package com.selviro.mmkzx.fragment.sixstage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.StateTrainingReadyActivity;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.sdk.ExerciseScheduleDTO;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.ListMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.StepUtils;
import com.selviro.ysframework.widget.ProgressStepView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 三阶段
 *
 */

public class ApparatusThirdStateFragment extends BaseFragment {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.pb_apparatus_first_state)
    private ProgressBar pb_apparatus_first_state;

    @ViewInject(R.id.ll_btn_start)
    private LinearLayout ll_btn_start;

    @ViewInject(R.id.ll_btn_close)
    private LinearLayout ll_btn_close;

    @ViewInject(R.id.step_view)
    private ProgressStepView step_view;

    @ViewInject(R.id.tv_finish_train_count)
    private TextView tv_finish_train_count;

    @ViewInject(R.id.tv_train_total_count)
    private TextView tv_train_total_count;

    @ViewInject(R.id.tv_train_count)
    private TextView tv_train_count;
    @ViewInject(R.id.tv)
    private TextView tv;

    /**
     * Stage number and days within it from the latest mode-info reply; both stay null until a
     * reply carries a stage.
     */
    private Integer seqDays;
    private Integer seq;
    private int num;
    /**
     * Becomes true once stage three has 7 or more days or a later stage is reached; read when
     * building the launch Bundle.
     */
    private boolean treated = false;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_apparatus_third_state;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.stair_training_text);
        // Hidden by default; the reply decides whether the user may start stage three.
        showStop();

        getData();

        // Resets the six-step view to zero; once data arrives, StepUtils.switchUtils is given this
        // same view with seq and seqDays.
        step_view.setValue(0, 0F, 6, false);

    }

    /**
     * The first argument feeds the completed-days text and the second the remaining-days text;
     * every call here sums them to 7.
     */
    private void showDetil(int s, int x) {
        tv_finish_train_count.setText("已经完成" + s + "天");
        tv_train_total_count.setText("还需要坚持训练" + x + "天");
    }

    private void getData() {
        // Only onSuccess is overridden; a null info leaves the screen as init set it.
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>(false) {
            @Override
            public void onSuccess(GetModeInfoDTO info) {
                if (info != null) {
                    if (info.getSeq() != null) {
                        seq = info.getSeq();
                        seqDays = info.getSeqDays();
                        Integer days = info.getDays();
                        StepUtils.switchUtils(getActivity(), step_view, seq, seqDays);

                        // Stages 1 to 4 last 7 days and later ones 10 each after the first 28. seq
                        // 3 with 5 days gives 2*7+5 = 19. seq 5 with 3 days gives 28+0+3 = 31.
                        if (seq != 0) {
                            if (seq <= 4) {
                                tv_train_count.setText("已结训练" + (Integer.valueOf(((seq - 1) * 7) + seqDays) + "天"));
                                // Inside this branch only seq 4 passes, so together with the else
                                // branch the label shows stage three as done for any stage after
                                // three.
                                if (seq > 3) {
                                    tv.setText("第三阶段(已完成)");
                                }
                            } else {
                                tv_train_count.setText("已结训练" + Integer.valueOf(28 + (seq - 5) * 10 + seqDays) + "天");
                                // Every seq of 5 or more passes this test, so in this branch the
                                // label is always set.
                                if (seq > 3) {
                                    tv.setText("第三阶段(已完成)");
                                }
                            }
                        }

                        // Logs the raw stage values at error level through xUtils LogUtils.
                        LogUtils.e("seq---" + seq + "--seqDays--" + seqDays + "---days---" + days);
                        // Before stage three the counters read 0 of 7 with the button hidden. A
                        // full week in stage two (7 or more days) unlocks the button so stage
                        // three can begin.
                        if (seq < 3) {
                            showStop();
                            showDetil(0, 7);
                            if (seq == 2 && seqDays >= 7) {
                                showStart();
                                showDetil(0, 7);
                            }
                        } else if (seq == 3) {
                            // Inside stage three the counters follow seqDays: 3 days shows 3 done
                            // and 4 to go.
                            showStart();
                            if (seqDays < 7) {
                                showDetil(seqDays, 7 - seqDays);
                            } else if (seqDays >= 7) {
                                // From 7 days on the counters cap at 7 and 0. treated then tells the
                                // training screen that this stage is already complete.
                                showDetil(7, 0);
                                treated = true;
                            }
                        } else if (seq > 3) {
                            // Past stage three the stage counts as finished, and treated passes
                            // that on to the training screen.
                            showStart();
                            showDetil(7, 0);
                            treated = true;
                        }
                    } else {
                        // No stage recorded yet, so stage three is not reachable and the button
                        // stays hidden.
                        showStop();
                        showDetil(0, 7);
                    }
                }
            }
        });
    }

    /**
     * Shows the start row and hides the closed row; showStop does the reverse.
     */
    private void showStart() {
        ll_btn_start.setVisibility(View.VISIBLE);
        ll_btn_close.setVisibility(View.GONE);
    }

    private void showStop() {
        ll_btn_start.setVisibility(View.GONE);
        ll_btn_close.setVisibility(View.VISIBLE);
    }

    /**
     * Formats now with the same pattern used to parse record end times, so the later parse yields
     * now truncated to the second.
     */
    private String getNowTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = sdf.format(new Date());

        return format;
    }

    /**
     * Finds the newest end time among the records, skipping null or unparseable ones, and compares
     * it with now. last starts at 0, so if nothing parses the gap exceeds the limit and the screen
     * opens.
     */
    private void eightHourLimite(ListMessageDTO<ExerciseScheduleDTO> dto) {
        if (dto.getList() != null && dto.getList().size() != 0) {
            // 28,800,000 ms; the int product stays within range before it is widened to long.
            long levalhours = 8 * 60 * 60 * 1000;
            long last = 0;
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            // 取所有记录中最晚的结束时间
            for (int i = 0; i < dto.getList().size(); i++) {
                ExerciseScheduleDTO exerciseScheduleDTO = dto.getList().get(i);
                String end = exerciseScheduleDTO.getEnd();
                Date parse = null;
                try {
                    parse = end != null ? format.parse(end) : null;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (parse != null && last < parse.getTime()) {
                    last = parse.getTime();
                }
            }

            String nowTime = getNowTime();
            Date parse = null;
            try {
                parse = format.parse(nowTime);
                long time = parse.getTime();
                long l = time - last;
                // The gap must be strictly more than eight hours. A session that ended 6 hours ago
                // gives 21,600,000, not above the limit, so the rest dialog is shown instead.
                if (l > levalhours) {
                    showNextActivity();
                } else {
                    DialogUtils.crateDialogForPrompt(getActivity(), "连续锻炼间隔时间是8小时，先休息一下再来吧!");
                }
            } catch (ParseException e) {
                // If the current time fails to parse, the user gets neither the screen nor the
                // prompt.
                e.printStackTrace();
            }

        } else {
            // A null or empty record list means there is no earlier session, so the screen opens
            // without the check.
            showNextActivity();
        }
    }

    /**
     * Loads all exercise records (no filters) and runs eightHourLimite only from the success
     * callback.
     */
    private void findExRecord() {
        // 查询8钟点连续间隔限制
        getHttp().findExercise("INITIATIVE", null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
            @Override
            public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> dto) {
                eightHourLimite(dto);
            }
        });
    }

    /**
     * Opens the preparation screen with the stage-three plan, all inside one Bundle stored under
     * the extra key bundle. The first routine is 40 reps of 3 contract plus 6 relax, 40*(3+6) =
     * 360 as alltime. The second is 40 reps of 1+1+5, 40*7 = 280 as alltime2.
     */
    private void showNextActivity() {
        Intent intent = new Intent(getContext(), StateTrainingReadyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("shrink", 3);
        bundle.putInt("relax", 6);
        bundle.putInt("count", 40);
        bundle.putInt("alltime", 360);
        bundle.putBoolean("treated", treated);
        bundle.putInt("shrink2", 1);
        bundle.putInt("relax2", 1);
        bundle.putInt("rest2", 5);
        bundle.putInt("count2", 40);
        bundle.putInt("alltime2", 280);
        bundle.putInt("workTime", 300);
        bundle.putString("title", "第三阶段训练");
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * Registered through the xUtils OnClick annotation for the start row only; a click there
     * begins the rest check.
     */
    @OnClick({R.id.ll_btn_start})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_btn_start:
                findExRecord();
                break;
        }
    }
}
