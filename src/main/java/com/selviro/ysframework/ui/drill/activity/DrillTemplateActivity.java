/*
 * Lets the user create, edit and delete parameter templates for one drill type and mode: a list of
 * saved templates sits beside one editor. start passes the type and mode id, and initData reads
 * them to choose which parameter groups show, fills the editor with defaults and fetches the list.
 * Tapping a row loads that template into the editor, and tapping it again returns to add mode.
 * save builds one parameter map from the visible groups and posts it; the right title deletes the
 * selected template. mCurrentTemplate is the selection shared by the editor, save and delete, and
 * mode 20 also needs device ranges from BleUtils before the list is set up.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.DeviceInfo;
import com.selviro.ysframework.bean.ProjectParamBean;
import com.selviro.ysframework.http.api.DeleteDrillProjectApi;
import com.selviro.ysframework.http.api.DeviceFunctionApi;
import com.selviro.ysframework.http.api.LoadProjectCommandParamApi;
import com.selviro.ysframework.http.api.LoadProjectParamApi;
import com.selviro.ysframework.http.api.SaveDrillProjectApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.other.event.EventUtils;
import com.selviro.ysframework.ui.common.dialog.InputDialog;
import com.selviro.ysframework.ui.common.dialog.Select1Dialog;
import com.selviro.ysframework.ui.drill.adapter.TemplateAdapter;
import com.selviro.ysframework.widget.TemplateItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DrillTemplateActivity extends AppActivity {

    /**
     * Drill type code read from the "type" extra; it picks the amplitude units and ranges and the
     * project type sent on save.
     */
    private String mDrillType;
    /**
     * Mode id read from the "data" extra: 41 hides the slow group, 42 hides the fast group, 20
     * hides both and shows the mode-20 group, and any other value shows fast and slow.
     */
    int mModeId;// 模式
    TemplateAdapter mTemplateAdapter;// 用于存储请求回来的列表;
    TemplateItemView edit_name;
    private TemplateItemView tv_fast_offtime;
    private TemplateItemView tv_fast_ontime;
    private TemplateItemView tv_fast_amplitude;
    private TemplateItemView tv_slow_offtime;
    private TemplateItemView tv_slow_ontime;
    private TemplateItemView tv_slow_amplitude;
    private TextView tv_item_fast_offtime;
    private TextView tv_item_fast_ontime;
    private TextView tv_item_fast_amplitude;
    private TextView tv_item_slow_offtime;
    private TextView tv_item_slow_ontime;
    private TextView tv_item_slow_amplitude;
    private View layout_fast;
    private View layout_slow;
    private RecyclerView recycler_view;
    /**
     * Template being edited, or null in add mode; save sends its project code (0 when null) and
     * delete uses it.
     */
    LoadProjectParamApi.Bean mCurrentTemplate;// 当前编辑的模板信息
    /**
     * Built lazily on the first name tap and reused afterwards, so its title is fixed by that
     * first build.
     */
    private InputDialog.Builder nameDialog;// 修改名称

    /**
     * 模式20 的参数项
     */
    private View tmpJdcfLl;
    private TemplateItemView tmpRunTime;
    private TemplateItemView tmpRepeatRate;
    private TemplateItemView tmpRestTime;
    private TemplateItemView tmpPulseWidth;
    private TemplateItemView tmpQuickenTime;

    /**
     * Device ranges used only in mode 20, where initData sets it; the mode-20 choice lists and
     * defaults read start, step, end and specific from it.
     */
    private DeviceFunctionApi.TeasParam mTeasParam = null; // 获取到的设备设置

    /**
     * Only documented entry point; the two extras it sets are the ones initData reads back.
     */
    public static void start(Context context, String drillType, int modeId) {
        final Intent intent = new Intent(context, DrillTemplateActivity.class);
        intent.putExtra("type", drillType);
        intent.putExtra("data", modeId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.template_activity;
    }

    @Override
    protected void initView() {
        // Each editor field and its matching column label are bound here, and visibility and
        // labels are set later in initData.
        edit_name = findViewById(R.id.edit_name);
        tv_fast_offtime = findViewById(R.id.tv_fast_offtime);
        tv_fast_ontime = findViewById(R.id.tv_fast_ontime);
        tv_fast_amplitude = findViewById(R.id.tv_fast_amplitude);
        tv_slow_offtime = findViewById(R.id.tv_slow_offtime);
        tv_slow_ontime = findViewById(R.id.tv_slow_ontime);
        tv_slow_amplitude = findViewById(R.id.tv_slow_amplitude);
        tv_item_fast_offtime = findViewById(R.id.tv_item_fast_offtime);
        tv_item_fast_ontime = findViewById(R.id.tv_item_fast_ontime);
        tv_item_fast_amplitude = findViewById(R.id.tv_item_fast_amplitude);
        tv_item_slow_offtime = findViewById(R.id.tv_item_slow_offtime);
        tv_item_slow_ontime = findViewById(R.id.tv_item_slow_ontime);
        tv_item_slow_amplitude = findViewById(R.id.tv_item_slow_amplitude);
        layout_fast = findViewById(R.id.layout_fast);
        layout_slow = findViewById(R.id.layout_slow);
        recycler_view = findViewById(R.id.recycler_view);

        /*模式20 参数项*/
        tmpJdcfLl = findViewById(R.id.tmpJdcfLl);
        tmpRunTime = findViewById(R.id.tmpRunTime);
        tmpRepeatRate = findViewById(R.id.tmpRepeatRate);
        tmpRestTime = findViewById(R.id.tmpRestTime);
        tmpPulseWidth = findViewById(R.id.tmpPulseWidth);
        tmpQuickenTime = findViewById(R.id.tmpQuickenTime);

        // Clicks for the name, the six fast/slow fields, save and the five mode-20 fields all go
        // to onClick.
        setOnClickListener(R.id.edit_name, R.id.tv_fast_offtime, R.id.tv_fast_ontime, R.id.tv_fast_amplitude
                , R.id.tv_slow_offtime, R.id.tv_slow_ontime, R.id.tv_slow_amplitude, R.id.btn_save
                , R.id.tmpRunTime, R.id.tmpRepeatRate, R.id.tmpRestTime, R.id.tmpPulseWidth, R.id.tmpQuickenTime);
    }

    @Override
    protected void initData() {
        mDrillType = getString("type");
        mModeId = getInt("data");
        layout_slow.setVisibility(mModeId == 41 ? View.GONE : View.VISIBLE);// 快动时，需要显示快动，隐藏慢动
        // Each column label copies its group's visibility, so a hidden group also drops its label.
        tv_item_slow_offtime.setVisibility(layout_slow.getVisibility());
        tv_item_slow_ontime.setVisibility(layout_slow.getVisibility());
        tv_item_slow_amplitude.setVisibility(layout_slow.getVisibility());
        layout_fast.setVisibility(mModeId == 42 ? View.GONE : View.VISIBLE);// 慢动时，需要显示慢动，隐藏快动
        tv_item_fast_offtime.setVisibility(layout_fast.getVisibility());
        tv_item_fast_ontime.setVisibility(layout_fast.getVisibility());
        tv_item_fast_amplitude.setVisibility(layout_fast.getVisibility());

        // The mode-20 group is hidden by default and shown only by the mode-20 branch below.
        tmpJdcfLl.setVisibility(View.GONE);

        // For these drill types the amplitude is in mmHg, and isYl later narrows the amplitude
        // choices in onClick.
        switch (mDrillType){
            case "3101":
            case "3105":
            case "3106":
            case "3107":
            case "3108":
            case "3109":
                isYl = true;
                tv_fast_amplitude.setName("快肌幅值(mmHg)："); // 设置名字
                tv_slow_amplitude.setName("慢肌幅值(mmHg)：");
                tv_item_fast_amplitude.setText("快肌幅值\n(mmHg)");
                tv_item_slow_amplitude.setText("慢肌幅值\n(mmHg)");
                break;
            default: break;
        }

        // Mode 20 hides the fast and slow groups, so save adds no fast or slow keys and builds
        // cycletime only from the mode-20 values.
        if (mModeId == 20){
            // 模式20
            tmpJdcfLl.setVisibility(View.VISIBLE);
            layout_fast.setVisibility(View.GONE);
            layout_slow.setVisibility(View.GONE);
            tv_item_slow_amplitude.setVisibility(View.GONE);

            // The existing label views are reused as mode-20 column headers, four of them
            // relabelled and the rest hidden.
            tv_item_fast_offtime.setText("运行时间\n(s)");
            tv_item_fast_ontime.setText("重复频率\n(Hz)");
            tv_item_fast_amplitude.setText("休息时间\n(s)");

            tv_item_slow_offtime.setText("脉冲宽度\n(us)");
            tv_item_slow_ontime.setText("加速时间\n(s)");
            tv_item_slow_ontime.setVisibility(View.GONE);

            DeviceInfo deviceInfo = BleUtils.getInstance().getDeviceInfo();
            // Without device info or its parameter set the activity closes here, before the
            // adapter exists, since the mode-20 choice lists cannot be built without them.
            if (deviceInfo == null){
                toast("设备数据有误");
                finish();
                return;
            }
            mTeasParam = deviceInfo.getTeasParam();
            if (mTeasParam == null){
                toast("设备数据有误");
                finish();
                return;
            }
        }

        //RecyclerView，Adapter
        mTemplateAdapter = new TemplateAdapter();
        // Row taps route to selectTemplate, which toggles the selection and refills the editor.
        mTemplateAdapter.setEmptyView(MyUtils.getEmptyView(getContext()));
        mTemplateAdapter.setOnItemClickListener((adapter, itemView, position) -> selectTemplate(position));

        recycler_view.setAdapter(mTemplateAdapter);
        // Needs the adapter created above; a negative position puts the editor into add mode with
        // defaults.
        selectTemplate(-1);// 以添加模板的默认值打开

        loadData();// 加载数据
    }

    /**
     * Set only in initData for the mmHg drill types; it is false otherwise.
     */
    private boolean isYl = false;

    /**
     * Fetches the templates for the logged-in user's phone and the current drill type and replaces
     * the adapter's list.
     */
    private void loadData() {
        EasyHttp.post(this)
                .api(new LoadProjectCommandParamApi(LoginUtils.readUserInfo().getPersonphone(), mDrillType))
                .request(new HttpCallback<HttpData<List<LoadProjectParamApi.Bean>>>(null) {
                    @Override
                    public void onSucceed(HttpData<List<LoadProjectParamApi.Bean>> result) {
                        // A null data field is turned into an empty list, so the adapter shows its
                        // empty view instead of keeping stale rows.
                        mTemplateAdapter.setNewInstance(result.getData() == null ? new ArrayList<>() : result.getData());
                    }
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_name:
                // Auto-dismiss is off so an empty entry only shows a toast and leaves the dialog
                // open; a non-empty entry becomes the name, up to 5 characters.
                if (nameDialog == null) {
                    nameDialog = new InputDialog.Builder(this)
                            .setTitle(edit_name.getName())
                            .setHint(R.string.input_name)
                            .setInputMaxLength(5)
                            .setAutoDismiss(false)
                            .setListener((dialog, content) -> {
                                if (TextUtils.isEmpty(content)) {
                                    toast(getString(R.string.input_hint, edit_name.getName()));
                                    return;
                                }
                                edit_name.setContent(content);
                                dialog.dismiss();
                            });
                }
                // The input is refreshed with the current name on each show, since the builder is
                // reused.
                nameDialog.setText(R.id.tv_input_message, edit_name.getContent());
                nameDialog.show();
                break;
            case R.id.tv_fast_offtime:
                // Fast off time choices are 1 to 60 in steps of 1.
                showSelectDialog(R.string.template_fast_offtime_title, 1, 60, tv_fast_offtime);
                break;
            case R.id.tv_fast_ontime:
                // Fast on time offers even values only: i from 1 to 30 gives 2, 4, … 60.
                final List<String> fastOnTime = new ArrayList<>();
                for (int i = 1; i <= 30; i++) {
                    fastOnTime.add(String.valueOf(i * 2));
                }
                new Select1Dialog.Builder(getContext())
                        .setTitle(R.string.template_fast_ontime_title)
                        .setData(fastOnTime)
                        .setListener((dialog, position) -> tv_fast_ontime.setContent(fastOnTime.get(position)))
                        .show();
                break;
            case R.id.tv_fast_amplitude:
                // mmHg drill types choose 1 to 100; the other types choose 5 to 999.
                showSelectDialog(isYl ? R.string.template_fast_amplitude_title_yl : R.string.template_fast_amplitude_title
                        , isYl ? 1 : 5, isYl ? 100 : 999, tv_fast_amplitude);
                break;
            case R.id.tv_slow_offtime:
                showSelectDialog(R.string.template_slow_offtime_title, 1, 60, tv_slow_offtime);
                break;
            case R.id.tv_slow_ontime:
                // Slow on time starts at 3, unlike slow off time, which starts at 1.
                showSelectDialog(R.string.template_slow_ontime_title, 3, 60, tv_slow_ontime);
                break;
            case R.id.tv_slow_amplitude:
                showSelectDialog(isYl ? R.string.template_slow_amplitude_title_yl : R.string.template_slow_amplitude_title
                        , isYl ? 1 : 5, isYl ? 100 : 999, tv_slow_amplitude);
                break;
            case R.id.btn_save:
                save();// 保存当前的模板信息
                break;
            // Mode 20 choices come first from start..end in steps, skipped when step is 0, then
            // from the device's specific values, each cut to a whole number, e.g. 2.5 becomes "2".
            case R.id.tmpRunTime:
                final List<String> runTimeList = new ArrayList<>();
                // With a step of 0, addSteps' loop condition would never turn false, so the
                // stepped values are skipped.
                if (mTeasParam.ontime.step != 0)
                    addSteps(runTimeList, mTeasParam.ontime);
                for (float s : mTeasParam.ontime.specific)// 具体值
                    runTimeList.add(String.valueOf((int) s));

                new Select1Dialog.Builder(getContext())
                        .setTitle(R.string.tmp_run_time)
                        .setData(runTimeList)
                        .setListener((dialog, position) -> tmpRunTime.setContent(runTimeList.get(position)))
                        .show();
                break;
            case R.id.tmpRepeatRate:
                final List<String> repeatRateList = new ArrayList<>();
                if (mTeasParam.freq.step != 0)
                    addSteps(repeatRateList, mTeasParam.freq);
                for (float s : mTeasParam.freq.specific)// 具体值
                    repeatRateList.add(String.valueOf((int) s));

                new Select1Dialog.Builder(getContext())
                        .setTitle(R.string.tmp_repeat_rate)
                        .setData(repeatRateList)
                        .setListener((dialog, position) -> tmpRepeatRate.setContent(repeatRateList.get(position)))
                        .show();
                break;
            case R.id.tmpRestTime:
                final List<String> restTimeList = new ArrayList<>();
                if (mTeasParam.offtime.step != 0)
                    addSteps(restTimeList, mTeasParam.offtime);
                for (float s : mTeasParam.offtime.specific)// 具体值
                    restTimeList.add(String.valueOf((int) s));

                new Select1Dialog.Builder(getContext())
                        .setTitle(R.string.tmp_rest_time)
                        .setData(restTimeList)
                        .setListener((dialog, position) -> tmpRestTime.setContent(restTimeList.get(position)))
                        .show();
                break;
            case R.id.tmpPulseWidth:
                final List<String> pulseWidthList = new ArrayList<>();
                if (mTeasParam.pulsewidth.step != 0)
                    addSteps(pulseWidthList, mTeasParam.pulsewidth);
                for (float s : mTeasParam.pulsewidth.specific)// 具体值
                    pulseWidthList.add(String.valueOf((int) s));

                new Select1Dialog.Builder(getContext())
                        .setTitle(R.string.tmp_pulse_width)
                        .setData(pulseWidthList)
                        .setListener((dialog, position) -> tmpPulseWidth.setContent(pulseWidthList.get(position)))
                        .show();
                break;
            // The speed-up time is fixed at "1.0"; save reads it as a float and uses it for both
            // uptime and downtime.
            case R.id.tmpQuickenTime: // 加速时间--不需要设置，固定值即可
                tmpQuickenTime.setContent("1.0");
                break;
        }
    }

    // 加速时间选择回调，当前未使用
    private void setQuickenTime(List<String> list, BaseDialog dialog, int position) {
        tmpQuickenTime.setContent(list.get(position));
    }

    /**
     * Reads the visible editor fields into one parameter map, works out the cycle time and posts
     * the template, as a new one or over the selected one.
     */
    private void save() {
        // 获取到模板名称
        String name = edit_name.getContent();
        // 判断名称是否为空
        if (TextUtils.isEmpty(name)) {
            toast(R.string.input_name);
            return;
        }

        // The server takes a list, but it always holds this single map.
        List<Map<String, String>> projectParamList = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        // 模式id
        map.put("modeid", String.valueOf(mModeId));
        int totalTime = 0;
        // 快肌--编辑器显示快肌时
        if (layout_fast.getVisibility() == View.VISIBLE) {
            int fastofftime = Integer.parseInt(tv_fast_offtime.getContent());
            int fastontime = Integer.parseInt(tv_fast_ontime.getContent());
            map.put("fastofftime", String.valueOf(fastofftime));
            map.put("fastontime", String.valueOf(fastontime));
            map.put("fastamplitude", tv_fast_amplitude.getContent());

            // Cycle time is the sum of the off and on times of each shown group, e.g. fast 3+2 and
            // slow 3+2 give 10.
            totalTime += (fastofftime + fastontime);// 总时长累加
        }
        // 慢肌--编辑器显示慢肌时
        if (layout_slow.getVisibility() == View.VISIBLE) {
            int slowofftime = Integer.parseInt(tv_slow_offtime.getContent());
            int slowontime = Integer.parseInt(tv_slow_ontime.getContent());
            map.put("slowofftime", String.valueOf(slowofftime));
            map.put("slowontime", String.valueOf(slowontime));
            map.put("slowamplitude", tv_slow_amplitude.getContent());

            totalTime += (slowofftime + slowontime); // 总时长累加
        }

        // E.g. run 10, rest 5 and speed-up 1.0 give 10 + 5 + 2 × 1.0 = 17. The cast drops any
        // fraction after the float sum.
        if (mModeId == 20){
            // 模式20
            int ontime = Integer.parseInt(tmpRunTime.getContent());
            int offtime = Integer.parseInt(tmpRestTime.getContent());
            float upTime = Float.parseFloat(tmpQuickenTime.getContent());
            float downTime = upTime;
            // 运行时间 + 休息时间 + 加速/减速时间
            totalTime = (int) (totalTime + ontime + offtime + 2.0F * upTime);

            // 运行时间\重复频率\休息时间\脉宽
            map.put("ontime", String.valueOf(ontime));
            map.put("offtime", String.valueOf(offtime));
            map.put("uptime", String.valueOf(upTime));
            map.put("downtime", String.valueOf(downTime));
            map.put("freq", tmpRepeatRate.getContent());
            map.put("pulsewidth", tmpPulseWidth.getContent());
        }

        map.put("cycletime", String.valueOf(totalTime)); // 总时间
        projectParamList.add(map);

        String projecttype = "";

        // Listed drill types save with one project type string and all others with the second;
        // only the choice is made here.
        switch (mDrillType){
            case "3301":
            case "3302":
            case "3201":
            case "3202":
            case "3203":
            case "3204":
            case "3401":
                projecttype = "BIPJMDLS";
                break;
            default:
                projecttype = "BIPJMDPR";
                break;
        }

        // 保存数据
        EasyHttp.post(this)
                .api(new SaveDrillProjectApi(mCurrentTemplate == null ? 0 : mCurrentTemplate.getProjectcode()
                        , name
                        , mDrillType
                        , true
                        , projecttype
                        , GsonUtils.toJson(projectParamList)))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        loadData();// 刷新
                        toast(R.string.save_ok);// 提示用户
                        // Posts event 2007 with the saved template's code, 0 for a new one, before
                        // the editor is reset.
                        EventUtils.post(2007, mCurrentTemplate == null ? 0 : mCurrentTemplate.getProjectcode());

                        // After saving, the editor goes back to add mode with defaults, while
                        // loadData above refreshes the list.
                        selectTemplate(-1);
                    }
                });
    }

    /**
     * 选取项目中的某一项模板
     *
     * @param position 列表位置，小于0时取消选择
     */
    private void selectTemplate(int position) {
        // A negative position or a tap on the selected row clears the selection, so a second tap
        // on a row toggles it off.
        if (mTemplateAdapter.getSelectPosition() == position || position < 0) {
            // 取消选择
            mTemplateAdapter.unselected();
        } else {
            // 选中
            mTemplateAdapter.selected(position);
        }
        // The editor follows the adapter's selection: a selected template fills the fields and
        // switches to edit mode with a delete action; no selection restores add mode.
        mCurrentTemplate = mTemplateAdapter.getSelected();
        if (mCurrentTemplate != null && position >= 0) {
            edit_name.setContent(mCurrentTemplate.getProjectdesc());
            // Only the first parameter map is read, the same single map that save writes; all
            // fields are filled whatever the mode, including hidden ones.
            ProjectParamBean params = mCurrentTemplate.getProjectParamList().get(0);
            tv_fast_offtime.setContent(String.valueOf(params.fastofftime));
            tv_fast_ontime.setContent(String.valueOf(params.fastontime));
            tv_fast_amplitude.setContent(String.valueOf(params.fastamplitude));// 快肌幅值
            tv_slow_offtime.setContent(String.valueOf(params.slowofftime));
            tv_slow_ontime.setContent(String.valueOf(params.slowontime));
            tv_slow_amplitude.setContent(String.valueOf(params.slowamplitude));

            tmpRunTime.setContent(String.valueOf(params.ontime));
            tmpRepeatRate.setContent(String.valueOf(params.freq));
            tmpRestTime.setContent(String.valueOf(params.offtime));
            tmpPulseWidth.setContent(String.valueOf(params.pulsewidth));
            tmpQuickenTime.setContent(String.valueOf(params.uptime));

            setRightTitle(R.string.delete);
            setTitle(R.string.edit_template);
        } else {
            // An empty right title is add mode, where there is nothing to delete.
            setRightTitle("");
            setTitle(R.string.add_template);

            edit_name.setContent("");
            // 默认显示3、2、90 3、2、90
            tv_fast_offtime.setContent("3");
            tv_fast_ontime.setContent("2");
            tv_fast_amplitude.setContent("90");// 快肌幅值
            tv_slow_offtime.setContent("3");
            tv_slow_ontime.setContent("2");
            tv_slow_amplitude.setContent("90");

            // The mode-20 fields get defaults only when device ranges were read, using each
            // range's start cut to a whole number.
            if (mTeasParam != null) {
                tmpRunTime.setContent(String.valueOf((int) mTeasParam.ontime.start));
                tmpRepeatRate.setContent(String.valueOf((int) mTeasParam.freq.start));
                tmpRestTime.setContent(String.valueOf((int) mTeasParam.offtime.start));
                tmpPulseWidth.setContent(String.valueOf((int) mTeasParam.pulsewidth.start));
                tmpQuickenTime.setContent("1.0");
            }
        }
    }

    /**
     * 显示Select1ItemDialog弹窗
     *
     * @param title    标题
     * @param start    数字游标的开始值
     * @param end      数字游标的结尾值
     * @param itemView 选中后显示结果的控件
     */
    private void showSelectDialog(int title, int start, int end, TemplateItemView itemView) {
        // Lists every whole number from start to end inclusive, e.g. 3..60 gives 58 choices. The
        // chosen text is written into itemView.
        final List<String> list = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            list.add(String.valueOf(i));
        }
        new Select1Dialog.Builder(getContext())
                .setTitle(title)
                .setData(list)
                .setListener((dialog, position) -> itemView.setContent(list.get(position)))
                .show();
    }

    @Override
    public void onRightClick(View view) {
        // After confirmation, deletes the selected template, posts event 2007 with its code,
        // clears the selection, resets the editor to add mode and reloads the list.
        DialogUtils.showConfirm(getContext(), StringUtils.getString(R.string.delete_s, mCurrentTemplate.getProjectdesc()), dialog -> {
            // 确定
            EasyHttp.post(this)
                    .api(new DeleteDrillProjectApi(mCurrentTemplate.getProjectcode()))
                    .request(new HttpCallback<HttpData<Void>>(null) {
                        @Override
                        public void onSucceed(HttpData<Void> result) {
                            ToastUtils.show(R.string.delete_ok);
                            EventUtils.post(2007, mCurrentTemplate.getProjectcode());
                            mTemplateAdapter.unselected();
                            selectTemplate(-1);
                            loadData();
                        }
                    });
        });
    }

    /**
     * Adds the whole-number values from start to end by step, each once (steps below 1 give
     * repeats once cut to whole numbers).
     */
    private static void addSteps(List<String> list, DeviceFunctionApi.Params params) {
        // E.g. start 1, step 0.5, end 3 yields 1, 1.5, 2, 2.5, 3, which cut to "1", "2", "3" once
        // the skipped repeats are dropped. Each value is computed from start instead of by adding
        // up steps.
        for (int k = 0; params.start + k * params.step <= params.end; k++) {
            String value = String.valueOf((int) (params.start + k * params.step));
            if (!list.contains(value))
                list.add(value);
        }
    }
}
