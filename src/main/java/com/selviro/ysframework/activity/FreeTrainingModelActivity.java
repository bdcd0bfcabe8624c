/*
 * Runs a timed free-training session against a BLE device. Strength values broadcast by the BLE
 * service drive a circular gauge and, while training runs, a line chart; alarm or disconnect
 * broadcasts end the session through dialogs. One Handler carries everything: dialog results
 * arrive on it as messages, commands are written through it after a delay, and three runnables
 * interleave on it. runnable counts the session down once a second, waitRunnable counts an
 * inflation wait, and mIsAirInflationRun re-enables automatic inflation 120 s later. Training can
 * start only after an inflation wait has finished, since only that wait sets canStart, and the
 * start/stop button visibility serves as the running flag.
 */
package com.selviro.ysframework.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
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
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.service.WriteOrNotify;
import com.selviro.ysframework.entity.AlarmBean;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.HeartBeat;
import com.selviro.ysframework.utils.LineChartsManager;
import com.selviro.ysframework.utils.SoundPlayUtils;
import com.selviro.ysframework.utils.dialog.ConfigDialogUtils;
import com.selviro.ysframework.widget.CircleProgressView;

public class FreeTrainingModelActivity extends BleDeviceActivity {
	/**
	 * Message what codes handed to the dialog helpers and routed back to handler; each must differ
	 * from the others and from PRESSURE_ANOMALY.
	 */
	private static final int QUIT_CODE = 0x03e9;
	private static final int STOP_TRAIN_CODE = 0x03ea;
	private static final int TIP_LEAKAIR = 0x03eb;
	private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 0x03ec;

	@ViewInject(R.id.tb_title)
	private TitleBar mTitleBar;
	@ViewInject(R.id.ll_title_left)
	private LinearLayout iv_title_left;
	@ViewInject(R.id.right_image)
	private ImageView rightIv;
	@ViewInject(R.id.circle_view)
	private CircleProgressView mCircle;
	@ViewInject(R.id.tv_num)
	private TextView tvStrength;
	@ViewInject(R.id.tv_count_down)
	private TextView tv_count_down;
	@ViewInject(R.id.btn_start)
	private TextView btn_start;
	@ViewInject(R.id.btn_stop)
	private TextView btn_stop;
	@ViewInject(R.id.line_chart)
	private LineChart lineChart;
	@ViewInject(R.id.tv_time)
	private TextView tv_time;

	LocalBroadcastManager localBroadcastManager;
	/**
	 * Replaced with a new instance on every stopTraining; the receiver adds points to it only
	 * while training runs.
	 */
	private LineChartsManager manager;
	/**
	 * Latest strength from the device, stored even when it falls outside the displayed range, so
	 * runnable can compare it against 35.
	 */
	private int strength;

	/**
	 * Seconds left in the session, decremented once per runnable tick; startTraining resets it to
	 * 608, so the first tick shows 607 (10:07) and the countdown sound plays on the eight ticks
	 * from 607 down to 600.
	 */
	int freeTrainTime = 604 + 3;
	// 提示声音开关，真为关、假为开
	private boolean toggleSound = false;
	/**
	 * 压力异常
	 */
	private final int PRESSURE_ANOMALY = 100235;

	/**
	 * Lets only the first pressure alarm of a session open a dialog; startTraining sets it back to
	 * true.
	 */
	private boolean isNormalPress = true;

	/**
	 * Created in init, acquired in onResume and released in onPause, so it is held between each
	 * resume and the following pause.
	 */
	private PowerManager.WakeLock mWakeLock;

