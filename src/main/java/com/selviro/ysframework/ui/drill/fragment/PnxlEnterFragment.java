/*
 * Entry screen for a drill with two stage bars and a record bar, built on
 * BaseNormalDrillEnterFragment. initData asks the base to load the drill project, then shows,
 * hides or greys each stage bar from the connected device's function flags. A stage click made
 * before mPdjxlProject is loaded sets mIsAutoStartDrill and loads again; otherwise it hands the
 * bar's code to clickStartDrill. startDrill builds an EMGDrillParam from the loaded project and
 * mCurrentSelectDrillProjectCode and opens EMGDrillActivity.
 */
package com.selviro.ysframework.ui.drill.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.hjq.http.EasyHttp;
import com.hjq.widget.layout.SettingBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.bean.DeviceInfo;
import com.selviro.ysframework.bean.EMGDrillParam;
import com.selviro.ysframework.http.api.DeviceFunctionApi;
import com.selviro.ysframework.http.api.LoadRecordCountApi;
import com.selviro.ysframework.http.model.HttpCallback;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.ui.drill.activity.EMGDrillActivity;
import com.selviro.ysframework.ui.drill.base.BaseNormalDrillEnterFragment;

public final class PnxlEnterFragment extends BaseNormalDrillEnterFragment {


    /**
     * Takes no input; the arguments are fixed strings under the keys type and code.
     */
    public static PnxlEnterFragment newInstance() {
        PnxlEnterFragment fragment = new PnxlEnterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "11111");
        bundle.putString("code", "374947262222041088");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.pnxl_enter_fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        setOnClickListener(R.id.sb_low_stage, R.id.sb_height_stage, R.id.sb_record);
    }

    @Override
    protected void initData() {
        loadDrillProject();

        final DeviceInfo deviceInfo = BleUtils.getInstance().getDeviceInfo();

        DeviceFunctionApi.TbideviceParam deviceFunction;

        // Without device info or its function data, a freshly built TbideviceParam supplies the
        // status flags.
        if (deviceInfo == null || deviceInfo.getFunction() == null) {
            deviceFunction = new DeviceFunctionApi.TbideviceParam();
        } else {
            deviceFunction = deviceInfo.getFunction();
        }

        setBarTextColor(deviceFunction.statusJdknCj, R.id.sb_low_stage);
        setBarTextColor(deviceFunction.statusJdknGj, R.id.sb_height_stage);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The record bar posts LoadRecordCountApi and returns at once, so it never waits on the
        // drill project being loaded.
        if (R.id.sb_record == view.getId()) {
            EasyHttp.post(this)
                    .api(new LoadRecordCountApi())
                    .request(new HttpCallback<HttpData<LoadRecordCountApi.DrillCount>>(this) {
                        @Override
                        public void onSucceed(HttpData<LoadRecordCountApi.DrillCount> result) {
                            assert result.getData() != null;
                        }
                    });
            return;
        }

        // No drill starts here; the fragment marks auto start and requests the project again.
        if (mPdjxlProject == null) {
            mIsAutoStartDrill = true;
            loadDrillProject();
            return;
        }

        // The bar codes here must match the strings that startDrill switches on.
        switch (view.getId()) {
            case R.id.sb_low_stage:
                clickStartDrill("3301");
                break;
            case R.id.sb_height_stage:
                clickStartDrill("3302");
                break;
        }
    }

    @Override
    protected void startDrill() {
        final EMGDrillParam drillParam = new EMGDrillParam(false);
        drillParam.setProjectCode(String.valueOf(mPdjxlProject.tbaprojectCode));
        drillParam.setProjectKind(mPdjxlProject.tbaprojectKind);
        drillParam.setDrillType(3);

        // A code other than 3301 or 3302 leaves the title and project type id unset.
        switch (mCurrentSelectDrillProjectCode) {
            case "3301":
                drillParam.setTitle(getString(R.string.pnxl_low_stage));
                drillParam.setProjectTypeId(Integer.parseInt("3301"));
                break;
            case "3302":
                drillParam.setTitle(getString(R.string.pnxl_height_stage));
                drillParam.setProjectTypeId(Integer.parseInt("3302"));
                break;
        }

        EMGDrillActivity.start(getContext(), drillParam);
    }

    @Override
    protected String getDrillProjectCode() {
        // Returns the same code whichever stage bar is selected.
        return "3301";
    }

    private void setBarTextColor(int status, @IdRes int id) {
        SettingBar settingBar = findViewById(id);
        // Status -1 hides the bar, 1 gives the normal text colour, and any other value, such as 0,
        // leaves it visible with the disabled colour.
        settingBar.setVisibility(status == -1 ? View.GONE : View.VISIBLE);
        settingBar.setLeftTextColor(status == 1 ? ContextCompat.getColor(getAttachActivity(), R.color.setting_bar_left_text_color) : ContextCompat.getColor(getAttachActivity(), R.color.text_disable_color));
    }
}
