/*
 * Shows how many records exist for each of thirteen training types, marks on a calendar every date
 * that has a record, and opens the record list for a tapped type. `init` first writes the counts
 * passed in as intent extras into the labels. It then builds the date picker and calls
 * `reInitDate`, which reads the saved record dates for every type key, merges them and hands them
 * to the picker as marked dates. `onRestart` repeats `reInitDate` so dates saved while another
 * screen was open appear on return. A row tap sends its type key to
 * `PostpartumLacationRecordActivity`.
 */
package com.selviro.ysframework.activity.drill.record;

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

public class PdjkfRecordActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.tv_p1)
    private TextView tv_p1;
    @ViewInject(R.id.tv_p2)
    private TextView tv_p2;
    @ViewInject(R.id.tv_p3)
    private TextView tv_p3;
    @ViewInject(R.id.tv_p4)
    private TextView tv_p4;
    @ViewInject(R.id.tv_p5)
    private TextView tv_p5;
    @ViewInject(R.id.tv_p6)
    private TextView tv_p6;
    @ViewInject(R.id.tv_p7)
    private TextView tv_p7;
    @ViewInject(R.id.tv_p8)
    private TextView tv_p8;
    @ViewInject(R.id.tv_p9)
    private TextView tv_p9;
    @ViewInject(R.id.tv_p10)
    private TextView tv_p10;
    @ViewInject(R.id.tv_zdy1)
    private TextView tv_zdy1;
    @ViewInject(R.id.tv_zdy2)
    private TextView tv_zdy2;
    @ViewInject(R.id.tv_zdy3)
    private TextView tv_zdy3;
    /**
     * Assigned only in `initDate`. `reInitDate` dereferences it, so `initDate` must run before any
     * refresh.
     */
    private MamaDatePicker datePicker;
    private int year;
    @Override
    protected int setLayoutId() {
        return R.layout.activity_muscle_adjust;
    }

    @Override
    protected void init() {
        // `initdata` fills the labels first; `initDate` then creates the picker and performs the
        // first calendar refresh.
        initdata();

        initDate();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        reInitDate();
    }

    private void reInitDate() {
        // Clears the shared calendar manager's cache before new marks are set, so the refreshed
        // mark list is used.
        DPCManager.getInstance().clearCache();

        // These keys must match the type keys sent by `startRecord`, since records are read back
        // under the same names.
        String[] typeStr = new String[]{"p1", "p2", "p3",
                "p4", "p5", "p6", "p7", "p8", "p9", "p10", "zdy1", "zdy2", "zdy3"};
        // The set keeps one copy of a date saved under several types. For example, a date present
        // under both "p1" and "zdy2" is marked once. The resulting list order is unspecified.
        Set<String> s = new HashSet<>();
        for (String anX : typeStr) {
            // The loop expects a non-null list for every key, because `addAll` is called on each
            // result directly.
            List<String> set = SharedUtil.readRecordDate(getApplicationContext(), anX, String.class);
            s.addAll(set);
        }


        DPCManager.getInstance().setDecorT(new ArrayList<>(s));

        // Each marked day gets a filled circle at the cell centre with a radius of a quarter of
        // the cell width. A 100 px cell gets a 25 px radius.
        datePicker.setDPDecor(new DPDecor() {
            @Override
            public void drawDecorT(Canvas canvas, Rect rect, Paint paint) {
                paint.setColor(Color.parseColor("#fce526"));
                canvas.drawCircle(rect.centerX(), rect.centerY(), rect.width() / 4, paint);
            }
        });
    }

    private int month;

    private void initDate() {

        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // `Calendar.MONTH` is zero-based, so adding 1 gives the 1–12 value passed to `setDate`.
        // For example, March gives 2 + 1 = 3.
        month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Log.d("hhhhhh", "initDate: " + year + "------" + month);

        // Installs the calendar theme through the theme manager singleton before the picker view
        // is configured.
        DPTManager.getInstance().initCalendar(new MaMaDpTheme());
        datePicker = findViewById(R.id.date_picker_);
        datePicker.setFestivalDisplay(false);
        datePicker.setDate(year,month);
        datePicker.setTodayDisplay(true);
        datePicker.setMode(DPMode.SINGLE);
        reInitDate();
    }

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

    private void initdata() {
        // A missing extra defaults to -1, so that row then shows "-1次".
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
        mTitleBar.setTitle(R.string.muscle_recovery_record_text);
    }

    @OnClick({R.id.rl_p1, R.id.rl_p2, R.id.rl_p3, R.id.rl_p4, R.id.rl_p5, R.id.rl_p6, R.id.rl_p7, R.id.rl_p8, R.id.rl_p9, R.id.rl_p10, R.id.rl_custom_1, R.id.rl_custom_2, R.id.rl_custom_3})
    private void onClick(View v) {
        // Each row maps to the same type key that `reInitDate` reads its dates from.
        switch (v.getId()) {
            case R.id.rl_p1:
                startRecord("p1");
                break;
            case R.id.rl_p2:
                startRecord("p2");
                break;
            case R.id.rl_p3:
                startRecord("p3");
                break;
            case R.id.rl_p4:
                startRecord("p4");
                break;
            case R.id.rl_p5:
                startRecord("p5");
                break;
            case R.id.rl_p6:
                startRecord("p6");
                break;
            case R.id.rl_p7:
                startRecord("p7");
                break;
            case R.id.rl_p8:
                startRecord("p8");
                break;
            case R.id.rl_p9:
                startRecord("p9");
                break;
            case R.id.rl_p10:
                startRecord("p10");
                break;
            case R.id.rl_custom_1:
                startRecord("zdy1");
                break;
            case R.id.rl_custom_2:
                startRecord("zdy2");
                break;
            case R.id.rl_custom_3:
                startRecord("zdy3");
                break;
        }

    }

    /**
     * Passes both the display title from `TypeUtil` and the raw type key, so the record list can
     * label itself and look up records under that key.
     */
    private void startRecord(String type) {
        Intent intent1 = new Intent(PdjkfRecordActivity.this, PostpartumLacationRecordActivity.class);
        intent1.putExtra("title", TypeUtil.recordTitle(this, type));
        intent1.putExtra("type", type);
        startActivity(intent1);
    }
}
