/*
 * Shows a month calendar that marks the dates returned by readCHCRDate and opens a record screen
 * for each of four stage rows. init sets the title and calls initDate, which themes the picker,
 * shows the current month, clears the shared marks and sets the new ones. The marks are read only
 * during init.
 */
package com.selviro.mmkzx.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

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

public class BiontTrainingRecordActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.date_picker)
    private MamaDatePicker datePicker;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_biont_training_record;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.state_training_record_text);
        initDate();
    }
    private void initDate() {
        //初始化主题
        DPTManager.getInstance().initCalendar(new MaMaDpTheme());
        datePicker.setFestivalDisplay(false);
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so the +1 turns January's 0 into 1.
        datePicker.setDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
        //设置今天日期高亮
        datePicker.setTodayDisplay(true);
        datePicker.setMode(DPMode.SINGLE);
        // Reads a different stored date list from the one readDate returns.
        List<String> date = SharePreferenceUser.readCHCRDate(this);
        // The cache is cleared after the dates are read but before they are set, so marks left by
        // another screen sharing the DPCManager instance are dropped.
        DPCManager.getInstance().clearCache();
        DPCManager.getInstance().setDecorT(date);
        datePicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                paint.setColor(Color.parseColor("#fce526"));
                // The radius is a quarter of the cell width, so a 60 px cell gets a centred circle
                // of radius 15.
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
            }
        });
    }

    @OnClick({R.id.rl_first_state, R.id.rl_second_state,R.id.rl_third_state, R.id.rl_fourth_state})
    private void onClick(View view) {
        Intent intent;
        // Each case opens PostpartumLacationRecordActivity with only a "title" extra and no "type"
        // extra; the four cases differ only in that title.
        switch (view.getId()) {
            case R.id.rl_first_state:
                intent = new Intent(this, PostpartumLacationRecordActivity.class);
                intent.putExtra("title","第一阶段记录");
                startActivity(intent);
                break;
            case R.id.rl_second_state:
                intent = new Intent(this, PostpartumLacationRecordActivity.class);
                intent.putExtra("title","第二阶段记录");
                startActivity(intent);
                break;
            case R.id.rl_third_state:
                intent = new Intent(this, PostpartumLacationRecordActivity.class);
                intent.putExtra("title","第三阶段记录");
                startActivity(intent);
                break;
            case R.id.rl_fourth_state:
                intent = new Intent(this, PostpartumLacationRecordActivity.class);
                intent.putExtra("title","第四阶段记录");
                startActivity(intent);
                break;
        }
    }
}
