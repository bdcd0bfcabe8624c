/*
 * Shows a multi-select calendar with a fixed set of days marked by yellow dots, above six tappable
 * rows that each open the same record screen. init configures the calendar, sets the title, then
 * registers this activity as the click listener for all six rows. onClick tells the rows apart by
 * view id and differs per row only in the "title" extra it sends.
 */
package com.selviro.mmkzx.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.cons.DPMode;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.view.datepicker.MaMaDpTheme;
import com.selviro.ysframework.view.datepicker.MamaDatePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 【仪器---》 产后恢复---》（训练记录）】
 * 
 */
public class ApparatusTrainingRecordActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.tb_title)
	private TitleBar mTitleBar;
	@ViewInject(R.id.date_picker)
	private MamaDatePicker datePicker;
	@ViewInject(R.id.rl_lactation_1)
	private RelativeLayout rl_lactation_1;
	@ViewInject(R.id.rl_lactation_2)
	private RelativeLayout rl_lactation_2;
	@ViewInject(R.id.rl_lactation_3)
	private RelativeLayout rl_lactation_3;
	@ViewInject(R.id.rl_lactation_4)
	private RelativeLayout rl_lactation_4;
	@ViewInject(R.id.rl_lactation_5)
	private RelativeLayout rl_lactation_5;
	@ViewInject(R.id.rl_lactation_6)
	private RelativeLayout rl_lactation_6;
	private Integer seqNums;
	
	@Override
	protected int setLayoutId() {
		return R.layout.activity_apparatus_training_record;
	}

	@Override
	protected void init() {
		initDate();
		mTitleBar.setTitle(R.string.all_state_record_text);
		initData();
		rl_lactation_1.setOnClickListener(this);
		rl_lactation_2.setOnClickListener(this);
		rl_lactation_3.setOnClickListener(this);
		rl_lactation_4.setOnClickListener(this);
		rl_lactation_5.setOnClickListener(this);
		rl_lactation_6.setOnClickListener(this);
	}

	private void initDate() {
		// Installs the theme on the shared DPTManager instance before the picker below is
		// configured.
		DPTManager.getInstance().initCalendar(new MaMaDpTheme());

		datePicker.setFestivalDisplay(false);
		// The calendar opens on a fixed year and month, not the current one.
		datePicker.setDate(2017,3);
		datePicker.setTodayDisplay(true);
		// MULTIPLE mode lets several days be selected at once rather than a single day.
		datePicker.setMode(DPMode.MULTIPLE);
		// Day strings are written as year-month-day without zero padding, for example "2017-3-5"
		// rather than "2017-03-05".
		List<String> list = new ArrayList<>();
		list.add("2017-3-5");
		list.add("2017-3-7");
		list.add("2017-3-8");
		list.add("2017-3-9");
		// These days are registered as the ones that get the "T" decoration drawn by drawDecorT
		// below.
		DPCManager.getInstance().setDecorT(list);
		datePicker.setDPDecor(new DPDecor() {
			@Override
			public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
				paint.setColor(Color.parseColor("#fce526"));
				// Fills a circle at the cell centre whose radius is a quarter of the cell width,
				// so an 80 px cell gets a 40 px wide dot.
				canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
			}
		});
	}

	private void initData() {
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		// Any view id other than the six rows falls through the switch and does nothing.
		switch (view.getId()) {
		case R.id.rl_lactation_1:
			// Each case builds an explicit intent to the same record activity, and the six cases
			// differ only in the "title" string, so the target screen learns which stage row was
			// tapped only through that extra.
			intent = new Intent(ApparatusTrainingRecordActivity.this,PostpartumLacationRecordActivity.class);
			intent.putExtra("title","第一阶段记录");
            startActivity(intent);
			break;
		case R.id.rl_lactation_2:
            intent = new Intent(ApparatusTrainingRecordActivity.this,PostpartumLacationRecordActivity.class);
            intent.putExtra("title","第二阶段记录");
            startActivity(intent);
			break;
		case R.id.rl_lactation_3:
            intent = new Intent(ApparatusTrainingRecordActivity.this,PostpartumLacationRecordActivity.class);
            intent.putExtra("title","第三阶段记录");
            startActivity(intent);
			break;
		case R.id.rl_lactation_4:
            intent = new Intent(ApparatusTrainingRecordActivity.this,PostpartumLacationRecordActivity.class);
            intent.putExtra("title","第四阶段记录");
            startActivity(intent);
			break;
		case R.id.rl_lactation_5:
            intent = new Intent(ApparatusTrainingRecordActivity.this,PostpartumLacationRecordActivity.class);
            intent.putExtra("title","第五阶段记录");
            startActivity(intent);
			break;
		case R.id.rl_lactation_6:
            intent = new Intent(ApparatusTrainingRecordActivity.this,PostpartumLacationRecordActivity.class);
            intent.putExtra("title","第六阶段记录");
            startActivity(intent);
			break;
		}
	}
}
