/*
 * Shows the user's pelvic floor training and assessment counts, and a month calendar that marks
 * dates stored in shared preferences. The three counts come from intent extras and are each shown
 * with a "次" suffix. The calendar is set to the current month in single-select mode. Its marked
 * dates are reloaded every time the activity restarts. Tapping one of three rows opens a record
 * screen, passing a title and a type key as extras.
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
import com.selviro.ysframework.activity.StageRecordActivity;

public class PelvicFloorMuscleRecordActivity extends BaseActivity{
    /**
     * Counts read once from the launching intent, each -1 when the sender omitted that extra.
     */
    private int swfkxl,pdjpg,kfqxl;
    private MamaDatePicker date_picker_;
    /**
     * Current year and 1-based month, used only to open the calendar on today's month.
     */
    private int year,month;

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.rl_breast_maintenance)
    private RelativeLayout rlBreast;
    @ViewInject(R.id.rl_mammary_gland)
    private RelativeLayout rlMammary;
    @ViewInject(R.id.rl_lactation)
    private RelativeLayout rlPostpartum;

    @ViewInject(R.id.tv_swfgxl)
    private TextView tv_swfgxl;
    @ViewInject(R.id.tv_pdjpg)
    private TextView tv_pdjpg;
    @ViewInject(R.id.tv_kfqxl)
    private TextView tv_kfqxl;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pelvic_floor_muscle_recovered_record;
    }

    @Override
    protected void init() {
        initData();
        initDate();
    }

    //初始化数据
    private void initData(){
        swfkxl=getIntent().getIntExtra("swfkxl",-1);
        pdjpg=getIntent().getIntExtra("pdjpg",-1);
        kfqxl=getIntent().getIntExtra("kfqxl",-1);
        // A missing extra renders as "-1次" rather than being hidden.
        tv_swfgxl.setText(swfkxl+"次");
        tv_pdjpg.setText(pdjpg+"次");
        tv_kfqxl.setText(kfqxl+"次");
        mTitleBar.setTitle(R.string.pelvic_muscle_training_record_text);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reading stored dates here lets marks saved while this screen was in the background
        // show up on return.
        reInitDate();
    }

    private void reInitDate(){
        // The decor cache is cleared before the fresh date list is set, the same sequence initDate
        // uses, so the marks come only from the list just read.
        DPCManager.getInstance().clearCache();
        List<String> list = SharePreferenceUser.readDate(getApplicationContext());
        DPCManager.getInstance().setDecorT(list);
        date_picker_.setDPDecor(new DPDecor() {

            @Override
            public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                paint.setColor(Color.parseColor("#fce526"));
                canvas.drawCircle(rect.centerX(),rect.centerY(),rect.width()/4,paint);
            }
        });
    }

    private void initDate() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so January (0) becomes 1 as setDate below expects.
        month = calendar.get(Calendar.MONTH) + 1;
        calendar.get(Calendar.DAY_OF_MONTH);
        Log.d("hhhhhh", "initDate: "+year+"------"+month);
        // The theme is installed before the picker view is fetched and configured.
        DPTManager.getInstance().initCalendar(new MaMaDpTheme());
        date_picker_ = (MamaDatePicker) findViewById(R.id.date_picker_);
        date_picker_.setFestivalDisplay(false);
        date_picker_.setDate(year, month);
        date_picker_.setTodayDisplay(true);
        // SINGLE mode lets only one day be selected at a time.
        date_picker_.setMode(DPMode.SINGLE);
        DPCManager.getInstance().clearCache();
        List<String> list = SharePreferenceUser.readDate(getApplicationContext());
        DPCManager.getInstance().setDecorT(list);
        // Same decorator as in reInitDate, so marks look identical on first show and after
        // restart.
        date_picker_.setDPDecor(new DPDecor() {

            @Override
            public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                paint.setColor(Color.parseColor("#fce526"));
                canvas.drawCircle(rect.centerX(),rect.centerY(),rect.width()/4,paint);
            }
        });
    }

    @OnClick({R.id.rl_lactation_1,R.id.rl_lactation_2,R.id.rl_lactation_3})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_lactation_1:
                Intent intent = new Intent(PelvicFloorMuscleRecordActivity.this, StageRecordActivity.class);
                intent.putExtra("title","生物反馈训练记录");
                intent.putExtra("type","PDJ");
                startActivity(intent);
                break;
            case R.id.rl_lactation_2:
                Intent intent1 = new Intent(PelvicFloorMuscleRecordActivity.this, PDJRecordActivity.class);
                intent1.putExtra("title","盆底肌评估记录");
                intent1.putExtra("type","pdjpg");
                startActivity(intent1);
                break;
            case R.id.rl_lactation_3:
                Intent intent2 = new Intent(PelvicFloorMuscleRecordActivity.this, StageRecordActivity.class);
                intent2.putExtra("title","康复器训练记录");
                intent2.putExtra("type","INITIATIVE");
                startActivity(intent2);
                break;
        }
    }

}
