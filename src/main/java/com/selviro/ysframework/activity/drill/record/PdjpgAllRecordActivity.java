/*
 * Summarises two kinds of assessment records: it shows their counts, marks the dates that have
 * records on a calendar, and opens the matching record list when a row is tapped. `init` writes
 * the counts from intent extras into the labels, then builds the date picker and runs
 * `reInitDate`. `reInitDate` merges the saved dates stored under both type keys and sets them as
 * the picker's marked dates, and `onRestart` repeats it when the screen returns to the front. Each
 * handled row opens a different record activity, passing a title and the type key.
 */
package com.selviro.ysframework.activity.drill.record;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.cons.DPMode;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.drill.type.TypeUtil;
import com.selviro.ysframework.fragment.drill.jdpdj.record.JdsxRecordActivity;
import com.selviro.ysframework.view.datepicker.MaMaDpTheme;
import com.selviro.ysframework.view.datepicker.MamaDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PdjpgAllRecordActivity extends BaseActivity {
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.tv_pdjpg)
    private TextView tv_pdjpg;
    @ViewInject(R.id.tv_jd_pdjpg)
    private TextView tv_jd_pdjpg;

    private MamaDatePicker date_picker_;
    /**
     * `pdjpg` holds the "pdjpg" extra and `jdPdjxl` the "jdPdjpg" extra; either is -1 when the
     * extra is absent.
     */
    private int pdjpg;
    private int jdPdjxl;
    private int year;
    private int month;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pdjpg_all_record;
    }

    @Override
    protected void init() {
        initData();
        initDate();
    }

    private void initData() {
        pdjpg = getIntent().getIntExtra("pdjpg", -1);
        // The extra key "jdPdjpg" is not the same string as the record key "JDPDJPG" used for
        // dates and clicks. The two are separate lookups.
        jdPdjxl = getIntent().getIntExtra("jdPdjpg", -1);
        tv_pdjpg.setText(pdjpg+"次");
        tv_jd_pdjpg.setText(jdPdjxl+"次");
        mTitleBar.setTitle(R.string.all_pdjpg_record_text);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the calendar marks so records added on another screen show up on return.
        reInitDate();
    }

    private void reInitDate() {
        DPCManager.getInstance().clearCache();

        // These keys must match, including case, the type values passed to the record screens in
        // `onClick`.
        String[] typeStr = new String[]{"pdjpg", "JDPDJPG"};
        Set<String> s = new HashSet<>();
        for (String anX : typeStr) {
            List<String> set = SharedUtil.readRecordDate(getApplicationContext(), anX, String.class);
            s.addAll(set);
        }


        // Passes the merged dates, each appearing once, to the calendar manager as the days to
        // decorate.
        DPCManager.getInstance().setDecorT(new ArrayList<>(s));

        date_picker_.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                // Draws a filled circle centred in the day cell with a radius of a quarter of the
                // cell width.
                paint.setColor(Color.parseColor("#fce526"));
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
            }
        });
    }

    private void initDate() {

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Adds 1 to the zero-based `Calendar.MONTH` to get the 1–12 month that `setDate` receives.
        month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DPTManager.getInstance().initCalendar(new MaMaDpTheme());
        date_picker_ = findViewById(R.id.date_picker_);
        date_picker_.setFestivalDisplay(false);
        date_picker_.setDate(year, month);
        date_picker_.setTodayDisplay(true);
        date_picker_.setMode(DPMode.SINGLE);
        // Runs last because `reInitDate` uses `date_picker_`, which is assigned a few steps above.
        reInitDate();

    }

    @OnClick({2131297011, 2131297012, 2131297014, 2131297015, 2131297016, 2131297017, 2131297018})
    public void onClick(View v) {
        // Only two view ids have a branch here; a click on any other view passes through without
        // action.
        switch (v.getId()) {
            case R.id.rl_lactation_8://肌电的评估
                // The "JDPDJPG" type opens `JdsxRecordActivity`, while "pdjpg" below opens
                // `PDJPGRecordActivity`. Both screens receive the title and type extras.
                Intent intent1 = new Intent(PdjpgAllRecordActivity.this, JdsxRecordActivity.class);
                intent1.putExtra("title", TypeUtil.recordTitle(this, "JDPDJPG"));
                intent1.putExtra("type", "JDPDJPG");
                startActivity(intent1);

                break;
            case R.id.rl_lactation_2://盆底肌评估
                Intent intent2 = new Intent(PdjpgAllRecordActivity.this, PDJPGRecordActivity.class);
                intent2.putExtra("title", TypeUtil.recordTitle(this, "pdjpg"));
                intent2.putExtra("type", "pdjpg");
                startActivity(intent2);

                break;
        }
    }

}
