/*
 * Shows the user's progress in the sixth training stage and decides whether its start button
 * appears. init hides the button and requests the mode info. When the reply arrives, seq and
 * seqDays give the total days trained, the stage status label and the done/remaining counters.
 * Pressing start fetches the exercise records and opens StateTrainingReadyActivity only when the
 * latest recorded end is more than eight hours old or no records exist. treated carries the
 * completion state from the mode-info reply into that launch.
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

/**
 * 六阶段
 *
 */

public class ApparatusSixthStateFragment extends BaseFragment {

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
     * Current stage number and days done within it, from the last mode-info reply; both stay null
     * until a reply with a non-null stage arrives.
     */
    private Integer seqDays;
    private Integer seq;
    private int num;
    /**
     * Set once the user has 10 or more days in stage six or is past stage six; passed to the
     * training screen under the key treated.
     */
    private boolean treated = false;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_apparatus_sixth_state;
    }

    @Override
    protected void init() {

        mTitleBar.setTitle(R.string.stair_training_text);
        // The start button stays hidden until the server reply shows that stage six is reachable.
        showStop();
        getModelData();

        // Draws the six-step progress view at zero; the mode-info reply later hands this same view
        // to StepUtils.switchUtils.
        step_view.setValue(0, 0F, 6, false);
    }

    /**
     * s fills the completed-days text and x the still-to-train text; every call here keeps s + x
     * at 10, the length of this stage.
     */
    private void showDetil(int s, int x) {
        tv_finish_train_count.setText("已经完成" + s + "天");
        tv_train_total_count.setText("还需要坚持训练" + x + "天");
    }

    public void getModelData() {

        // Only onSuccess is overridden here; when info is null nothing on screen changes.
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>(false) {
            @Override
            public void onSuccess(GetModeInfoDTO info) {
                if (info != null) {
                    if (info.getSeq() != null) {
                        seq = info.getSeq();
                        seqDays = info.getSeqDays();
                        Integer days = info.getDays();

                        StepUtils.switchUtils(getActivity(), step_view, seq, seqDays);

                        // Stages 1 to 4 count 7 days each, and later stages 10 each after the
                        // first 28. For seq 3 with 2 days this gives 2*7+2 = 16. For seq 6 with 10
                        // days it gives 28+10+10 = 48, where the label marks stage six complete.
                        if (seq != 0) {
                            if (seq <= 4) {
                                tv_train_count.setText("已结训练" + (Integer.valueOf(((seq - 1) * 7) + seqDays) + "天"));
                            } else {
                                Integer day2 = Integer.valueOf(28 + (seq - 5) * 10 + seqDays);
                                tv_train_count.setText("已结训练" + day2 + "天");
                                if (day2 >= 48) {
                                    tv.setText("第六阶段(已完成)");
                                }
                            }

                        }

                        // Before stage six the counters show 0 of 10 and the button stays hidden,
                        // except that 10 or more days in stage five unlock the start button.
                        if (seq < 6) {
                            showStop();
                            showDetil(0, 10);
                            if (seq == 5 && seqDays >= 10) {
                                showStart();
                                showDetil(0, 10);
                            }
                        } else if (seq == 6) {
                            // In stage six the counters follow seqDays: 4 days gives 4 done and 6
                            // to go.
                            showStart();
                            if (seqDays < 10) {
                                showDetil(seqDays, 10 - seqDays);
                            } else if (seqDays >= 10) {
                                // From 10 days on the counters cap at 10 and 0. treated then tells
                                // the training screen that this stage is already complete.
                                showDetil(10, 0);
                                treated = true;
                            }
                        } else if (seq > 6) {
                            // Beyond stage six the stage is shown as fully done, and treated
                            // passes that on to the training screen.
                            showStart();
                            showDetil(10, 0);
                            treated = true;
                        }
                    } else {
                        // No stage on record, so stage six is not reachable and the button stays
                        // hidden.
                        showStop();
                        showDetil(0, 10);
                    }
                }
            }
        });

    }

    /**
     * Swaps the two button rows; after either call exactly one of them is visible.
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
     * Formats the current local time in the same pattern eightHourLimite parses, so the parsed
     * value is now truncated to whole seconds.
     */
    private String getNowTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = sdf.format(new Date());

        return format;
    }

    /**
     * Requests every exercise record (both filters null) and runs the rest check only from the
     * success callback.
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
     * Launches the preparation screen with the stage-six plan inside a Bundle stored under the
     * extra key bundle. The first routine is 30 reps of 10 contract plus 10 relax, 30*(10+10) =
     * 600 as alltime. The second is 30 reps of 1+1+5, 30*7 = 210 as alltime2.
     */
    private void showNextActivity() {
        Intent intent = new Intent(getContext(), StateTrainingReadyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("shrink", 10);
        bundle.putInt("relax", 10);
        bundle.putInt("count", 30);
        bundle.putInt("alltime", 600);
        bundle.putString("title", "第六阶段训练");
        intent.putExtra("bundle", bundle);
        bundle.putBoolean("treated", treated);
        bundle.putInt("shrink2", 1);
        bundle.putInt("relax2", 1);
        bundle.putInt("rest2", 5);
        bundle.putInt("count2", 30);
        bundle.putInt("alltime2", 210);
        bundle.putInt("workTime", 300);
        startActivity(intent);
    }

    /**
     * Allows a new session only when more than eight hours have passed since the latest recorded
     * end. Records with a null or unparseable end are skipped. If none parses, last stays 0, the
     * gap exceeds the limit and the screen opens.
     */
    private void eightHourLimite(ListMessageDTO<ExerciseScheduleDTO> dto) {
        if (dto.getList() != null && dto.getList().size() != 0) {
            // 8*60*60*1000 = 28,800,000 ms; the int product fits in range before it is widened to
            // long.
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
                // The gap must be strictly more than eight hours. A session that ended 7 hours ago
                // gives 25,200,000, below the limit, so the rest dialog appears instead.
                if (l > levalhours) {
                    showNextActivity();
                } else {
                    DialogUtils.crateDialogForPrompt(getActivity(), "连续锻炼间隔时间是8小时，先休息一下再来吧!");
                }
            } catch (ParseException e) {
                // If the current time fails to parse, neither the screen nor the dialog is shown.
                e.printStackTrace();
            }

        } else {
            // A null or empty record list means there is no earlier session to rest from, so the
            // screen opens at once.
            showNextActivity();
        }
    }

    /**
     * Bound through the xUtils OnClick annotation; only the start row is registered, so the switch
     * has one case.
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
