/*
 * Shows a screen titled from the launching intent with a multi-select calendar fixed to one month,
 * four of its days marked, and a list of postpartum lactation records built from values set in
 * code.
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

public class BreastMaintenanceActivity extends BaseActivity {
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.date_picker)
    private MamaDatePicker datePicker;
    /***************** post lactation *********************/
    @ViewInject(R.id.rv)
    private RecyclerView recyclerView;
    PostpartumRecordAdapter mAdaper;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_postpartum_lactation;
    }

    @Override
    protected void init() {
        // Read from the "title" extra of the launching intent, which the caller must supply.
        String title = getIntent().getStringExtra("title");
        mTitleBar.setTitle(title);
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
        DPTManager.getInstance().initCalendar(new MaMaDpTheme());
        datePicker.setFestivalDisplay(false);
        datePicker.setDate(2017, 3);
        datePicker.setTodayDisplay(false);
        datePicker.setMode(DPMode.MULTIPLE);//多选模式
        List<String> decorT = new ArrayList<>();
        decorT.add("2017-3-5");
        decorT.add("2017-3-7");
        decorT.add("2017-3-8");
        decorT.add("2017-3-9");
        // The decorated days are given as year-month-day strings to the shared DPCManager, and
        // drawDecorT below paints a mark on each of them.
        DPCManager.getInstance().setDecorT(decorT);
        datePicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                paint.setColor(Color.parseColor("#fce526"));
                // Draws a filled dot centered in the day cell, with a radius a quarter of the cell
                // width: a cell 80 px wide gives 80 / 4 = 20 px, using integer division.
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
            }
        });
    }

    List<PostpartumLactationEntity> mList = new ArrayList<>();

    public List<PostpartumLactationEntity> getData() {
        PostpartumLactationEntity lactationEntity = new PostpartumLactationEntity();
        lactationEntity.setStartTimeYMD("3月17日");
        lactationEntity.setRecoveryUseTime(9);
        // Overwrites the start time set two lines above, so the record keeps only this value.
        lactationEntity.setStartTimeYMD("22222");
        lactationEntity.setMaxStrength(50);

        // The same instance is added six times, so all six rows show identical data. mList is a
        // field, so any later call to getData appends six more rows.
        mList.add(lactationEntity);
        mList.add(lactationEntity);
        mList.add(lactationEntity);
        mList.add(lactationEntity);
        mList.add(lactationEntity);
        mList.add(lactationEntity);
        return mList;
    }
}
