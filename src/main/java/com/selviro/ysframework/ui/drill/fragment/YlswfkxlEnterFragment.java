/*
 * Builds the pressure-training entry screen: it shows or greys out each training mode and game
 * according to the connected device's function flags, then turns a tap into a launch of the
 * matching drill or game activity. initData loads the project and styles the buttons. onClick
 * routes most taps through the inherited clickStartDrill with a project code. startDrill later
 * switches on mCurrentSelectDrillProjectCode and needs mPdjxlProject to be loaded, because every
 * launch parameter reads its tbaprojectKind. The record button follows its own path: it refreshes
 * a shared record count before opening the record screen.
 */
package com.selviro.ysframework.ui.drill.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.bean.BaseDrillParam;
import com.selviro.ysframework.bean.DeviceInfo;
import com.selviro.ysframework.bean.StressDrillParam;
import com.selviro.ysframework.http.api.DeviceFunctionApi;
import com.selviro.ysframework.http.api.LoadRecordCountApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.drill.activity.StressDrillActivity;
import com.selviro.ysframework.ui.drill.activity.YlswfkxlPresetEnterActivity;
import com.selviro.ysframework.ui.drill.base.BaseNormalDrillEnterFragment;
import com.i56s.haier.game.activity.BearGameActivity;
import com.i56s.haier.game.activity.SharkGameActivity;

import okhttp3.Call;

public final class YlswfkxlEnterFragment extends BaseNormalDrillEnterFragment {

