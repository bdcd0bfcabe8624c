/*
 * Shows one stage of a preset drill project and decides whether the user may start it. The stage
 * index comes from the fragment arguments and sets the stage length: 3 days for stage 0 and 6 days
 * for any other stage. updateCountData fills in the state text, the step view and the progress
 * text from a finished-day count, and returns whether the stage is complete. The start button
 * checks the host activity for earlier unfinished stages, then calls clickStartDrill. startDrill
 * enforces a cooldown based on the newest record before loading project parameters and opening
 * StressDrillActivity.
 */
package com.selviro.ysframework.ui.drill.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.bean.ProjectParamBean;
import com.selviro.ysframework.bean.StressDrillParam;
import com.selviro.ysframework.http.api.LoadDrillProjectListApi;
import com.selviro.ysframework.http.api.LoadProjectParamApi;
import com.selviro.ysframework.http.api.LoadRecordListCountApi;
import com.selviro.ysframework.http.api.LoadRecordListDataByProjectTypeApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.AppConfig;
import com.selviro.ysframework.ui.drill.activity.StressDrillActivity;
import com.selviro.ysframework.ui.drill.activity.YlswfkxlPresetEnterActivity;
import com.selviro.ysframework.ui.drill.base.BaseDrillEnterFragment;
import com.selviro.ysframework.widget.ProgressStepView;

import java.util.List;

public final class YlswfkxlPresetEnterFragment extends BaseDrillEnterFragment<YlswfkxlPresetEnterActivity> {

