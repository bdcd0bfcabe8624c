/*
 * Shows a pelvic-floor training summary: per-type training counts passed in by the launching
 * screen, plus a month calendar that circles each day on which any of several training types was
 * saved locally. init fills in the counts and then builds the calendar. onRestart rebuilds only
 * the calendar markings, so days recorded on a screen opened from here appear on return. Each
 * clickable row starts a record screen for one training type, passing a title and a type string;
 * the type strings of rows 2 and 5 to 8 are also among the keys whose saved dates mark the
 * calendar.
 */
package com.selviro.ysframework.activity.drill.record;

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
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.StageRecordActivity;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.drill.type.TypeUtil;
import com.selviro.ysframework.fragment.drill.jdpdj.record.JdsxRecordActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.record.KegelRecordActivity;
import com.selviro.ysframework.view.datepicker.MaMaDpTheme;
import com.selviro.ysframework.view.datepicker.MamaDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 盆底肌训练记录
 */
public class PdjxlRecordActivity extends BaseActivity  {
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;


    @ViewInject(R.id.tv_jdswfk)
    private TextView tv_jdswfk;
    @ViewInject(R.id.tv_jd_pdjpg)
    private TextView tv_jd_pdjpg;
    @ViewInject(R.id.tv_jdcfxl)
    private TextView tv_jdcfxl;
    @ViewInject(R.id.tv_pnxl)
    private TextView tv_pnxl;


    /**
     * Counts for the jd-named training types, read from intent extras in initData; each is -1 when
     * its extra is absent.
     */
    private int jdSwfkxl;
    private int jdcf;
    private int jdPnxl;
    private int jdPdjxl;

    @ViewInject(R.id.tv_swfgxl)
    private TextView tv_swfgxl;

    @ViewInject(R.id.tv_pdjpg)
    private TextView tv_pdjpg;

    @ViewInject(R.id.tv_kfqxl)
    private TextView tv_kfqxl;

    /**
     * Counts for the other three training types, filled in the same way as the fields above.
     */
    private int swfkxl;
    private int pdjpg;
    private int kfqxl;

    @ViewInject(R.id.rl_breast_maintenance)
    private RelativeLayout rlBreast;
    @ViewInject(R.id.rl_mammary_gland)
    private RelativeLayout rlMammary;
    @ViewInject(R.id.rl_lactation)
    private RelativeLayout rlPostpartum;



    @Override
    protected int setLayoutId() {
        return R.layout.activity_pelvic_floor_muscle_recovered_record;
    }




    @Override
    protected void init() {

        initData();
        // initDate assigns date_picker_ before it calls reInitDate, so the picker exists by the
        // time onRestart rebuilds its markings.
        initDate();


    }

    private void initData(){

        // Each count defaults to -1 when the launcher did not supply that extra, and the screen
        // then shows -1次.
        swfkxl = getIntent().getIntExtra("swfkxl",-1);
        pdjpg = getIntent().getIntExtra("pdjpg",-1);
        kfqxl = getIntent().getIntExtra("kfqxl",-1);

        jdSwfkxl = getIntent().getIntExtra("jdSwfkxl",-1);
        jdcf = getIntent().getIntExtra("jdcf",-1);
        jdPnxl = getIntent().getIntExtra("jdPnxl",-1);
        // This field is read from the extra named jdPdjpg, not jdPdjxl.
        jdPdjxl = getIntent().getIntExtra("jdPdjpg",-1);


        // Each value is shown with the 次 suffix, so a count of 3 displays as 3次.
        tv_swfgxl.setText(swfkxl+"次");
        tv_pdjpg.setText(pdjpg+"次");
        tv_kfqxl.setText(kfqxl+"次");


        tv_jdswfk.setText(jdSwfkxl+"次");
        tv_jdcfxl.setText(jdcf+"次");
        tv_pnxl.setText(jdPnxl+"次");
        tv_jd_pdjpg.setText(jdPdjxl+"次");


        mTitleBar.setTitle(R.string.pelvic_muscle_training_record_text);

    }



    @Override
    protected void onRestart() {
        super.onRestart();
        // Saved dates are re-read each time the activity returns to the foreground, so a record
        // added on a screen started from onClick is marked on return.
        reInitDate();
    }

