/*
 * Shows the fourth stage of a staged training plan, keeping the start button hidden until progress
 * allows it. init first shows the locked state, and getData's reply then sets the step view, the
 * day counters and the start/stop buttons from seq and seqDays. Start is shown only at the end of
 * stage 3 (six or more days) or from stage 4 on; treated is set once stage 4 is past six days. A
 * start tap runs the same connection check, support check, record fetch and eight-hour gate as the
 * other stage fragments, and then launches training without waiting for a result.
 */
package com.selviro.mmkzx.fragment.fourstage;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.StateTreatmentActivity;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.sdk.ExerciseScheduleDTO;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.ListMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.StepUtils;
import com.selviro.ysframework.widget.ProgressStepView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FourthStateFragment extends BaseFragment {


    @ViewInject(R.id.ll_btn_start)
    private LinearLayout btnStart;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.step_view)
    private ProgressStepView step_view;
    @ViewInject(R.id.tv_train_total_count)
    private TextView tv_train_total_count;
    @ViewInject(R.id.tv_train_count)
    private TextView tv_train_count;
    @ViewInject(R.id.tv)
    private TextView tv;

    @ViewInject(R.id.ll_btn_start)
    private LinearLayout ll_btn_start;
    /**
     * Shown in place of the start button whenever the stage is still locked.
     */
    @ViewInject(R.id.ll_btn_close)
    private LinearLayout ll_btn_close;
    @ViewInject(R.id.tv_finish_train_count)//已经完成天数
    private TextView tv_finish_train_count;
    @ViewInject(R.id.pb_apparatus_first_state)
    private ProgressBar pb_apparatus_first_state;

    //分别表示根据训练记录库训练到了第几步，以及每一步训练了多少天
    private Integer seq;
    /**
     * Both stay null until a getData reply carries a non-null seq.
     */
    private Integer seqDays;
    private boolean treated = false;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_fourth_state;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.fourth_state_text);

        StepUtils.switchUtilsOne(step_view, getActivity(), 0, 0);
        // Starts locked, so start cannot be tapped before the reply says the stage is reachable.
        showStop();
        getData();
    }


    /**
     * showStop and showStart are opposites, so exactly one of the two buttons is visible.
     */
    private void showStop() {
        ll_btn_start.setVisibility(View.GONE);
        ll_btn_close.setVisibility(View.VISIBLE);
    }

    private void showStart() {
        ll_btn_start.setVisibility(View.VISIBLE);
        ll_btn_close.setVisibility(View.GONE);
    }


    /**
     * 请求接口获取训练模式信息。
     * 返回seq为null表示没有训练过；否则按seq（阶段）和seqDays（该阶段已训练天数）显示训练进度。
     */
    private void getData() {
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>(false) {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                if (dto != null) {
                    // A null seq means no training has been recorded, so the stage stays locked
                    // with 0 done and 6 left.
                    if (dto.getSeq() != null) {
                        seq = dto.getSeq();
                        seqDays = dto.getSeqDays();
                        StepUtils.switchUtilsOne(step_view, getActivity(), seq, seqDays);

                        Integer days = dto.getDays();
                        LogUtils.e("seq---" + seq + "--seqDays--" + seqDays + "---days---" + days);
                        if (seq != 0) {
                            if (seq == 1) {
                                tv_train_count.setText("已结训练" + Integer.valueOf(seqDays) + "天");
                            } else {
                                // Stage 1 counts 3 days and each later full stage counts 6. This
                                // also runs for seq 2 and 3, where the stage-4 done label cannot
                                // appear.
                                days = (seq - 2) * 6 + 3 + seqDays;
                                tv_train_count.setText("已结训练" + days + "天");
                                // 21 is first reached at seq 4 with seqDays 6: (4-2)*6+3+6 = 21.
                                if (days >= 21) {
                                    tv.setText("第四阶段(已完成)");
                                }
                            }
                        }

                        // Before stage 4 the display is 0 done and 6 left; only seq 3 with 6 or
                        // more days unlocks start, so it can be pressed as stage 3 ends.
                        if (seq < 4) {
                            showStop();
                            showDetil(0, 6);
                            if (seq == 3 && seqDays >= 6) {
                                showStart();
                                showDetil(0, 6);
                            }
                        } else if (seq == 4) {
                            showStart();
                            // seqDays is capped at 6, e.g. 4 shows 4 done and 2 left, while 8
                            // shows 6 done and 0 left and sets treated.
                            if (seqDays <= 6) {
                                showDetil(seqDays, 6 - seqDays);
                            } else if (seqDays > 6) {
                                showDetil(6, 0);
                                treated = true;
                            }
                        } else if (seq > 4) {
                            showStart();
                            showDetil(6, 0);
                            treated = true;
                        }
                    } else {
                        showStop();
                        showDetil(0, 6);
                    }
                }
            }
        });
    }


    private void showDetil(int already, int left) {
        String  alreadyDays = "已经完成" + already + "天";
        tv_finish_train_count.setText(alreadyDays);
        String leftDays = "还需要坚持训练" + left + "天";
        tv_train_total_count.setText(leftDays);
    }

    private void eightHourLimite(ListMessageDTO<ExerciseScheduleDTO> dto){

        // A missing or empty record list means there is no earlier session, so training starts
        // without the interval check.
        if (dto.getList()==null || dto.getList().size()==0){
            showTrainingActivity( );
        }else {
            // If every end is null or unparseable, maxTime stays 0 and the eight-hour gate always
            // passes.
            long maxTime = 0;
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (int i = 0; i < dto.getList().size(); i++) {
                String end = dto.getList().get(i).getEnd();
                Date date = null;
                try {
                    if (end != null) {
                        date = dateFormat.parse(end);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                if (date != null && maxTime < date.getTime()) {
                    maxTime = date.getTime();
                }
            }
            String nowTime = getNowTime();
            try {
                Date date = dateFormat.parse(nowTime);
                // The gap must be strictly more than 28,800,000 ms; exactly eight hours still
                // shows the rest prompt.
                if (date.getTime() - maxTime > 1000 * 60 * 60 * 8) {
                    showTrainingActivity( );
                } else {
                    DialogUtils.crateDialogForPrompt(getActivity(), "连续锻炼间隔时间是8小时，先休息一下再来吧!");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }



    @OnClick({R.id.ll_btn_start})
    private void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_btn_start:
                if(BleService.isConnected() || mActivity.isConnected()) {
                    // stageTraining returns a Boolean; null is checked before the unboxing branch
                    // below.
                    if (StateTreatmentActivity.stageTraining() == null){
                        ToastTool.showNormalLong(getContext(), R.string.error_device_message);
                    }else {
                        if(StateTreatmentActivity.stageTraining()) {
                            findExRecord();
                        }else {
                            showNotSupport();
                        }
                    }

                } else
                    ToastTool.showNormalLong(getContext(), "蓝牙未连接");
                break;

        }
    }


    /**
     * Formatted to whole seconds and parsed back by eightHourLimite, so the current time loses its
     * milliseconds.
     */
    private String getNowTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = System.currentTimeMillis();
        return sdf.format(new Date(time));
    }

    /**
     * Only the success reply is handled; it goes straight to the eight-hour check.
     */
    private void findExRecord() {
        getHttp().findExercise("PDJ",null,null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
            @Override
            public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> dto) {
                eightHourLimite(dto);
            }
        });
    }

    private void showNotSupport() {
        DialogUtils.creatDialogShowNotSupport(mActivity,null,null);
    }

    //启动训练界面
    private void showTrainingActivity() {
        Intent intent1 = new Intent(getContext(), StateTreatmentActivity.training());
        intent1.putExtra("title", "第四阶段");
        intent1.putExtra("shrink", 10);
        intent1.putExtra("relax", 10);
        intent1.putExtra("count", 30);
        // alltime equals (shrink + relax) * count: (10 + 10) * 30 = 600.
        intent1.putExtra("alltime", 600);
        //将是否训练过也传进去
        intent1.putExtra("treated", treated);
        intent1.putExtra("shrink2", 1);
        intent1.putExtra("relax2", 1);
        intent1.putExtra("rest2", 5);
        intent1.putExtra("count2", 30);
        // alltime2 equals (shrink2 + relax2 + rest2) * count2: (1 + 1 + 5) * 30 = 210.
        intent1.putExtra("alltime2",210 );
        // Started without a request code, so this fragment gets no result back from the training
        // activity.
        startActivity(intent1);
    }

}
