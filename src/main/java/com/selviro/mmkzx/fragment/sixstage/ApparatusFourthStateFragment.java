/*
 * Shows one training stage's progress screen and gates the start of a session in it. init hides
 * the start button and requests the "INITIATIVE" mode info. The response handler sets seq, seqDays
 * and treated, updates the step view and day counts, and chooses which button is visible. A start
 * click fetches past exercise records and launches StateTrainingReadyActivity only when no records
 * exist or the latest record ended more than 8 hours ago; otherwise it shows a prompt dialog. The
 * launch reads treated, so the response handler must have run before the start click.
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

public class ApparatusFourthStateFragment extends BaseFragment {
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
    @ViewInject(R.id.ll_btn_start)
    private LinearLayout ll_btn_start;
    @ViewInject(R.id.ll_btn_close)
    private LinearLayout ll_btn_close;
    @ViewInject(R.id.tv)
    private TextView tv;
    @ViewInject(R.id.tv_train_count)
    private TextView tv_train_count;
    /**
     * Stage number and day within that stage, copied from the mode-info response; both stay null
     * until a response with a non-null seq arrives.
     */
    private Integer seq;
    private Integer seqDays;
    /**
     * Becomes true once the response shows this stage's days done or a later stage reached; it is
     * passed on to the next activity.
     */
    private boolean treated = false;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_apparatus_fourth_state;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.stair_training_text);
        // Keeps the start button hidden until the response handler decides it may show.
        showStop();
        getData();
        // Resets the step view to its starting values; StepUtils.switchUtils in the response
        // handler sets it from seq and seqDays.
        step_view.setValue(0, 0f, 6, false);
    }

    //    详情
    private void showDetil(int finish, int total) {
        tv_finish_train_count.setText("已经完成" + finish + "天");
        tv_train_total_count.setText("还需要坚持训练" + total + "天");
    }

    private void getData() {
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>(false) {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                // A null dto leaves the screen as init set it, with only the close button visible.
                if (dto != null) {
                    if (dto.getSeq() != null) {
                        seq = dto.getSeq();
                        seqDays = dto.getSeqDays();
                        Integer days = dto.getDays();
                        StepUtils.switchUtils(getActivity(), step_view, seq, seqDays);
                        // Stages up to 4 count 7 days each, so seq 3 with seqDays 2 gives
                        // (3-1)*7+2 = 16 days. Later stages count 10 days each on top of 28, so
                        // seq 6 with seqDays 4 gives (6-5)*10+28+4 = 42. When seq is 0, the count
                        // text is left unchanged.
                        if (seq != 0) {
                            if (seq <= 4) {
                                tv_train_count.setText("已结训练" + ((seq - 1) * 7 + seqDays) + "天");
                                if (seq > 4) {
                                    tv.setText("第四阶段(已完成)");
                                }
                            } else {
                                tv_train_count.setText("已结训练" + ((seq - 5) * 10 + 28 + seqDays) + "天");
                                if (seq > 4) {
                                    tv.setText("第四阶段(已完成)");
                                }
                            }
                        }
                        LogUtils.e("seq---" + String.valueOf(seq) + "--seqDays--" + String.valueOf(seqDays) + "---days---" + days);
                        // This stage is not reached yet, so it shows 0 done and 7 left. The one
                        // exception is seq 3 with seqDays 7 or more: the previous stage is
                        // finished, so start is allowed.
                        if (seq < 4) {
                            showStop();
                            showDetil(0, 7);
                            if (seq == 3 && seqDays >= 7) {
                                showStart();
                                showDetil(0, 7);
                            }
                        } else if (seq == 4) {
                            showStart();
                            // Stage four runs 7 days. For example, seqDays 3 shows 3 done and 4
                            // left. From 7 on it shows 7 and 0 and marks the stage as treated.
                            if (seqDays < 7) {
                                showDetil(seqDays, 7 - seqDays);
                            } else if (seqDays >= 7) {
                                showDetil(7, 0);
                                treated = true;
                            }
                        } else if (seq > 4) {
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
     * Uses the same pattern that eightHourLimite parses with, so the current time is cut to whole
     * seconds.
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
     * An empty or null record list skips the rest check and proceeds straight to the session.
     */
    private void eightHourLimite(ListMessageDTO<ExerciseScheduleDTO> dto) {
        if (dto.getList() == null || dto.getList().size() == 0) {
            showNextActivity();
            return;
        }
        // Keeps the latest end time in milliseconds. Null or unparsable end strings are skipped,
        // so with no usable end, max stays 0 and the check below always passes.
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
            // 8*60*60*1000 = 28,800,000 ms. For example, an end at 08:00:00 and a now of 16:00:01
            // differ by 28,801,000 ms, so the session starts; at exactly 16:00:00 the prompt
            // shows.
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
     * xUtils binds this handler to the start button only, so only that case is handled.
     */
    @OnClick(R.id.ll_btn_start)
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_btn_start://开始
                findExRecord();
                break;
        }
    }

    /**
     * Passes fixed session timings in a nested bundle. The first phase has alltime (5+8)*30 = 390;
     * the second has alltime2 (1+1)*30 + 30*5 = 210.
     */
    private void showNextActivity() {
        Intent intent = new Intent(getContext(), StateTrainingReadyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("shrink", 5);
        bundle.putInt("relax", 8);
        bundle.putInt("count", 30);
        bundle.putInt("alltime", (5 + 8) * 30);
        bundle.putBoolean("treated", treated);
        bundle.putInt("shrink2", 1);
        bundle.putInt("relax2", 1);
        bundle.putInt("rest2", 5);
        int c2 = 30;
        bundle.putInt("count2", c2);
        bundle.putInt("alltime2", ((1 + 1) * c2) + (c2 * 5));
        bundle.putInt("workTime", 300);
        bundle.putString("title", "第四阶段训练");
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }
}