    /**
     *
     * 获取新增的数据的时间戳
     */
    private void reInitDate() {
        // Clears the calendar manager's cached decoration data before the new date list is set, so
        // markings from an earlier build are not kept.
        DPCManager.getInstance().clearCache();
        // Storage keys whose saved dates are merged; SharedUtil appends data to each key before
        // reading.
        String [] jdLevel = {"fourStage","sixStage","pdjpg",
                "JDSWFKXL","JDCFXL","PNXL","JDPDJPG"};

        // A set, so a day saved under several types goes into the decoration list only once.
        Set<String> list = new HashSet<>();

        for (int i = 0; i < jdLevel.length; i++) {
            String s = jdLevel[i];
            List<String> list2 = SharedUtil.readRecordDate(getApplicationContext(), s, String.class);

            list.addAll(list2);
        }
        ArrayList<String> arrayList = new ArrayList<>(list);
        // Hands the merged dates to the shared DPCManager singleton, which decides which day cells
        // get drawDecorT.
        DPCManager.getInstance().setDecorT(arrayList);

        date_picker_.setDPDecor(new DPDecor(){
            @Override
            public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                paint.setColor(Color.parseColor("#fce526"));
                // Draws a filled yellow circle at the cell centre with a radius of a quarter of
                // the cell width, using integer division; a 90 px cell gets a 22 px radius.
                canvas.drawCircle(rect.centerX(),rect.centerY(),(float) (rect.width()/4),paint);
            }
        });


    }

    /**
     * 初始化时间选择器
     */
    private MamaDatePicker date_picker_;
    private int year;
    private int month;
    private void initDate() {
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get the 1 to 12 value passed to
        // setDate.
        month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);
        Log.d("hhhhhh", "initDate: " + year + "------"+ month);


        // The theme is installed on the singleton before the picker is configured.
        DPTManager.getInstance().initCalendar(new MaMaDpTheme());
        date_picker_ = findViewById(R.id.date_picker_);
        date_picker_.setFestivalDisplay(false);
        date_picker_.setDate(year, month);
        date_picker_.setTodayDisplay(true);
        // SINGLE mode lets the user select one day at a time.
        date_picker_.setMode(DPMode.SINGLE);
        reInitDate();
    }


    /**
     * Handles the seven record rows; each one builds an intent with a title extra and a type extra
     * for its target screen.
     */
    @OnClick({R.id.rl_lactation_2,R.id.rl_lactation_1,
            R.id.rl_lactation_4, R.id.rl_lactation_5, R.id.rl_lactation_6, R.id.rl_lactation_7,
            R.id.rl_lactation_8})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_lactation_1:
               // Row 1 opens the stage record screen with type PDJ and a title looked up by
               // swfkxl.
               intent = new Intent(this, StageRecordActivity.class);
               intent.putExtra("title",TypeUtil.recordTitle(this,"swfkxl"));
               intent.putExtra("type","PDJ");
               startActivity(intent);
                break;
            case R.id.rl_lactation_2:
                intent = new Intent(this, PDJPGRecordActivity.class);
                intent.putExtra("title",TypeUtil.recordTitle(this,"pdjpg"));
                intent.putExtra("type","pdjpg");
                startActivity(intent);
                break;
            case R.id.rl_lactation_4:
                // Row 4 uses a fixed title and the type INITIATIVE instead of a TypeUtil lookup.
                intent = new Intent(this, StageRecordActivity.class);
                intent.putExtra("title","康复器训练记录");
                intent.putExtra("type","INITIATIVE");
                startActivity(intent);
                break;
            case R.id.rl_lactation_5:
                // Rows 5 to 7 share KegelRecordActivity and differ only in the type key, which is
                // also used for the title lookup.
                intent = new Intent(this, KegelRecordActivity.class);
                intent.putExtra("title",TypeUtil.recordTitle(this,"JDSWFKXL"));
                intent.putExtra("type","JDSWFKXL");
                startActivity(intent);
                break;
            case R.id.rl_lactation_6:
                intent = new Intent(this, KegelRecordActivity.class);
                intent.putExtra("title",TypeUtil.recordTitle(this,"JDCFXL"));
                intent.putExtra("type","JDCFXL");
                startActivity(intent);
                break;
            case R.id.rl_lactation_7:
                intent = new Intent(this, KegelRecordActivity.class);
                intent.putExtra("title",TypeUtil.recordTitle(this,"PNXL"));
                intent.putExtra("type","PNXL");
                startActivity(intent);
                break;
            case R.id.rl_lactation_8:
                // Row 8 opens JdsxRecordActivity with type JDPDJPG.
                intent = new Intent(this, JdsxRecordActivity.class);
                intent.putExtra("title",TypeUtil.recordTitle(this,"JDPDJPG"));
                intent.putExtra("type","JDPDJPG");
                startActivity(intent);
                break;
        }
    }



}
