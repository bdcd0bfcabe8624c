/*
 * Shows thirteen counters passed in through the launching Intent as "N次" labels: ten named p1–p10
 * and three custom slots named zdy1–zdy3. It also shows a month calendar that marks the dates read
 * from SharePreferenceUser with a yellow dot. init fills the labels first and then builds the
 * calendar for the current year and month. onRestart only re-reads and re-applies the marked
 * dates, so the calendar picks up changes made while another screen was in front. Tapping any of
 * the thirteen rows opens PostpartumLacationRecordActivity with a display title and a type key for
 * that row.
 */
package com.selviro.mmkzx.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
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

/**
 * @function 盆底肌调理界面
 */
public class MuscleAdjustActivity extends BaseActivity {

    //---title
    @ViewInject(R.id.tb_title) private TitleBar mTitleBar;
    //--p1---p10
    @ViewInject(R.id.tv_p1) private TextView tv_p1;
    @ViewInject(R.id.tv_p2) private TextView tv_p2;
    @ViewInject(R.id.tv_p3) private TextView tv_p3;
    @ViewInject(R.id.tv_p4) private TextView tv_p4;
    @ViewInject(R.id.tv_p5) private TextView tv_p5;
    @ViewInject(R.id.tv_p6) private TextView tv_p6;
    @ViewInject(R.id.tv_p7) private TextView tv_p7;
    @ViewInject(R.id.tv_p8) private TextView tv_p8;
    @ViewInject(R.id.tv_p9) private TextView tv_p9;
    @ViewInject(R.id.tv_p10) private TextView tv_p10;
    //---自定义1---自定义3
    @ViewInject(R.id.tv_zdy1) private TextView tv_zdy1;
    @ViewInject(R.id.tv_zdy2) private TextView tv_zdy2;
    @ViewInject(R.id.tv_zdy3) private TextView tv_zdy3;

    /**
     * Each count is read once in initdata and is -1 when the launching Intent lacks that extra. In
     * that case the label reads "-1次".
     */
    private int p1;
    private int p2;
    private int p3;
    private int p4;
    private int p5;
    private int p6;
    private int p7;
    private int p8;
    private int p9;
    private int p10;
    private int zdy1;
    private int zdy2;
    private int zdy3;


    //--日历相关变量--
    private MamaDatePicker datePicker;
    /**
     * The year comes from Calendar.YEAR unchanged.
     */
    private int year;
    /**
     * Holds a 1-based month, as passed to setDate; for example, March is stored as 3.
     */
    private int month;


