/*
 * Entry screen for the EMG drill options: four template modes that launch EMGDrillActivity with
 * one shared EMGDrillParam, two games that launch their own activities, and a record entry. A
 * click on a template fills mParam's title, drill name and type id, then passes a code string to
 * the inherited clickStartDrill. startDrill switches on mCurrentSelectDrillProjectCode, whose case
 * strings match those codes, and adds the project code and kind from mPdjxlProject. initData loads
 * the project and shows, hides or greys each option from the connected device's function flags.
 */
package com.selviro.ysframework.ui.drill.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.widget.layout.SettingBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.bean.BaseDrillParam;
import com.selviro.ysframework.bean.DeviceInfo;
import com.selviro.ysframework.bean.EMGDrillParam;
import com.selviro.ysframework.http.api.DeviceFunctionApi;
import com.selviro.ysframework.http.api.LoadRecordCountApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.ui.drill.activity.EMGDrillActivity;
import com.selviro.ysframework.ui.drill.base.BaseNormalDrillEnterFragment;
import com.i56s.haier.game.activity.BearGameActivity;
import com.i56s.haier.game.activity.SharkGameActivity;
import com.selviro.ysframework.ui.record.activity.RecordActivity;

/**
 * 肌电训练入口
 */

public final class JdswfkxlEnterFragment extends BaseNormalDrillEnterFragment {
    /**
     * One parameter object is reused across clicks: onClick overwrites title, drill name and type
     * id, and startDrill adds code, kind and drill type. Fields set by an earlier selection stay
     * until they are overwritten.
     */
    private final EMGDrillParam mParam = new EMGDrillParam(false);

    /**
     * Builds the fragment with "type" and "code" strings in its arguments bundle; nothing in this
     * class reads them back.
     */
    public static JdswfkxlEnterFragment newInstance() {
        JdswfkxlEnterFragment fragment = new JdswfkxlEnterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "55555");
        bundle.putString("code", "374946750315626496");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected final int getChildLayoutId() {
        return R.layout.jdswfkxl_enter_fragment;
    }

    @Override
    protected final String getDrillProjectCode() {
        return "55555";
    }

    @Override
    protected final void startDrill() {
        // Without a loaded project there is no code or kind to send, so nothing starts.
        if (mPdjxlProject == null) return;

        // Codes "3205" and "3206" go to the games with fixed BaseDrillParam values; any other
        // code, such as the template codes "3201" to "3204" passed in onClick, goes to
        // EMGDrillActivity.
        switch (mCurrentSelectDrillProjectCode) {
            case "3205":
                // The games get a fresh BaseDrillParam rather than mParam; only the project kind
                // comes from the loaded project, and the case code is parsed into the int type id,
                // so "3205" becomes 3205.
                SharkGameActivity.start(getContext(), 1, new BaseDrillParam(
                                false, 0, 0, "肌电鲨鱼游戏训练",
                                "348115990384476160", String.valueOf(mPdjxlProject.tbaprojectKind), Integer.parseInt("3205")
                                , 0L, 0L
                                , 0L, 0l));

                break;
            case "3206":
                BearGameActivity.start(getContext(), 3, new BaseDrillParam(
                        false, 0, 0, "肌电水果游戏训练",
                        "348116109808893952", String.valueOf(mPdjxlProject.tbaprojectKind), Integer.parseInt("3206")
                        , 0L, 0L
                        , 0L, 0l));
                break;
            default:
                // Project code and kind are taken from the loaded project at start time and the
                // drill type is fixed to 1; title, name and type id were set by the click that
                // chose this mode.
                mParam.setProjectCode(String.valueOf(mPdjxlProject.tbaprojectCode));
                mParam.setProjectKind(mPdjxlProject.tbaprojectKind);
                mParam.setDrillType(1);
                EMGDrillActivity.start(getContext(), mParam);
                break;
        }
    }

