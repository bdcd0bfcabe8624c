/*
 * Shows per-type record counts taken from the launching Intent, a month calendar that marks stored
 * dates, and rows that each open a record list for one type. init fills the six count labels from
 * Intent extras, then sets up the picker on the current month and passes it the date list read
 * from SharePreferenceUser. A row click starts PostpartumLacationRecordActivity with a title and a
 * type key that equals one of the extra names read here. On restart the stored dates are read
 * again and the marks redrawn.
 */
package com.selviro.mmkzx.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.cons.DPMode;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.view.datepicker.MaMaDpTheme;
import com.selviro.ysframework.view.datepicker.MamaDatePicker;

import java.util.Calendar;
import java.util.List;

public class TreatmentRecordActivity extends BaseActivity{

	/**
	 * Found by id in initdate rather than injected, so it is null until initdate has run;
	 * reInitDate relies on that.
	 */
	private MamaDatePicker date_picker_;
	/**
	 * Kept as 1-12, the Calendar month plus one.
	 */
	private int month;
	private int year;

	@ViewInject(R.id.tv_chcr)
	private TextView tv_chcr;
	@ViewInject(R.id.tv_treatment)
	private TextView tv_rfby;
	@ViewInject(R.id.tv_rxzs)
	private TextView tv_rxzs;
	@ViewInject(R.id.tv_chcr2)
	private TextView tv_chcr2;
	@ViewInject(R.id.tv_chcr3)
	private TextView tv_chcr3;
	@ViewInject(R.id.tv_rxgbt)
	private TextView tv_rxgbt;
	@ViewInject(R.id.tb_title)
	private TitleBar mTitleBar;
	
	@ViewInject(R.id.rl_lactation)
	private RelativeLayout rlPostpartum;
	@ViewInject(R.id.rl_breast_maintenance)
	private RelativeLayout rlBreast;
	@ViewInject(R.id.rl_mammary_gland)
	private RelativeLayout rlMammary;


	/**
	 * Counts copied from the Intent in initdata; in this class they are only used to fill the
	 * labels.
	 */
	private int chcr;
	private int rxzs;
	private int rfby;
	private int chcr2;
	private int chcr3;
	private int rxgbt;
	@Override
	protected void init() {
		initdata();
		initdate();

	}

	private void initdata() {
		// Each key read here comes back as a type value in onClick, so a count and its record list
		// share one key.
		chcr = getIntent().getIntExtra("chcr",-1);
		rxzs = getIntent().getIntExtra("rxzs", -1);
		rfby = getIntent().getIntExtra("rfby", -1);
		chcr2 = getIntent().getIntExtra("chcr2", -1);
		chcr3 = getIntent().getIntExtra("chcr3", -1);
		rxgbt = getIntent().getIntExtra("rxgbt", -1);
		Log.d("hhhh","chcr2: "+chcr);
		// The number is concatenated with a fixed suffix, so a missing extra shows as -1 followed
		// by that suffix.
		tv_chcr.setText(chcr+"\u6b21");
		tv_rfby.setText(rfby+"\u6b21");
		tv_rxzs.setText(rxzs+"\u6b21");
		tv_chcr2.setText(chcr2+"\u6b21");
		tv_chcr3.setText(chcr3+"\u6b21");
		tv_rxgbt.setText(rxgbt+"\u6b21");

		mTitleBar.setTitle(R.string.chest_recovery_record_text);
	}

