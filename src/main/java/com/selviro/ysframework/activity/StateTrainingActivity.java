/*
 * Runs a timed two-stage tighten/relax training session against a BLE device. A runnable posted
 * every second on the main-thread handler counts runTime down from alltime+alltime2+5, and
 * stateChoice switches the shrink, relax and rest prompts and voice cues. Force readings arrive
 * through a local broadcast receiver that updates the ring, number and chart, while alarm and
 * disconnect broadcasts open dialogs whose button choices come back to the same handler as
 * messages. Starting needs a finished inflation wait (waitRunnable), which sets canStart. A stop
 * at 80% progress or more saves the session through getModeInfo and then saveModeExercise, and
 * then refreshes the stored list of exercise dates.
 */
package com.selviro.ysframework.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.mikephil.charting.charts.LineChart;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BleDeviceActivity;
import com.selviro.ysframework.activity.drill.record.SharedUtil;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.service.WriteOrNotify;
import com.selviro.ysframework.entity.AlarmBean;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.ExerciseScheduleDTO;
import com.selviro.ysframework.sdk.GetModeInfoDTO;
import com.selviro.ysframework.sdk.ListMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.HeartBeat;
import com.selviro.ysframework.utils.LineChartsManager;
import com.selviro.ysframework.utils.SoundPlayUtils;
import com.selviro.ysframework.widget.CircleProgressView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StateTrainingActivity extends BleDeviceActivity {
	/**
	 * Each code is used as msg.what by the dialogs posting back to the handler; msg.arg1 carries
	 * the string resource id of the pressed button.
	 */
	private static final int ALL_TRAIN_FINISHED_CODE = 1008;
	private static final int FINISHED_CODE = 1001;
	private static final int MACHINE_COLOSE = 1007;
	private static final int PRESSURE_ANOMALY = 1006;
	private static final int QUIT_CODE = 1002;
	private static final int STOP_CODE = 1004;
	private static final int TIP_DROP = 1003;
	private static final int TIP_LEAKAIR = 1005;

	@ViewInject(R.id.tb_title)
	private TitleBar mTitleBar;
	@ViewInject(R.id.tv_num)
	private TextView tvStrength;//力量大小
	@ViewInject(R.id.tv_count_down)
	private TextView tv_count_down;//倒计时
	@ViewInject(R.id.circle_view)
	private CircleProgressView mCircle;//进度球
	@ViewInject(R.id.tv_tips)
	private TextView tv_tips;//训练提示
	@ViewInject(R.id.ll_title_left)
	private LinearLayout iv_title_left;//左上角返回
	@ViewInject(R.id.btn_start)
	private Button btnStart;//开始训练
	@ViewInject(R.id.btn_stop)
	private Button btn_stop; //停止训练
	@ViewInject(R.id.line_chart)
	private LineChart lineChart; //图表
	@ViewInject(R.id.tv_nums)
	private TextView tv_nums;//训练次数
	@ViewInject(R.id.right_image)
	private ImageView rightIv;// 右上角语音开关
	@ViewInject(R.id.tv_air_contral)
	TextView tv_air_contral;
	@ViewInject(R.id.tv_air_wait)
	private TextView tv_air_wait;

	private String title; //标题
	private int shrink ;//缩紧时间
	private int relax ; //放松时间
	private int count ;//缩紧次数
	/**
	 * Stage one spans the ticks where runTime lies between alltime2 and alltime+alltime2, counted
	 * in one-second ticks.
	 */
	private int alltime ; //第一阶段倒计时
	/**
	 * Live countdown of the current stage-one shrink phase, reloaded from shrink when a relax
	 * phase ends.
	 */
	private int storageShrink ;//存储时间
	private int storageRelax ; //存储时间
	private int shrink2 ;//缩紧时间
	private int relax2 ; //放松时间
	private int rest2 ;//休息时间
	private int count2 ;//缩紧次数
	private int alltime2 ;// 第二阶段倒计时
	private int storageShrink2 ;//存储时间
	private int storageRelax2 ; //存储时间
	private int storageRest2 ;//存储时间
	/**
	 * Repetitions left, starting at count+count2 and lowered once per finished stage-one relax or
	 * stage-two rest.
	 */
	private int nums ;//训练次数
	/**
	 * Seconds left in the whole session, including a 5-second lead-in before stage one.
	 */
	private int runTime ;// 执行时间
	private int strength ; //力量大小
	/**
	 * True mutes every voice cue played by the runnable and stateChoice.
	 */
	private boolean toggleSound =false; //语音开关 true 关  false 开 
	private boolean isOk = true;
	private boolean isSoundOpen = true; //打开语音
	private boolean is2SoundOpen = true; //打开语音
	private boolean isFirstState = false; //进入第一阶段

	private boolean isTwoState = false; //进入第二阶段
	/**
	 * True while stage one is in its shrink phase, false during relax.
	 */
	private boolean isRest = true; //放松紧张 true紧张  false 放松

	private boolean isReadyOpen = true; //准备语音
	/**
	 * Start value of runTime; the runnable allows re-inflation only once runTimeTest-runTime
	 * exceeds 120 seconds.
	 */
	private int runTimeTest; 
	private boolean isRest2 = false;
	private boolean isNormalPress=true;//是否正常模式

	private LineChartsManager manager;//图表管理

	/**
	 * Set during relax phases of both stages; the runnable starts a mid-session inflation only
	 * while this is true.
	 */
	private boolean isRestTime =false;//是否放松状态，放松时充气
	private float trainProgress; //训练进度
	/**
	 * False selects the path in SaveTrainingData that advances the server's stage and day.
	 */
	private boolean treated;  //区别进入页面，假为首页
	private int seq; //当前阶段
	private Integer seqDays; //当前阶段第几天
	private String startTime;
	private String stopTime ;
	@Override
	protected int setLayoutId() {
		return R.layout.activity_4state_training_model;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// mWakeLock is built in init; each acquire here is balanced by the release in onPause.
		mWakeLock.acquire();
		MyApp.getInstance().setCanClose(true);
	}
	@Override
	protected void onPause() {
		super.onPause();
		mWakeLock.release();
	}
	private PowerManager.WakeLock mWakeLock;

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering and removing both runnables stops ticks and broadcasts from touching views
		// after destroy.
		localBroadcastManager.unregisterReceiver(receiver);
		handler.removeCallbacks(runnable);
		handler.removeCallbacks(waitRunnable);
		canStart =false;
		air_contarl_state =false;
		contral_time =15;
		dissMissDialog();
	}

	private void dissMissDialog() {
		missDialog(dialogLeakTips);
		missDialog(dialogForPressure_Anomaly);
		missDialog(dialogPatchDropTips);
		missDialog(dialogForCloseMachine);
		missDialog(dialogToTranning);
		missDialog(dialogEnd3);
		missDialog(dialogEnd);
	}

	/**
	 * Null or already hidden dialogs are skipped, so every dialog field can be passed whether or
	 * not it was ever created.
	 */
	private void missDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	@Override
	protected void init() {
		MyApp.getInstance().setCanClose(true);
		btn_stop.setVisibility(View.GONE);//开始隐藏停止 显示
		btnStart.setVisibility(View.VISIBLE); //开始训练隐藏 显示
		// Reset to the idle state: stop hidden, start shown, with a fresh chart manager.
		manager = new LineChartsManager(lineChart,150);
		initData(); //初始化
		if ( !TextUtils.isEmpty( title ) ) {
			mTitleBar.setTitle( title );
		}

		mTitleBar.setRightImage(R.drawable.selector_sound); //右上角语音开关


		iv_title_left.setOnClickListener(new View.OnClickListener() { //左上角返回

			@Override
			public void onClick(View view) {
					quit(); //退出
				}

		});
		// The mode command is written once on open, and only if the device is connected.
		sendCommand();

		localBroadcastManager = LocalBroadcastManager.getInstance(this);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA");
		intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM");
		intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP");
		intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN");
		intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");

		localBroadcastManager.registerReceiver(receiver, intentFilter);

		PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Held while the activity is resumed.
		mWakeLock = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");


	}
	
	/**
	 * Blocked during an inflation wait. When idle (start shown, stop hidden), it sends stop
	 * without sound and leaves; while training, it asks for confirmation through the QUIT_CODE
	 * dialog.
	 */
	private void quit() {
		if(!isContinue()){
			return;
		}
		if(btnStart.getVisibility()==View.VISIBLE&&btn_stop.getVisibility()==View.GONE){ //可以退出到home
			HeartBeat.finish();
			stopForBack(false);
			finish();
		}else if(btnStart.getVisibility()==View.GONE&&btn_stop.getVisibility()==View.VISIBLE){ //训练中，弹框确认
			dialogToTranning = DialogUtils.creatEndDialogToTranning( this ,QUIT_CODE, handler);
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is consumed and routed through quit, so training cannot be left without
		// confirmation.
		case KeyEvent.KEYCODE_BACK:
			quit();
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	private boolean isSave;
	private void stopStageTrain(){		
		
		// Fraction of the session already run, e.g. alltime 300 and alltime2 280 give a total of
		// 585; stopping with runTime 100 gives 485/585 ≈ 0.83 and the session is saved, while
		// runTime 200 gives ≈ 0.66 and nothing is saved.
		trainProgress = (alltime+alltime2+5-(float)runTime) / (alltime+alltime2+5);

		boolean isSave = trainProgress >= 0.8;


		// stopTime is taken before the save so the record carries the end time.
		stopTime = getNowTime();
		if(isSave){
			SaveTrainingData();
		}

		btnStart.setVisibility(View.VISIBLE);//开始隐藏停止 显示
		btn_stop.setVisibility(View.GONE);
		stopTraining(); //停止训练
		handler.removeCallbacks(runnable);
		handler.removeCallbacks(waitRunnable);
		canStart =false;
		air_contarl_state =false;
		contral_time =15;
		
		manager = new LineChartsManager(lineChart, 150);
		manager.clearData();
		tv_count_down.setText(R.string.count_time_text);
		mCircle.setSweepAngle(0);
		tvStrength.setText("0");
		// Restores the full countdown so the next start begins with the lead-in.
		runTime = alltime+alltime2+5; //倒计时返回初始值
	}
	/**
	 * The isSave field blocks a second upload until flashFourStageDate's success clears it or
	 * startStageTrain starts a new session. The stage and day are then chosen from the server's
	 * "PDJ" info before saving.
	 */
	private void SaveTrainingData() {
		if(isSave){
			return;
		}
		isSave = true;
		getHttp().getModeInfo("PDJ", new RequestListener<GetModeInfoDTO>() {

			@Override
			public void onSuccess(GetModeInfoDTO data) {
				
				if(data.getSeq() != null && data.getSeqDays() != null){
					try {
						// A server stage of 0 means no record yet, so stage 1 day 1 is saved.
						if (data.getSeq() == 0) {
							seq = 1;
							seqDays = 1;
							LogUtils.e("测试--未进行存储----阶段号=="+seq);
							saveStageRecords();
							return;
						}
						// Opened from home and not yet at stage 4 day 6: continue from the
						// server's stage and day and let initSave advance them.
						if(!treated && !(data.getSeq()==4 && data.getSeqDays()==6)){//首页进来
								seq = data.getSeq();
								Log.e("自定义标签", "类名===StateTrainingActivity 方法名===onSuccess()"+seq);
								seqDays = data.getSeqDays();
								initSave();
						}
						else{
							// Otherwise seq keeps the value derived from the title, and the day is
							// fixed at 3 for stage 1 and 6 for the later stages.
							seqDays = seq==1 ? 3 : 6 ;
							saveStageRecords();
						}
					} catch (Exception e) {
						
					}
				}else{
					// Missing stage or day info is treated as stage 1 day 1.
					seq = 1;
					seqDays = 1;
					saveStageRecords();
				}
			}

		});

	}
	/**
	 * Advances one day; stage 1 has 3 days and stages 2 to 4 have 6. For example, seq 1 day 3 sets
	 * result 10001 and moves to seq 2 day 1, seq 2 day 4 becomes day 5, and seq 3 day 6 sets 10003
	 * and moves to seq 4 day 1.
	 */
	private void initSave() {
		if(seq <= 1){
		if(seqDays<3){
				seqDays++;
				
		}else if(seqDays == 3){
			setResult(10001);
			seq++;
			seqDays = 1;
		}	
	}else if(seq > 1){
		if(seqDays<6){
				seqDays++;
				
		}else if(seqDays == 6){
			if(seq == 2 ){
				setResult(10002);
			}else if(seq == 3 ){
				setResult(10003);
			}
			seq++;
			seqDays = 1;
		}
	}
		saveStageRecords();
	}

	private void saveStageRecords() {
		// Duration and count are scaled by progress and truncated, e.g. a total of 585 at 0.83
		// gives 485, and 30+40 repetitions give 58.
		int time = (int)((alltime+alltime2+5)*trainProgress);
		int number = (int) ((count+count2)*trainProgress);
		
		// Stage numbers past 4 (reached when initSave advances beyond stage 4) are not uploaded.
		if(seq > 4){
			return;
		}
		saveFourStageMode(time, number, seq, seqDays);
		LogUtils.e("阶段训练保存记录---seq----"+seq+"----seqDays-----"+seqDays);
	}

	/**
	 *
	 * @param time 训练时长value
	 * @param number 训练次数value
	 * @param seq  阶段
	 * @param seqDays 第几天
	 */
	private void saveFourStageMode(int time, int number,int seq,int seqDays) {
		// startTime comes from startStageTrain and stopTime from stopStageTrain; only a successful
		// save triggers the date refresh.
		getHttp().saveModeExercise("PDJ", seq, seqDays, startTime, stopTime,time, number, new RequestListener<DataMessageDTO>() {

			@Override
			public void onSuccess(DataMessageDTO data) {
				flashFourStageDate();
			}

		});

	}
	private void flashFourStageDate() {


		 final List<String> fourStage = new ArrayList<String>();

			  // Fetches all "PDJ" exercise records to rebuild the list of training days.
			  getHttp().findExercise("PDJ", null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {

		            @Override
		            public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> data) {
		                LogUtils.e("PDJ--"+data);
		                if(data!=null){
		                    StringBuffer stringBuffers = new StringBuffer();

		                    for (int i=0;i<data.getList().size();i++){

		                        // Keeps the date part of "yyyy-MM-dd HH:mm:ss" and reparses month
		                        // and day as ints, so leading zeros drop, e.g. month "03" becomes
		                        // "3".
		                        String date = data.getList().get(i).getBegin();
		                        String begin = date.split(" ")[0];
		                        String[] dates = begin.split("-");

		                        int months = Integer.parseInt(dates[1]);
		                        int days = Integer.parseInt(dates[2]);

		                        String stringDate = dates[0]+"-"+months+"-"+days;


		                        stringBuffers.append(stringDate+"\n");
		                        fourStage.add(stringDate);

		                    }
		                    LogUtils.e("4阶段训练事务点---"+stringBuffers.toString());
		                    // The whole list replaces the stored "fourStage" dates.
		                    SharedUtil.saveRecordDate(getApplicationContext(), "fourStage", fourStage);
		                }


		                // Runs only on success, so a failed request leaves isSave set until
		                // startStageTrain clears it.
		                isSave = false;
		            }


		        });


	}

	/**
	 * Receives dialog choices on the main thread, where the views and both runnables also live.
	 */
	Handler handler = new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage( msg );
			switch (msg.what) {
			case FINISHED_CODE:
				// Cancel leaves training running.
				if (msg.arg1 == R.string.stop_text ) {

				}else if (msg.arg1 == R.string.comfirm_text) {
						// canStart is cleared so another inflation wait is needed before
						// restarting.
						canStart =false;
						HeartBeat.finish();
						stopStageTrain();  //停止训练
						setData();
				}
				break;
			
			case QUIT_CODE:
				if (msg.arg1 == R.string.stop_text ) {

				}else if (msg.arg1 == R.string.comfirm_text) {
					HeartBeat.finish();
					stopStageTrain();
					setData();
					finish();
				}
				break;
			case TIP_DROP:
				// Both choices reset the session; retry also calls startStageTrain, which still
				// applies its connection and canStart checks.
				if (msg.arg1 == R.string.cancel ) {
					setData();
				}else if (msg.arg1 == R.string.try_again_text) {
					setData();
					startStageTrain();
				}
				break;
			case TIP_LEAKAIR:
				if (msg.arg1 == R.string.try_again_text ) {
					
					canStart =false;
					// During training, a 5-second wait is started with isStartAir false, so
					// waitRunnable resumes the tick afterwards.
					if(btn_stop.getVisibility()==View.VISIBLE){
						HeartBeat.start();
						isStartAir=false;
						air_contarl_state =true;
						contral_time =5;
						handler.postDelayed(waitRunnable, 1000);
						writeCommand(Command.PDJXL.AIRTOFIVE,100);
					}else{
						// When idle, the state is cleared first so clickTip accepts the simulated
						// press and starts the normal 15-second wait.
						air_contarl_state =false;
						tv_air_contral.callOnClick();
					}
				}else if (msg.arg1 == R.string.cancel) {
					setData();
					// The stop commands and chart reset are sent only if the link is still up.
					if(detectBleConn()){
						stopTraining();
						manager = new LineChartsManager(lineChart, 150);
					}
				}
				break;
			case PRESSURE_ANOMALY:
				if(msg.arg1 == R.string.cancel_know_text){
					boolean con=detectBleConn();
					setData();
					if(con){
						tv_nums.setText("");
						tv_tips.setText("");
						tv_count_down.setText(R.string.ready_text);
						mCircle.setSweepAngle(0);
						tvStrength.setText("0");
						SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.cure_finish);
						// Written directly, with the link state checked just above.
						WriteOrNotify.writeData(Command.PDJXL.STAGESTOP);
						manager = new LineChartsManager(lineChart, 150);
						manager.clearData();
					}
				}
				break;
				
			case MACHINE_COLOSE:
				stopTraining();
				HeartBeat.finish();
				// A lost device connection closes every activity collected by
				// ActivityCollectorUtils.
				ActivityCollectorUtils.finishAll2();
				break;
			case ALL_TRAIN_FINISHED_CODE:
				// Both answers end the session the same way and close the screen.
				if (msg.arg1 == R.string.deny_text) {
					stopStageTrain();
					finish();
				}else if (msg.arg1==R.string.yes_text) {
					stopStageTrain();
					finish();
				}
				break;
			default:
				break;
			}
		}
	};
	
	
	/**
	 * One tick per second: it lowers runTime, picks the stage, runs stateChoice, updates the texts
	 * and reschedules itself until the countdown reaches zero.
	 */
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			// 开始结束不能点击
			tv_air_contral.setClickable( false );
			runTime--;
			// The countdown sound plays on each lead-in tick, including the first tick of stage
			// one, before isReadyOpen is cleared.
			if(isReadyOpen && ! toggleSound){
				SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.countdown);
			}
			// With alltime 300 and alltime2 280, stage one starts when runTime reaches 579 and
			// stage two at 279.
			if (runTime < (alltime+alltime2)) { //进入第一阶段
				isReadyOpen = false;
				isFirstState = true;
			}

			if (runTime < alltime2) { //进入第二阶段
				isTwoState = true;
				isFirstState = false;
			}

			stateChoice();
			String timeStr = getTimeFromInt(runTime);
			tv_count_down.setText(timeStr);
			tv_nums.setText("次数:"+nums);
			if(runTime>0){
				// A weak reading (below 35) during a relax phase, more than 120 seconds into the
				// session, sends the inflate command and hands control to waitRunnable for 15
				// seconds. isStartAir false makes waitRunnable repost this runnable, so the
				// countdown pauses meanwhile.
				if(strength<35){
					Log.e("充气", "strength: "+strength );
					if(runTimeTest-runTime>120){
						if(isRestTime){
							writeCommand(Command.PDJXL.AIRTOFIVE,300);
							contral_time =15;
							air_contarl_state =true;
							isStartAir=false;
							handler.postDelayed(waitRunnable, 1000);
						}else{
							handler.postDelayed(runnable, 1000);
						}
					}else{
						handler.postDelayed(runnable, 1000);
					}
				}else{
					handler.postDelayed(runnable, 1000);
				}
			}else if(runTime<=0){
				// At zero the runnable stops rescheduling and the end dialog takes over.
				dialogEnd3 = DialogUtils.creatEnd3Dialog( StateTrainingActivity.this, ALL_TRAIN_FINISHED_CODE, handler);
			}
		}
	};
	Dialog dialogLeakTips;
	Dialog dialogForPressure_Anomaly;
	Dialog dialogPatchDropTips;
	Dialog dialogForCloseMachine;
	Dialog dialogToTranning;
	Dialog dialogEnd3;
	Dialog dialogEnd;
	/**
	 * Set only when waitRunnable finishes; startStageTrain refuses to start without it.
	 */
	private boolean canStart =false;

	/**
	 * True during an inflation wait; isContinue and clickTip reject actions while it holds.
	 */
	boolean air_contarl_state =false;
	/**
	 * True when the wait was started from the inflate control (training not resumed afterwards),
	 * false when started mid-session.
	 */
	boolean isStartAir =true;

	int contral_time =0;
	/**
	 * Counts the inflation wait down one second per run, e.g. from 15 it shows 14 down to 1, then
	 * clears the text and sets canStart.
	 */
	Runnable waitRunnable = new Runnable() {

		@Override
		public void run() {
			contral_time--;
			tv_air_wait.setText(  contral_time + "s等待充气结束" );
			Log.e("充气", "waitTime: "+contral_time );
			if(contral_time<=0){
				air_contarl_state=false;
				tv_air_wait.setText( "" );
				canStart =true;
				if(!isStartAir){
					handler.postDelayed(runnable, 1000);
				}
			}else{
				handler.postDelayed(waitRunnable, 1000);
			}
		}
		
	};


	/**
	 * Stage one alternates shrink and relax and plays each phase's cue once, through isSoundOpen.
	 * With shrink 5, the tip shows 4s down to 0s and then relax begins from relax. Stage two
	 * cycles through shrink, relax and rest; nums drops after each stage-one relax and each
	 * stage-two rest.
	 */
	private void stateChoice() {
		 if (isFirstState) { //第一阶段
			if (isRest) { //第一次为紧张
				storageShrink--;
				tv_tips.setText( storageShrink +  "s收缩"  );
				isRestTime=false;
				if(isSoundOpen){
					if(!toggleSound){
						SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.frag);
					}
					isSoundOpen = false;
				}
				if (storageShrink <= 0) {
					storageRelax = relax;
					isRest = false;
					isSoundOpen = true;
				}
			}else {
				storageRelax--;
				tv_tips.setText(storageRelax + "s放松" );
				isRestTime=true;
				if(isSoundOpen){
					if(!toggleSound){
						SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.relax);
					}
					isSoundOpen = false;
				}
				if (storageRelax <= 0) {
					storageShrink = shrink;
					isRest = true;
					isSoundOpen = true;
					nums--;
				}
			}

		} else if (isTwoState) { //第二阶段
			if (isRest2) { //休息
				storageRest2--;
				tv_tips.setText(storageRest2 + "s休息");
				// End of a rest reloads all three stage-two counters for the next cycle.
				if (storageRest2 <= 0) {
					storageRelax2 = relax2;
					storageShrink2 = shrink2;
					storageRest2 = rest2;
					isRest2 = false;
					nums--;
				}
			} else {
				if (isOk) {
					if(is2SoundOpen){
						if(!toggleSound){
							SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.quick_frag);
						}
						is2SoundOpen = false;
					}
					// Unlike stage one, stage two shows the value before lowering it, so shrink2 3
					// shows 3s, 2s, 1s.
					tv_tips.setText(storageShrink2 + "s收紧");
					isRestTime=false;
					storageShrink2--;
					if (storageShrink2 <= 0) {
						isOk = false;
						is2SoundOpen = true;
					}

				} else {
					if(is2SoundOpen){
						if(!toggleSound){
							SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.relax);
						}
						is2SoundOpen = false;
					}
					tv_tips.setText(storageRelax2 + "s放松");
					isRestTime=true;
					storageRelax2--;
					if (storageRelax2 <= 0) {
						isOk = true;
						is2SoundOpen = true;
						isRest2 = true;
					}
				}
				// The rest branch reloads all three counters, so this only matters when rest2 is
				// 0; the rest phase is then skipped.
				if(storageShrink2 == 0 && storageRelax2 == 0 && storageRest2 == 0){
					storageRelax2 = relax2;
					storageRest2 = rest2;
					isRest2 = false;
				}
			}

		}
	}

	private void initData() {
		title = getIntent().getStringExtra("title");
		// Stage-one values default to -1 and stage-two values default to 1, 1, 5, 40 and 280 when
		// the extras are absent.
		shrink = getIntent().getIntExtra("shrink", -1);//缩紧时间
		storageShrink = shrink;//缩紧时间
		relax = getIntent().getIntExtra("relax", -1);//放松时间
		storageRelax = relax;//放松时间
		count = getIntent().getIntExtra("count", -1);//缩紧次数
		alltime = getIntent().getIntExtra("alltime", -1);//第一阶段倒计时
		treated = getIntent().getBooleanExtra("treated",false);
		shrink2 = getIntent().getIntExtra("shrink2", 1);//缩紧时间
		storageShrink2 = shrink2;//缩紧时间
		relax2 = getIntent().getIntExtra("relax2",1);//放松时间
		storageRelax2 = relax2;//放松时间
		rest2 = getIntent().getIntExtra("rest2",5);//休息时间
		storageRest2 = rest2;//休息时间
		count2 = getIntent().getIntExtra("count2", 40);//缩紧次数
		alltime2 = getIntent().getIntExtra("alltime2",280);//第二阶段倒计时
		// The extra 5 seconds form the lead-in counted before stage one.
		runTime = alltime + alltime2+5; //倒计时
        runTimeTest = alltime + alltime2+5; //倒计时
		nums = count2+count;
		// Only the four stage titles set seq; any other title leaves it at 0.
		if("第一阶段".equals(title)){
			seq = 1;
		}else if("第二阶段".equals(title)){
			seq = 2;
		}else if("第三阶段".equals(title)){
			seq = 3;
		}else if("第四阶段".equals(title)){
			seq = 4;
		}
	}

	/**
	 * Formats seconds as mm:ss, e.g. 125 → "02:05" and 605 → "10:05"; minutes are not capped, so
	 * 3600 → "60:00", and anything at or below 0 → "0:00".
	 */
	public static String getTimeFromInt(int time) {
		if (time <= 0)
			return "0:00";
		else {
			int minute = time / 60;
			int second = time % 60;
			return (minute >= 10 ? String.valueOf(minute) : "0"
					+ String.valueOf(minute))
					+ ":"
					+ (second >= 10 ? String.valueOf(second) : "0"
							+ String.valueOf(second));
		}
	}

	private void sendCommand() {
		writeCommand( Command.PDJXL.PDJXLCommand, 300);
	}
	 private void writeCommand(byte[] data, int delayMillis) {
			// Writes only while connected, otherwise only logs.
			if (isConnected()) {
				WriteOrNotify.writeData(data);
			}else{
				LogUtils.e( "蓝牙未连接" );
			}
		}
	
	private String getNowTime()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date());
	}
	
	
	/**
	 * Start and stop are both blocked during an inflation wait; stop asks for confirmation through
	 * FINISHED_CODE, and the sound control flips the mute flag and the icon's selected state
	 * together.
	 */
	@OnClick({R.id.btn_start,R.id.btn_stop,R.id.right_image,2131296683})
	private void onClick(View view) {
		switch (view.getId()) {
			
		case R.id.btn_start:  //开始
		 	if(!isContinue()){
				return;
			}
			startStageTrain();
			break;
		case R.id.btn_stop:   //结束
			if(!isContinue()){
				return;
			}
			dialogEnd = DialogUtils.creatEndDialog( this ,FINISHED_CODE, handler);
			break;
		case R.id.right_image:
			rightIv.setSelected(!toggleSound);
			toggleSound = !toggleSound;
			break;
		default:
			break;
		}
	}


	/**
	 * Needs a live link and a finished inflation wait; clearing isSave here lets this session
	 * upload again.
	 */
	private void startStageTrain(){
		if(!detectBleConn())return;
		if(!canStart){
			ToastTool.showNormalLong(getApplicationContext(), R.string.please_air);
			return;
		}
		isSave = false;
		btnStart.setVisibility(View.GONE);//开始隐藏停止 显示
		btn_stop.setVisibility(View.VISIBLE);
		HeartBeat.start();
		startTime = getNowTime();
		startTraining();
		isNormalPress=true;
		// Posted without delay, so the first tick happens immediately.
		handler.post(runnable);

	}

	private boolean detectBleConn() {
		boolean connected = isConnected();
		if (!connected) {
			ToastTool.showNormalShort(this, "蓝牙连接中断，正在重连中");
		}
		return connected;
	}


	/**
	 * Restores every counter and phase flag to its initial value and clears canStart, so a new
	 * inflation wait is required.
	 */
	private void setData(){

		tv_count_down.setText( R.string.ready_text );
		tv_tips.setText( "" );
		tv_air_contral.setClickable(true);
		canStart =false;
		air_contarl_state =false;
		contral_time =15;
		manager.clearData();
		
		isOk = true;
		isSoundOpen = true; //打开语音
		is2SoundOpen = true; //打开语音
		isFirstState = false;
		isTwoState = false;
		isRest = true; //放松紧张 true紧张
		isReadyOpen = true; //准备语音
		isRest2 = false;
		storageShrink = shrink;//存储时间
		storageRelax = relax; //存储时间
		runTime = alltime + alltime2+5; //倒计时
		runTimeTest = alltime + alltime2+5; //倒计时
		storageShrink2 = shrink2;//存储时间
		storageRelax2 = relax2; //存储时间
		storageRest2 = rest2;//存储时间
		nums = count2+count;
	}

	LocalBroadcastManager localBroadcastManager;
	
	private void startTraining() {
		SoundPlayUtils.initAndPlay(this, R.raw.cure_start);
	}
	private void stopTraining() {

		tv_nums.setText("");
		tv_tips.setText( "" );
		tv_count_down.setText( R.string.ready_text );
		mCircle.setSweepAngle( 0 );
		tvStrength.setText("0");
		lineChart.clear(); //清空
		btnStart.setVisibility(View.VISIBLE);//开始隐藏停止 显示
		btn_stop.setVisibility(View.GONE);
		SoundPlayUtils.initAndPlay(this, R.raw.cure_finish);

		// STOPCommand is written even without a connection check, while STAGESTOP goes through
		// writeCommand and needs a live link.
		WriteOrNotify.writeData(Command.PDJXL.STOPCommand); //给BLE设备发送数据
		writeCommand(Command.PDJXL.STAGESTOP,300);
		
	}

	public boolean isContinue(){
		// Blocks while a wait is running with at least 1 second left.
		if(air_contarl_state&&contral_time>=1){  //充气等待中不可操作
			ToastTool.showNormalShort(getApplicationContext(),"请"+contral_time+"s后再操作");
			return false;
		}
		return true;
	}
	
	
	private  BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action){
				case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA":
					strength = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME", 0);//力量大小
					 // Readings above 150 or at or below 0 are dropped without any UI change.
					 if(strength>150){//超出小量程
						 return;
					 }else if(strength<=0){
						 return;
					 }
					// Maps 0..150 onto a full circle with integer division first, e.g. 75 →
					// 27000/150 = 180, plus 0.5 gives 180.5 degrees.
					mCircle.setSweepAngle(  strength * 360 / 150+0.5f );
					tvStrength.setText( strength+"" );
					// Chart points are added only while training (stop shown).
					if(btn_stop.getVisibility()==View.VISIBLE){
						manager.addEntry(strength);
					}
					break;
				case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM":
					AlarmBean bean = (AlarmBean) intent.getSerializableExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2");

					switch (bean.getB()){
						case "31": //漏气
							dialogLeakTips = DialogUtils.creatDialogLeakTips( StateTrainingActivity.this ,TIP_LEAKAIR, handler,"漏气");
							SoundPlayUtils.initAndPlay(StateTrainingActivity.this, R.raw.leak);
							handler.removeCallbacks(runnable);
							break;
						case "32": //压力异常

							// isNormalPress lets only one pressure dialog open per session;
							// startStageTrain re-arms it.
							if(isNormalPress){
								isNormalPress=false;
								dialogForPressure_Anomaly = DialogUtils.crateDialogForPressure_Anomaly( StateTrainingActivity.this ,PRESSURE_ANOMALY, handler);
								handler.removeCallbacks(runnable);
								btn_stop.setVisibility(View.GONE);
								btnStart.setVisibility(View.VISIBLE);//开始隐藏停止 显示
							}
							break;
						case "33":
						case "34":

							// Codes "33" and "34" open the TIP_DROP dialog only if one of fields C
							// to G equals "31".
							if(bean.getC().equals("31") || bean.getD().equals("31") || bean.getE().equals("31") || bean.getF().equals("31") || bean.getG().equals("31")){
								dialogPatchDropTips =  DialogUtils.creatDialogPatchDropTips( StateTrainingActivity.this ,TIP_DROP, handler);
								handler.removeCallbacks(runnable);
								btn_stop.setVisibility(View.GONE);
								btnStart.setVisibility(View.VISIBLE);//开始隐藏停止 显示
							}
							break;
					}

					break;
				case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP":
					String command = intent.getStringExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_STARTORSTOP");
					switch (command){
						// Code "30" is received but causes no action.
						case "30" :
							break;
					}
					break;
				case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":
					dialogForCloseMachine = DialogUtils.crateDialogForCloseMachine(StateTrainingActivity.this,MACHINE_COLOSE,handler );
					break;
			}

		}
	};

	@Override
	public void backRun() {
		super.backRun();
		// Only acts while training (start hidden): it stops with the finish sound.
		if(btnStart.getVisibility()==View.GONE){
			HeartBeat.finish();
			stopForBack(true);
			LogUtils.e("进程停止运行");
		}
	}

	/**
	 * Resets the ring, number and buttons, cancels both runnables, clears the inflation state and
	 * sends STOPCommand; isSound picks whether the finish audio plays (quit passes false).
	 */
	private void stopForBack(boolean isSound){
		btnStart.setVisibility(View.VISIBLE);
		btn_stop.setVisibility(View.GONE);
		mCircle.setSweepAngle(0);
		tvStrength.setText("0");
		handler.removeCallbacks(runnable);
		handler.removeCallbacks(waitRunnable);
		tv_air_contral.setClickable(true);
		air_contarl_state =false;
		canStart=false;
		contral_time =15;
		if(isSound)SoundPlayUtils.initAndPlay(this, R.raw.cure_finish); //完成音频
		WriteOrNotify.writeData(Command.PDJXL.STOPCommand); //停止
	}
	@OnClick(R.id.tv_air_contral)
	void clickTip(View v){
		switch (v.getId()){
			case R.id.tv_air_contral:
				if(air_contarl_state){
					ToastTool.showNormalLong(getApplicationContext(),contral_time+"s可以执行此操作！");
					return;
				}
				HeartBeat.start();
				air_contarl_state =true;
				contral_time =15;
				isStartAir=true;
				handler.postDelayed(waitRunnable, 1000);
				writeCommand(Command.PDJXL.AIRTOFIVE,100);
				break;
		}
	}
}
