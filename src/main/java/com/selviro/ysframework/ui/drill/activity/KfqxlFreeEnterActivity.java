/*
 * Lists five preset drills and a custom option, each as a tappable row. initData fetches presets
 * F1 to F5 from AppConstant.KfqDrill.getFreeParam. It shows each preset's total time and count
 * under its row and sets each row's circle to a fixed 20. Tapping a row opens
 * KfqxlSelectBallActivity with the row's title and the preset loaded for it, so onClick relies on
 * initData having filled the five preset fields. The custom row passes no preset.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.app.AppConstant;
import com.selviro.ysframework.bean.KfqDrillParam;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.widget.ProgressCircleView;

public final class KfqxlFreeEnterActivity extends AppActivity {

    /**
     * One circle and one text view per preset row, in the same order as presets F1 to F5.
     */
    ProgressCircleView progress_bar_nljc;
    ProgressCircleView progress_bar_nljq;
    ProgressCircleView progress_bar_bfl;
    ProgressCircleView progress_bar_kmjjc;
    ProgressCircleView progress_bar_kmjjq;
    TextView tv_time_count_nljc;
    TextView tv_time_count_nljq;
    TextView tv_time_count_bfl;
    TextView tv_time_count_kmjjc;
    TextView tv_time_count_kmjjq;
    /**
     * Presets filled in initData and handed on in onClick; each stays null until initData has run.
     */
    KfqDrillParam freeParamF1,freeParamF2,freeParamF3,freeParamF4,freeParamF5;

    @Override
    protected int getLayoutId() {
        return R.layout.kfqxl_free_enter_activity;
    }

    @Override
    protected void initView() {
        progress_bar_nljc = findViewById(R.id.progress_bar_nljc);
        progress_bar_nljq = findViewById(R.id.progress_bar_nljq);
        progress_bar_bfl = findViewById(R.id.progress_bar_bfl);
        progress_bar_kmjjc = findViewById(R.id.progress_bar_kmjjc);
        progress_bar_kmjjq = findViewById(R.id.progress_bar_kmjjq);
        tv_time_count_nljc = findViewById(R.id.tv_time_count_nljc);
        tv_time_count_nljq = findViewById(R.id.tv_time_count_nljq);
        tv_time_count_bfl = findViewById(R.id.tv_time_count_bfl);
        tv_time_count_kmjjc = findViewById(R.id.tv_time_count_kmjjc);
        tv_time_count_kmjjq = findViewById(R.id.tv_time_count_kmjjq);
        // Registers all six rows, custom included, with this activity's onClick; the circles and
        // text views themselves get no listener here.
        setOnClickListener(R.id.layout_nljc, R.id.layout_nljq, R.id.layout_bfl,
                R.id.layout_kmjjc, R.id.layout_kmjjq, R.id.layout_custom);
    }

    @Override
    protected void initData() {
        // Every circle is set to the same fixed value 20 rather than a value taken from its
        // preset.
        progress_bar_nljc.setProgress(20);
        freeParamF1 = AppConstant.KfqDrill.getFreeParam("F1");
        // Two-line label: the total time through MyUtils.ms2TimeStr, a line break, then the total
        // count in the count_d_ template.
        tv_time_count_nljc.setText(MyUtils.ms2TimeStr(freeParamF1.getTotalTime()) + "\n" +
                StringUtils.getString(R.string.count_d_, freeParamF1.getTotalCount()));

        // Rows two to five repeat the F1 pattern with presets F2 to F5 and their own views.
        progress_bar_nljq.setProgress(20);
        freeParamF2 = AppConstant.KfqDrill.getFreeParam("F2");
        tv_time_count_nljq.setText(MyUtils.ms2TimeStr(freeParamF2.getTotalTime()) + "\n" +
                StringUtils.getString(R.string.count_d_, freeParamF2.getTotalCount()));

        progress_bar_bfl.setProgress(20);
        freeParamF3 = AppConstant.KfqDrill.getFreeParam("F3");
        tv_time_count_bfl.setText(MyUtils.ms2TimeStr(freeParamF3.getTotalTime()) + "\n" +
                StringUtils.getString(R.string.count_d_, freeParamF3.getTotalCount()));

        progress_bar_kmjjc.setProgress(20);
        freeParamF4 = AppConstant.KfqDrill.getFreeParam("F4");
        tv_time_count_kmjjc.setText(MyUtils.ms2TimeStr(freeParamF4.getTotalTime()) + "\n" +
                StringUtils.getString(R.string.count_d_, freeParamF4.getTotalCount()));

        progress_bar_kmjjq.setProgress(20);
        freeParamF5 = AppConstant.KfqDrill.getFreeParam("F5");
        tv_time_count_kmjjq.setText(MyUtils.ms2TimeStr(freeParamF5.getTotalTime()) + "\n" +
                StringUtils.getString(R.string.count_d_, freeParamF5.getTotalCount()));
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Each row maps to its preset by position: nljc to F1, nljq to F2, bfl to F3, kmjjc to F4
        // and kmjjq to F5. The title passed along for each row comes from string resources.
        switch (v.getId()) {
            case R.id.layout_nljc:
                KfqxlSelectBallActivity.start(getContext(), StringUtils.getString(R.string.kfqxl_nljcxl), freeParamF1);
                break;
            case R.id.layout_nljq:
                KfqxlSelectBallActivity.start(getContext(), StringUtils.getString(R.string.kfqxl_nljqxl), freeParamF2);
                break;
            case R.id.layout_bfl:
                KfqxlSelectBallActivity.start(getContext(), StringUtils.getString(R.string.kfqxl_bflxl), freeParamF3);
                break;
            case R.id.layout_kmjjc:
                KfqxlSelectBallActivity.start(getContext(), StringUtils.getString(R.string.kfqxl_kmjjcxl), freeParamF4);
                break;
            case R.id.layout_kmjjq:
                KfqxlSelectBallActivity.start(getContext(), StringUtils.getString(R.string.kfqxl_kmjjqxl), freeParamF5);
                break;
            case R.id.layout_custom:
                // Custom drill starts without a preset parameter
                KfqxlSelectBallActivity.start(getContext(), StringUtils.getString(R.string.custom_drill), null);
                break;
            // Ids outside the six registered rows are ignored.
            default:
                break;
        }
    }
}