	private void initdate() {
		// 获取当前日期
		Calendar calendar = Calendar.getInstance();

		// 初始化日期数据
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so March yields 2 and 3 is passed to setDate.
		month = calendar.get(Calendar.MONTH) + 1;
		calendar.get(Calendar.DAY_OF_MONTH);
		Log.d("hhhhhh","initDate: "+year+"------"+month);
		// 初始化日期控件
		DPTManager.getInstance().initCalendar(new MaMaDpTheme());

		// The theme was installed on the shared DPTManager just above, before this picker is
		// configured.
		date_picker_ = (MamaDatePicker) findViewById(R.id.date_picker_);
		date_picker_.setFestivalDisplay(false);
		date_picker_.setDate(year, month);
		date_picker_.setTodayDisplay(true);
		date_picker_.setMode(DPMode.SINGLE);

		// 标记已保存的日期
		DPCManager.getInstance().clearCache();
		// Dates in the stored list become the days for which drawDecorT is called.
		List<String> list = SharePreferenceUser.readDate(getApplicationContext());
		DPCManager.getInstance().setDecorT(list);
		date_picker_.setDPDecor(new DPDecor() {
			@Override
			public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
				paint.setColor(Color.parseColor("#fce526"));
				// Radius is a quarter of the cell width, so an 80-pixel cell gets a 40-pixel-wide
				// dot at its centre.
				canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// onRestart runs when the user returns to this stopped activity, for example from a record
		// screen started in onClick, so the marks are rebuilt from the list as stored now.
		reInitDate();
	}

	/**
	 * Repeats only the marking steps of initdate and never calls setDate, so this code does not
	 * move the picker back to the current month.
	 */
	private void  reInitDate(){
		// 先清空缓存，再重新设置标记数据
		DPCManager.getInstance().clearCache();

		// 标记已保存的日期
		List<String> list = SharePreferenceUser.readDate(getApplicationContext());
		DPCManager.getInstance().setDecorT(list);
		date_picker_.setDPDecor(new DPDecor() {
			@Override
			public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
				paint.setColor(Color.parseColor("#fce526"));
				canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
			}
		});
	}

	@OnClick({R.id.rl_lactation,R.id.rl_mammary_gland,R.id.rl_breast_maintenance,R.id.rl_chcr_2,
	R.id.rl_chcr_3,R.id.rl_rxgbt})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_lactation://产后催乳
			// Every branch starts the same activity; only the "title" extra and the "type" key
			// differ.
			Intent intent = new Intent(TreatmentRecordActivity.this, PostpartumLacationRecordActivity.class);
			intent.putExtra("title", "\u4ea7\u540e\u50ac\u4e73\u8bb0\u5f55");
			intent.putExtra("type", "chcr");
			startActivity(intent);
			break;
		case R.id.rl_breast_maintenance://乳房保养
			Intent intent1 = new Intent(TreatmentRecordActivity.this, PostpartumLacationRecordActivity.class);
			intent1.putExtra("title", "\u4e73\u623f\u4fdd\u517b\u8bb0\u5f55");
			intent1.putExtra("type", "rfby");
			startActivity(intent1);
			break;
		case R.id.rl_mammary_gland://乳腺增生
			Intent intent2 = new Intent(TreatmentRecordActivity.this, PostpartumLacationRecordActivity.class);
			intent2.putExtra("title", "\u4e73\u817a\u589e\u751f\u8bb0\u5f55");
			intent2.putExtra("type", "rxzs");
			startActivity(intent2);
			break;
			case R.id.rl_rxgbt://乳腺管不通
			Intent intent3 = new Intent(TreatmentRecordActivity.this, PostpartumLacationRecordActivity.class);
			intent3.putExtra("title", "\u4e73\u817a\u7ba1\u4e0d\u901a\u8bb0\u5f55");
			intent3.putExtra("type", "rxgbt");
			startActivity(intent3);
			break;
			case R.id.rl_chcr_2://产后催乳2
				Intent intent4 = new Intent(TreatmentRecordActivity.this, PostpartumLacationRecordActivity.class);
				intent4.putExtra("title", "\u4ea7\u540e\u50ac\u4e732\u8bb0\u5f55");
				intent4.putExtra("type", "chcr2");
				startActivity(intent4);
				break;
			case R.id.rl_chcr_3:
				Intent intent5 = new Intent(TreatmentRecordActivity.this, PostpartumLacationRecordActivity.class);
				intent5.putExtra("title", "\u4ea7\u540e\u50ac\u4e733\u8bb0\u5f55");
				intent5.putExtra("type", "chcr3");
				startActivity(intent5);
				break;
			default:
				break;
		}
	}

	
	@Override
	protected int setLayoutId() {
		return R.layout.activity_treat_record;
	}

}