    @Override
    @SingleClick
    public final void onClick(View view) {
        int id = view.getId();
        // The record bar is handled before the project check, so it works even when no project has
        // loaded.
        if (id == R.id.sb_record) {

            // The record list opens only after LoadRecordCountApi answers successfully; the
            // returned count is not read, and a failed request opens nothing.
            EasyHttp.post(JdswfkxlEnterFragment.this)
                    .api(new LoadRecordCountApi())
                    .request(new HttpCallbackProxy<HttpData<Integer>>(this) {
                        @Override
                        public void onHttpSuccess(HttpData<Integer> result) {
                            RecordActivity.start(getContext(), StringUtils.getString(R.string.jdswfkxl_record), "55555", null);
                        }
                    });

            return;
        }

        // With no project yet, the click only sets the inherited auto-start flag and reloads the
        // project; the chosen option is not stored here, so mParam and the selected code stay as
        // they were.
        if (mPdjxlProject == null) {
            mIsAutoStartDrill = true;
            loadDrillProject();
        } else {
            // Each template case sets all three display and type fields before clickStartDrill
            // because mParam is shared; the game cases pass only the code, since startDrill builds
            // their parameters separately.
            switch (view.getId()) {
                case R.id.sb_template_fast:
                    // 模板快模式
                    mParam.setTitle(getString(R.string.jdswfkxl_template_fast));
                    mParam.setDrillName(StringUtils.getString(R.string.template_fast_mode));
                    mParam.setProjectTypeId(Integer.parseInt("3201"));
                    clickStartDrill("3201");

                    break;
                case R.id.sb_template_slow:
                    // 模板慢模式
                    mParam.setTitle(getString(R.string.jdswfkxl_template_slow));
                    mParam.setDrillName(StringUtils.getString(R.string.template_slow_mode));
                    mParam.setProjectTypeId(Integer.parseInt("3202"));
                    clickStartDrill("3202");

                    break;
                case R.id.sb_template_fast_slow:
                    // 模板快慢模式
                    mParam.setTitle(getString(R.string.jdswfkxl_template_fast_slow));
                    mParam.setDrillName(StringUtils.getString(R.string.template_fast_slow_mode));
                    mParam.setProjectTypeId(Integer.parseInt("3203"));
                    clickStartDrill("3203");

                    break;
                case R.id.sb_template_height_stage:
                    // 模板高阶模式
                    mParam.setTitle(getString(R.string.jdswfkxl_template_height_stage));
                    mParam.setDrillName(StringUtils.getString(R.string.template_height_mode));
                    mParam.setProjectTypeId(Integer.parseInt("3204"));
                    clickStartDrill("3204");

                    break;
                case R.id.tv_game_bear:
                    // 水果游戏
                    clickStartDrill("3206");

                    break;
                case R.id.tv_game_shark:
                    // 鲨鱼游戏
                    clickStartDrill("3205");

                    break;
            }

        }
    }

    @Override
    protected final void initView() {
        super.initView();
        // The record bar is registered along with the six drill options so that onClick receives
        // it too.
        setOnClickListener(R.id.sb_template_fast,
                R.id.sb_template_slow,
                R.id.sb_template_fast_slow,
                R.id.sb_template_height_stage,
                R.id.tv_game_bear,
                R.id.tv_game_shark,
                R.id.sb_record);
    }

    @Override
    protected final void initData() {
        // Project loading is started first; the visibility work below runs at once on the device
        // info already held by BleUtils and does not wait for that load.
        loadDrillProject();

        DeviceInfo deviceInfo = BleUtils.getInstance().getDeviceInfo();
        DeviceFunctionApi.TbideviceParam function;
        // A missing device or function set falls back to a default TbideviceParam, so the flags
        // below are read from its default field values instead of failing on null.
        if (deviceInfo == null || deviceInfo.getFunction() == null) {
            function = new DeviceFunctionApi.TbideviceParam();
        } else {
            function = deviceInfo.getFunction();
        }

        // Each game is shown or hidden by isShow here, and coloured by isSupport further down,
        // both reading the same status field.
        findViewById(R.id.tv_game_bear).setVisibility(function.isShow(function.statusJdswfkBear) ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_game_shark).setVisibility(function.isShow(function.statusJdswfkShark) ? View.VISIBLE : View.GONE);

        // Each template bar reads its own status flag; setBarTextColor decides how each value
        // looks.
        setBarTextColor(function.statusJdswfkK, R.id.sb_template_fast);
        setBarTextColor(function.statusJdswfkM, R.id.sb_template_slow);
        setBarTextColor(function.statusJdswfkKM, R.id.sb_template_fast_slow);
        setBarTextColor(function.statusJdswfkG, R.id.sb_template_height_stage);

        ((TextView) findViewById(R.id.tv_game_bear)).setTextColor(function.isSupport(function.statusJdswfkBear) ? ContextCompat.getColor(getAttachActivity(), R.color.setting_bar_left_text_color) : ContextCompat.getColor(getAttachActivity(), R.color.text_disable_color));
        ((TextView) findViewById(R.id.tv_game_shark)).setTextColor(function.isSupport(function.statusJdswfkShark) ? ContextCompat.getColor(getAttachActivity(), R.color.setting_bar_left_text_color) : ContextCompat.getColor(getAttachActivity(), R.color.text_disable_color));

    }

    /**
     * Maps a status flag to a bar's look: -1 hides the bar, 1 shows it in the normal left text
     * colour, and any other value, such as 0, shows it in the disabled colour. Visibility and
     * colour are set independently, and the disabled colour does not remove the click listener.
     */
    private void setBarTextColor(int support, @IdRes int id) {
        SettingBar settingBar = findViewById(id);
        settingBar.setVisibility(support == -1 ? View.GONE : View.VISIBLE);
        settingBar.setLeftTextColor(support == 1 ? ContextCompat.getColor(getAttachActivity(), R.color.setting_bar_left_text_color) : ContextCompat.getColor(getAttachActivity(), R.color.text_disable_color));
    }
}
