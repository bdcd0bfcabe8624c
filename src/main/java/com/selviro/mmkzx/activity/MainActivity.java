/*
 * Hosts the app's three-tab main screen and, on start, fills a local cache by fetching date lists
 * and image URL lists from the server for a fixed set of record keys and writing each one to
 * SharePreferenceUser. getRecords sends one combined records request, and its success saves all
 * dates and posts runnable. From there runnable fetches one key at a time, and
 * addSharePreferenceUser advances elementIndex and reposts it, so the shared handler walks the
 * keys in order. Two exercise requests save stage dates, a local broadcast receiver reacts to
 * device battery and version notices, and the back key needs two presses within two seconds to
 * close the screen. onDestroy stops further posts, unregisters the receiver and asks a connected
 * BLE device to disconnect.
 */
package com.selviro.mmkzx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentTabHost;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.mmkzx.fragment.HomeFragment;
import com.selviro.mmkzx.fragment.RecordFragment;
import com.selviro.ysframework.fragment.UserFragment;
import com.selviro.ysframework.sdk.ChestRehabilitationDTO;
import com.selviro.ysframework.sdk.ExerciseScheduleDTO;
import com.selviro.ysframework.sdk.ImgsDTO;
import com.selviro.ysframework.sdk.ListImgsMessageDTO;
import com.selviro.ysframework.sdk.ListMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.utils.AutoUpdate;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.HeartBeat;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {
	/**
	 * Record keys walked by runnable, in order; getRecords splits this into element, and each
	 * entry is the key sent to getRecordsHome and matched in addSharePreferenceUser.
	 */
	private String strList = "chcr,chcr2,chcr3,rxgbt,rxzs,rfby,zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,zdy1,zdy2,zdy3,pdjpg,swfksl,kfqsl";
	/**
	 * Holds the same 28 keys in the same order except that positions 23 to 25 are zdyone, zdytwo
	 * and zdythree; element2 holds them for getImgs and addSharePreferenceImgUrls, so both strings
	 * must keep equal length and alignment.
	 */
	private String strList2 = "chcr,chcr2,chcr3,rxgbt,rxzs,rfby,zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,zdyone,zdytwo,zdythree,pdjpg,swfksl,kfqsl";
	private String[] element;
	private String[] element2;
	/**
	 * Message code handed, together with handler, to the low-battery dialog.
	 */
	private static final int POWER_LOW_WARM = 1001;
	/**
	 * Limits the low-battery dialog to the first zero-level notice received while this activity
	 * lives.
	 */
	private boolean isFirstAlarmLow = true;
	private LocalBroadcastManager localBroadcastManager;

	/**
	 * Message code checked in handler; when arg1 carries the cancel_know_text string id, the whole
	 * app is closed.
	 */
	private static final int BLUETOOTH_DISCONNECT_CLOSE_MACHIE = 10001;
	private static final int MY_RECORD_AUDIO_CODE = 10023;

	@ViewInject(android.R.id.tabhost)
	private FragmentTabHost mTabHost;
	@ViewInject(R.id.realtabcontent)
	private FrameLayout realtabcontent;

	/**
	 * Tab icons, labels and fragment classes are index-aligned: entry i of each array describes
	 * tab i.
	 */
	private int[] images;
	private String[] texts;
	private Class[] fragments;
	private ArrayList<String> tmpTL;

	@Override
	protected void init() {
		// Restarts the key walk from the first entry each time the screen initialises.
		elementIndex = 0;
		getRecords();
		initTab();
		new AutoUpdate(this, false);
		initReceiver();
	}

	/**
	 * Requests image URLs for one element2 key and saves them under that key only when the list is
	 * non-empty, so an empty result leaves the stored list as it was. The key walk does not wait
	 * for this request.
	 */
	private void getImgUrls(final String type) {
		final List<String> stringsList = new ArrayList<>();
		LogUtils.e("getImgUrls:-----type:--" + type);
		getHttp().getImgs(type, new RequestListener<ListImgsMessageDTO<ImgsDTO>>(false) {
			@Override
			public void onSuccess(ListImgsMessageDTO<ImgsDTO> data) {
				if (data.getImgs().size() != 0) {
					for (int i = 0; i < data.getImgs().size(); i++) {
						String imgs = data.getImgs().get(i).getImgs();
						stringsList.add(imgs);
					}

					addSharePreferenceImgUrls(stringsList,type);
				}
			}
		});
	}



	@Override
	protected int setLayoutId() {
		return R.layout.activity_main;
	}

	/**
	 * 重写onDestroy方法
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes any pending post of runnable so no further key is requested from a destroyed
		// screen.
		handler.removeCallbacks(runnable);
		if (localBroadcastManager != null) {
			localBroadcastManager.unregisterReceiver(receiver);
		}
		ShareSDK.stopSDK(this);
		if (BleService.isConnected()) {
			// Sends the disconnect command only while the BLE service reports a live connection.
			MyApp.getBleService().writeValue(Command.DisBluCommand);
		}
	}

	/**
	 * Registers through LocalBroadcastManager, so only in-process broadcasts reach receiver;
	 * onDestroy unregisters it and checks for null in case this never ran.
	 */
	private void initReceiver() {
		this.localBroadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_LOW");
		intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VERSION");
		intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");
		this.localBroadcastManager.registerReceiver(this.receiver, intentFilter);
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
				case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_LOW":
					int state = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_LOW", 0);
					// Shows the dialog only for state 0 and only once, because isFirstAlarmLow is
					// cleared before the dialog is created; a missing extra also reads as 0.
					if ((state == 0) && isFirstAlarmLow) {
						isFirstAlarmLow = false;
						DialogUtils.creatDialogPatchLeakAir(MainActivity.this, POWER_LOW_WARM, handler, "硬件设备电量低！");
					}
					break;
				case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VERSION":
					String version = intent.getStringExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_VERSION");
					// Stores the device version string as received; a missing extra is passed on
					// as null.
					SharePreferenceUser.saveDeviceVersion(getApplicationContext(),version);
					break;

			}
		}
	};

	/**
	 * Built during construction on the main thread, so runnable posts and dialog messages are
	 * handled on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case POWER_LOW_WARM:
				{
					int timeMillis = msg.arg1;
				} break;
				case BLUETOOTH_DISCONNECT_CLOSE_MACHIE:
				{
					// Only the button whose string id is cancel_know_text closes the app: the
					// heartbeat is stopped first, then every collected activity is finished.
					if(msg.arg1 == R.string.cancel_know_text){
						HeartBeat.finish();
						ActivityCollectorUtils.finishAll2();
					}
				} break;
			}

		}
	};

	/**
	 * Starts three independent requests. The first asks for all keys except swfksl and kfqsl at
	 * once, saves the merged dates and then posts runnable, so the per-key walk begins only after
	 * it succeeds. The other two fetch PDJ and INITIATIVE schedules and save their start dates as
	 * stage dates.
	 */
	private void getRecords() {
		// Splitting before any request ensures element and element2 exist by the time runnable
		// reads them.
		element = strList.split(",");
		element2 = strList2.split(",");

		getHttp().getRecordsHome("chcr,chcr2,chcr3,rxgbt,rxzs,rfby,zgfj,zgfj2,zgfj3,fzjkf,chpn,chhf,p1,p2,p3,p4,p5,p6,p7,p8,p9,p10,zdy1,zdy2,zdy3,pdjpg", null, new RequestListener<ChestRehabilitationDTO>(false) {
			@Override
			public void onSuccess(ChestRehabilitationDTO data) {
				List<String> dateList = getRequest(data);
				/** 保存全部日期 */
				SharePreferenceUser.saveAllDate(MainActivity.this, dateList);
				handler.post(runnable);
			}
		});
		// Filled inside the callback; each request has its own list so the two stage saves never
		// mix.
		final List<String> fourStageList = new ArrayList<>();
		getHttp().findExercise("PDJ", null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
			@Override
			public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> data) {
				LogUtils.e("PDJ" + data);
				if (data != null) {

					StringBuffer stringBuffer = new StringBuffer();
					for (int i = 0; i < data.getList().size(); i++) {
						// Keeps the part of begin before the first space and splits it on '-', so
						// start holds year, month and day.
						String[] start = data.getList().get(i).getBegin().split(" ")[0].split("-");
						// Parsing month and day as ints drops leading zeros, so month 03 becomes 3
						// and day 07 becomes 7; a begin without three numeric date parts throws
						// here.
						int month = Integer.parseInt(start[1]);
						int day = Integer.parseInt(start[2]);
						String rStart = start[0] + "-" + month + "-" + day;
						stringBuffer.append(rStart + "\n");
						fourStageList.add(rStart);
					}

					LogUtils.e("四个阶段的事务点---" + stringBuffer.toString());
					SharePreferenceUser.saveFourStageDate(getApplicationContext(), fourStageList);
				}

			}
		});
		// Same steps as the PDJ request, saved as six-stage dates.
		final List<String> sixStageList = new ArrayList<>();

		getHttp().findExercise("INITIATIVE", null, null, new RequestListener<ListMessageDTO<ExerciseScheduleDTO>>(false) {
			@Override
			public void onSuccess(ListMessageDTO<ExerciseScheduleDTO> data) {
				LogUtils.e("INITIATIVE--" + data);
				if (data != null) {

					StringBuffer stringBuffer = new StringBuffer();
					for (int i = 0; i < data.getList().size(); i++) {
						String[] start = data.getList().get(i).getBegin().split(" ")[0].split("-");
						int month = Integer.parseInt(start[1]);
						int day = Integer.parseInt(start[2]);
						String rStart = start[0] + "-" + month + "-" + day;
						stringBuffer.append(rStart + "\n");
						sixStageList.add(rStart);
					}

					LogUtils.e("6阶段训练事务点---" + stringBuffer.toString());
					SharePreferenceUser.saveSixStageDate(getApplicationContext(), sixStageList);
				}

			}
		});
	}

	/**
	 * Position of the key runnable handles next; it indexes element and element2 together and only
	 * addSharePreferenceUser advances it.
	 */
	int elementIndex = 0;
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// Reading one index from both arrays keeps the date key and image key of a step on the
			// same record.
			final String e = element[elementIndex];
			String e2 = element2[elementIndex];
			getImgUrls(e2);
			// The walk advances only from this success callback.
			getHttp().getRecordsHome(e, null, new RequestListener<ChestRehabilitationDTO>(false) {
				@Override
				public void onSuccess(ChestRehabilitationDTO data) {
					List<String> dateList2 = getRequest(data);
					addSharePreferenceUser(dateList2, e);
				}
			});
		}
	};

	/**
	 * Maps an element2 key to its image URL store; it uses the zdyone-style names, and a key with
	 * no case is logged and not saved.
	 */
	private void addSharePreferenceImgUrls(List<String> dateList, String key) {
		LogUtils.e("addSharePreferenceImgUrls---" + key +"-----" + dateList.size());
		switch (key) {
			case "chcr":
				SharePreferenceUser.saveCHCRImgUrl(getApplicationContext(),dateList);
				break;
			case "chcr2":
				SharePreferenceUser.saveCHCR2ImgUrl(getApplicationContext(),dateList);
				break;
			case "chcr3":
				SharePreferenceUser.saveCHCR3ImgUrl(getApplicationContext(),dateList);
				break;
			case "rxgbt":
				SharePreferenceUser.saveRXGBTImgUrl(getApplicationContext(),dateList);
				break;
			case "rxzs":
				SharePreferenceUser.saveRXZSImgUrl(getApplicationContext(),dateList);
				break;
			case "rfby":
				SharePreferenceUser.saveRFBYImgUrl(getApplicationContext(),dateList);
				break;
			case "zgfj":
				SharePreferenceUser.saveZGFJImgUrl(getApplicationContext(),dateList);
				break;
			case "zgfj2":
				SharePreferenceUser.saveZGFJ2ImgUrl(getApplicationContext(),dateList);
				break;
			case "zgfj3":
				SharePreferenceUser.saveZGFJ3ImgUrl(getApplicationContext(),dateList);
				break;
			case "fzjkf":
				SharePreferenceUser.saveFZJKFImgUrl(getApplicationContext(),dateList);
				break;
			case "chpn":
				SharePreferenceUser.saveCHPNImgUrl(getApplicationContext(),dateList);
				break;
			case "chhf":
				SharePreferenceUser.saveCHHFImgUrl(getApplicationContext(),dateList);
				break;
			case "p1":
				SharePreferenceUser.saveP1ImgUrl(getApplicationContext(),dateList);
				break;
			case "p2":
				SharePreferenceUser.saveP2ImgUrl(getApplicationContext(),dateList);
				break;
			case "p3":
				SharePreferenceUser.saveP3ImgUrl(getApplicationContext(),dateList);
				break;
			case "p4":
				SharePreferenceUser.saveP4ImgUrl(getApplicationContext(),dateList);
				break;
			case "p5":
				SharePreferenceUser.saveP5ImgUrl(getApplicationContext(),dateList);
				break;
			case "p6":
				SharePreferenceUser.saveP6ImgUrl(getApplicationContext(),dateList);
				break;
			case "p7":
				SharePreferenceUser.saveP7ImgUrl(getApplicationContext(),dateList);
				break;
			case "p8":
				SharePreferenceUser.saveP8ImgUrl(getApplicationContext(),dateList);
				break;
			case "p9":
				SharePreferenceUser.saveP9ImgUrl(getApplicationContext(),dateList);
				break;
			case "p10":
				SharePreferenceUser.saveP10ImgUrl(getApplicationContext(),dateList);
				break;
			case "zdyone":
				SharePreferenceUser.saveZDY1ImgUrl(getApplicationContext(),dateList);
				break;
			case "zdytwo":
				SharePreferenceUser.saveZDY2ImgUrl(getApplicationContext(),dateList);
				break;
			case "zdythree":
				SharePreferenceUser.saveZDY3ImgUrl(getApplicationContext(),dateList);
				break;
			case "pdjpg":
				SharePreferenceUser.savePDJPGImgUrl(getApplicationContext(),dateList);
				break;
			case "swfksl":
				SharePreferenceUser.saveSWFKImgUrl(getApplicationContext(),dateList);
				break;
			case "kfqsl":
				SharePreferenceUser.saveKFQImgUrl(getApplicationContext(),dateList);
				break;
		}

	}

	/**
	 * Saves dates for an element key, then advances the walk. swfksl and kfqsl have no case here,
	 * so they save nothing but still advance. runnable is reposted after 100 ms until elementIndex
	 * reaches element.length: after the 28th key it becomes 28 and nothing more is posted.
	 */
	private void addSharePreferenceUser(List<String> dateList, String key) {
		switch (key) {
			case "chcr":
				SharePreferenceUser.saveCHCRDate(getApplicationContext(), dateList);
				break;
			case "chcr2":
				SharePreferenceUser.saveCHCR2Date(getApplicationContext(), dateList);
				break;
			case "chcr3":
				SharePreferenceUser.saveCHCR3Date(getApplicationContext(), dateList);
				break;
			case "rxgbt":
				SharePreferenceUser.saveRXGBTDate(getApplicationContext(), dateList);
				break;
			case "rxzs":
				SharePreferenceUser.saveRXZSDate(getApplicationContext(), dateList);
				break;
			case "rfby":
				SharePreferenceUser.saveRFBYDate(getApplicationContext(), dateList);
				break;
			case "zgfj":
				SharePreferenceUser.saveZGFJDate(getApplicationContext(), dateList);
				break;
			case "zgfj2":
				SharePreferenceUser.saveZGFJ2Date(getApplicationContext(), dateList);
				break;
			case "zgfj3":
				SharePreferenceUser.saveZGFJ3Date(getApplicationContext(), dateList);
				break;
			case "fzjkf":
				SharePreferenceUser.saveFZJKFDate(getApplicationContext(), dateList);
				break;
			case "chpn":
				SharePreferenceUser.saveCHPNDate(getApplicationContext(), dateList);
				break;
			case "chhf":
				SharePreferenceUser.saveCHHFDate(getApplicationContext(), dateList);
				break;
			case "p1":
				SharePreferenceUser.saveP1Date(getApplicationContext(), dateList);
				break;
			case "p2":
				SharePreferenceUser.saveP2Date(getApplicationContext(), dateList);
				break;
			case "p3":
				SharePreferenceUser.saveP3Date(getApplicationContext(), dateList);
				break;
			case "p4":
				SharePreferenceUser.saveP4Date(getApplicationContext(), dateList);
				break;
			case "p5":
				SharePreferenceUser.saveP5Date(getApplicationContext(), dateList);
				break;
			case "p6":
				SharePreferenceUser.saveP6Date(getApplicationContext(), dateList);
				break;
			case "p7":
				SharePreferenceUser.saveP7Date(getApplicationContext(), dateList);
				break;
			case "p8":
				SharePreferenceUser.saveP8Date(getApplicationContext(), dateList);
				break;
			case "p9":
				SharePreferenceUser.saveP9Date(getApplicationContext(), dateList);
				break;
			case "p10":
				SharePreferenceUser.saveP10Date(getApplicationContext(), dateList);
				break;
			case "zdy1":
				SharePreferenceUser.saveZDY1Date(getApplicationContext(), dateList);
				break;
			case "zdy2":
				SharePreferenceUser.saveZDY2Date(getApplicationContext(), dateList);
				break;
			case "zdy3":
				SharePreferenceUser.saveZDY3Date(getApplicationContext(), dateList);
				break;
			case "pdjpg":
				SharePreferenceUser.savePDJPGDate(getApplicationContext(), dateList);
				break;


		}
		LogUtils.e("SharePreferenceUser---" + key +"-----" + dateList.size());
		elementIndex++;
		if (elementIndex < element.length) {
			handler.postDelayed(runnable, 100);
		}
	}

	/**
	 * Turns the comma-separated days string into a list, keeping only entries whose year part is
	 * above 2000. Null data, null days or an empty string give an empty list, and a non-numeric
	 * year part throws NumberFormatException.
	 */
	private List<String> getRequest(ChestRehabilitationDTO data) {
		List<String> dateList = new ArrayList<>();
		if (data != null && data.getDays() != null && !StringUtils.isEmpty(data.getDays())) {
			String days = data.getDays();
			String[] dates = days.split(",");
			for (int i = 0; i < dates.length; i++) {
				String[] split = dates[i].split("-");
				if (split[0] != null && split[0] != "" && Integer.valueOf(split[0]) > 2000) {
					// Rewrites only a month with a leading zero: 03 becomes 3, 12 is kept, and the
					// day part is copied unchanged. substring(1, 2) takes just the second digit,
					// so a month is expected to have two digits.
					if (split[1].substring(0, 1).equals("0")) {
						String mm = split[1].substring(1, 2);
						dateList.add(split[0] + "-" + mm + "-" + split[2]);

					} else {
						dateList.add(dates[i]);
					}

				}
			}
		}
		return dateList;
	}

	/**
	 * 初始化tab
	 */
	private void initTab() {

		images = new int[]{R.drawable.selector_main_home, R.drawable
										   .selector_main_record, R.drawable.selector_main_user};
		texts = new String[]{getResources().getString(R.string.recovery_circle_text), getResources().getString(R.string.record_text), getResources()
										   .getString(R.string.user_text)};

		fragments = new Class[]{HomeFragment.class, RecordFragment.class, UserFragment.class};


		// setup must run before any addTab; it binds the tab host to the fragment manager and the
		// realtabcontent container that shows each tab's fragment.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// Null removes the divider drawn between tab indicators.
		mTabHost.getTabWidget().setDividerDrawable(null);

		for (int i = 0; i < fragments.length; i++) {

			// The label also serves as the tab tag, so labels must be distinct for the tabs to be
			// told apart.
			TabHost.TabSpec spec = mTabHost.newTabSpec(texts[i]).setIndicator(getTabItemView(images[i], texts[i]));


			mTabHost.addTab(spec, fragments[i], null);
		}
	}


	/**
	 * Switches to tab 0, the HomeFragment tab; does nothing if the tab host is null.
	 */
	public void setCurrtTabHost() {
		if (mTabHost != null) {
			mTabHost.setCurrentTab(0);
		}
	}

	/**
	 * 创建tab的view
	 *
	 * @param image
	 * @param text
	 * @return
	 */
	private View getTabItemView(int image, String text) {
		// Inflating with a null parent means the root's layout parameters from the XML are not
		// applied here.
		View view = LayoutInflater.from(this).inflate(R.layout.tab_item_view, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setImageResource(image);
		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(text);

		return view;
	}

	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show it.
	 */
	private long exitTime = 0;
	/**
	 * 拦截返回键，连按两次退出
	 * @param event
	 * @return
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every back event is consumed, including key-up and repeats, so the default back handling
		// never runs; only the first key-down of a press counts.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				exitApp();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	private void exitApp() {
		// Two presses within 2000 ms close the screen: a press at t shows the toast and stores t,
		// a press at t+1500 finishes, and one at t+2500 shows the toast again and restarts the
		// window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this, R.string.edit_app, Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}

	}
}
