/*
 * Shows a pelvic floor muscle assessment record screen: a month calendar with marked days above a
 * vertical list of record rows. init sets the title, then sets up the date picker and the
 * RecyclerView, both filled from literal values written in this class.
 */
package com.selviro.mmkzx.activity;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;
import cn.aigestudio.datepicker.bizs.decors.DPDecor;
import cn.aigestudio.datepicker.bizs.themes.DPTManager;
import cn.aigestudio.datepicker.cons.DPMode;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.PostpartumRecordAdapter;
import com.selviro.ysframework.entity.PostpartumLactationEntity;
import com.selviro.ysframework.view.datepicker.MaMaDpTheme;
import com.selviro.ysframework.view.datepicker.MamaDatePicker;

import java.util.ArrayList;
import java.util.List;

public class PelvicFloorMuscleAssessmentRecordActivity extends BaseActivity {
    @ViewInject(R.id.date_picker)
    private MamaDatePicker datePicker;
    @ViewInject(R.id.rv)
    private RecyclerView recyclerView;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    /**
     * mList is the list handed to the adapter; getData appends to it and returns it.
     */
    PostpartumRecordAdapter mAdaper;
    List<PostpartumLactationEntity> mList = new ArrayList<>();

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.pelvic_muscle_assess_text_record);
        initDate();
        initRV();


    }

    private void initRV() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        mAdaper = new PostpartumRecordAdapter(this);
        mAdaper.setList(getData());
        recyclerView.setAdapter(mAdaper);


    }

    private void initDate() {
        // initCalendar puts MaMaDpTheme on the library's singleton theme manager, so it applies to
        // any picker that reads that manager.
        DPTManager.getInstance().initCalendar(new MaMaDpTheme());
        datePicker.setFestivalDisplay(false);
        //默认显示的日期 2017年3月
        datePicker.setDate(2017, 3);
        //是否显示今天按钮
        datePicker.setTodayDisplay(false);
        //设置多选
        datePicker.setMode(DPMode.MULTIPLE);
        //设置需要在日历中标注的日期
        List<String> list = new ArrayList<>();
        // Dates are written as year-month-day without zero padding; setDecorT stores them on the
        // shared DPCManager, and the picker calls drawDecorT for the days it marks.
        list.add("2017-3-5");
        list.add("2017-3-7");
        list.add("2017-3-8");
        list.add("2017-3-9");
        DPCManager.getInstance().setDecorT(list);
        //标注日期的绘制
        datePicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                paint.setColor(Color.parseColor("#fce526"));
                // Radius is a quarter of the cell width with integer division, so the circle spans
                // half the cell; an 80 px cell gives a 20 px radius, centred in the cell.
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
            }
        });

    }

    public List<PostpartumLactationEntity> getData(){
        // One entity instance is added six times, so all six rows show the same values; the later
        // setStartTimeYMD call is the one in effect.
        PostpartumLactationEntity entity = new PostpartumLactationEntity();
        entity.setStartTimeYMD("3月17日");
        entity.setRecoveryUseTime(9);
        entity.setStartTimeYMD("22222");
        entity.setMaxStrength(50);
        mList.add(entity);
        mList.add(entity);
        mList.add(entity);
        mList.add(entity);
        mList.add(entity);
        mList.add(entity);
        return mList;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pelvic_floor_muscle_record;
    }
}
