/*
 * Shows progress for the third training stage of the "PDJ" mode and starts its training screen.
 * init resets the view and hides start, then getData reads the current stage (seq) and day
 * (seqDays) from the server, fills the day texts, shows start only once this stage is reached and
 * may set treated. A tap on start checks the Bluetooth link and stage support, then findExRecord
 * loads past exercises and eightHourLimite opens training only when the latest one ended more than
 * eight hours ago. showTrainingActivity sends this stage's timing extras, and onActivityResult
 * reacts to result code 10003.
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ThirdStateFragment extends BaseFragment{
	@ViewInject(R.id.tb_title)
	private TitleBar mTitleBar;
	@ViewInject(R.id.pb_apparatus_first_state)
	private ProgressBar pb_apparatus_first_state;
	 
	@ViewInject(R.id.tv_finish_train_count)
	private TextView tv_finish_train_count;
	@ViewInject(R.id.tv_train_total_count)
	private TextView tv_train_total_count;
	@ViewInject(R.id.ll_btn_start)
	private LinearLayout ll_btn_start;
	@ViewInject(R.id.ll_btn_close)
	private LinearLayout ll_btn_close;
	@ViewInject(R.id.step_view)
	private ProgressStepView step_view;
	@ViewInject(R.id.tv_train_count)
	private TextView tv_train_count;
	@ViewInject(R.id.tv)
	private TextView tv;
	/**
	 * Stage index and day within it from the last mode-info answer; both stay null until getData
	 * succeeds.
	 */
	private Integer seq;
	private Integer seqDays;
	/**
	 * Set when this stage is finished (seq above 3, or seq 3 past six days) and passed to the
	 * training screen as "treated".
	 */
	private boolean treated =false;

	@Override
	protected void init() {
		mTitleBar.setTitle(R.string.third_state_text);
		// Draw stage 0 day 0 until the server answers; getData redraws the step view.
		StepUtils.switchUtilsOne(step_view, getActivity(),0,0);
		showStop();
		getData();
	}
	private void showStop() {
		ll_btn_start.setVisibility(View.GONE);
		ll_btn_close.setVisibility(View.VISIBLE);
	}
	private void showStart() {
		ll_btn_start.setVisibility(View.VISIBLE);
		ll_btn_close.setVisibility(View.GONE);
	}
	private void getData() {
		getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>(false) {
			@Override
			public void onSuccess(GetModeInfoDTO response) {
				// A null response leaves the screen as init set it.
				if(response!=null) {
					if(response.getSeq()!=null) {
						seq=response.getSeq();
						seqDays=response.getSeqDays();
						StepUtils.switchUtilsOne(step_view, getActivity(),seq,seqDays);
						// days is read only for the log line below.
						Integer days = response.getDays();
						if(seq!=0) {
							if(seq==1) {
								tv_train_count.setText("已结训练"+(int)seqDays+"天");
							}else {
								// Total days trained: for example seq 4 and seqDays 1 give
								// (4-2)*6+3+1 = 16.
								tv_train_count.setText("已结训练"+((seq-2)*6+3+seqDays) +"天");
								if(seq>3) {
									tv.setText("第三阶段(已完成)");
								}
							}
						}
						LogUtils.e("seq---"+seq+"--seqDays--"+seqDays+"---days---"+days);
						// Before this stage it is locked at 0 of 6 days; six or more days in stage
						// 2 unlock start while the counts stay 0 of 6.
						if(seq<3) {
							showStop();
							showDetil(0, 6);
							if(seq==2&&seqDays>=6) {
								showStart();
								showDetil(0, 6);
							}
						}else if (seq==3) {
							showStart();
							// Inside this stage, for example seqDays 5 shows 5 done and 1 to go.
							if (seqDays<=6) {
								showDetil(seqDays,6-seqDays);
							}else if (seqDays>6) {
								showDetil(6,0);
								treated=true;
							}
						}else if (seq>3) {
							showStart();
							showDetil(6,0);
							treated=true;
						}
					}else {
						showStop();
						showDetil(0, 6);
					}
				}
			}
		});
	}

	private void showDetil(int fDays, int sDays) {
		String s = "已经完成" + fDays+"天";
		tv_finish_train_count.setText(s);
		String so="还需要坚持训练" + sDays+"天";
		tv_train_total_count.setText(so);
	}
	@OnClick(R.id.ll_btn_start)
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_btn_start:
			// Either the service or the hosting activity can report the link; a null
			// stageTraining() gives the device error toast, true goes on to the rest check and
			// false shows the not-supported dialog.
			if (BleService.isConnected() || mActivity.isConnected()){
				if (StateTreatmentActivity.stageTraining() == null) {
					ToastTool.showNormalLong(getContext(), R.string.error_device_message);
				}else if(StateTreatmentActivity.stageTraining()){
					findExRecord();
				}else{
					showNotSupport();
				}
			} else {
				ToastTool.showNormalLong(getContext(), "蓝牙未连接");
			}
			break;
		}
	}

	/**
	 * Current time as text at second precision, in the pattern eightHourLimite parses.
	 */
	private String getNowTime() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
		return df.format(new Date());
	}

	/**
	 * Finds the latest parsable end time and opens training only when now is over 28,800,000 ms
	 * (eight hours) past it, otherwise shows a rest prompt. Null or unparsable ends are skipped;
	 * if none parse, max stays 0 and training opens.
	 */
	private void eightHourLimite(ListMessageDTO<ExerciseScheduleDTO> responseToPing) {
		// A null or empty list means no earlier session, so training opens directly.
		if (responseToPing.getList() != null && responseToPing.getList().size() != 0) {
			//找到最大结束时间
			long max = 0;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date endResult = null;
			for (int i = 0; i < responseToPing.getList().size(); i++) {
				String s = responseToPing.getList().get(i).getEnd();
				try {
					endResult = s != null ? sdf.parse(s) : null;
				} catch (ParseException e) {
					e.printStackTrace();
					endResult = null;
				}
				if (endResult != null && max < endResult.getTime()) {
					max = endResult.getTime();
				}
			}

			// Formatting now and parsing it back drops milliseconds to match the stored end times.
			String result = getNowTime();
			Date nowTime = null;
			try {
				nowTime = sdf.parse(result);
				long over = nowTime.getTime() - max;
				if (over > 8 * 3600 * 1000) {
					showTrainingActivity();
				} else {
					DialogUtils.crateDialogForPrompt(getActivity(), "连续锻炼间隔时间是8小时，先休息一下再来吧!");
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			showTrainingActivity();
		}
	}

	private void findExRecord() {
		getHttp().findExercise("PDJ", null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
			@Override
			public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> responseToPing) {
				eightHourLimite(responseToPing);
			}
		});
	}

	private void showNotSupport() {
		DialogUtils.creatDialogShowNotSupport(mActivity, null, null);
	}


	// 显示训练页面
	private void showTrainingActivity() {
		// The totals equal count times the cycle: 30 * (5 + 8) = 390 and 30 * (1 + 1 + 5) = 210.
		Intent intent = new Intent(getContext(), StateTreatmentActivity.training());

		// 训练参数
		intent.putExtra("title", "第三阶段");
		// 紧张的时间
		intent.putExtra("shrink", 5);
		// 放松的时间
		intent.putExtra("relax", 8);
		// 训练次数
		intent.putExtra("count", 30);
		// 训练总时间
		intent.putExtra("alltime", 390);
		intent.putExtra("treated",treated);
		intent.putExtra("shrink2", 1);
		// 放松的时间
		intent.putExtra("relax2", 1);
		intent.putExtra("rest2", 5);
		// 训练次数
		intent.putExtra("count2", 30);
		// 训练总时间
		intent.putExtra("alltime2", 210);
		// Request code 10001 is the one onActivityResult checks.
		startActivityForResult(intent, 10001);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This stage looks for result code 10003, not the 10002 the second stage checks.
		if (requestCode == 10001 && resultCode == 10003) {
			ToastTool.showNormalShort(getContext(), "向左进入下一阶段训练");
		}
	}

	@Override
	protected int setLayoutId() {
		return R.layout.fragment_third_state;
	}
}