	/**
	 * Handles the BLE service broadcasts registered in init; local broadcasts arrive on the main
	 * thread, so it touches views and handler state directly.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			switch (action) {
				case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA":
					strength = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME", 0);
					if (strength <= 150 && strength > 0) {
						// Integer division runs before the float is added: a strength of 75 gives
						// 75*360/150 = 180, then 180.5 degrees. Values outside 1..150 leave the
						// gauge and text unchanged.
						mCircle.setSweepAngle(strength * 360 / 150 + 0.5f);
						tvStrength.setText(strength + "");
						// The stop button is visible only during a session, so the chart records
						// points only then.
						if (btn_stop.getVisibility() == View.VISIBLE) {
							manager.addEntry(strength);
						}
					}
					break;
				case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP":
					String startorstop = intent.getStringExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_STARTORSTOP");
					// A device-side start signal starts training only when it is not already
					// running; startTraining still checks the connection and canStart.
					if (startorstop.equals("30") && btn_start.getVisibility() == View.VISIBLE) {
						startTraining();
					}
					break;

				case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM":
					AlarmBean info = (AlarmBean) intent.getSerializableExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_NAME2");
					String alarm_type = info.getB();
					// Every alarm path that stops the session calls errorClose, which cancels the
					// countdown and wait timers and clears canStart, so another inflation wait
					// must finish before a restart.
					switch (alarm_type) {
						case "31":
							//漏气
							DialogUtils.creatDialogLeakTips(FreeTrainingModelActivity.this, TIP_LEAKAIR, handler, "漏气");
							SoundPlayUtils.initAndPlay(FreeTrainingModelActivity.this, R.raw.leak);
							errorClose();
							break;
						case "32":
							//压力异常
							if (isNormalPress) {
								isNormalPress = false;
								DialogUtils.crateDialogForPressure_Anomaly(FreeTrainingModelActivity.this, PRESSURE_ANOMALY, handler);
								errorClose();
							}
							break;
						case "33":
							errorClose();
							break;

					}
					break;
				// Timers are cancelled before the dialog opens; its result reaches handler as
				// BLUETOOTH_DISCONNECT_CLOSE_MACHIE.
				case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":
					errorClose();
					DialogUtils.crateDialogForCloseMachine(FreeTrainingModelActivity.this, BLUETOOTH_DISCONNECT_CLOSE_MACHIE, handler);
					break;

			}
		}

	};
	/**
	 * Countdown tick, posted once a second; it reschedules itself unless it hands over to
	 * waitRunnable or the time has run out.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			freeTrainTime--;
			if (freeTrainTime >= 600 && !toggleSound) {
				SoundPlayUtils.initAndPlay(getApplicationContext(), R.raw.countdown);
			}
			tv_count_down.setText(FreeTrainingModelActivity.getTimeFromInt(freeTrainTime));

			if (freeTrainTime > 0) {
				// Below 35 with the 120 s inflation timer expired, the tick sends the inflation
				// command after 300 ms and pauses the countdown. waitRunnable then counts 15 s,
				// and because isStartAir is false it reposts this runnable when done and re-arms
				// the 120 s timer.
				if (strength<35){
					Log.e("充气","strength: "+strength);
					if (mIsAirInflation) {
						writeCommand(Command.PDJXL.AIRTOFIVE,300);
						contral_time = 15;
						air_contarl_state = true;
						isStartAir=false;
						handler.postDelayed(waitRunnable, 1000);
					}else {
						handler.postDelayed(runnable, 1000);
					}
				} else {
					handler.postDelayed(runnable, 1000);
				}
			} else {
				// At zero no further tick is posted; the session stays in its running state until
				// the dialog's right button calls stopTraining.
				new ConfigDialogUtils(FreeTrainingModelActivity.this).builder().setTitle(R.string.hint_text)
						.setContent(R.string.finish_train_txt).setRightBack(new ConfigDialogUtils.RightCallBack() {
							@Override
							public void rightBtn(int which) {
								stopTraining();
							}
						}).show();
			}
		}
	};
	/**
	 * Set only when waitRunnable finishes an inflation wait and cleared by errorClose;
	 * startTraining refuses to start while it is false.
	 */
	private boolean canStart =false;
	/**
	 * Main-thread handler for dialog results, delayed command writes and all three timer
	 * runnables, which lets errorClose cancel every timer through it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case QUIT_CODE:
					// arg1 carries the string id of the pressed dialog button; quitting also turns
					// the app sound switch back on after init turned it off.
					if (msg.arg1 == R.string.comfirm_text){
						stopTraining();
						MyApp.getInstance().setSoundSwitch(true);
						finish();
					}
					break;
				case STOP_TRAIN_CODE:
					if (msg.arg1 == R.string.comfirm_text) {
						stopTraining();
					}
					break;
				case PRESSURE_ANOMALY:

					stopTraining();
					break;
				case TIP_LEAKAIR:
					// Retry after a leak. During a session it restarts the heartbeat and a 5 s
					// wait with isStartAir false, so the countdown resumes afterwards; outside a
					// session it clears the wait flag and simulates a tap on tv_air_contral, which
					// starts the 15 s manual inflation.
					if (msg.arg1 == R.string.try_again_text){
						canStart =false;
						if (btn_stop.getVisibility() == View.VISIBLE) {
							HeartBeat.start();
							isStartAir = false;
							air_contarl_state = true;
							contral_time = 5;
							handler.postDelayed(waitRunnable, 1000);
							writeCommand(Command.PDJXL.AIRTOFIVE,100);
						}else {
							air_contarl_state = false;
							tv_air_contral.callOnClick();
							return;
						}
					} else if (msg.arg1 == R.string.cancel) {
						if (isConnected()) {
							stopTraining();
						}
					}
					break;
				case BLUETOOTH_DISCONNECT_CLOSE_MACHIE:
					ActivityCollectorUtils.finishAll2();
					break;
			}
		}
	};

	@Override
	protected int setLayoutId() {
		return R.layout.activity_free_training_model;
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the screen on for the whole activity, separately from the dim wake lock.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void init() {
		MyApp.getInstance().setCanClose(true);
		btn_start.setVisibility(View.VISIBLE);
		btn_stop.setVisibility(View.GONE);
		mTitleBar.setTitle(R.string.free_training_model_text);
		mTitleBar.setRightImage(R.drawable.selector_sound);
		// Registered here and unregistered in onDestroy.
		localBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_DATA");
		intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP");
		intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_ALARM");
		intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_SHUTDOWN");
		intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");
		localBroadcastManager.registerReceiver(receiver, intentFilter);
		iv_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				quit();
			}
		});
		// Sends the initial device command 300 ms later, and only if the device is connected at
		// this moment.
		sendCommand();
		manager = new LineChartsManager(lineChart, 150.0f);
		// Switched off for the session; quit and the QUIT_CODE path switch it back on before
		// finishing.
		MyApp.getInstance().setSoundSwitch(false);

		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = powerManager.newWakeLock (PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");

	}

	@Override
	protected void onPause() {
		super.onPause();
		mWakeLock.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWakeLock.acquire();

		//解除后台锁定
		MyApp.getInstance().setCanClose(true);
	}

	/**
	 * Formats seconds as m:ss with no hour field: 125 gives 2:05, 607 gives 10:07, and zero or a
	 * negative value gives 0:00.
	 */
	public static String getTimeFromInt(int time) {
		if (time <= 0) {
			return "0:00";
		}
		int min = time / 60;
		int sec = time % 60;
		String minString = String.valueOf(min);
		String secString = sec >= 10 ? String.valueOf(sec) : "0" + String.valueOf(sec);
		return minString + ":" + secString;
	}

