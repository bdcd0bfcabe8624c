/*
 * Shows the fifth-stage training screen and starts StateTrainingReadyActivity2 with this stage's
 * fixed timing values. init sets the title, shows the start panel and sets the step indicator.
 * getData asks the server for the INITIATIVE mode record and, from its seq and seqDays, fills the
 * progress bar, the three day-count labels and the start/close panels, and may set treated. The
 * click handler copies treated into the bundle it sends, so a value set by getData carries into
 * the next launch.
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

public class ApparatusFifthStateFragment2 extends BaseFragment {
	@ViewInject(R.id.tb_title)
	private TitleBar mTitleBar;
	@ViewInject(R.id.step_view)
	private ProgressStepView step_view;
	@ViewInject(R.id.ll_btn_start)
	private LinearLayout ll_btn_start;
	@ViewInject(R.id.ll_btn_close)
	private LinearLayout ll_btn_close;

	@ViewInject(R.id.pb_apparatus_first_state)
	private ProgressBar pb_apparatus_first_state;

	@ViewInject(R.id.tv_train_count)
	private TextView tv_train_count;
	@ViewInject(R.id.tv_train_total_count)
	private TextView tv_train_total_count;
	@ViewInject(R.id.tv_finish_train_count)
	private TextView tv_finish_train_count;
	private int num;
	/**
	 * Set to true once this stage counts as done (seqDays reaches 10 under seq 4, or seq is 5 or
	 * more); it is never set back to false here and is sent as the treated extra.
	 */
	private boolean treated = false;

	@Override
	protected void init() {
		mTitleBar.setTitle(R.string.free_training_text);
		// The start panel stays visible unless a server reply switches to the close panel.
		showStart();

		step_view.setValue(6, 1f, 6, true);
	}

	private void getData() {

		// A null dto is ignored, so the screen keeps whatever it showed before.
		getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>(false) {
            @Override
            public void onSuccess(GetModeInfoDTO dto) {
                if (dto != null) {

                    if (dto.getSeq() != null) {
                        Integer seq=dto.getSeq();
                        Integer seqDays=dto.getSeqDays();
                        Integer days=dto.getDays();
                        // With seq 4 the stage is in progress: for seqDays 3, progress is 28 + 3 =
                        // 31, the labels read completed 3 days, 7 more days to train, and trained
                        // 31 days.
                        if(seq==4){
                            showStart();
                            String s = "已经完成"+seqDays+"天";
                            tv_finish_train_count.setText(s);
                            // The 28 offset equals the total shown in the seq 3 / seqDays 7 case
                            // below, so the count continues from there.
                            int i = 28 + seqDays;
                            pb_apparatus_first_state.setProgress(i);
                            String s1 = "还需要坚持训练"+(10-seqDays)+"天";
                            tv_train_total_count.setText(s1);
							if(seqDays==10){
								treated=true;
							}
                            tv_train_count.setText("已结训练"+i+"天");
                        }else if (seq==3&&seqDays==7){
                            showStart();
                            tv_finish_train_count.setText("已经完成0天");
                            pb_apparatus_first_state.setProgress(28);
                            tv_train_total_count.setText("还需要坚持训练10天");
                            tv_train_count.setText("已结训练28天");
                        }else if (seq>=5) {
							showStart();
							tv_finish_train_count.setText("已经完成10天");
							pb_apparatus_first_state.setProgress(38);
							tv_train_total_count.setText("还需要坚持训练0天");
							tv_train_count.setText("已结训练"+days+"天");
							treated = true;
						} else {
                            showStop();
                        }
                    } else {
                        // With no seq, the close panel is shown and every count is reset to zero
                        // with 10 days remaining.
                        showStop();
                        tv_finish_train_count.setText("已经完成0天");
                        pb_apparatus_first_state.setProgress(0);
                        tv_train_total_count.setText("还需要坚持训练10天");
                        tv_train_count.setText("已结训练0天");
                    }
                }
            }
        });
	}

	/**
	 * Exactly one of the start and close panels is visible at a time.
	 */
	private void showStart() {
		ll_btn_start.setVisibility(View.VISIBLE);
		ll_btn_close.setVisibility(View.GONE);
	}
	private void showStop() {
		ll_btn_start.setVisibility(View.GONE);
		ll_btn_close.setVisibility(View.VISIBLE);
	}

	@Override
	protected int setLayoutId() {

		return R.layout.fragment_apparatus_fifth_state3;
	}
	
	/**
	 * The handler is bound only to ll_btn_open and packs all timing values into one Bundle under
	 * the extra key "bundle".
	 */
	@OnClick(R.id.ll_btn_open) private void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_btn_open:
				Intent intent = new Intent(getContext(), StateTrainingReadyActivity2.class);
				Bundle bundle = new Bundle();
				bundle.putInt("shrink", 5); //持续收缩
				bundle.putInt("relax", 8); //持续放松
				bundle.putInt("count", 30);//训练次数
				// 390 = (shrink 5 + relax 8) × count 30, so alltime equals the total length of the
				// 30 cycles.
				bundle.putInt("alltime", 6*60+30);//总时长
				bundle.putBoolean("treated", treated);

				bundle.putInt("shrink2", 1); //  最大收缩
				bundle.putInt("relax2", 1); // 最大放松
				bundle.putInt("rest2", 5); //最大休息
				bundle.putInt("count2", 30);//最大训练次数
				// 210 = (shrink2 1 + relax2 1 + rest2 5) × count2 30, the same rule for the second
				// set.
				bundle.putInt("alltime2", 3*60+30);//最大总训练时长

				bundle.putInt("workTime", 5*60);//训练时长

				bundle.putString("title", "第五阶段训练");
				intent.putExtra("bundle",bundle);
				startActivity(intent);
				break;
		}
	}

}
