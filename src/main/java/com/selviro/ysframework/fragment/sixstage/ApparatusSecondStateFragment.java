/*
 * Shows the second training stage. Init hides the start button and requests the INITIATIVE mode
 * info. The callback uses seq and seqDays to redraw the step view, print the trained-days total,
 * fill the done and remaining counts and decide whether start is offered. Pressing start loads the
 * INITIATIVE exercise records. If the newest end time is more than eight hours old,
 * StateTrainingReadyActivity opens with this stage's timings; otherwise a rest prompt appears.
 * treated is set only by the callback and is forwarded in the launch bundle.
 */
package com.selviro.ysframework.fragment.sixstage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.R;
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
	@ViewInject(R.id.ll_btn_start)
	private LinearLayout ll_btn_start;
	@ViewInject(R.id.ll_btn_close)
	private LinearLayout ll_btn_close;
	@ViewInject(R.id.step_view)
	private ProgressStepView step_view;
	@ViewInject(R.id.tv)
	private TextView tv;
	@ViewInject(R.id.tv_train_count)
	private TextView tv_train_count;
	@ViewInject(R.id.tv_train_total_count)
	private TextView tv_train_total_count;
	@ViewInject(R.id.tv_finish_train_count)
	private TextView tv_finish_train_count;
	@ViewInject(R.id.pb_apparatus_first_state)
	private ProgressBar pb_apparatus_first_state;
	/**
	 * Current stage and day within it, copied from the mode-info response.
	 */
	private Integer seq;
	private Integer seqDays;
	/**
	 * Becomes true when stage two has seven days done or a later stage is reached.
	 */
	private boolean treated = false;
	private int num;

	@Override
	protected int setLayoutId() {
		return R.layout.fragment_apparatus_second_state2;
	}

	@Override
	protected void init() {
		mTitleBar.setTitle(R.string.stair_training_text);
		// Start stays hidden until the response shows stage two is open.
		showStop();
		getData();
		step_view.setValue(0, (float) 0.0, 6, false);
	}
	
	/**
	 * ready becomes the finished-days text, count the days-left text.
	 */
	private void showDetil(int ready, int count) {
		String readyStr = "已经完成" + ready + "天";
		tv_finish_train_count.setText(readyStr);
		String countStr = "还需要坚持训练" + count + "天";
		tv_train_total_count.setText(countStr);
		
	}

	private void getData() {
		getHttp().getModeInfo("INITIATIVE",
				new RequestListener<GetModeInfoDTO>(false) {
					@Override
					public void onSuccess(GetModeInfoDTO t) {
						if (t != null) {
							if (t.getSeq() != null) {
								seq = t.getSeq();
								seqDays = t.getSeqDays();
								t.getDays();
								StepUtils.switchUtils(getActivity(), step_view,
										seq, seqDays);
								if (seq != 0) {
									// Stages up to four are seven days each: seq 2 with seqDays 4
									// gives (2-1)*7+4 = 11 days.
									if (seq <= 4) {
										tv_train_count.setText("已结训练"
												+ ((seq - 1) * 7+seqDays ) + "天");
										if (seq > 2) {
											tv.setText("第二阶段(已完成)");
										}
									}else {
										// From stage five on, ten days per stage after 28: seq 5
										// with seqDays 6 gives 0*10+28+6 = 34.
										tv_train_count.setText("已结训练"
												+ ((seq - 5) * 10+28+seqDays) + "天");
										if (seq > 2) {
											tv.setText("第二阶段(已完成)");
										}
									}
								}
								// Stage one keeps start hidden and shows 0 done, 7 left, except
								// that a completed seventh day of stage one unlocks start for this
								// stage.
								if (seq < 2) {
									showStop();
									showDetil(0,7);
									if (seq == 1 && seqDays >= 7) {
										showStart();
										showDetil(0,7);
									}
								} else if (seq == 2) {
									// In stage two the counters follow seqDays, e.g. 5 gives 5
									// done, 2 left; seven or more marks the stage treated.
									showStart();
									if (seqDays < 7) {
										showDetil(seqDays,(7-seqDays));
									} else if (seqDays >= 7) {
										showDetil(7,0);
										treated = true;
									}
								} else if (seq > 2) {
									// Past stage two this stage is complete: 7 done, 0 left,
									// treated.
									showStart();
									showDetil(7,0);
									treated = true;
								}
							} else {
								// No stage reported, so it is shown as not started.
								showStop();
								showDetil(0,7);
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

	@OnClick({ R.id.ll_btn_start })
	private void onClick(View view) {
		if (view.getId() == R.id.ll_btn_start) {
			findExRecord();
			
		}
	}
	/* 获取最近的锻炼时间 */
	private void findExRecord() {
		// No filters beyond the mode; the result goes straight to the eight-hour check.
		getHttp()
				.findExercise("INITIATIVE", null, null,
						new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(
								false) {
							@Override
							public void onSuccess(
									ListMessageDTO<ExerciseScheduleDTO> t) {
								eightHourLimite(t);

							}
						});

	}

	/**
	 * Stage two parameters: alltime is (2+6)*40 = 320 and alltime2 is (1+1+5)*40 = 280, both
	 * derived from the neighbouring values.
	 */
	private void showNextActivity() {
		Intent intent = new Intent(mActivity, StateTrainingReadyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("shrink", 2);
		bundle.putInt("relax", 6);
		bundle.putInt("count", 40);
		bundle.putInt("alltime", (2 + 6) * 40);
		bundle.putBoolean("treated", treated);
		bundle.putInt("shrink2", 1);
		bundle.putInt("relax2", 1);
		bundle.putInt("rest2", 5);
		bundle.putInt("count2", 40);
		bundle.putInt("alltime2", (1 + 1 + 5) * 40);
		bundle.putInt("workTime", 300);
		bundle.putString("title", "第二阶段训练");
		intent.putExtra("bundle", bundle);
		mActivity.startActivity(intent);
	}
	
	/**
	 * With no records the activity opens directly; otherwise the largest end time decides.
	 */
	private void eightHourLimite(ListMessageDTO<ExerciseScheduleDTO> t) {
		if (t.getList() == null || t.getList().size() == 0) {
			showNextActivity();
			return;
		}
		
		// Null or unparsable end values count as 0, so they never beat a real end time.
		long timeL = 0 ;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		for (int i = 0; i < t.getList().size(); i++) {
			// ...........获取返回的数据结束时间............//
			String end = t.getList().get(i).getEnd();
			Date date = null;
			try {
				date = end != null ? df.parse(end) : null;
			} catch (ParseException e) {
				e.printStackTrace();
			}
			long time = date != null ? date.getTime() : 0;
			if (timeL < time) {
				timeL = time;
			}
		}
		// Round-tripping now through the same pattern drops milliseconds to match the parsed end
		// times.
		String nowTime = getNowTime();
		try {
			Date nowDate = df.parse(nowTime);
			long nowL = nowDate.getTime();
			// Needs strictly more than 28,800,000 ms: last end 08:30 and now 16:31 is 8h01m, which
			// launches.
			if (nowL-timeL > 8*60*60*1000) {
				showNextActivity();
			}else {
				DialogUtils.crateDialogForPrompt(getActivity(), "连续锻炼间隔时间是8小时，先休息一下再来吧!");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	/*............获取现在的时间..............*/
	private String getNowTime() {
		// Default time zone, matching df, so both timestamps are read alike.
		SimpleDateFormat    sdf    = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
		Date date = new Date();
		String nowTime = sdf.format(date);
		return nowTime;
	}

}