	/**
	 * 发送指令
	 */
	private void sendCommand() {
		writeCommand(Command.PDJXL.PDJXLCommand, 300);
	}

	/**
	 * Back is routed through quit and consumed, so it cannot skip the end-of-training
	 * confirmation.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				quit();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 退出页面
	 */
	private void quit() {
		// Blocked while an inflation wait is counting down.
		if (!isContinue()){
			return;
		}
		// During a session it asks first, and the QUIT_CODE case in handler stops and finishes;
		// otherwise it stops and leaves at once.
		if (btn_start.getVisibility() == View.GONE && btn_stop.getVisibility() == View.VISIBLE) {
			DialogUtils.creatEndDialogToTranning(FreeTrainingModelActivity.this, QUIT_CODE, handler);
		} else {
			stopTraining();
			MyApp.getInstance().setSoundSwitch(true);
			finish();
		}
	}

	/**
	 * Posts the write on handler after delayMillis only when connected at call time; otherwise
	 * nothing is sent and an error is logged.
	 */
	private void writeCommand(final byte[] command, int delayMillis) {

		if (isConnected()) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					WriteOrNotify.writeData(command);
				}
			},delayMillis);
		} else {
			LogUtils.e("蓝牙未连接");
		}
	}

	@OnClick({R.id.btn_start, R.id.btn_stop, R.id.right_image})
	private void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_start:
				if (!isContinue()){
					return;
				}
				startTraining();
				break;
			case R.id.btn_stop:
				//结束
				if (!isContinue()){
					return;
				}
				DialogUtils.creatEndDialog(FreeTrainingModelActivity.this, STOP_TRAIN_CODE, handler);
				break;
			case R.id.right_image: {
				// Flips the mute flag and mirrors it in the icon's selected state.
				rightIv.setSelected(toggleSound = !toggleSound);
			}
			break;
		}
	}

	/**
	 * 停止训练
	 */
	private void stopTraining() {
		(manager = new LineChartsManager(lineChart, 150.0f)).clearData();
		mCircle.setSweepAngle(0);
		tvStrength.setText("0");
		tv_count_down.setText("准备");
		// The finish sound plays only when sound is on and a session was actually running, because
		// the start button is still hidden at this point.
		if (toggleSound==false && btn_start.getVisibility()==View.GONE) {
			SoundPlayUtils.initAndPlay(getApplicationContext(), R.raw.cure_finish);
		}
		btn_start.setVisibility(View.VISIBLE);//可以点击开始
		btn_stop.setVisibility(View.GONE);
		errorClose();
		HeartBeat.finish();
		// Written immediately rather than through writeCommand, so there is no connection check or
		// delay.
		WriteOrNotify.writeData(Command.PDJXL.STOPCommand);
	}

	/**
	 * 开始训练
	 */
	private void startTraining() {
		// Starting needs a connection and a finished inflation wait. On success it swaps the
		// buttons, arms the 120 s auto-inflation timer, resets the time and posts the first
		// countdown tick at once.
		if (isConnected()){
			if (canStart){
				isNormalPress = true;
				btn_start.setVisibility(View.GONE);
				btn_stop.setVisibility(View.VISIBLE);
				mIsAirInflation = false;
				// Removing before posting keeps only one pending timer.
				handler.removeCallbacks(mIsAirInflationRun);
				handler.postDelayed(mIsAirInflationRun,1000 * 120);
				freeTrainTime = 604+4;
				if (toggleSound==false) {
					SoundPlayUtils.initAndPlay(getApplicationContext(), R.raw.cure_start);
				}
				// Manual inflation is disabled during a session; errorClose re-enables it.
				tv_air_contral.setClickable(false);
				handler.post(runnable);
				HeartBeat.start();
			}else {
				ToastTool.showNormalLong(getApplicationContext(),R.string.please_air);
			}
		}else {
			ToastTool.showNormalLong(this.getApplicationContext(),"蓝牙连接断开");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		localBroadcastManager.unregisterReceiver(receiver);
	}


	// 免费训练充气等待控制
	@ViewInject(R.id.tv_air_contral)
	TextView tv_air_contral;
	// 快速充气定时器

	Runnable mIsAirInflationRun = new Runnable() {
		// Fires 120 s after a start or after an automatic inflation, which allows the next
		// low-strength tick to inflate again.
		@Override
		public void run() {
			mIsAirInflation = true;
		}
	};

	// 是否能快速充气
	boolean mIsAirInflation = false;

	/**
	 * Shared teardown for alarms, disconnects and stopTraining. It cancels all three pending
	 * runnables, resets the wait state to 15 s and re-enables manual inflation, and it clears
	 * canStart so a new inflation wait must finish before the next start.
	 */
	private void errorClose() {
		canStart = false;
		air_contarl_state = false;
		contral_time = 15;
		mIsAirInflation = false;
		tv_air_contral.setClickable(true);
		handler.removeCallbacks(runnable);
		handler.removeCallbacks(waitRunnable);
		handler.removeCallbacks(mIsAirInflationRun);
	}

	/**
	 * Returns false and shows the remaining seconds while an inflation wait is active; a wait
	 * whose contral_time has dropped below 1 does not block.
	 */
	private boolean isContinue (){
		if (air_contarl_state){
			if (contral_time>=1) {
				ToastTool.showNormalShort(getApplicationContext(), "请" + contral_time + "s" + "后再操作");
				return false;
			}
		}
		return true;
	}

	/**
	 * If a session is running when this hook is invoked, it is stopped, which also sends the stop
	 * command to the device.
	 */
	@Override
	public void backRun() {
		super.backRun();
		if (btn_start.getVisibility()==View.GONE){
			LogUtils.e("进程停止运行");
			stopTraining();
		}
	}

	/**
	 * Manual inflation shows a toast and does nothing while a wait is running. Otherwise it starts
	 * a 15 s wait at once with isStartAir true, so the countdown is not resumed afterwards, and
	 * sends the inflation command 100 ms later.
	 */
	@OnClick(R.id.tv_air_contral)
	void clickTip(View v) {
		int id = v.getId();
		if (id == R.id.tv_air_contral) {
			if (air_contarl_state) {
				ToastTool.showNormalLong(getApplicationContext(), contral_time + "s可以执行此操作！");
			} else {
				HeartBeat.start();
				air_contarl_state = true;
				contral_time = 15;
				isStartAir = true;
				handler.post(waitRunnable);
				writeCommand(Command.PDJXL.AIRTOFIVE, 100);

			}

		}
	}

	// 充气等待
	boolean air_contarl_state = false;
	//是否开始充气
	boolean isStartAir = true;

	/**
	 * Seconds left in the current inflation wait. waitRunnable decrements it before displaying it,
	 * so a value of 15 first shows 14s and the wait ends after 15 ticks.
	 */
	int contral_time = 0;

	Runnable waitRunnable = new Runnable() {
		@Override
		public void run() {
			contral_time--;
			tv_time.setText(contral_time +"s" + "等待充气结束");
			Log.e("充气","waitTime: "+contral_time);
			if (contral_time <= 0) {
				air_contarl_state = false;
				tv_time.setText("");
				canStart = true;

				// isStartAir false marks a wait that paused a running session, so the countdown
				// resumes a second later and the 120 s auto-inflation timer restarts.
				if (!isStartAir){
					handler.postDelayed(runnable, 1000);
					mIsAirInflation = false;
					handler.removeCallbacks(mIsAirInflationRun);
					handler.postDelayed(mIsAirInflationRun,1000 * 120);
				}

			} else {
				handler.postDelayed(waitRunnable, 1000);
			}

		}
	};
}
