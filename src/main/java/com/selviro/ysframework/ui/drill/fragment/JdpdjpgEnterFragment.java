/*
 * Entry screen offering two timed assessments plus a record view. On data setup it loads the drill
 * project and reads the connected device's function flags from BleUtils, and those flags decide
 * whether the one-minute and three-minute bars are hidden, greyed out or shown normally. Each
 * timed bar needs mPdjxlProject to be loaded and the device function check to pass. It then
 * launches EMGDrillActivity with a fixed kind, code, type id and drill type. The record bar skips
 * the loaded-project requirement.
 */
package com.selviro.ysframework.ui.drill.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.hjq.widget.layout.SettingBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.bean.DeviceInfo;
import com.selviro.ysframework.bean.EMGDrillParam;
import com.selviro.ysframework.http.api.DeviceFunctionApi;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.drill.activity.EMGDrillActivity;
import com.selviro.ysframework.ui.drill.base.BaseNormalDrillEnterFragment;
import com.selviro.ysframework.ui.record.activity.RecordActivity;

import java.util.ArrayList;

/**
 *    desc   : 开始练习页面
 */
public final class JdpdjpgEnterFragment extends BaseNormalDrillEnterFragment {


    /**
     * Factory that sets the fixed type and code arguments; the code equals the project code used
     * for the one-minute drill.
     */
    public static JdpdjpgEnterFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "11111");
        bundle.putString("code", "347761506470854656");
        JdpdjpgEnterFragment fragment = new JdpdjpgEnterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.jdpdjpg_enter_fragment;
    }

    @Override
    protected String getDrillProjectCode() {
        return "1101";
    }

    @Override
    protected void initView() {
        super.initView();
        setOnClickListener(R.id.sb_1_min, R.id.sb_3_min, R.id.sb_record);
    }

    @Override
    protected void initData() {
        loadDrillProject();
        // With no device info or no function data, a default-constructed TbideviceParam is used so
        // that the bar styling below still runs.
        DeviceInfo deviceInfo = BleUtils.getInstance().getDeviceInfo();
        DeviceFunctionApi.TbideviceParam param = null;
        if(deviceInfo == null || deviceInfo.getFunction() == null) {
            param = new DeviceFunctionApi.TbideviceParam();
        } else {
            param = deviceInfo.getFunction();
        }

        // Each bar reads its own status field: statusJdpg1 for the one-minute bar and statusJdpg3
        // for the three-minute bar.
        setBarTextColor(param.statusJdpg1, R.id.sb_1_min);
        setBarTextColor(param.statusJdpg3, R.id.sb_3_min);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // 项目未加载时先加载，加载完成后自动开始
        if(R.id.sb_record != v.getId() && mPdjxlProject == null) {
            mIsAutoStartDrill = true;
            loadDrillProject();
            return;
        }
        switch(v.getId()) {
            case R.id.sb_1_min:
                // checkConnectFunction gets the per-drill code, "1101" here and "1102" below, and
                // a false result stops the launch before any params are built.
                if(!MyUtils.checkConnectFunction("1101")) {
                    return;
                }
                EMGDrillParam emgDrillParam1= new EMGDrillParam(false);
                emgDrillParam1.setProjectKind("BAPJKDSS");
                emgDrillParam1.setProjectCode("347761506470854656");
                // The type id matches the function code checked above; drill type 4 and this title
                // set the one-minute run apart from the three-minute one, which uses 5.
                emgDrillParam1.setProjectTypeId(Integer.parseInt("1101"));
                emgDrillParam1.setTitle(getString(R.string.dppdjpg_1_min));
                emgDrillParam1.setDrillType(4);
                EMGDrillActivity.start(getContext(), emgDrillParam1);
                break;
            case R.id.sb_3_min:
                if(!MyUtils.checkConnectFunction("1102")) {
                    return;
                }
                EMGDrillParam emgDrillParam3= new EMGDrillParam(false);
                emgDrillParam3.setProjectKind("BAPJKDSS");
                emgDrillParam3.setProjectCode("381817549035143168");
                emgDrillParam3.setProjectTypeId(Integer.parseInt("1102"));
                emgDrillParam3.setTitle(getString(R.string.dppdjpg_3_min));
                emgDrillParam3.setDrillType(5);
                EMGDrillActivity.start(getContext(), emgDrillParam3);
                break;
            case R.id.sb_record:
                // Opens the record screen with its own fixed code and an empty list.
                RecordActivity.start(getContext(), StringUtils.getString(R.string.pdjxl_jdpdjpg), "77777", new ArrayList<>());
                break;
            default:
                EMGDrillParam emgDrillParam= new EMGDrillParam(false);
                emgDrillParam.setProjectKind("BAPJKDSS");
                EMGDrillActivity.start(getContext(), emgDrillParam);
                break;
        }
    }

    @Override
    protected void startDrill() {}

    /**
     * Looks up the bar by id on each call, so it needs the view to exist; getAttachActivity
     * supplies the context for the color lookup.
     */
    private void setBarTextColor(int param, int barId) {
        SettingBar sb = findViewById(barId);
        // -1 隐藏，1 正常颜色，其余置灰
        switch(param) {
            case -1:
                // A hidden bar still gets the disabled color, so a later change of visibility
                // alone would show it greyed.
                sb.setVisibility(View.GONE);
                sb.setLeftTextColor(ContextCompat.getColor(getAttachActivity(), R.color.text_disable_color));
                break;
            // Case 0 shares the default branch, so any value other than -1 or 1, for example 2,
            // leaves the bar visible but greyed.
            case 0:
            default:
                sb.setVisibility(View.VISIBLE);
                sb.setLeftTextColor(ContextCompat.getColor(getAttachActivity(), R.color.text_disable_color));
                break;
            case 1:
                sb.setVisibility(View.VISIBLE);
                sb.setLeftTextColor(ContextCompat.getColor(getAttachActivity(), R.color.setting_bar_left_text_color));
            

        }
    }
}