    /**
     * Puts the type and code into the fragment arguments rather than into fields, so Android
     * restores them if it recreates the fragment.
     */
    public static YlswfkxlEnterFragment newInstance() {
        YlswfkxlEnterFragment fragment = new YlswfkxlEnterFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "11111");
        bundle.putString("code", "374944849490608128");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.ylswfkxl_enter_fragment;
    }


    @Override
    protected void initView() {
        super.initView();

        // Registers one listener for all nine tappable views; each id must have a matching case in
        // onClick, or the tap falls into the empty default branch.
        setOnClickListener(R.id.sb_preset_drill_mode,R.id.sb_fast_mode, R.id.sb_slow_mode,R.id.sb_fast_slow_mode,R.id.sb_pnxl_low_mode,R.id.sb_pnxl_height_mode,R.id.tv_game_bear,R.id.tv_game_shark,R.id.sb_record);
    }

    @Override
    protected void initData() {
        // The project request starts before the device flags are read; startDrill checks
        // mPdjxlProject for null because it may not be loaded yet when a button is tapped.
        loadDrillProject();//请求初始化项目

        DeviceInfo deviceInfo = BleUtils.getInstance().getDeviceInfo();
        // If no device is known, or it reports no function data, a freshly constructed
        // TbideviceParam stands in. This keeps the isShow, isSupport and field reads below from
        // dereferencing null.
        DeviceFunctionApi.TbideviceParam drill = deviceInfo==null || deviceInfo.getFunction() == null ? new DeviceFunctionApi.TbideviceParam() : deviceInfo.getFunction();

        // The two game entries are plain TextViews, not SettingBars, so setBarTextColor cannot
        // style them. Their visibility comes from isShow here, and their colour comes from
        // isSupport in the statements below.
        findViewById(R.id.tv_game_bear).setVisibility(drill.isShow(drill.statusYlswfkBear) ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_game_shark).setVisibility(drill.isShow(drill.statusYlswfkShark) ? View.VISIBLE : View.GONE);

        // Each SettingBar is paired with its own status field. The mapping must stay in step with
        // the codes onClick sends for the same id.
        setBarTextColor(drill.statusYlswfkJd,R.id.sb_preset_drill_mode);
        setBarTextColor(drill.statusYlswfkK,R.id.sb_fast_mode);
        setBarTextColor(drill.statusYlswfkM,R.id.sb_slow_mode);
        setBarTextColor(drill.statusYlswfkKM,R.id.sb_fast_slow_mode);
        setBarTextColor(drill.statusYlswfkKncj,R.id.sb_pnxl_low_mode);
        setBarTextColor(drill.statusYlswfkKngj,R.id.sb_pnxl_height_mode);
        ((TextView)findViewById(R.id.tv_game_bear)).setTextColor(drill.isSupport(drill.statusYlswfkBear) ?
                ContextCompat.getColor(getAttachActivity(), R.color.setting_bar_left_text_color) :
                ContextCompat.getColor(getAttachActivity(), R.color.text_disable_color));

        ((TextView)findViewById(R.id.tv_game_shark)).setTextColor(drill.isSupport(drill.statusYlswfkShark) ?
                ContextCompat.getColor(getAttachActivity(), R.color.setting_bar_left_text_color) :
                ContextCompat.getColor(getAttachActivity(), R.color.text_disable_color));
    }



    @SingleClick
    @Override
    public void onClick(View view) {
        // Every case except the preset mode and the record button hands a project code to
        // clickStartDrill. The game buttons send the long codes that startDrill's switch matches
        // on.
        switch (view.getId()) {
            case R.id.sb_preset_drill_mode://预设训练模式
                // The preset mode is gated on the "3101" function check, which is the same code
                // getDrillProjectCode returns. If the check fails, nothing opens.
                if(MyUtils.checkConnectFunction("3101"))
                startActivity(YlswfkxlPresetEnterActivity.class);
                break;
            case R.id.sb_fast_mode://快速下拉
                clickStartDrill("3105");
                break;
            case R.id.sb_slow_mode://慢速下拉
                clickStartDrill("3106");
                break;
            case R.id.sb_fast_slow_mode://快慢下拉
                clickStartDrill("3107");
                break;
            case R.id.sb_pnxl_low_mode://盆腔收缩(低阶)
                clickStartDrill("3108");
                break;

            case R.id.sb_pnxl_height_mode://盆腔放松（高阶）
                clickStartDrill("3109");
                break;

            case R.id.tv_game_bear://黑熊游戏
                clickStartDrill("348115352548278272");
                break;

            case R.id.tv_game_shark://鲨鱼游戏
                clickStartDrill("348115212630491136");
                break;

            case R.id.sb_record://训练记录
                clickRecord();
                break;

            default:
                break;
        }
    }


    /**
     * Fetches the record count first, so the record screen can read it from the application-wide
     * mRecordCountBean.
     */
    private void clickRecord() {
        //先请求训练记录数量
        EasyHttp.post(this)
                .api(new LoadRecordCountApi())
                .request(new HttpCallback<HttpData<LoadRecordCountApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoadRecordCountApi.Bean> result) {
                        // The result is stored on the application singleton and overwrites any
                        // earlier count.
                        AppApplication.getInstance().mRecordCountBean = result.getData();
                    }

                    @Override
                    public void onEnd(Call call) {
                        // EasyHttp calls onEnd after either success or failure. The record screen
                        // therefore opens even when the count request fails, and in that case
                        // mRecordCountBean keeps its previous value.
                        super.onEnd(call);
                        //打开训练记录
                        MyUtils.startRecordYlswfkxl(getContext(), "11111");
                    }
                });
    }


    @Override
    protected void startDrill() {
        // With no project loaded, the method sets mIsAutoStartDrill, requests the project again
        // and returns without launching anything.
        if (mPdjxlProject == null) {
            mIsAutoStartDrill = true;
            loadDrillProject();
            return;
        }
        // An empty code is only logged. No screen opens and the user sees no message.
        if (TextUtils.isEmpty(mCurrentSelectDrillProjectCode)) {
            LogUtils.e("项目编码为空");
            return;
        }

        // The five stress modes share one StressDrillParam shape. They differ only in the title
        // string, the code parsed as the int field, and the mode value that comes before the null
        // argument. That value runs 3, 4, 5, 6 and 7 for codes 3105 through 3109.
        switch (mCurrentSelectDrillProjectCode) {
            case "3105":
                // 快速下拉
                StressDrillActivity.start(getContext(),
                        new StressDrillParam(
                                false,
                                0,
                                0,
                                StringUtils.getString(R.string.template_fast_mode),
                                "",
                                String.valueOf(mPdjxlProject.tbaprojectKind),
                                Integer.parseInt("3105"),
                                0,
                                0,
                                0,
                                0,
                                0,
                                3,
                                null));
                break;
            case "3106":
                //慢速下拉
                StressDrillActivity.start(getContext(),
                        new StressDrillParam(
                                false,
                                0,
                                0,
                                StringUtils.getString(R.string.template_slow_mode),
                                "",
                                String.valueOf(mPdjxlProject.tbaprojectKind),
                                Integer.parseInt("3106"),
                                0,
                                0,
                                0,
                                0,
                                0,
                                4,
                                null));
                break;
            case "3107":
                // 快慢下拉
                StressDrillActivity.start(getContext(),
                        new StressDrillParam(
                                false,
                                0,
                                0,
                                StringUtils.getString(R.string.template_fast_slow_mode),
                                "",
                                String.valueOf(mPdjxlProject.tbaprojectKind),
                                Integer.parseInt("3107"),
                                0,
                                0,
                                0,
                                0,
                                0,
                                5,
                                null));
                break;
            case "3108":
                // 盆腔收缩(低阶)
                StressDrillActivity.start(getContext(),
                        new StressDrillParam(
                                false,
                                0,
                                0,
                                StringUtils.getString(R.string.pnxl_low_stage),
                                "",
                                String.valueOf(mPdjxlProject.tbaprojectKind),
                                Integer.parseInt("3108"),
                                0,
                                0,
                                0,
                                0,
                                0,
                                6,
                                null));
                break;
            case "3109":
                // 盆腔放松（高阶）
                StressDrillActivity.start(getContext(),
                        new StressDrillParam(
                                false,
                                0,
                                0,
                                StringUtils.getString(R.string.pnxl_height_stage),
                                "",
                                String.valueOf(mPdjxlProject.tbaprojectKind),
                                Integer.parseInt("3109"),
                                0,
                                0,
                                0,
                                0,
                                0,
                                7,
                                null));
                break;
            // The game cases switch on the long string codes, but these cannot go into the int
            // field. Integer.parseInt("348115212630491136") would throw NumberFormatException
            // because the value is beyond int range. The int field therefore receives the short
            // code 3103, while the long code travels as a string argument.
            case "348115212630491136":
                // 压力鲨鱼游戏
                SharkGameActivity.start(getContext(),
                        0,
                        new BaseDrillParam(
                                false,
                                0,
                                0,
                                "压力鲨鱼游戏训练",
                                "348115212630491136",
                                String.valueOf(mPdjxlProject.tbaprojectKind),
                                Integer.parseInt("3103"), // 3103 鲨鱼游戏项目
                                0,
                                0,
                                0,
                                0));
                break;
            // This case has the same shape as the shark case, using 3104 for the int field. It
            // passes 2 as the first int argument to BearGameActivity.start, where the shark launch
            // passes 0.
            case "348115352548278272":
                // 压力水果游戏
                BearGameActivity.start(getContext(),
                        2,
                        new BaseDrillParam(
                                false,
                                0,
                                0,
                                "压力水果游戏训练",
                                "348115352548278272",
                                String.valueOf(mPdjxlProject.tbaprojectKind),
                                Integer.parseInt("3104"), // 3104 水果游戏项目
                                0,
                                0,
                                0,
                                0));
                break;
            // A code with no case here does nothing. Any new button code added in onClick also
            // needs a branch in this switch.
            default:
                break;
        }
    }



    /**
     * Maps one status value to both visibility and colour. The value -1 hides the bar, and 1 shows
     * it with the normal text colour. Any other value, for example 0, leaves the bar visible but
     * in the disabled colour, so it can still be tapped.
     */
    private void setBarTextColor(int arg,int id) {
        // The cast assumes every id passed in belongs to a SettingBar in the inflated layout; any
        // other view type would throw ClassCastException.
        SettingBar sb  = (SettingBar)findViewById(id);

        sb.setVisibility(arg==-1 ? View.GONE : View.VISIBLE);
        sb.setLeftTextColor(arg==1 ? ContextCompat.getColor(getAttachActivity(), R.color.setting_bar_left_text_color) :
                ContextCompat.getColor(getAttachActivity(), R.color.text_disable_color));

    }

    /**
     * This code identifies the project this fragment loads. It matches the function code checked
     * before opening the preset mode.
     */
    @Override
    protected String getDrillProjectCode() {
        return "3101";
    }


}
