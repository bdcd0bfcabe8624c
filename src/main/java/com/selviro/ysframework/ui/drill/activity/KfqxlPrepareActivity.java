/*
 * Shows the drill a caller passes to start: one line per command with its shrink time, relax time
 * and count, then the total time. The start button hands the same title and parameters on to
 * KfqxlDrillActivity. start packs them as the "title" and "data" extras that initData reads back,
 * and initView registers only btn_start, so onClick serves that one button.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.KfqDrillParam;
import com.selviro.ysframework.other.MyUtils;

/**
 * 训练前的准备：说明这次训练的组数、时长和次数，点开始进入训练
 */
public final class KfqxlPrepareActivity extends AppActivity {

    private KfqDrillParam mDrillParam;

    public static void start(Context context, String title, KfqDrillParam drillParam) {
        Intent intent = new Intent(context, KfqxlPrepareActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("data", drillParam);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kfqxl_prepare_activity;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.btn_start);
    }

    @Override
    protected void initData() {
        // Kept in a field because onClick passes this same object on to the drill screen.
        mDrillParam = (KfqDrillParam) getSerializable("data");
        setTitle(getString("title"));
        StringBuilder content = new StringBuilder();
        for (KfqDrillParam.Command command : mDrillParam.getCommandList()) {
            content.append(StringUtils.getString(R.string.kfqxl_custom_setting_content_d,
                    command.getShrinkTime(), command.getRelaxTime(), command.getCount())).append('\n');
        }
        // The total time comes last, after the command lines, each of which ends in a newline.
        content.append(MyUtils.ms2TimeStr(mDrillParam.getTotalTime()));
        ((TextView) findViewById(R.id.tv_content)).setText(content);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        KfqxlDrillActivity.start(getContext(), getString("title"), mDrillParam);
        // Finishing here means that going back from the drill does not return to this preparation
        // screen.
        finish();
    }
}
