/*
 * Shows progress for the third training stage and opens the training screen with its settings.
 * init sets the title, shows the start button and fills the step view. getData asks for
 * "INITIATIVE" mode info; from seq and seqDays it sets the progress bar, the done, remaining and
 * total labels, and which button shows, and may mark the stage treated. Tapping start bundles
 * fixed settings and the current treated flag under "bundle" for StateTrainingReadyActivity2.
 * treated reflects server data only after getData's callback has run.
 */
package com.selviro.mmkzx.fragment.sixStage2;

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
import com.selviro.mmkzx.activity.StateTrainingReadyActivity2;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.widget.ProgressStepView;

/**
 * @Description : 自由训练
 */
public class ApparatusThirdStateFragment2 extends BaseFragment {

    @ViewInject(R.id.tb_title)
    private TitleBar     mTitleBar;
    @ViewInject(R.id.step_view)
    private ProgressStepView step_view;
    @ViewInject(R.id.ll_btn_start)
    private LinearLayout ll_btn_start;
    @ViewInject(R.id.ll_btn_close)
    private LinearLayout ll_btn_close;

    @ViewInject(R.id.pb_apparatus_first_state)
    private ProgressBar pb_apparatus_first_state;
    @ViewInject(R.id.tv_finish_train_count)
    private TextView    tv_finish_train_count;
    @ViewInject(R.id.tv_train_total_count)
    private TextView    tv_train_total_count;
    @ViewInject(R.id.tv_train_count)
    private TextView    tv_train_count;
    private int num;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_apparatus_third_state3;
    }
    /**
     * Becomes true only in getData, when seq is 2 with seqDays 7 or seq is 3 or more. It is sent
     * as "treated" on tap.
     */
    private boolean treated = false;

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.free_training_text);

                        // The start button is visible before data arrives, so the stage can be
                        // opened without a server reply.
                        showStart();
        step_view.setValue(6,1,6,true);
    }

    private void getData(){
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>(false) {
            @Override
            public void onSuccess(GetModeInfoDTO data) {

                if (data != null){
                    if(data.getSeq()!=null){
                        Integer seq = data.getSeq();
                        Integer seqDays = data.getSeqDays();
                        Integer days = data.getDays();
                        // Progress is an offset of 14 plus seqDays, and the remaining count is 7
                        // minus seqDays. For example, seqDays 4 gives progress 18, "4 done", "3
                        // left" and a total of 18. Seven days marks the stage treated.
                        if(seq == 2){
                            showStart();
                            String finishCount = "已经完成" + seqDays + "天";
                            tv_finish_train_count.setText(finishCount);
                            int value = 14 + seqDays;
                            pb_apparatus_first_state.setProgress(value);
                            String tatalCount = "还需要坚持训练" + (7 - seqDays) + "天";
                            tv_train_total_count.setText(tatalCount);
                            tv_train_count.setText("已结训练"+value+"天");
                            if(seqDays == 7){
                                treated = true;
                            }
                        }else if(seq == 1&&seqDays==7){
                            showStart();
                            String finishCount = "已经完成0天";
                            tv_finish_train_count.setText(finishCount);
                            pb_apparatus_first_state.setProgress(14);
                            String tatalCount = "还需要坚持训练7天";
                            tv_train_total_count.setText(tatalCount);
                            tv_train_count.setText("已结训练14天");
                        }else if(seq>=3){
                            showStart();
                            treated = true;
                            String finishCount = "已经完成7天";
                            tv_finish_train_count.setText(finishCount);
                            pb_apparatus_first_state.setProgress(21);
                            String tatalCount = "还需要坚持训练0天";
                            tv_train_total_count.setText(tatalCount);
                            tv_train_count.setText("已结训练"+days+"天");
                        }else{
                            // seq below 2, or seq 1 without 7 days, shows only the close button
                            // and leaves the labels unchanged.
                            showStop();
                        }
                    }else{
                        // A missing seq shows the close button and resets the bar and labels to
                        // zero done and 7 left.
                        showStop();
                        String finishCount = "已经完成0天";
                        tv_finish_train_count.setText(finishCount);
                        pb_apparatus_first_state.setProgress(0);
                        String tatalCount = "还需要坚持训练7天";
                        tv_train_total_count.setText(tatalCount);
                        tv_train_count.setText("已结训练0天");
                    }

                }
            }
        });
    }

    /**
     * @Description : 显示开始按钮
     */
    private void showStart() {
        // Both layouts are set on each call, so exactly one button is visible afterwards.
        ll_btn_start.setVisibility(View.VISIBLE);
        ll_btn_close.setVisibility(View.GONE);
    }
    /**
     * @Description : 显示结束按钮
     */
    private void showStop() {
        ll_btn_start.setVisibility(View.GONE);
        ll_btn_close.setVisibility(View.VISIBLE);
    }
    @OnClick(R.id.ll_btn_start)
    private void onClick(View view) {
        // 跳转到副界面
        if (view.getId() == R.id.ll_btn_start) {
            Intent intent = new Intent(getContext(), StateTrainingReadyActivity2.class);
            Bundle bundle = new Bundle();
            // alltime matches count × (shrink + relax): 360 = 40 × (3 + 6).
            bundle.putInt("shrink",3);
            bundle.putInt("relax",6);
            bundle.putInt("count",40); //组数
            bundle.putInt("alltime",360);

            bundle.putBoolean("treated", treated);
            // alltime2 matches count2 × (shrink2 + relax2 + rest2): 280 = 40 × (1 + 1 + 5).
            bundle.putInt("shrink2",1); //主动训练
            bundle.putInt("relax2",1);
            bundle.putInt("rest2",5);
            bundle.putInt("count2",40);
            bundle.putInt("alltime2",280);
			bundle.putInt("workTime", 300);
            bundle.putString("title","第三阶段训练");
            // The bundle is attached only after all values are put, so the activity receives every
            // key under "bundle".
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    }

}