    @Override
    protected void init() {
        initdata();
        initDate();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this activity comes back from being stopped, for example after a
        // record screen opened from onClick is closed. Only the marks are refreshed here; the
        // theme, mode and shown month are kept.
        reInitDate();
    }
    /**
     * description:更新日历，从SharePreferenceUser中读取
     */
    private void reInitDate(){
        // The same clear-then-set order as in initDate. The cache is cleared before the freshly
        // read date list is handed to setDecorT.
        DPCManager.getInstance().clearCache();
        List<String> sqlDateString_ =  SharePreferenceUser.readDate(getApplicationContext());
        DPCManager.getInstance().setDecorT(sqlDateString_);
        // The decorator is attached again after the new list is set. It draws a filled circle at
        // the cell centre with a radius of a quarter of the cell width; for example, a
        // 120-pixel-wide cell gets a 30-pixel radius.
        datePicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                // The colour string is parsed again on every draw of a marked cell, and the paint
                // passed in is recoloured before the circle is drawn.
                paint.setColor(Color.parseColor("#fce526"));
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
            }
        });
    }

    private  void initDate(){
        Calendar calendar=Calendar.getInstance();
        year= calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added; January gives 0 + 1 = 1, the form setDate
        // is given below.
        month=calendar.get(Calendar.MONTH)+1;
        calendar.get(Calendar.DAY_OF_MONTH);
        Log.d("hhhhhh", "initDate: "+year+"------"+month);

        //初始化日历数据，标记数据
        DPTManager.getInstance().initCalendar(new MaMaDpTheme());
        // Casts the view to MamaDatePicker, so the layout's date_picker_ view has to be that type.
        datePicker = (MamaDatePicker) findViewById(R.id.date_picker_);
        //设置不显示公历节日
        datePicker.setFestivalDisplay(false);
        // Opens on the current month, using the 1-based month computed above.
        datePicker.setDate(year,month);
        datePicker.setTodayDisplay(true);
        // SINGLE mode is set before the marks are applied.
        datePicker.setMode(DPMode.SINGLE);
        // Same clear, read and setDecorT sequence as reInitDate, so the first display and later
        // refreshes mark dates the same way.
        DPCManager.getInstance().clearCache();
        List<String> sqlDateString_ =  SharePreferenceUser.readDate(getApplicationContext());
        DPCManager.getInstance().setDecorT(sqlDateString_);
        datePicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                paint.setColor(Color.parseColor("#fce526"));
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
            }
        });




    }

    private void initdata(){
        // getIntExtra falls back to -1 when the key is missing. The keys "p1"…"p10" and
        // "zdy1"…"zdy3" match the type strings that onClick sends.
        p1 = getIntent().getIntExtra("p1", -1);
        p2 = getIntent().getIntExtra("p2", -1);
        p3 = getIntent().getIntExtra("p3", -1);
        p4 = getIntent().getIntExtra("p4", -1);
        p5 = getIntent().getIntExtra("p5", -1);
        p6 = getIntent().getIntExtra("p6", -1);
        p7 = getIntent().getIntExtra("p7", -1);
        p8 = getIntent().getIntExtra("p8", -1);
        p9 = getIntent().getIntExtra("p9", -1);
        p10 = getIntent().getIntExtra("p10", -1);
        zdy1 = getIntent().getIntExtra("zdy1", -1);
        zdy2 = getIntent().getIntExtra("zdy2", -1);
        zdy3 = getIntent().getIntExtra("zdy3", -1);

        // Each label is the count joined with 次; a count of 5 shows as "5次".
        tv_p1.setText(p1+"次");
        tv_p2.setText(p2+"次");
        tv_p3.setText(p3+"次");
        tv_p4.setText(p4+"次");
        tv_p5.setText(p5+"次");
        tv_p6.setText(p6+"次");
        tv_p7.setText(p7+"次");
        tv_p8.setText(p8+"次");
        tv_p9.setText(p9+"次");
        tv_p10.setText(p10+"次");

        tv_zdy1.setText(zdy1+"次");
        tv_zdy2.setText(zdy2+"次");
        tv_zdy3.setText(zdy3+"次");
        // The title is set after the labels, from a string resource.
        mTitleBar.setTitle(R.string.muscle_recovery_record_text);
    }

    /**
     * xUtils binds every listed row id to this one handler, so a row id added here also needs a
     * case below, or it falls to default and does nothing.
     */
    @OnClick({
            R.id.rl_p1,
            R.id.rl_p2,
            R.id.rl_p3,
            R.id.rl_p4,
            R.id.rl_p5,
            R.id.rl_p6,
            R.id.rl_p7,
            R.id.rl_p8,
            R.id.rl_p9,
            R.id.rl_p10,
            R.id.rl_custom_1,
            R.id.rl_custom_2,
            R.id.rl_custom_3,
    })
    private void onClick(View view) {
        Intent intent;
        // Every case builds the same kind of Intent. Only the "title" text and the "type" key
        // change, and each type key has the same spelling as the count extra read in initdata.
        switch (view.getId()) {
            case R.id.rl_p1:
                //点击了P1
                intent = new Intent(this, PostpartumLacationRecordActivity.class);
                intent.putExtra("title", "P1记录");
                intent.putExtra("type", "p1");
                startActivity(intent);
                break;
            case R.id.rl_p2:
                //点击了P2
                intent = new Intent(this, PostpartumLacationRecordActivity.class);
                intent.putExtra("title", "P2记录");
                intent.putExtra("type", "p2");
                startActivity(intent);
                break;
            case R.id.rl_p3:
                //点击了P3
                intent = new Intent(this, PostpartumLacationRecordActivity.class);
                intent.putExtra("title", "P3记录");
                intent.putExtra("type", "p3");
                startActivity(intent);
                break;
            case R.id.rl_p4:
                //点击了P4
                intent = new Intent(this, PostpartumLacationRecordActivity.class);
                intent.putExtra("title", "P4记录");
                intent.putExtra("type", "p4");
                startActivity(intent);
                break;
            case R.id.rl_p5:
                //点击了P5
                intent = new Intent(this, PostpartumLacationRecordActivity.class);
                intent.putExtra("title", "P5记录");
                intent.putExtra("type", "p5");
                startActivity(intent);
                break;
            case R.id.rl_p6:
                //点击了P6
                intent = new Intent(this, PostpartumLacationRecordActivity.class);
                intent.putExtra("title", "P6记录");
                intent.putExtra("type", "p6");
                startActivity(intent);
                break;
            case R.id.rl_p7:
                //点击了P7
                intent = new Intent(this, PostpartumLacationRecordActivity.class);
                intent.putExtra("title", "P7记录");
                intent.putExtra("type", "p7");
                startActivity(intent);
                break;
            case R.id.rl_p8:
                //点击了P8
                intent = new Intent(this, PostpartumLacationRecordActivity.class);
                intent.putExtra("title", "P8记录");
                intent.putExtra("type", "p8");
                startActivity(intent);
                break;
            case R.id.rl_p9:
                //点击了P9
                intent = new Intent(this, PostpartumLacationRecordActivity.class);
                intent.putExtra("title", "P9记录");
                intent.putExtra("type", "p9");
                startActivity(intent);
                break;
            case R.id.rl_p10:
                //点击了P10
                intent = new Intent(this, PostpartumLacationRecordActivity.class);
                intent.putExtra("title", "P10记录");
                intent.putExtra("type", "p10");
                startActivity(intent);
                break;
            //自定义1---自定义3
            case R.id.rl_custom_1:

                intent = new Intent(this, PostpartumLacationRecordActivity.class);
                intent.putExtra("title", "自定义1记录");
                intent.putExtra("type", "zdy1");
                startActivity(intent);

                break;
            case R.id.rl_custom_2:
                intent = new Intent(this, PostpartumLacationRecordActivity.class);
                intent.putExtra("title", "自定义2记录");
                intent.putExtra("type", "zdy2");
                startActivity(intent);
                break;
            case R.id.rl_custom_3:
                intent = new Intent(this, PostpartumLacationRecordActivity.class);
                intent.putExtra("title", "自定义3记录");
                intent.putExtra("type", "zdy3");
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_muscle_adjust;
    }




}
