/*
 * Shows training counts passed in by the caller and a month calendar that marks each day with a
 * stored record of any type. init reads six integer extras into counters and their labels, sets
 * the title, then builds the picker in initDate, which ends by calling reInitDate. onRestart calls
 * reInitDate again, so the marks are rebuilt each time the screen returns after being stopped.
 * Tapping a row opens PostpartumLacationRecordActivity for one type key.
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
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.drill.type.TypeUtil;
import com.selviro.ysframework.view.datepicker.MaMaDpTheme;
import com.selviro.ysframework.view.datepicker.MamaDatePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FbkfRecordActivity extends BaseActivity {

    /**
     * Looked up by id in initDate rather than injected, so it is null until initDate runs;
     * reInitDate relies on being called only after that.
     */
    private MamaDatePicker date_picker_;
    private int year;
    private int month;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.rl_breast_maintenance)
    private RelativeLayout rlBreast;
    @ViewInject(R.id.rl_mammary_gland)
    private RelativeLayout rlMammary;
    @ViewInject(R.id.rl_lactation)
    private RelativeLayout rlPostpartum;
    @ViewInject(R.id.tv_zgfj)
    private TextView tv_zgfj;
    @ViewInject(R.id.tv_zgfj2)
    private TextView tv_zgfj2;
    @ViewInject(R.id.tv_zgfj3)
    private TextView tv_zgfj3;
    /**
     * Counters read from the starting intent; an extra that is absent stays at the default -1.
     */
    private int zgfj;
    private int zgfj2;
    private int zgfj3;
    @ViewInject(R.id.tv_fzjkf)
    private TextView tv_fzjkf;
    @ViewInject(R.id.tv_chpn)
    private TextView tv_chpn;
    private int fzjkf;
    private int chpn;
    @ViewInject(R.id.tv_treatment)
    private TextView tv_treatment;
    private int chhf;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_belly_treatment_record;
    }

    @Override
    protected void init() {
        zgfj = getIntent().getIntExtra("zgfj",-1);
        zgfj2 = getIntent().getIntExtra("zgfj2",-1);
        zgfj3 = getIntent().getIntExtra("zgfj3",-1);
        fzjkf = getIntent().getIntExtra("fzjkf",-1);
        chpn = getIntent().getIntExtra("chpn",-1);
        chhf = getIntent().getIntExtra("chhf",-1);

        // An absent extra shows as "-1次", e.g. no "chpn" extra gives "-1次" in tv_chpn.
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
        // Runs when the stopped activity comes back, e.g. on return from the record screen, so the
        // stored dates are read again rather than kept from init.
        super.onRestart();
        reInitDate();

    }

    private void reInitDate() {
        // Cleared first so the marks set below start from an empty cache.
        DPCManager.getInstance().clearCache();
        // These are the same six keys init reads as extras.
        String[] types = new String[]{"zgfj","zgfj2","zgfj3","fzjkf","chpn","chhf"};
        // A set merges the lists, so a day stored under both "zgfj" and "chpn" is marked once.
        Set<String> set = new HashSet<>();
        for (String type:types) {
            List<String> datalist = SharedUtil.readRecordDate(getApplicationContext(), type, String.class);
            set.addAll(datalist);
        }
        DPCManager.getInstance().setDecorT(new ArrayList<>(set));
        date_picker_.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                // Every marked day gets the same filled circle at the cell centre; the radius is a
                // quarter of the cell width, e.g. an 80-pixel cell gets a 20-pixel radius, so the
                // dot spans half the cell.
                paint.setColor(Color.parseColor("#fce526"));
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
            }
        });
    }

    private void initDate() {

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so one is added and the picker gets a 1-based month, e.g. 0
        // becomes 1.
        month = calendar.get(Calendar.MONTH) + 1;
        calendar.get(Calendar.DATE);
        Log.d("hhhhhh", "initDate: " + year + "------" + month);
        // The theme is set before the picker is looked up and configured.
        DPTManager.getInstance().initCalendar(new MaMaDpTheme());

        date_picker_ = (MamaDatePicker) findViewById(R.id.date_picker_);
        date_picker_.setFestivalDisplay(false);
        date_picker_.setDate(year, month);

        date_picker_.setTodayDisplay(true);

        date_picker_.setMode(DPMode.SINGLE);
        /**
         * 指定类型的数据数据标记
         */
        reInitDate();
    }

    /**
     * Six row ids are bound; each case maps one id to one stored-record key, and an id with no
     * case does nothing.
     */
    @OnClick({R.id.rl_breast_maintenance, R.id.rl_fzjkf, R.id.rl_lactation3, R.id.rl_lactation2, R.id.rl_mammary_gland, R.id.rl_lactation})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_lactation:  //子宫复旧
                startRecord("zgfj");
                break;
            case R.id.rl_lactation2: //子宫复旧
                startRecord("zgfj2");
                break;
            case R.id.rl_lactation3: //子宫复旧
                startRecord("zgfj3");
                break;
            case R.id.rl_fzjkf: //腹直肌恢复
                startRecord("fzjkf");

                break;
            case R.id.rl_breast_maintenance: //产后恢复
                startRecord("chhf");
                break;
            case R.id.rl_mammary_gland://产后排尿
                startRecord("chpn");
                break;
        }
    }

    /**
     * The key is sent both as the "type" extra and, through TypeUtil.recordTitle, as the "title"
     * extra.
     */
    private void startRecord(String type) {
        Intent intent = new Intent(this, PostpartumLacationRecordActivity.class);
        intent.putExtra("title", TypeUtil.recordTitle(this, type));
        intent.putExtra("type", type);
        startActivity(intent);
    }
}
