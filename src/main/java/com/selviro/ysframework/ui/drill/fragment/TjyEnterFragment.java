/*
 * Entry screen that launches a period drill only after the device acknowledges a project switch.
 * initData restores the title from the arguments if needed, sets a project code, loads the project
 * and wires the record and start buttons directly. The start button checks the connection and
 * heating support, sends a switch command built from mParamBean and sets isToDrill. The launch
 * itself happens in onMessageEvent when a type 2011 event arrives on the main thread.
 */
package com.selviro.ysframework.ui.drill.fragment;

import android.os.Bundle;

import com.selviro.ysframework.R;
import com.selviro.ysframework.bean.DeviceInfo;
import com.selviro.ysframework.bean.PeriodParamBean;
import com.selviro.ysframework.http.api.DeviceFunctionApi;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.CommandUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.other.event.MessageEvent;
import com.selviro.ysframework.ui.drill.activity.PeriodDrillActivity;
import com.selviro.ysframework.ui.drill.base.BaseNormalDrillEnterFragment;
import com.selviro.ysframework.ui.record.activity.RecordListActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 通经仪进入界面
 */
public class TjyEnterFragment extends BaseNormalDrillEnterFragment {
    private PeriodParamBean mParamBean;
    private String mTitle;
    /**
     * Set when a switch command is sent and cleared after the resulting launch, so each tap causes
     * at most one startDrill.
     */
    private boolean isToDrill=false;

    /**
     * The param bean is kept only in a field, not in the arguments bundle; the title is also kept in the arguments.
     */
    public TjyEnterFragment() {
    }

    /**
     * Used by newInstance to hand over the param bean directly.
     */
    public TjyEnterFragment(PeriodParamBean periodParamBean) {
        mParamBean = periodParamBean;
    }

    public static TjyEnterFragment newInstance(String type, String title, PeriodParamBean periodParamBean) {
        TjyEnterFragment f = new TjyEnterFragment(periodParamBean);
        f.setTitle(title);
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public PeriodParamBean getParamBean() {
        return mParamBean;
    }

    @Override
    protected void startDrill() {
        PeriodDrillActivity.start(getContext(), mDrillType, mTitle, mParamBean);
    }

    @Override
    protected void initData() {
        // The title set through newInstance takes priority; the "title" argument is only a
        // fallback when the field is null.
        if (mTitle == null && getArguments() != null) {
            mTitle = getArguments().getString("title");
        }
        mProjectCode = "466915637189423355";
        loadDrillProject();
        findViewById(R.id.sb_record).setOnClickListener(v -> {
            // Uses the same "444" that getDrillProjectCode returns as the type argument.
            RecordListActivity.start(getContext(), mTitle, "444", mDrillType);
        });
        findViewById(R.id.btn_start).setOnClickListener(view -> {
            if (!MyUtils.checkConnect(getContext())) {
                return;
            }
            DeviceInfo deviceInfo = BleUtils.getInstance().getDeviceInfo();
            // When there is no device info or function, a fresh TbideviceParam is checked instead.
            DeviceFunctionApi.TbideviceParam deviceParam = deviceInfo != null && deviceInfo.getFunction() != null ? deviceInfo.getFunction() : new DeviceFunctionApi.TbideviceParam();
            boolean isHot = deviceParam.isHot();
            if (!isHot) {
                // Without heating, "P7" is never supported; otherwise only funType 0 is
                boolean nohot = "P7".equals(mDrillType);
                if (mParamBean != null && !nohot) {
                    nohot = mParamBean.funType != 0;
                }
                if (nohot){
                    toast(R.string.device_no_support_function);
                    return;
                }
            }

            // With no param bean, no command is sent and isToDrill stays false, so the tap leads
            // to no launch.
            if (mParamBean != null) {
                isToDrill = true;
                CommandUtils.sendPeriodDrillSwitchProject(mParamBean.modeid, mParamBean.preset);
            }
        });
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.jdcfxl_enter_fragment;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected String getDrillProjectCode() {
        return "444";
    }

    /**
     * Events of other types are ignored, and a 2011 event with no pending tap does not launch a
     * drill.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.type) {
            case 2011:
                if (isToDrill){
                    startDrill();
                    isToDrill=false;
                }
                break;
        }
    }
}
