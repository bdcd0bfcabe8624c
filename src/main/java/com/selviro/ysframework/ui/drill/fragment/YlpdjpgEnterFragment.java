/*
 * Entry screen for a stress drill whose project, mPdjxlProject, is loaded through the base class
 * from the fixed type and code in the arguments. initData triggers loadDrillProject, and
 * startDrill opens StressDrillActivity from that project. If the project is still missing,
 * startDrill sets mIsAutoStartDrill and reloads the project instead of launching.
 */
package com.selviro.ysframework.ui.drill.fragment;

import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.bean.StressDrillParam;
import com.selviro.ysframework.ui.drill.activity.StressDrillActivity;
import com.selviro.ysframework.ui.drill.base.BaseNormalDrillEnterFragment;
import com.selviro.ysframework.ui.record.activity.RecordListActivity;

public final class YlpdjpgEnterFragment extends BaseNormalDrillEnterFragment {


    /**
     * The type and code are fixed strings, so every instance uses the same project.
     */
    public static YlpdjpgEnterFragment newInstance() {
        YlpdjpgEnterFragment f = new YlpdjpgEnterFragment();
        Bundle args = new Bundle();
        args.putString("type", "11111");
        args.putString("code", "347674030309900288");
        f.setArguments(args);
        return f;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.ylpdjpg_enter_fragment;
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

    @Override
    protected void startDrill() {
        if (mPdjxlProject == null) {
            mIsAutoStartDrill = true;
            loadDrillProject();
            return;
        }
        // Only the project's description, code, kind and type id vary; the remaining arguments are
        // fixed values, including 2 and a null final argument.
        StressDrillActivity.start(getContext(), new StressDrillParam(false, 0, 0, mPdjxlProject.tbaprojectDesc, String.valueOf(mPdjxlProject.tbaprojectCode),
                mPdjxlProject.tbaprojectKind, mPdjxlProject.tbaprojectTypeid, 0, 0L, 0L, 0L, 0L, 2, null));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_record:
                // The record list gets a localised title, the "1001" code from getDrillProjectCode
                // and mProjectCode.
                RecordListActivity.start(getContext(), StringUtils.getString(R.string.pdjxl_ylpdjpg), getDrillProjectCode(), mProjectCode);
                break;
            case R.id.btn_start:
                // startDrill runs only when checkConnectFunction returns true.
                if (checkConnectFunction()) {
                    startDrill();
                }
                break;
        }
    }

    @Override
    protected String getDrillProjectCode() {
        return "1001";
    }
}
