/*
 * Reads six integer counts from the launching intent and shows each as "<count>次" in its row. It
 * also sets up a single-selection date picker on the current year and month. Every date saved
 * under any of the six record keys gets a yellow circle on the calendar. Tapping a row opens
 * PostpartumLacationRecordActivity for that row's key. init runs initdata before initdate, and
 * initdate ends with reInitDate, which needs date_picker_ to be assigned first; onRestart repeats
 * reInitDate so records added while the screen was stopped appear.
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

public class XbkfRecordActivity extends BaseActivity {

    /**
     * Counts taken from intent extras of the same names; -1 when an extra is missing, so that row
     * then shows "-1次".
     */
    private int chcr;
    private int chcr2;
    private int chcr3;
    private int rxgbt;
    private int rxzs;
    private int rfby;
    /**
     * Holds 1–12 rather than Calendar's 0–11, because setDate below is given this value directly.
     */
    private int month;
    private int year;
    /**
     * Assigned only in initdate; reInitDate dereferences it, so it must not run earlier.
     */
    private MamaDatePicker date_picker_;


    @ViewInject(R.id.tv_chcr)
    private TextView tv_chcr;
    @ViewInject(R.id.tv_chcr2)
    private TextView tv_chcr2;
    @ViewInject(R.id.tv_chcr3)
    private TextView tv_chcr3;
    @ViewInject(R.id.tv_rxgbt)
    private TextView tv_rxgbt;
    @ViewInject(R.id.tv_rxzs)
    private TextView tv_rxzs;
    @ViewInject(R.id.tv_rfby)
    private TextView tv_rfby;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.rl_lactation)
    private RelativeLayout rlPostpartum;
    @ViewInject(R.id.rl_breast_maintenance)
    private RelativeLayout rlBreast;
    @ViewInject(R.id.rl_mammary_gland)
    private RelativeLayout rlMammary;
    @Override
    protected void init() {
        initdata();
        initdate();
    }
    /**
     * Each extra is read with a default of -1 and written with the 次 suffix; for example an extra
     * of 3 shows "3次".
     */
    private void initdata(){
        chcr = getIntent().getIntExtra("chcr",-1);
        chcr2 = getIntent().getIntExtra("chcr2",-1);
        chcr3 = getIntent().getIntExtra("chcr3",-1);
        rxgbt = getIntent().getIntExtra("rxgbt",-1);
        rxzs = getIntent().getIntExtra("rxzs",-1);
        rfby = getIntent().getIntExtra("rfby",-1);
        Log.d("hhhh", "chcr2: "+chcr);
        tv_chcr.setText(chcr + "次");
        tv_chcr2.setText(chcr2 + "次");
        tv_chcr3.setText(chcr3 + "次");
        tv_rxgbt.setText(rxgbt + "次");
        tv_rfby.setText(rfby + "次");
        tv_rxzs.setText(rxzs + "次");
        mTitleBar.setTitle(R.string.chest_recovery_record_text);
    }


    /**
     * On 15 March, Calendar.MONTH returns 2, so month becomes 3 and the picker opens on March of
     * the current year.
     */
    private void initdate() {

            //获取Calendar对象
            Calendar calendar =
                    Calendar.getInstance();
            //年
            year = calendar.get(Calendar.YEAR);
            //月
            // Calendar 的月份从0开始，所以加1
            month = calendar.get(Calendar.MONTH) + 1; //0~11
            //日
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            Log.d("hhhhhh", "initDate: " + year + "------" + month);

            // The theme goes into the shared DPTManager before any picker setting is applied.
            DPTManager.getInstance().initCalendar(new MaMaDpTheme());
            date_picker_ = findViewById(R.id.date_picker_);
            date_picker_.setFestivalDisplay(false);//是否显示节日
            date_picker_.setDate(year, month);//picker的起始位置
            date_picker_.setTodayDisplay(true);//picker是否设置为今天，设为为false时如果设置了date，显示在设置的时间
            // SINGLE mode lets only one date be selected at a time.
            date_picker_.setMode(DPMode.SINGLE);
            reInitDate();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        reInitDate();
    }

    /**
     * Rebuilds the decorated dates from the stored records for all six keys, discarding earlier
     * marks first.
     */
    private void reInitDate() {
        DPCManager.getInstance().clearCache();//清除缓存之前已经画好的打卡记录，避免数据的冗余
        String[] strings = {"chcr", "chcr2", "chcr3", "rxgbt", "rxzs", "rfby"};
        // A set keeps each date once even when it is stored under several keys, such as both chcr
        // and rfby.
        Set<String> setData = new HashSet<>();
        //将各个类型的训练中出现的日期合并然后在日历中对这些日期设置已经训练的样式
        for (int i = 0; i < 6; i++) {
            String key = strings[i];
            List<String> stringList = SharedUtil.readRecordDate(getApplicationContext(),key,String.class);
            setData.addAll(stringList);
        }

        // The merged date strings become the decorated dates, and drawDecorT is called for each
        // matching cell.
        DPCManager.getInstance().setDecorT(new ArrayList<>(setData));
        date_picker_.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                paint.setColor(Color.parseColor("#fce526"));
                // The radius is a quarter of the cell width, so an 80-pixel cell gets a 20-pixel
                // circle centred in it.
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
            }
        });


    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_treat_record;
    }

    /**
     * Each of the six row ids maps to one record key; rl_chch2 is the row for chcr2.
     */
    @OnClick({R.id.rl_lactation,R.id.rl_breast_maintenance,R.id.rl_mammary_gland,R.id.rl_chcr3,R.id.rl_chch2,R.id.rl_rxgbt})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_mammary_gland:
                startRecord("rxzs");
                break;
            case R.id.rl_rxgbt:
                startRecord("rxgbt");
                break;
            case R.id.rl_lactation:
                startRecord("chcr");
                break;
            case R.id.rl_chch2:

                startRecord("chcr2");
                break;
            case R.id.rl_chcr3:

                startRecord("chcr3");
                break;
            case R.id.rl_breast_maintenance:
                startRecord("rfby");
                break;


        }
    }

    /**
     * The record screen gets both the raw key as "type" and a display title that TypeUtil builds
     * from it.
     */
    private void startRecord(String type) {
        Intent startIntent = new Intent(XbkfRecordActivity.this, PostpartumLacationRecordActivity.class);
        String title = TypeUtil.recordTitle(this, type);
        startIntent.putExtra("title", title);
        startIntent.putExtra("type", type);
        startActivity(startIntent);
    }
}
