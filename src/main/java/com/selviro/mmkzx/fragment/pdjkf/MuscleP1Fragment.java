/*
 * Shows the "p1" recovery-course screen. On init it adds an image fragment, loads the saved plan,
 * and requests record totals and mode info. When the plan arrives, handler message 1001 fetches
 * the course models to find the interval for the saved model, and the course progress text is then
 * drawn. Clicks open course selection (for a result), start training with the plan fields in a
 * bundle, or open the record list. A chosen course is saved, then the text is redrawn. The plan
 * fields are shared state: network callbacks write them, and the click and display code reads
 * them.
 */
package com.selviro.mmkzx.fragment.pdjkf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.R;
import com.selviro.mmkzx.activity.PostpartumAdjustActivity;
import com.selviro.mmkzx.activity.PostpartumLacationRecordActivity;
import com.selviro.mmkzx.activity.RecoveryTreatmentActivity;
import com.selviro.mmkzx.fragment.LactationImagesFragment;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.sdk.ChestRehabilitationDTO;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.ListModelsMessageDTO;
import com.selviro.ysframework.sdk.ModelDTO;
import com.selviro.ysframework.sdk.PlanMessageDTO;
import com.selviro.ysframework.sdk.RecoveryPlanDTO;
import com.selviro.ysframework.sdk.RequestListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MuscleP1Fragment extends BaseFragment {
	private static final int TREAMENT_REQUEST_CODE = 1003;
	/**
	 * -1 marks a value the loaded plan did not supply; dataIsOk treats useDay -1 as "no course
	 * chosen".
	 */
	private int dayTimes = -1;
	private int useDay = -1;
	/**
	 * Divisor in setChoiceData; it stays 0 until a matching model or a selection result sets it.
	 */
	private int intervalDay;
	private String modelName;
	/**
	 * Defaults used before any plan loads: initFragment and getData both run with "p1", and a
	 * loaded plan may replace them later.
	 */
	private String recoveryType = "p1";
	private String recoveryName = "p1";
	private String setting;
	private int recoveryDay = -1;
	/**
	 * Recomputed on each start click from whether tv_treatment shows any text.
	 */
	private boolean isTreatmented = false;
	/**
	 * TV组件
	 */
	@ViewInject(R.id.tv_treatment)
	private TextView tv_treatment;
	/**
	 * CheckBox
	 */
	@ViewInject(R.id.cb_ck)
	private CheckBox cb_ck;
	private String recovery;
	
	private boolean checked;
	private boolean isChecked;
	/**
	 * 次数
	 */
	private int times_xbkf;
	private int times_fbkf;
	private int times_pdjkf;
	private int pdjpg;
	private int kfqxl;

	private int chcr;
	private int rxzs;
	private int rfby;
	private int zgfj;
	private int chpn;
	private int chhf;

	private int p1;
	private int p2;
	private int p3;
	private int p4;
	private int p5;
	private int p6;
	private int p7;
	private int p8;
	private int p9;
	private int p10;
	private int zdy1;
	private int zdy2;
	private int zdy3;
	private int swfkxl;
	private String nowTime;
	
	@Override
	protected void init() {
		// Runs before getData, so the image fragment always receives the default recoveryType, not
		// one from the saved plan.
		initFragment();
		nowTime = getNowTime();
		// 在界面展示出用户上次记录的数据
		getData();
		getNumData(null);
	}
	
	private void getData() {
		getHttp().getPlan(recoveryType, new RequestListener<PlanMessageDTO<RecoveryPlanDTO>>() {
			
			@Override
			public void onSuccess(PlanMessageDTO<RecoveryPlanDTO> planMessageDTO) {
				// With no saved plan, message 1001 is never sent, so the model lookup and progress
				// text are skipped and the fields keep their defaults.
				if (planMessageDTO.getPlan() == null) {
					return;
				}
				
				if (planMessageDTO.getPlan() != null) {
					RecoveryPlanDTO recovery = planMessageDTO.getPlan();
					// Each field is replaced only when the plan supplies it, so missing values
					// keep their -1 or "p1" defaults.
					if (recovery.getModelName() != null) {
						modelName = recovery.getModelName();
					}
					
					if (recovery.getRecoveredDay() != null) {
						recoveryDay = recovery.getRecoveredDay();
					}
					
					if (recovery.getUseDay() != null) {
						useDay = recovery.getUseDay();
					}
					
					if (recovery.getRecoveryType() != null) {
						recoveryType = recovery.getRecoveryType();
					}
					
					if (recovery.getDayTimes() != null) {
						dayTimes = recovery.getDayTimes();
					}
					if (recovery.getSetting() != null) {
						setting = recovery.getSetting();
					}
					if (recovery.getRecoveryName() != null) {
						recoveryName = recovery.getRecoveryName();
					}
	            }
				// Sent only after the fields above are set, because the model lookup in the
				// handler matches against modelName.
				handler.sendEmptyMessage(1001);
			}
		});
	}


	private void initFragment() {
		FragmentTransaction trans = getChildFragmentManager().beginTransaction();
		LactationImagesFragment lactationImagesFragment= new LactationImagesFragment();
		Bundle data=new Bundle();  //传数据到图片fragment
		data.putString("type",recoveryType);
		lactationImagesFragment.setArguments(data);
		// The child fragment is placed in the fl_imgs container through the child fragment
		// manager, so it belongs to this fragment.
		trans.add(R.id.fl_imgs, lactationImagesFragment);
		trans.commit();  //提交
	}

	private void getRequest(ChestRehabilitationDTO requestDTO){
		// Does nothing for a null result or an empty days string; otherwise it splits the days on
		// commas and each entry on "-".
		if (requestDTO != null && requestDTO.getDays() != null && !StringUtils.isEmpty(requestDTO.getDays())) {
			ArrayList<String> lists = new ArrayList<>();
			Log.d("hhhh", "onSuccess: "+requestDTO.getDays());
			String[] strings = requestDTO.getDays().split(",");

			for (int i = 0; i <strings.length ; i++) {
				String[] days = strings[i].split("-");
				Log.d("hhhh", "getRequest: "+strings[i]);
				// Keeps only entries whose first part is a number above 2000; a leading zero in
				// the second part is dropped, so "05" becomes "5" while the third part is kept. A
				// non-numeric first part makes Integer.valueOf throw.
				if (days[0]!=null && !"".equals(days[0]) && Integer.valueOf(days[0])>2000) {
					if (days[1].substring(0,1).equals("0")) {
						lists.add(days[0] + "-" + days[1].substring(1, 2) + "-" + days[2]);
					}else{
						lists.add(strings[i]);
					}
				}
				Log.d("hhhh", "strings: "+strings[i]);
			}

			chcr = requestDTO.getChcr();
			rxzs = requestDTO.getRxzs();
			rfby = requestDTO.getRfby();
			// Three counts summed into one total, e.g. chcr 2, rxzs 1, rfby 0 give 3.
			times_xbkf = chcr + rxzs + rfby;

			zgfj = requestDTO.getZgfj();
			chpn = requestDTO.getChpn();
			chhf = requestDTO.getChhf();
			times_fbkf = zgfj + chpn + chhf;

			//盆底肌
			p1 = requestDTO.getP1();
			p2 = requestDTO.getP2();
			p3 = requestDTO.getP3();
			p4 = requestDTO.getP4();
			p5 = requestDTO.getP5();
			p6 = requestDTO.getP6();
			p7 = requestDTO.getP7();
			p8 = requestDTO.getP8();
			p9 = requestDTO.getP9();
			p10 = requestDTO.getP10();
			zdy1 = requestDTO.getZdy1();
			zdy2 = requestDTO.getZdy2();
			zdy3 = requestDTO.getZdy3();
			// Thirteen counts summed into one total for this group.
			times_pdjkf = p1 + p2 + p3 + p4 + p5 + p6 + p7 + p8 + p9 + p10 + zdy1 + zdy2 + zdy3;

			pdjpg = requestDTO.getPdjpg();

		}
	}
	/**
	 * 获取各项的总次数
	 * @param inComingData
	 */
	private void getNumData(String inComingData) {
		Log.d("hhhh", "inComingData: "+inComingData);

		// The fields are requested as one comma-separated list; inComingData is passed through and
		// is null when called from init.
		getHttp().getRecordsHome("chcr,rxzs,rfby,zgfj,chpn,chhf,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,zdy1,zdy2,zdy3,pdjpg",
				inComingData,new RequestListener<ChestRehabilitationDTO>() {
			@Override
			public void onSuccess(ChestRehabilitationDTO chestRehabilitationDTO) {
				getRequest(chestRehabilitationDTO);
			}
		});

		//盆底肌模式信息
		getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {
			@Override
			public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
				if (getModeInfoDTO.getDays()!=null) {
					swfkxl = getModeInfoDTO.getDays();
				}
			}
		});

		//主动训练的次数
		getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {
			@Override
			public void onSuccess(GetModeInfoDTO getModeInfoDTO) {
				if (getModeInfoDTO.getNums()!=null) {
					kfqxl = getModeInfoDTO.getNums();
				}
			}
		});


	}

	/**
	 * Receives the 1001 message that getData sends once the plan has loaded.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1001:
				  getHttp().getModels(recoveryType,
						new RequestListener<ListModelsMessageDTO<ModelDTO>>() {
							@Override
							public void onSuccess(ListModelsMessageDTO<ModelDTO> requestDTO) {
								// Every model is scanned; only the one named modelName sets
								// intervalDay, and setChoiceData runs only for a non-zero
								// interval, so this path never divides by zero.
								for (int i = 0; i < requestDTO.getModels().size(); i++) {
									ModelDTO model = requestDTO.getModels().get(i);
									if (!StringUtils.isEmpty(modelName) && modelName.equals(model.getName())) {
										intervalDay = model.getIntervalDay();
										if (intervalDay!= 0) {
											setChoiceData();
										}
									}
								}
							}
						});
				break;

			}
		}
	};

	@Override
	protected int setLayoutId() {
		return R.layout.fragment_muscle_p1;
	}
	
	/**
	 * Three of the listed ids have cases below; clicks on the others reach the default case and do
	 * nothing.
	 */
	@OnClick({R.id.ll_serch, R.id.rl_recovery_treatment, R.id.ll_btn_start, R.id.rl_check_record, R.id.tv_check_record, R.id.ll_check_record})
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_recovery_treatment://选择疗程
			Intent intent = new Intent(getContext(), RecoveryTreatmentActivity.class); // 跳转到选择疗程的页面
			intent.putExtra("intent_treatmentplay", recoveryType);
			intent.putExtra("modelName", modelName);
			startActivityForResult(intent, TREAMENT_REQUEST_CODE);
			break;
		case R.id.ll_btn_start:
			// tv_treatment has text only after setChoiceData has drawn a course, so an empty label
			// means training starts without a course.
			if (!StringUtils.isEmpty(tv_treatment.getText())) {
				isTreatmented = true;
			} else {
				isTreatmented = false;
			}
			if (isTreatmented) {
				// dataIsOk returns true after showing a toast when a plan value is missing, which
				// stops the click here.
				if (dataIsOk()) {
					return;
				}
				Intent intent2 = new Intent(getContext(), PostpartumAdjustActivity.class); // 按所选疗程训练
				Bundle bundle = new Bundle();     //准备数据
				bundle.putInt("useDay", useDay);
				bundle.putInt("recoveryDay", recoveryDay);
				bundle.putString("modeName", modelName);
				bundle.putString("recoveryType", recoveryType);
				bundle.putBoolean("isChecked", isTreatmented);
				bundle.putString("setting", setting);
				bundle.putInt("dayTimes", dayTimes);
				bundle.putString("Command","MuscleP1Fragment");
				intent2.putExtra("bundle", bundle);
				startActivity(intent2);
			} else {
				// Without a course only isChecked false, recoveryType and the Command marker are
				// passed.
				Intent intent2 = new Intent(getContext(), PostpartumAdjustActivity.class); // 未选疗程时训练
				Bundle bundle = new Bundle();
				bundle.putBoolean("isChecked", isTreatmented);
				bundle.putString("recoveryType", recoveryType);
				bundle.putString("Command","MuscleP1Fragment");
				intent2.putExtra("bundle", bundle);
				startActivity(intent2);
			}
			break;
		case R.id.rl_check_record:   //查看记录
			Intent intent1 = new Intent(mActivity, PostpartumLacationRecordActivity.class);
			// The title and type are fixed to this screen's "p1" values, independent of any loaded
			// recoveryType.
			intent1.putExtra("title", "P1记录");
			intent1.putExtra("type", "p1");
			startActivity(intent1);
			break;
		default:
			break;
		}
	

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 处理返回码
		if (resultCode == Activity.RESULT_OK && requestCode == TREAMENT_REQUEST_CODE) {
			Bundle bundle = data.getBundleExtra("TreatmentPlay");
			intervalDay = bundle.getInt("getIntervalDay");
			useDay = bundle.getInt("getPlanDays");
			modelName = bundle.getString("getPlanName");
			// Given a fixed non-empty text so the setting check in dataIsOk passes.
			setting = "无高级设置";
			if (dataIsOk())
				return;
			// recoveryDay comes from the server reply when present; the progress text is redrawn
			// only after the save succeeds.
			getHttp().savePlan(useDay, modelName, setting, recoveryType, recoveryDay, recoveryName,

					new RequestListener<RecoveryPlanDTO>() {

						@Override
						public void onSuccess(RecoveryPlanDTO planDTO) {
							if (planDTO.getRecoveredDay() != null) {
								recoveryDay = planDTO.getRecoveredDay();
							}
							setChoiceData();
						}
					});
		}
	}

	/**
	 * 设置TV组件
	 */
	private void setChoiceData() {

		// The onActivityResult path calls this without checking intervalDay. An
		// ArithmeticException from a zero divisor is caught here, and the text shows the model name alone.
		try {
			// Total sessions are useDay/intervalDay. With useDay 30 and intervalDay 3 that is 10:
			// recoveryDay 0 shows "(0/10次)", 4 gives 12 ≤ 30 and "(4/10次)", 12 gives 36 > 30 and
			// 12 % 10 = 2, "(2/10次)".
			if (!"".equals(modelName) && null != modelName && !StringUtils.isEmpty(modelName)) {
				if (recoveryDay == 0) {
					tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay/intervalDay + "次)");
				} else if (recoveryDay*intervalDay <= useDay ) {
					tv_treatment.setText(modelName + " (" + recoveryDay + "/" + useDay/intervalDay+ "次)");
				} else if (recoveryDay*intervalDay > useDay) {
					tv_treatment.setText(modelName + " (" + (recoveryDay%(useDay/intervalDay)) + "/" + useDay/intervalDay+ "次)");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			tv_treatment.setText(modelName);
		}
	}

	/**
	 * The five checks run in order, and the first missing value shows the same toast and returns
	 * true; false means every value is present.
	 */
	private boolean dataIsOk() {
		if (-1 == useDay) {
			ToastTool.showNormalLong(getContext() ,"请选择疗程");
			return true;
		}
		if (StringUtils.isEmpty(modelName)) {
			ToastTool.showNormalLong(getContext() ,"请选择疗程");
			return true;
		}
		if (StringUtils.isEmpty(recoveryType)) {
			ToastTool.showNormalLong(getContext() ,"请选择疗程");
			return true;
		}
		if (StringUtils.isEmpty(setting)) {
			ToastTool.showNormalLong(getContext() ,"请选择疗程");
			return true;
		}
		if (StringUtils.isEmpty(recoveryName)) {
			ToastTool.showNormalLong(getContext() ,"请选择疗程");
			return true;
		}
		return false;
	}

	/**
	 * 获取当前的时间
	 */
	private String getNowTime() {
		// Today's date as year-month-day, in the device's default time zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}
}
