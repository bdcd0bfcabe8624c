/*
 * Shows the first stage of a staged training plan and decides whether a session may start. On
 * init, getData asks the server for the mode info and fills the step view and the day counters;
 * its reply also sets treated once stage 1 is past its three days. Tapping start checks the device
 * connection and stage-training support, then findExRecord fetches past exercise records.
 * eightHourLimite launches the training activity only when no recorded session ended within the
 * last eight hours. treated is read when the activity is launched, so its value depends on whether
 * getData's reply arrived before the tap.
 */
package com.selviro.mmkzx.fragment.fourstage;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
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

public class FirstStateFragment extends BaseFragment {

    @ViewInject(R.id.ll_btn_start)//开始训练按钮
    private LinearLayout ll_btn_start;
    @ViewInject(R.id.ll_btn_close)
    private TitleBar ll_btn_close;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.step_view)
    private ProgressStepView step_view;
    @ViewInject(R.id.pb_apparatus_first_state)
    private ProgressBar progressBar;
    @ViewInject(R.id.tv_train_total_count)//剩余天数
    private TextView tv_LeftDays;
    @ViewInject(R.id.tv_finish_train_count)//已经完成天数
    private TextView tv_alreadyDays;
    @ViewInject(R.id.tv_train_count)//显示已结训练天数
    private TextView tv_train_count;
    @ViewInject(R.id.tv)//显示这是第几阶段训练字样
    private TextView tv;

    //宽度
    private int width;

    //每次滑动的距离
    private float scrollDistance;

    private int progress;

    //分别表示根据训练记录库训练到了第几步，以及每一步训练了多少天
    private Integer seq;
    private Integer seqDays;

    //是否治疗过
    boolean treated = false;
    //已经训练天数，剩余训练天数
    private String alreadyDays, leftDays,already_finished_days;


    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.first_state_text);

        ll_btn_start.setVisibility(View.VISIBLE);
        //获取第几次训练
        getData();

        // Draws the step view at position 0, 0 as a default state, which the getData reply
        // replaces.
        StepUtils.switchUtilsOne(step_view, getActivity(), 0, 0);


        //获取progressBar控件的滑动距离
        progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                progressBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                width = progressBar.getWidth();
                //滑动距离
                scrollDistance = (float) (1.0 / progressBar.getMax() * width);
                progressBar.incrementProgressBy(1);

            }
        });


    }


    @OnClick({R.id.ll_btn_start})
    private void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ll_btn_start:
                // Either connection flag is enough to go on.
                if(BleService.isConnected() || mActivity.isConnected()) {
                    // stageTraining returns a Boolean; null is checked first, because the next
                    // branch unboxes it.
                    if (StateTreatmentActivity.stageTraining() == null){
                        ToastTool.showNormalLong(getContext(), R.string.error_device_message);
                    }else {
                        if(StateTreatmentActivity.stageTraining()) {
                            findExRecord();
                        }else {
                            showNotSupport();
                        }
                    }

                    } else {
                    ToastTool.showNormalLong(getContext(), "蓝牙未连接");
                        }
                break;
            }


        }
    /**
     * Only second precision is kept, and eightHourLimite parses this string back, so the
     * milliseconds of the current time are dropped.
     */
    private String getNowTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = System.currentTimeMillis();
        return sdf.format(new Date(time));
    }


    //训练间隔提醒弹出框

    private void eightHourLimite(ListMessageDTO<ExerciseScheduleDTO> dto){
        // A missing or empty record list means there is no earlier session, so training starts
        // without the interval check.
        if (dto.getList()==null || dto.getList().size()==0){
            showTrainingActivity( );
        }else {
            // maxTime starts at 0, so if every end is null or unparseable the gap to now is huge
            // and training is allowed.
            long maxTime = 0;
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (int i = 0; i < dto.getList().size(); i++) {
               String end = dto.getList().get(i).getEnd();
                Date date = null;
                try {
                    // A null end is skipped, and an unparseable one is only printed and then
                    // skipped as well.
                    date = end != null ? dateFormat.parse(end) : null;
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
                // 1000*60*60*8 = 28,800,000 ms, which fits in an int. For example, a last end of
                // 08:00:00 and now 16:00:01 gives 28,801,000, so training starts; at exactly
                // 16:00:00 the gap is equal, not greater, so the rest prompt shows.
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


    private void findExRecord() {
        // Only the success reply is handled here; it feeds the list straight into the eight-hour
        // check.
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
        // The target activity class comes from StateTreatmentActivity.training() and is not named
        // here.
        Intent intent1 = new Intent(getContext(), StateTreatmentActivity.training());
        intent1.putExtra("title", "第一阶段");
        intent1.putExtra("shrink", 2);
        intent1.putExtra("relax", 6);
        intent1.putExtra("count", 40);
        // alltime equals (shrink + relax) * count: (2 + 6) * 40 = 320.
        intent1.putExtra("alltime", 320);
        //将是否训练过也传进去
        intent1.putExtra("treated", treated);
        LogUtils.e("是否训练过---" + treated);
        intent1.putExtra("shrink2", 1);
        intent1.putExtra("relax2", 1);
        intent1.putExtra("rest2", 5);
        intent1.putExtra("count2", 40);
        // alltime2 equals (shrink2 + relax2 + rest2) * count2: (1 + 1 + 5) * 40 = 280.
        intent1.putExtra("alltime2", 280);
        // The request code 10001 is the one onActivityResult matches.
        startActivityForResult(intent1, 10001);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The toast shows only when the training activity returns result code 10001 as well.
        if (requestCode == 10001 && resultCode == 10001) {
            ToastTool.showNormalShort(getContext(), "向左进入下一阶段训练");
        }
    }

    /**
     * 请求接口获取训练模式信息。
     * 返回seq为null表示没有训练过；否则按seq（阶段）和seqDays（该阶段已训练天数）显示训练进度。
     */
    public void getData() {
        getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>(false) {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                LogUtils.e("阶段训练--" + dto);
                if (dto != null) {
                    LogUtils.e("阶段训练---" + dto.getSeqDays());
                    // A null seq means no training has been recorded, which leads to the 0-done,
                    // 3-left display.
                    if (dto.getSeq() != null) {
                        seq = dto.getSeq();
                        seqDays = dto.getSeqDays();
                        StepUtils.switchUtilsOne(step_view, getActivity(), seq, seqDays);

                        Integer days = dto.getDays();
                        // Stage 1 shows seqDays directly. Later stages count 3 days for stage 1
                        // and 6 for each full stage after it, e.g. seq 3 and seqDays 2 give
                        // (3-2)*6+3+2 = 11 days.
                        if (seq != 0) {
                            if (seq == 1) {
                                tv_train_count.setText("已结训练" + Integer.valueOf(seqDays) + "天");
                            } else {
                                days = (seq - 2) * 6 + 3 + seqDays;
                                tv_train_count.setText("已结训练" + days + "天");
                                tv.setText("第一阶段(已完成)");
                            }
                        }
                        if (seq < 1) {
                            showDetil(0, 3);
                        } else if (seq == 1) {
                            // The display is capped at 3 days, e.g. seqDays 2 shows 2 done and 1
                            // left, while seqDays 5 shows 3 done and 0 left and sets treated.
                            if (seqDays <= 3) {
                                showDetil(seqDays, 3 - seqDays);
                            } else if (seqDays > 3) {
                                showDetil(3, 0);
                                treated = true;
                            }
                        } else if (seq > 1) {
                            showDetil(3, 0);
                            treated = true;
                        }
                    }else {
                        showDetil(0, 3);
                    }

                }
            }
        });
    }

    /**
     * Writes both counters and also keeps the two strings in fields.
     */
    private void showDetil(int already,int left) {
        alreadyDays = "已经完成" + already + "天";
        tv_alreadyDays.setText(alreadyDays);
        leftDays = "还需要坚持训练" + left + "天";
        tv_LeftDays.setText(leftDays);


    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_first_state;
    }

}
