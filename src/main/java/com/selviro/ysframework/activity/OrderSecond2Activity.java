/*
 * Shows a time picker for clock 2, seeded from the "hour" and "minute" extras, and the clock's
 * selected weekdays read from preferences. Leaving through the title back button or the back key
 * calls quit, which returns the picker's hour and minute as a RESULT_OK result and finishes.
 * Tapping the day row opens another activity, and the day label is rebuilt from preferences when
 * that activity returns or this screen restarts.
 */
package com.selviro.ysframework.activity;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.shared.SharePreferenceUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderSecond2Activity extends BaseActivity {
	@ViewInject(value=R.id.tb_title)
	private TitleBar mTitleBar;
	@ViewInject(value = R.id.time_picker)
	private TimePicker timePicker ;
	@ViewInject(value = R.id.tv_choice)
	private TextView tv_choice ;
	@ViewInject(value = R.id.ll_title_left)
	private LinearLayout ll_title_left ;
	private Intent intent;
	private int hour;
	private int minutes;
	private List list;
	
@ViewInject(value=R.id.ll_days)
private LinearLayout ll_days;
	private String week_text;
	@Override
	protected int setLayoutId() {
		return R.layout.activity_second_order;
	}

	
	/**
	 * Rebuilds the day label from preferences in case another screen changed them while this one
	 * was stopped.
	 */
	protected void onRestart() {
		 super.onRestart();
		week_text = setWeekDay();
		tv_choice.setText(week_text);
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			week_text = setWeekDay();
			tv_choice.setText(week_text);
		}
	}
	
	
	@Override
	protected void init() {
		 // A value of -1 means the extra was absent, and the picker then keeps its own starting
		 // time.
		 int hour1 = getIntent().getIntExtra("hour",-1);
		 int minutes1 = getIntent().getIntExtra("minute", -1);
		 if(hour1 !=-1 && minutes1!=-1){
			 timePicker.setCurrentHour(hour1);
			 timePicker.setCurrentMinute(minutes1);
		 }
		 list = new ArrayList();
		 intent = new Intent();
			list.add("星期一");
			list.add("星期二");
			list.add("星期三");
			list.add("星期四");
			list.add("星期五");
			list.add("星期六");
			list.add("星期日");
			mTitleBar.setTitle(R.string.order_time_text);
			// The picker shows 12-hour time, but getCurrentHour still returns 0 to 23, so 7 PM is
			// returned as 19.
			timePicker.setIs24HourView(false);
			timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
				public void onTimeChanged(
						 
						TimePicker tp, int hour,int minute) {
					System.out.println("时 ："+hour+"分："+minute);
				}
			});
			
			ll_title_left.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					quit();
				}
			});
		 week_text = setWeekDay();
		tv_choice.setText(week_text);
	}
	/**
	 * Builds the label with each selected day preceded by a space, read by position from the clock
	 * 2 preference slot.
	 */
	private String setWeekDay() {
		Map<String, Boolean> readWeekDay = SharePreferenceUser.readWeek2Day(getApplicationContext());
		String week_text="";
		if(readWeekDay!=null){
			for(int i = 0;i<readWeekDay.size();i++){
				if(readWeekDay.get(list.get(i))){
					Log.d("key","key: "+list.get(i));
					week_text+=" "+list.get(i);
				}
			}
		}
		return week_text;
	}
	/**
	 * Always returns RESULT_OK with the current picker time, so any exit counts as a chosen time.
	 */
	private void quit() {
		int hour = timePicker.getCurrentHour();
		int minutes = timePicker.getCurrentMinute();
		intent.putExtra("hour", hour);
		intent.putExtra("minute",minutes);
		Log.d("clock","onClick: hour"+hour);
		Log.d("clock","onClick:minute "+minutes);
		setResult(RESULT_OK, intent);
		this.finish();
	}
	
	/**
	 * Back sets the result before the key reaches the superclass, so the caller receives the
	 * picked time.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			quit();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Opens the weekday selection screen for clock 2.
	 */
	@OnClick(value={R.id.ll_alter})
	private void onClick(View v){
		switch(v.getId()){
		case R.id.ll_alter:
			showActivity(OrderSecondWeek2Day.class);
			break;
		}
	}
}
