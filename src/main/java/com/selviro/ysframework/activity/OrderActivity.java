/*
 * Lets the user view and edit two alarm reminders, each with a time, a set of weekdays and an
 * on/off switch. The initial load and every change go through upDataClick, which zero-pads the
 * time and sends it with saveOrUpdateClock. The response is posted to the handler, which saves the
 * weekday flags in SharePreferenceUser, redraws the day label and time, and stores the hour and
 * minute fields. Tapping a time row opens a picker activity with the shown time in 24-hour form,
 * and the picked time is sent back through upDataClick. Clock 1 and clock 2 run through parallel
 * methods, views and preference slots.
 */
package com.selviro.ysframework.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.sdk.ClockMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置闹钟提醒
 */
public class OrderActivity extends BaseActivity {

	private LinearLayout orderTimeOne;
	private LinearLayout orderTimeTwo;
	/**
	 * The seven weekday names, Monday to Sunday; the label builders read stored day flags by
	 * position in this list, so labels always list days in this order.
	 */
	private List list;
	@ViewInject(R.id.tv_am_pm_1)
	TextView tv_am_pm_1;
	@ViewInject(R.id.tv_am_pm_2)
	TextView tv_am_pm_2;
	@ViewInject(R.id.tv_recrod_1)
	TextView tv_recrod_1;
	@ViewInject(R.id.tv_recrod_2)
	TextView tv_recrod_2;
	@ViewInject(R.id.tv_time1)
	TextView tv_time1;
	@ViewInject(R.id.tv_time2)
	TextView tv_time2;
	@ViewInject(R.id.cb_ck)
	CheckBox cb_ck;
	@ViewInject(R.id.cb_ck_2)
	CheckBox cb_ck_2;
	/**
	 * Clock 1 time in 24-hour form as last returned by the server; a checkbox toggle resends these
	 * values.
	 */
	private int mHour=0;;
	private int mMinute=0;;
	private int mHour2=0;;
	private int mMinute2=0;
	/**
	 * Request codes for the two picker activities, matched in onActivityResult.
	 */
	private static final int TIMER_CODE_ONE = 1007;
	private static final int TIMER_CODE_TWO = 1008;
	/**
	 * Message codes telling the handler which clock a server response belongs to.
	 */
	private static final int COLCK_ONE_CODE = 1;
	private static final int COLCK_TWO_CODE = 2;
	/**
	 * Created on the thread that initialises the activity, so responses posted from the request
	 * callback are handled there, where the views can be changed.
	 */
	Handler handler=new Handler(){
		
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case COLCK_ONE_CODE:
				try{
				ClockMessageDTO clockOne = (ClockMessageDTO) msg.obj;
				if(clockOne!=null && !StringUtils.isEmpty(clockOne.getRemindTime())){
					// Every day starts unselected, so only days named in the response end up true.
					Map<String,Boolean> map = new HashMap<String, Boolean>();
					 map.put("星期一", false);
					 map.put("星期二", false);
					 map.put("星期三", false);
					 map.put("星期四", false);
					 map.put("星期五", false);
					 map.put("星期六", false);
					 map.put("星期日", false);
					// Days arrive comma-separated; for example "星期一, 星期三" splits into "星期一" and "
					// 星期三", and after trimming both keys become true while unknown names are
					// ignored.
					List<String> list = Arrays.asList(clockOne.getDays().split(","));
					for(int i = 0;i<list.size();i++){
							 String key = list.get(i).toString().trim();
							for(Map.Entry<String,Boolean> en : map.entrySet()){
								if(key.equals(en.getKey())){
									map.put(key, true);
								}
							}
					}
					// Saved before building the label because setWeekDay reads the flags back from
					// preferences.
					SharePreferenceUser.saveweekDay(getApplicationContext(), map);
					String week_text2 = setWeekDay();
					tv_recrod_1.setText("闹钟, "+week_text2);
					LogUtils.e("clockOne.getRemindTime()"+clockOne.getRemindTime().trim());
					// A remind time such as "07:30" splits into hour 7 and minute 30.
					String[] remindTime = clockOne.getRemindTime().split(":");
					if(remindTime[0]!=null || !StringUtils.isEmpty(remindTime[0])){
						mHour = Integer.parseInt(remindTime[0]);
					}else{
						mHour = 0;
					}
					if(remindTime[1]!=null || !StringUtils.isEmpty(remindTime[0])){
						mMinute = Integer.parseInt(remindTime[1]);
					}else{
						mMinute = 0;
					}
					
					setTime1(mHour,mMinute);
					// Only the exact string "Y" turns the switch on.
					boolean flag_ck = clockOne.getIsOpen().equals("Y")?true:false;
					cb_ck.setChecked(flag_ck);
				}else{
					//没有添加过闹钟
					siMuLateClockOne();
				} 
				}catch(Exception e){
					
				}
			break;
			// Same steps as clock 1, using the clock 2 preference slot, views and fields.
			case COLCK_TWO_CODE:
				try{
				ClockMessageDTO clockTwo = (ClockMessageDTO) msg.obj;
				if(clockTwo!=null && !StringUtils.isEmpty(clockTwo.getRemindTime())){
					Map<String,Boolean> map = new HashMap<String, Boolean>();
					 map.put("星期一", false);
					 map.put("星期二", false);
					 map.put("星期三", false);
					 map.put("星期四", false);
					 map.put("星期五", false);
					 map.put("星期六", false);
					 map.put("星期日", false);
					List<String> list = Arrays.asList(clockTwo.getDays().split(","));
					for(int i = 0;i<list.size();i++){
						 String key = list.get(i).toString().trim();
							for(Map.Entry<String,Boolean> en : map.entrySet()){
								if(key.equals(en.getKey())){
									map.put(key, true);
								}
						}
					}
					SharePreferenceUser.saveweek2Day(getApplicationContext(), map);
					String week_text2 = setWeek2Day();
					tv_recrod_2.setText("闹钟, "+week_text2);
					String[] remindTime = clockTwo.getRemindTime().split(":");
					if(remindTime[0]!=null || !StringUtils.isEmpty(remindTime[0])){
						mHour2 = Integer.parseInt(remindTime[0]);
					}else{
						mHour2 = 0;
					}
					if(remindTime[1]!=null || !StringUtils.isEmpty(remindTime[0])){
						mMinute2 = Integer.parseInt(remindTime[1]);
					}else{
						mMinute2 = 0;
					}
					setTime2(mHour2,mMinute2);
					boolean flag_ck = clockTwo.getIsOpen().equals("Y")?true:false;
					cb_ck_2.setChecked(flag_ck);
				}else{
					//没有添加过闹钟
					siMuLateClockTwo();
				} 
				}catch(Exception e){
					
				}
			break;
			}
		}
		
	};
	
	@Override
	protected int setLayoutId() {
		return R.layout.activity_order;
	}

	@Override
	protected void init() {
		// Requests both clocks with null values; each response reaches the handler, which fills in
		// that clock's row.
		initDaa();
		orderTimeOne = (LinearLayout) findViewById(R.id.rl_time_1);
		orderTimeTwo = (LinearLayout) findViewById(R.id.rl_time_2);
		// Filled here because the label builders index into it.
		list = new ArrayList();
		list.add("星期一");
		list.add("星期二");
		list.add("星期三");
		list.add("星期四");
		list.add("星期五");
		list.add("星期六");
		list.add("星期日");
	}
	
	
	/**
	 * Passing null time, days and state asks the server for the current clock without a new time
	 * to save.
	 */
	private void initDaa() {
		upDataClick(null,null,null,1);
		upDataClick(null,null,null,2);
	}

	/**
	 * 闹钟2的默认设置
	 */
	private void siMuLateClockTwo() {
		 // Defaults used when the server has no clock 2: Monday to Wednesday at 0:00, shown as
		 // "0:00" 上午; they are stored only in preferences, not sent.
		 Map<String,Boolean> map = new HashMap<String, Boolean>();
		 map.put("星期一", true);
		 map.put("星期二", true);
		 map.put("星期三", true);
		 map.put("星期四", false);
		 map.put("星期五", false);
		 map.put("星期六", false);
		 map.put("星期日", false);
		 SharePreferenceUser.saveweek2Day(getApplicationContext(), map);
		 String string = setWeek2Day();
		 tv_recrod_2.setText("闹钟, "+string);
		 setTime2(0,0);
	}

	/**
	 * 闹钟1的默认设置
	 */
	private void siMuLateClockOne() {
		 // Same defaults for clock 1.
		 Map<String,Boolean> map = new HashMap<String, Boolean>();
		 map.put("星期一", true);
		 map.put("星期二", true);
		 map.put("星期三", true);
		 map.put("星期四", false);
		 map.put("星期五", false);
		 map.put("星期六", false);
		 map.put("星期日", false);
		 SharePreferenceUser.saveweekDay(getApplicationContext(), map);
		 setTime1(0,0);
		 String string = setWeekDay();
		 tv_recrod_1.setText("闹钟, "+string);
	}

	/**
	 * Time rows open a picker seeded with the shown time; checkboxes send the clock's new on/off
	 * state.
	 */
	@OnClick(value={R.id.cb_ck,R.id.cb_ck_2,R.id.rl_time_1,R.id.rl_time_2})
	private void onClick(View v){
		Intent intent;
		String text;
		switch(v.getId()){
		case R.id.rl_time_1:
			intent = new Intent(OrderActivity.this,OrderSecondActivity.class);
			text = tv_time1.getText().toString(); 
			String time = tv_am_pm_1.getText().toString();
			setUpTime(intent, text, time);
			startActivityForResult(intent,TIMER_CODE_ONE);
			break;
		case R.id.rl_time_2:
			intent = new Intent(OrderActivity.this,OrderSecond2Activity.class);
			 text = tv_time2.getText().toString(); 
			 time = tv_am_pm_2.getText().toString();
			setUpTime(intent, text, time);
			startActivityForResult(intent,TIMER_CODE_TWO);
			break;
		case R.id.cb_ck:
			updateCheckbox1();
			break;
		case R.id.cb_ck_2:
			updateCheckbox2();
			break;
		}
	}
	
	/**
	 * Resends the stored time and day list with the checkbox state read after the click has
	 * toggled it.
	 */
	private void updateCheckbox2() {
		String clock2 = tv_recrod_2.getText().toString();
		String week_text2 = get2String();
		upDataClick(flag2ToY(),mHour2+":"+mMinute2,week_text2,2);
	}

	/**
	 * Used for a picked time; the shown time changes only once the server response reaches the
	 * handler.
	 */
	private void updateCheckbox2(int hour, int minute) {
		String week_text2 = get2String();
		upDataClick(flag2ToY(),hour+":"+minute,week_text2 +" ",2);
	}
	
	private void updateCheckbox1() {
		String clock = tv_recrod_1.getText().toString();
		String week_text =get1String();
		upDataClick(flagToY(),mHour+":"+mMinute,week_text +" ",1);
	}


	private void updateCheckbox1(int hour, int minute) {
		String week_text =get1String();
		upDataClick(flagToY(),hour+":"+minute,week_text +" ",1);
		
	}
	
	/**
	 * Maps the switch to the "Y"/"N" form the server uses.
	 */
	private String flagToY() {
		return cb_ck.isChecked()?"Y":"N";
	}
	private String flag2ToY() {
		return cb_ck_2.isChecked()?"Y":"N";
	}
	
	
	/**
	 * Builds the comma-separated list of selected clock 1 days, looking each flag up by its
	 * position in list.
	 */
	private String get1String() {
		Map<String, Boolean> readWeekDay = SharePreferenceUser.readWeekDay(getApplicationContext());
		String week_text="";
		if(readWeekDay!=null){
			for(int i = 0;i<readWeekDay.size();i++){
				if(readWeekDay.get(list.get(i).toString().trim())){
					Log.d("key","key: "+list.get(i));
					week_text+=list.get(i)+",";
				}
			}
		}
		return getmString(week_text);
	}

	/**
	 * Drops the trailing comma: "星期一,星期二," splits into two names and becomes "星期一,星期二"; an empty
	 * string stays empty.
	 */
	private String getmString(String week_text) {
		List<String> list = Arrays.asList(week_text.split(","));
		String string="";
		for(int i =0;i<list.size();i++){
			if(list.size()-1==i){
				string +=list.get(i);
			}else{
				string +=list.get(i)+",";
			}
		
		}
		return string;
	}

	private String get2String() {
		Map<String, Boolean> readWeekDay = SharePreferenceUser.readWeek2Day(getApplicationContext());
		String week_text="";
		if(readWeekDay!=null){
			for(int i = 0;i<readWeekDay.size();i++){
				if(readWeekDay.get(list.get(i))){
					Log.d("key","key: "+list.get(i));
					week_text+=list.get(i)+",";
				}
			}
		}
		return getmString(week_text);
	}


	/**
	 * Converts the time to two-digit form and sends it with the state and days; i chooses the
	 * clock and the handler message code.
	 */
	private void upDataClick(String isOpen,String remindTime1,String days,final int i) {
		String newTime="";
		if(remindTime1!=null){
			String[] split = remindTime1.split(":");
			// For example "7:5" becomes "07:05"; values of 10 and above are kept as given.
			String newHour = Integer.valueOf(split[0])<10?"0"+Integer.valueOf(split[0]):split[0];
			String newMiu = Integer.valueOf(split[1])<10?"0"+Integer.valueOf(split[1]):split[1];
			newTime =newHour+":"+newMiu; 
		}else{
			newTime = remindTime1;
		}
		getHttp().saveOrUpdateClock(isOpen, newTime, days, i, new RequestListener<ClockMessageDTO>() {
			
			@Override
			public void onSuccess(ClockMessageDTO clock) {
				// A null response is ignored, so the row keeps what it shows.
				if(clock!=null){
					if(i==1){
						Message message = Message.obtain();
						message.what = COLCK_ONE_CODE;
						message.obj=clock;
						handler.sendMessage(message);
					}else{
						Message message = Message.obtain();
						message.what = COLCK_TWO_CODE;
						message.obj=clock;
						handler.sendMessage(message);
					}
				}
			}
		});
	
	}
	
	/**
	 * Turns the shown 12-hour time back into 24-hour extras: "7:05" with "下午" gives hour 19, and
	 * "0:30" with "下午" gives 12.
	 */
	private void setUpTime(Intent intent, String text, String time) {
		String[] split = text.split(":");
		String hourString = split[0];
		int hour = 0;
		if(time.equals("上午")){
			hour = Integer.parseInt(hourString);
		}else{
			hour = Integer.parseInt(hourString)+12;
		}
		String minuteString = split[1];
		int minutes =0;
		// A leading zero is dropped by parsing only the second digit, so "05" gives 5.
		if(minuteString.substring(0, 1).equals("0")){
			 minutes = Integer.parseInt(split[1].substring(1, 2));
		}else{
			 minutes = Integer.parseInt(minuteString);
		}
		intent.putExtra("hour",hour);
		intent.putExtra("minute", minutes);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		String week_text1 = setWeekDay();
		String week_text2 = setWeek2Day() ;
		tv_recrod_1.setText("闹钟, "+week_text1);
		tv_recrod_2.setText("闹钟, "+week_text2);
		
	}
	
	/**
	 * Gives the same day list as get1String, read from the clock 1 preference slot.
	 */
	private String setWeekDay() {
		Map<String, Boolean> readWeekDay = SharePreferenceUser.readWeekDay(getApplicationContext());
		String week_text="";
		if(readWeekDay!=null){
			for(int i = 0;i<readWeekDay.size();i++){
				if(readWeekDay.get(list.get(i))){
					Log.d("key","key: "+list.get(i));
					week_text+=list.get(i)+",";
				}
			}
		}
		return getmString(week_text);
	}

	/**
	 * Day list for clock 2, read from its own preference slot.
	 */
	private String setWeek2Day() {
		Map<String, Boolean> readWeekDay = SharePreferenceUser.readWeek2Day(getApplicationContext());
		String week_text="";
		if(readWeekDay!=null){
			for(int i = 0;i<readWeekDay.size();i++){
				if(readWeekDay.get(list.get(i))){
					Log.d("key","key: "+list.get(i));
					week_text+=list.get(i)+",";
				}
			}
		}
		return getmString(week_text);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An extra of -1 means the extra was absent, so nothing is sent.
		if(resultCode==RESULT_OK){
			switch(requestCode){
			case TIMER_CODE_ONE :
				
				int hour = data.getIntExtra("hour", -1);
				int minute = data.getIntExtra("minute", -1);
				LogUtils.e("hour==="+hour);
				if(hour!=-1 &&minute!=-1){
					updateCheckbox1(hour,minute);
				}
				break;
			case TIMER_CODE_TWO:

				int hour2 = data.getIntExtra("hour", -1);
				int minute2 = data.getIntExtra("minute", -1);
				LogUtils.e("hour--"+hour2);
				LogUtils.e("minute--"+minute2);
				if(hour2!=-1 &&minute2!=-1){
					updateCheckbox2(hour2,minute2);
				}
				
				break;
			}
		}
	}

	
	/**
	 * Shows a 24-hour time in 12-hour form: hour 19 and minute 5 become "7:05" with "下午", and hour
	 * 0 shows as "0".
	 */
	private void setTime2(int hour,int minute) {
		String minute_string="";
		if(minute<10){
			minute_string = "0"+minute;
		}else {
			minute_string = minute+"";
		}
		if(hour>=12){
			hour-=12;
			tv_am_pm_2.setText("下午");
		}else{
			tv_am_pm_2.setText("上午");
		}
		Log.d("lllll","hour: "+hour);
		Log.d("lllll","minute: "+minute);
		tv_time2.setText(hour+":"+minute_string);
	}	
	
	/**
	 * Same display for clock 1, padding only minutes from 0 to 9.
	 */
	private void setTime1(int hour,int minute) {
		String minute_string = null;
		if(minute<10 && minute>=0){
			minute_string = "0"+minute;
		}else{
			minute_string = minute+"";
		}
		if(hour>=12){
			hour-=12;
			tv_am_pm_1.setText("下午");
		}else{
			tv_am_pm_1.setText("上午");
		}
		Log.d("lllll","hour: "+hour);
		Log.d("lllll","minute: "+minute);
		tv_time1.setText(hour+":"+minute_string);
	
	}

}
