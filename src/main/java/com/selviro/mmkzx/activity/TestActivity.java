/*
 * Displays the test layout and, on setup, passes one fixed set of values to its ProgressStepView;
 * it does nothing else.
 */
package com.selviro.mmkzx.activity;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.widget.ProgressStepView;

public class TestActivity extends BaseActivity {
    @ViewInject(R.id.psv)
    private ProgressStepView psv;
    @Override
    protected void init() {
        psv.setValue(1, 0, 4, false);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_test;
    }
}
