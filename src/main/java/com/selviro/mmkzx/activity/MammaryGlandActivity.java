/*
 * Shows a post-partum record screen with a month calendar, where some days carry a yellow dot, and
 * a vertical list of record rows. init sets the title from the "title" intent extra, then sets up
 * the calendar, then the list. The month, the marked days and the list rows are all fixed values
 * written in this class.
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

/**
 * 描    述：产后记录
 */

public class MammaryGlandActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.date_picker)
    private MamaDatePicker datePicker;
    @ViewInject(R.id.rv)
    private RecyclerView recyclerView;
    PostpartumRecordAdapter mAdaper;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_postpartum_lactation;
    }

    @Override
    protected void init() {
        // getStringExtra returns null when the extra is absent, and that value goes to setTitle
        // unchanged.
        String title = getIntent().getStringExtra("title");
        mTitleBar.setTitle(title);
        initDate();
        initRV();
    }

    private void initRV() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(linearLayoutManager);
        mAdaper = new PostpartumRecordAdapter(this);
        // The adapter is given the list that getData returns, which is the mList field itself.
        mAdaper.setList(getData());

        recyclerView.setAdapter(mAdaper);

    }

    private void initDate() {
        // The theme is installed through the DPTManager singleton before any picker option is set.
        DPTManager.getInstance().initCalendar(new MaMaDpTheme());
        datePicker.setFestivalDisplay(false);
        datePicker.setDate(2017, 3);
        datePicker.setTodayDisplay(false);
        // MULTIPLE mode allows several days to be selected at once.
        datePicker.setMode(DPMode.MULTIPLE);
        List<String> list = new ArrayList<>();
        list.add("2017-3-5");
        list.add("2017-3-7");
        list.add("2017-3-8");
        list.add("2017-3-9");
        // The date strings are year-month-day without zero padding. They are handed to the
        // DPCManager singleton as the days that drawDecorT paints.
        DPCManager.getInstance().setDecorT(list);
        datePicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                paint.setColor(Color.parseColor("#fce526"));
                // The radius is a quarter of the cell width, so a 100-pixel-wide cell gets a
                // 25-pixel circle at its centre; integer division drops any remainder.
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
            }

        });
    }

    /**
     * This field persists across getData calls, so each call appends six more rows.
     */
    List<PostpartumLactationEntity> mList = new ArrayList<>();

    public List<PostpartumLactationEntity> getData() {
        // Only one entity is built. The second setStartTimeYMD call replaces the first, so the row
        // keeps the last value.
        PostpartumLactationEntity mPostpartumLactationEntity = new PostpartumLactationEntity();
        mPostpartumLactationEntity.setStartTimeYMD("3月17日");
        mPostpartumLactationEntity.setRecoveryUseTime(9);
        mPostpartumLactationEntity.setStartTimeYMD("22222");
        mPostpartumLactationEntity.setMaxStrength(50);

        // The same instance is added six times, so every row shows the same values, and a change
        // to the entity appears in all six rows.
        mList.add(mPostpartumLactationEntity);
        mList.add(mPostpartumLactationEntity);
        mList.add(mPostpartumLactationEntity);
        mList.add(mPostpartumLactationEntity);
        mList.add(mPostpartumLactationEntity);
        mList.add(mPostpartumLactationEntity);
        return mList;
    }
}
