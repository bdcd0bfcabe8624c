/*
 * Entry screen for one drill project. It builds itself with fixed "type" and "code" arguments,
 * registers the start and record buttons, and loads the drill project when data is set up. Tapping
 * start goes through clickStartDrill, and startDrill turns the loaded mPdjxlProject into an
 * EMGDrillParam and opens EMGDrillActivity. The record button opens RecordListActivity with the
 * same "3401" code that getDrillProjectCode returns.
 */
package com.selviro.ysframework.ui.drill.fragment;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.bean.EMGDrillParam;
import com.selviro.ysframework.ui.drill.activity.EMGDrillActivity;
import com.selviro.ysframework.ui.drill.base.BaseNormalDrillEnterFragment;
import com.selviro.ysframework.ui.record.activity.RecordListActivity;

/**
 *    desc   : 开始练习页面
 */
public final class JdcfxlEnterFragment extends BaseNormalDrillEnterFragment {

    /**
     * Factory that attaches the fixed type and code arguments before the fragment is returned, so
     * instances should be created through it.
     */
    public static JdcfxlEnterFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "11111");
        bundle.putString("code", "374947006348525568");
        JdcfxlEnterFragment fragment = new JdcfxlEnterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.jdcfxl_enter_fragment;
    }

    @Override
    protected String getDrillProjectCode() {
        return "3401";
    }

    @Override
    protected void initView() {
        super.initView();
        setOnClickListener(R.id.sb_record, R.id.btn_start);
    }

    @Override
    protected void initData() {
        loadDrillProject();
    }

    @SingleClick
    @Override
    public void onClick(View v) {

        if(R.id.btn_start == v.getId()) {
            clickStartDrill("374947006348525568");
        } else if(R.id.sb_record == v.getId()) {
            RecordListActivity.start(getContext(), StringUtils.getString(R.string.pdjxl_jdcfxl), "3401", "3401");
        }
    }

    @Override
    protected void startDrill() {
        // With no project loaded yet, this sets the auto-start flag and requests the load instead
        // of building params from a null project.
        if(mPdjxlProject == null) {
            mIsAutoStartDrill = true;
            loadDrillProject();
            return;
        }
        EMGDrillParam emgDrillParam= new EMGDrillParam(false);
        // Code and kind come from the loaded project, while the type id is the fixed "3401" parsed
        // to the int 3401.
        emgDrillParam.setProjectCode(String.valueOf(mPdjxlProject.tbaprojectCode));
        emgDrillParam.setProjectKind(mPdjxlProject.tbaprojectKind);
        emgDrillParam.setDrillType(2);
        emgDrillParam.setTitle(getString(R.string.pdjxl_jdcfxl));
        emgDrillParam.setProjectTypeId(Integer.parseInt("3401"));
        EMGDrillActivity.start(getContext(), emgDrillParam);
    }
}
