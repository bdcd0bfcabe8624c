/*
 * Shows the treatment counts passed in by the launching intent and a month calendar that marks the
 * dates stored in shared preferences. init reads the six counts into fields, writes them into
 * their labels, then calls initDate to set up the picker. onRestart calls reInitDate, which
 * repeats only the marking steps. Each tapped row opens the same record screen, and the extras it
 * carries decide which record is shown.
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

public class BellyTreatmentRecordActivity extends BaseActivity {

    /**
     * 腹直肌康复次数
     */
    private int fzjkf;
    /**
     * 产后排尿次数
     */
    private int chpn;
    /**
     * 产后恢复次数
     */
    private int chhf;
    /**
     * 子宫复旧次数
     */
    private int zgfj;
    /**
     * 子宫复旧2次数
     */
    private int zgfj2;
    /**
     * 子宫复旧3次数
     */
    private int zgfj3;
    /**
     * Not injected: initDate assigns it with findViewById, so it stays null until init has run,
     * and reInitDate relies on that.
     */
    private MamaDatePicker date_picker_;
    @ViewInject(R.id.rl_mammary_gland)
    private RelativeLayout rlMammary;
    @ViewInject(R.id.rl_breast_maintenance)
    private RelativeLayout rlBreast;
    @ViewInject(R.id.rl_lactation)
    private RelativeLayout rlPostpartum;
    @ViewInject(R.id.tv_chpn)
    private TextView tv_chpn;
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    @ViewInject(R.id.tv_zgfj)
    private TextView tv_zgfj;
    @ViewInject(R.id.tv_zgfj2)
    private TextView tv_zgfj2;
    @ViewInject(R.id.tv_zgfj3)
    private TextView tv_zgfj3;
    @ViewInject(R.id.tv_fzjkf)
    private TextView tv_fzjkf;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    /**
     * Holds the year and month shown when initDate ran; month is 1-based.
     */
    private int year;
    private int month;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_belly_treatment_record;
    }

    @Override
    protected void init() {
        // Each count falls back to -1 when the intent lacks that extra, so its label then reads
        // "-1次".
        zgfj=getIntent().getIntExtra("zgfj",-1);
        zgfj2=getIntent().getIntExtra("zgfj2",-1);
        zgfj3=getIntent().getIntExtra("zgfj3",-1);
        fzjkf=getIntent().getIntExtra("fzjkf",-1);
        chpn=getIntent().getIntExtra("chpn",-1);
        chhf=getIntent().getIntExtra("chhf",-1);
        // The unit character is appended to the raw count, so a count of 3 shows as "3次".
        tv_zgfj.setText(zgfj+"次");
        tv_zgfj2.setText(zgfj2+"次");
        tv_zgfj3.setText(zgfj3+"次");
        tv_fzjkf.setText(fzjkf+"次");
        tv_chpn.setText(chpn+"次");
        tv_treatment.setText(chhf+"次");
        mTitleBar.setTitle(R.string.belly_recovery_text_record);
        initDate();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads the stored dates each time the activity comes back from being stopped, so dates
        // saved in the meantime get marked without rebuilding the picker.
        reInitDate();
    }

    private void reInitDate() {
        // DPCManager is reached through getInstance, so its state is shared; clearing first leaves
        // only the dates just read as marks.
        DPCManager.getInstance().clearCache();
        List<String> date = SharePreferenceUser.readDate(getApplicationContext());
        DPCManager.getInstance().setDecorT(date);
        date_picker_.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                paint.setColor(Color.parseColor("#fce526"));
                // The radius is a quarter of the cell width, so an 80 px cell gets a centred
                // circle of radius 20, spanning half the cell.
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
            }
        });
    }

    private void initDate() {
        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March gives 2 and the +1 makes it 3.
        month=cal.get(Calendar.MONTH)+1;
        int day=cal.get(Calendar.DAY_OF_MONTH);
        Log.d("hhhhhh", "initDate: "+year+"------"+month);
        //设置主题
        DPTManager.getInstance().initCalendar(new MaMaDpTheme());
        date_picker_ = (MamaDatePicker) findViewById(R.id.date_picker_);
        date_picker_.setFestivalDisplay(false);
        date_picker_.setDate(year, month);
        //设置今天日期高亮
        date_picker_.setTodayDisplay(true);
        date_picker_.setMode(DPMode.SINGLE);
        //清除全部标记
        DPCManager.getInstance().clearCache();
        //重新标记
        List<String> date = SharePreferenceUser.readDate(getApplicationContext());
        DPCManager.getInstance().setDecorT(date);
        date_picker_.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                paint.setColor(Color.parseColor("#fce526"));
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
            }
        });
    }

    @OnClick({R.id.rl_mammary_gland, R.id.rl_breast_maintenance, R.id.rl_fzjkf, R.id.rl_lactation, R.id.rl_zgfj2,R.id.rl_zgfj3})
    public void onClick(View view) {
        // Every handled id opens the same activity with a title and a "type" key; the type values
        // match the intent extra keys read in init.
        Intent intent=new Intent(this,PostpartumLacationRecordActivity.class);
        switch (view.getId()) {
            case R.id.rl_mammary_gland:
                intent.putExtra("title","产后排尿记录");
                intent.putExtra("type","chpn");
                break;
            case R.id.rl_breast_maintenance:
                intent.putExtra("title","产后恢复记录");
                intent.putExtra("type","chhf");
                break;
            case R.id.rl_lactation:
                intent.putExtra("title","子宫复旧记录");
                intent.putExtra("type","zgfj");
                break;
            case R.id.rl_zgfj2:
                intent.putExtra("title","子宫复旧2记录");
                intent.putExtra("type","zgfj2");
                break;
            case R.id.rl_zgfj3:
                intent.putExtra("title","子宫复旧3记录");
                intent.putExtra("type","zgfj3");
                break;
            case R.id.rl_fzjkf:
                intent.putExtra("title","腹直肌康复记录");
                intent.putExtra("type","fzjkf");
                break;
        }
        // The launch sits outside the switch, but each of the six ids in the annotation has its
        // own case, so every launch carries a title and a type.
        startActivity(intent);
    }
}