    /**
     * The stage index is stored under "index" and read back in initView into mStageIndex, which
     * drives getTotalDay and the start check.
     */
    public static YlswfkxlPresetEnterFragment newInstance(int index) {
        YlswfkxlPresetEnterFragment fragment = new YlswfkxlPresetEnterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set from outside through setProject. While it is null, initData returns without filling text
     * and getDrillProjectCode returns an empty string.
     */
    LoadDrillProjectListApi.Bean mDrillProject;

    public void setProject(LoadDrillProjectListApi.Bean drillProject) {
        mDrillProject = drillProject;
    }

    int mStageIndex;

    TextView tv_title, tv_content, tv_state, tv_total_day, tv_progress;
    ProgressStepView step_view;

    @Override
    protected void initView() {
        mStageIndex = getInt("index");
        tv_title = findViewById(R.id.tv_title);
        tv_content = findViewById(R.id.tv_content);
        tv_state = findViewById(R.id.tv_state);
        tv_total_day = findViewById(R.id.tv_total_day);
        tv_progress = findViewById(R.id.tv_progress);
        step_view = findViewById(R.id.step_view);

        setOnClickListener(R.id.btn_start);

        // The step view is first drawn with zero progress; updateCountData redraws it once a count
        // is known.
        step_view.show(true, 0, getTotalDay());
    }

    @Override
    protected void initData() {
        if (mDrillProject == null) {
            return;
        }
        tv_title.setText(mDrillProject.tbaprojectDesc);
        // Each semicolon gets a line break after it, so "a;b" is shown as "a;" and "b" on separate
        // lines.
        if (!TextUtils.isEmpty(mDrillProject.getProjectParam().projectdesc))
            tv_content.setText(mDrillProject.getProjectParam().projectdesc.replaceAll(";", ";\r\n"));
    }

    LoadRecordListCountApi.Bean mCountData;
    boolean mIsCompleteStage;

    @SingleClick
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_start) {
            // Stage 0 can always start. A later stage is blocked when the host reports 999 or an
            // unfinished index below this stage. For example, at index 2 a host value of 1 gives
            // the toast, while 2 starts the drill.
            if (mStageIndex != 0) {
                if (getAttachActivity().getNoCompleteStageIndex() == 999 || getAttachActivity().getNoCompleteStageIndex() < mStageIndex) {
                    toast(R.string.please_first_complete_up_stage);
                } else {
                    clickStartDrill(String.valueOf(mDrillProject.tbaprojectCode), "3101");
                }
            } else {
                clickStartDrill(String.valueOf(mDrillProject.tbaprojectCode), "3101");
            }
        }
    }

    private int getTotalDay() {
        // Stage 0 lasts 3 days and every other stage lasts 6.
        return mStageIndex == 0 ? 3 : 6;
    }

    /**
     * Example with totalDay 6 and fnCount 7: the state shows complete, the step view is capped at
     * 6, the residue of -1 is shown as 0, and the method returns true. With fnCount 0, the state
     * shows not started, the residue is 6 and the method returns false.
     */
    public boolean updateCountData(LoadRecordListCountApi.Bean countData) {
        mCountData = countData;
        int totalDay = getTotalDay();
        int fnCount = mCountData.twlprojectFNCount;
        tv_state.setText(fnCount <= 0 ? R.string.no_start_stage_drill : fnCount >= totalDay ? R.string.yes_complete_current_stage_drill : R.string.yes_start_stage_drill);
        tv_total_day.setText(StringUtils.getString(R.string.all_day_d, totalDay));
        step_view.show(true, fnCount > totalDay ? totalDay : fnCount, totalDay);

        int countResidue = totalDay - fnCount;
        tv_progress.setText(StringUtils.getString(R.string.complete_d_day_residue_d_day, fnCount, countResidue < 0 ? 0 : countResidue));
        mIsCompleteStage = countResidue <= 0;
        return mIsCompleteStage;
    }

    @Override
    public String getDrillProjectCode() {
        // Returns an empty string until a project has been set.
        return mDrillProject == null ? "" : String.valueOf(mDrillProject.tbaprojectCode);
    }

    @Override
    protected void startDrill() {
        EasyHttp.post(this)
                .api(new LoadRecordListDataByProjectTypeApi("BAPJKDTN", Integer.valueOf("3101"), ""))
                .request(new HttpCallback<HttpData<List<LoadRecordListDataByProjectTypeApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LoadRecordListDataByProjectTypeApi.Bean>> result) {
                        boolean canStart = true;
                        try {
                            if (result.getData() != null && !result.getData().isEmpty()) {
                                LoadRecordListDataByProjectTypeApi.Bean dataBean = null;
                                // Starting from 0, the loop keeps the record whose end date and
                                // time parse to the latest millisecond value. Records whose times
                                // are not later than that are skipped.
                                long lastTime = 0;
                                for (int i = 0; i < result.getData().size(); i++) {
                                    LoadRecordListDataByProjectTypeApi.Bean bean = result.getData().get(i);
                                    // The end date and end time are joined with a space and parsed
                                    // with TimeUtils' default pattern.
                                    long kRockTime = TimeUtils.string2Millis(String.format("%s %s", bean.getTbidocmentrecordEnddate(), bean.getTbidocmentrecordEndtime()));
                                    if (kRockTime > lastTime) {
                                        lastTime = kRockTime;
                                        dataBean = bean;
                                    }
                                }
                                // The cooldown applies only when the newest record is complete or
                                // 80% complete. An incomplete newest record lets the drill start
                                // at once.
                                if (dataBean != null && (dataBean.isComplete() || dataBean.isComplete80())) {
                                    long keepTime = TimeUtils.getNowMills() - lastTime;
                                    // The window is 5 seconds in debug builds and 8 hours
                                    // otherwise. For example, a record that ended 3 hours ago in a
                                    // release build gives keepTime 3h, which is under 8h, so the
                                    // drill is refused.
                                    long time = AppConfig.isDebug() ? (5 * 1000) /*5s*/ : 8 * 60 * 60 * 1000 /*8H*/;
                                    if (keepTime < time) {
                                        canStart = false;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while reading or parsing leaves canStart true, so the
                            // drill is still allowed.
                            e.printStackTrace();
                        }
                        if (canStart) {
                            EasyHttp.post(YlswfkxlPresetEnterFragment.this)
                                    .api(new LoadProjectParamApi(mDrillProject.tbaprojectCode))
                                    .request(new HttpCallback<HttpData<List<LoadProjectParamApi.Bean>>>(YlswfkxlPresetEnterFragment.this) {
                                @Override
                                public void onSucceed(HttpData<List<LoadProjectParamApi.Bean>> result) {
                                    List<LoadProjectParamApi.Bean> list = result.getData();
                                    List<ProjectParamBean> projectParamList = null;
                                    // Only the first returned bean is used, and only when its
                                    // parameter list is non-empty. Otherwise null is passed on as
                                    // the parameter list.
                                    if (!list.isEmpty()) {
                                        LoadProjectParamApi.Bean bean = list.get(0);
                                        if (!bean.getProjectParamList().isEmpty()) {
                                            projectParamList = bean.getProjectParamList();
                                        }
                                    }
                                    // The project's description, code and kind come from
                                    // mDrillProject, with type 3101 and fixed values for the other
                                    // arguments.
                                    StressDrillActivity.start(getContext(), new StressDrillParam(false, 0, 0, mDrillProject.tbaprojectDesc,
                                            String.valueOf(mDrillProject.tbaprojectCode), String.valueOf(mDrillProject.tbaprojectKind),
                                            Integer.parseInt("3101"), 0, 0L, 0L, 0L, 0L, 1, projectParamList));
                                }
                            });
                        } else {
                            // Shown when the cooldown check refused the start.
                            toast(R.string.stress_stage_drill_time_limit_tip);
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ylswfkxl_preset_enter_fragment;
    }
}
