/*
 * Shows the progress screen for stage two and gates the start of a session in it. init hides the
 * start button and requests the "INITIATIVE" mode info. The response handler fills seq, seqDays
 * and treated, sets the step view, the day counts and the visible button. A start click loads
 * exercise records and opens StateTrainingReadyActivity only if no record exists or the newest end
 * lies more than 8 hours back; otherwise it shows a prompt. treated is read at launch, so the
 * response must arrive before the click.
 */
package com.selviro.mmkzx.fragment.sixstage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class ApparatusSecondStateFragment extends BaseFragment {
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.tv_finish_train_count)
    private TextView tv_finish_train_count;
    @ViewInject(R.id.tv_train_total_count)
    private TextView tv_train_total_count;
    @ViewInject(R.id.pb_apparatus_first_state)
    private ProgressBar pb_apparatus_first_state;
    @ViewInject(R.id.step_view)
    private ProgressStepView step_view;
    /**
     * Not read or written by any code in this class.
     */
    private int num;
    @ViewInject(R.id.ll_btn_start)
    private LinearLayout ll_btn_start;
    @ViewInject(R.id.ll_btn_close)
    private LinearLayout ll_btn_close;
    @ViewInject(R.id.tv)
    private TextView tv;
    @ViewInject(R.id.tv_train_count)
    private TextView tv_train_count;
    /**
     * Stage number and day within the stage from the server response; they stay null until a
     * response with a non-null seq arrives.
     */
    private Integer seq;
    private Integer seqDays;
    /**
     * Set true once stage two's 7 days are done or a later stage is reached, then forwarded in the
     * launch bundle.
     */
    private boolean treated = false;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_apparatus_second_state2;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.stair_training_text);
        // Hides start until the server response decides the stage may begin.
        showStop();
        getData();
        // Resets the step view; StepUtils.switchUtils in the response handler then sets it from
        // seq and seqDays.
        step_view.setValue(0, 0f, 6, false);
    }

    //    详情
    private void showDetil(int finish, int total) {
        tv_finish_train_count.setText("已经完成" + finish + "天");
        tv_train_total_count.setText("还需要坚持训练" + total + "天");
    }

    //    从服务器获取seq和days的信息
    private void getData() {
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>(false) {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                // A null response keeps the init state, with the close button visible.
                if (dto != null) {
                    if (dto.getSeq() != null) {
                        seq = dto.getSeq();
                        seqDays = dto.getSeqDays();
                        Integer days = dto.getDays();
                        StepUtils.switchUtils(getActivity(), step_view, seq, seqDays);
                        // Stages up to 4 are 7 days each: seq 2 with seqDays 3 gives (2-1)*7+3 =
                        // 10 days. Later stages add 10 days each to 28: seq 5 with seqDays 1 gives
                        // 29. When seq is 0, the text is left unchanged.
                        if (seq != 0) {
                            if (seq <= 4) {
                                tv_train_count.setText("已结训练" + ((seq - 1) * 7 + seqDays) + "天");
                                if (seq > 2) {
                                    tv.setText("第二阶段(已完成)");
                                }
                            } else {
                                tv_train_count.setText("已结训练" + ((seq - 5) * 10 + 28 + seqDays) + "天");
                                if (seq > 2) {
                                    tv.setText("第二阶段(已完成)");
                                }
                            }
                        }
                        // Stage one still running shows 0 done and 7 left. seq 1 with seqDays of 7
                        // or more means stage one is over, so start is enabled.
                        if (seq < 2) {
                            showStop();
                            showDetil(0, 7);
                            if (seq == 1 && seqDays >= 7) {
                                showStart();
                                showDetil(0, 7);
                            }
                        } else if (seq == 2) {
                            showStart();
                            // Stage two runs 7 days. For example, seqDays 5 shows 5 done and 2
                            // left. From 7 on it shows 7 and 0 and marks the stage as treated.
                            if (seqDays < 7) {
                                showDetil(seqDays, 7 - seqDays);
                            } else if (seqDays >= 7) {
                                showDetil(7, 0);
                                treated = true;
                            }
                        } else if (seq > 2) {
                            showStart();
                            showDetil(7, 0);
                            treated = true;
                        }
                    } else {
                        showStop();
                        showDetil(0, 7);
                    }
                }
            }
        });
    }

    private void showStart() {
        ll_btn_start.setVisibility(View.VISIBLE);
        ll_btn_close.setVisibility(View.GONE);
    }

    private void showStop() {
        ll_btn_start.setVisibility(View.GONE);
        ll_btn_close.setVisibility(View.VISIBLE);
    }

    /**
     * Formats to whole seconds in the same pattern eightHourLimite parses.
     */
    private String getNowTime() {
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return sd.format(date);
    }

    private void findExRecord() {
        getHttp().findExercise("INITIATIVE", null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
            @Override
            public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> dto) {
                eightHourLimite(dto);
            }
        });
    }

    /**
     * Builds the fixed timings for this stage: alltime (2+6)*40 = 320 and alltime2 (1+1)*40 + 40*5
     * = 280.
     */
    private void showNextActivity() {
        Intent intent = new Intent(getContext(), StateTrainingReadyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("shrink", 2);
        bundle.putInt("relax", 6);
        bundle.putInt("count", 40);
        bundle.putInt("alltime", (2 + 6) * 40);
        bundle.putBoolean("treated", treated);
        bundle.putInt("shrink2", 1);
        bundle.putInt("relax2", 1);
        bundle.putInt("rest2", 5);
        int c2 = 40;
        bundle.putInt("count2", c2);
        bundle.putInt("alltime2", ((1 + 1) * c2) + (c2 * 5));
        bundle.putInt("workTime", 300);
        bundle.putString("title", "第二阶段训练");
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }

    /**
     * No records at all lets the session start at once.
     */
    private void eightHourLimite(ListMessageDTO<ExerciseScheduleDTO> dto) {
        if (dto.getList() == null || dto.getList().size() == 0) {
            showNextActivity();
            return;
        }
        // Tracks the latest parsable end time. If none parse, max is 0, so the elapsed check
        // passes.
        long max = 0;
        DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (int i = 0; i < dto.getList().size(); i++) {
            Date endDate = null;
            String end = dto.getList().get(i).getEnd();
            try {
                endDate = end == null ? null : sdf.parse(end);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (endDate != null && max < endDate.getTime()) {
                max = endDate.getTime();
            }
        }
        String nowTime = getNowTime();
        try {
            Date nowData = sdf.parse(nowTime);
            // The limit is 28,800,000 ms. An end at 09:30:00 needs a now of 17:30:01 or later to
            // launch; anything earlier shows the rest prompt.
            if (nowData.getTime() - max > (long) (8 * 60 * 60 * 1000)) {
                showNextActivity();
            } else {
                DialogUtils.crateDialogForPrompt(getActivity(), "连续锻炼间隔时间是8小时，先休息一下再来吧!");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound by xUtils to the start button alone.
     */
    @OnClick(R.id.ll_btn_start)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_start://开始
                findExRecord();
                break;
        }
    }
}
