/*
 * Entry screen for a recovery drill that runs in one of two modes, picked by whether the
 * recovery-treatment row is visible. When the type is "2301", initData hides that row, sets a
 * project code and calls loadDrillProject, and startDrill then opens PeriodDrillActivity.
 * Otherwise initData shows the slideshow of the project given through setProject and fetches the
 * user's current treatment plan, and startDrill opens RecoveryDrillActivity with that plan's code.
 * The start button sends a switch-project command, waits behind a dialog, then calls startDrill.
 * initData reads mDrillType and mDrillProject, so setDrillType and setProject only take effect
 * there if they are called before it.
 */
package com.selviro.ysframework.ui.drill.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.bean.PeriodParamBean;
import com.selviro.ysframework.bean.ProjectParamBean;
import com.selviro.ysframework.bean.RecoveryDrillParam;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.api.LoadDrillProjectListApi;
import com.selviro.ysframework.http.api.LoadRecoveryTreatmentApi;
import com.selviro.ysframework.http.api.LoadRecoveryTreatmentListApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.CommandUtils;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.drill.activity.PeriodDrillActivity;
import com.selviro.ysframework.ui.drill.activity.RecoveryDrillActivity;
import com.selviro.ysframework.ui.drill.activity.RecoveryTreatmentListActivity;
import com.selviro.ysframework.ui.drill.base.BaseNormalDrillEnterFragment;
import com.selviro.ysframework.ui.record.activity.RecordListActivity;

import java.util.List;

/**
 * 康复训练
 */
public final class RecoveryDrillEnterFragment extends BaseNormalDrillEnterFragment {

    /**
     * Set only through setProject and never written into the arguments; onClick does nothing but
     * show a toast while it is null.
     */
    LoadDrillProjectListApi.Bean mDrillProject;
    private SettingBar mSbRecoveryTreatment;
    /**
     * Null until loadRecoveryTreatment succeeds; startDrill treats null as a signal to fetch the
     * plan first and launch afterwards.
     */
    LoadRecoveryTreatmentApi.Bean mRecoveryTreatmentBean;
    /**
     * Read back from the "data3" argument in initData, defaulting to true; when false, the start
     * button shows a tip instead of starting.
     */
    private boolean isSupport = true;

    /**
     * The flag is stored in the arguments rather than the field, so initData can read it back from
     * the bundle.
     */
    public static RecoveryDrillEnterFragment newInstance(boolean isSupport) {
        RecoveryDrillEnterFragment f = new RecoveryDrillEnterFragment();
        Bundle args = new Bundle();
        args.putBoolean("data3", isSupport);
        f.setArguments(args);
        return f;
    }

    /**
     * Besides setting the field, the type is copied into the arguments under "type", creating a
     * bundle when none exists yet.
     */
    public void setDrillType(String type) {
        mDrillType = type;
        Bundle arguments = getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putString("type", type);
        setArguments(arguments);
    }

    public void setProject(LoadDrillProjectListApi.Bean ldplapiBean) {
        mDrillProject = ldplapiBean;
    }

    public LoadDrillProjectListApi.Bean getProject() {
        return mDrillProject;
    }


    @Override
    protected int getChildLayoutId() {
        return R.layout.recovery_drill_enter_fragment;
    }

    @Override
    protected String getDrillProjectCode() {
        return mDrillType;
    }

    @Override
    protected void initView() {
        super.initView();
        mSbRecoveryTreatment = findViewById(R.id.sb_recovery_treatment);

        setOnClickListener(R.id.sb_recovery_treatment, R.id.sb_record, R.id.btn_start);
    }

    @Override
    protected void initData() {
        isSupport = getBoolean("data3",true);
        // Hiding the row switches the whole fragment into period mode, because initData,
        // startDrill and loadRecoveryTreatment all branch on its visibility.
        if ("2301".equals(mDrillType)) {
            mSbRecoveryTreatment.setVisibility(View.GONE);
            mProjectCode = "466915637189423355";
            loadDrillProject();
        }
        // In period mode the row is GONE, so no slideshow is shown and no plan is loaded; this
        // also does nothing while no project has been set.
        if (mDrillProject != null && mSbRecoveryTreatment.getVisibility() == View.VISIBLE) {
            showImages(mDrillProject.getProjectParam().slideshow);
            loadRecoveryTreatment();
        }
    }

    @Override
    protected void startDrill() {
        // Period mode: only the project code, converted to a string, and its kind go into the
        // PeriodParamBean.
        if (mSbRecoveryTreatment.getVisibility() != View.VISIBLE) {
            PeriodParamBean paramBean = new PeriodParamBean();
            paramBean.projectcode = String.valueOf(mDrillProject.tbaprojectCode);
            paramBean.kind = mDrillProject.tbaprojectKind;
            PeriodDrillActivity.start(getContext(), mDrillType, mDrillProject.tbaprojectDesc, paramBean);
            return;
        }

        // Only the first ProjectParamBean is passed, or null when the list is empty; the plan code
        // comes from the loaded plan, since this branch runs only while the row is visible.
        if (mRecoveryTreatmentBean != null) {
            List<ProjectParamBean> paramBean = mDrillProject.getParamBean();
            RecoveryDrillActivity.start(getContext(), getDrillProjectCode(),
                    new RecoveryDrillParam(false, 0, 0, mDrillProject.tbaprojectDesc, String.valueOf(mDrillProject.tbaprojectCode),
                            mDrillProject.tbaprojectKind, mDrillProject.tbaprojectTypeid, 0,
                            mSbRecoveryTreatment.getVisibility() == View.VISIBLE ? mRecoveryTreatmentBean.getOoptionParamInfo().getPlancode() : 0L, 0L, 0L, 0L, 0L,
                            paramBean.isEmpty() ? null : paramBean.get(0)));
        } else {
            // The drill is not started here; the onSucceed callback of loadRecoveryTreatment calls
            // startDrill again once a plan has arrived.
            mIsAutoStartDrill = true;
            loadRecoveryTreatment();
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (mDrillProject == null)  {
            toast("数据不存在");
            return;
        }
        switch (view.getId()) {
            case R.id.sb_record:
                RecordListActivity.start(getContext(), mDrillProject.tbaprojectDesc, mDrillType, String.valueOf(mDrillProject.tbaprojectCode));
                break;
            case R.id.btn_start:
                // Nothing further happens unless MyUtils.checkConnect returns true.
                if (MyUtils.checkConnect(getContext())) {
                    if (!isSupport){
                        DialogUtils.showTip(ActivityUtils.getTopActivity(),R.string.device_no_support_function);
                        return;
                    }
                    showDialog();
                    List<ProjectParamBean> paramBean = mDrillProject.getParamBean();
                    // An empty parameter list skips the switch command, but the delayed start
                    // below still runs.
                    if (!paramBean.isEmpty()) {
                        ProjectParamBean projectParamBean = paramBean.get(0);
                        CommandUtils.sendSwitchProject(projectParamBean.channel, projectParamBean.wavemode, projectParamBean.preset, projectParamBean.modeid);
                    }
                    // A tap at t=0 shows the dialog, then hides it and calls startDrill about 1200
                    // ms later.
                    postDelayed(() -> {
                        hideDialog();
                        startDrill();
                    }, 1200);
                }
                break;
            case R.id.sb_recovery_treatment:
                // The current plan code is passed to the list screen, or 0L when no plan has
                // loaded.
                RecoveryTreatmentListActivity.start(this, mDrillType, mDrillProject.tbaprojectCode, mRecoveryTreatmentBean != null ? mRecoveryTreatmentBean.getOoptionParamInfo().getPlancode() : 0L,
                        (resultCode, result) -> {
                            if (resultCode == Activity.RESULT_OK && result != null) {
                                LoadRecoveryTreatmentListApi.Bean serializableExtra = (LoadRecoveryTreatmentListApi.Bean) result.getSerializableExtra("data");
                                // If the chosen plan has the same code as the current one (e.g. 5
                                // and 5), its description and total are copied in locally and the
                                // text is redrawn. A different code (e.g. 7), no current plan or a
                                // null extra reloads from the server instead.
                                if (serializableExtra != null && mRecoveryTreatmentBean != null && mRecoveryTreatmentBean.getOoptionParamInfo().getPlancode() == serializableExtra.getTbaprojectplanCode()) {
                                    mRecoveryTreatmentBean.getOoptionParamInfo().setPlancode(serializableExtra.getTbaprojectplanCode());
                                    mRecoveryTreatmentBean.getOoptionParamInfo().setPlandesc(serializableExtra.getTbaprojectplanDesc());
                                    mRecoveryTreatmentBean.getOoptionParamInfo().setTotalquantity(serializableExtra.getPlanParamInfo().getTotalquantity());
                                    updateRecoveryTreatmentText();
                                } else {
                                    loadRecoveryTreatment();
                                }
                            }
                        });

                break;
        }
    }

    @Override
    protected void loadRecoveryTreatment() {
        // Period mode has no treatment plan, so the request is skipped.
        if (mSbRecoveryTreatment.getVisibility() != View.VISIBLE) {
            return;
        }
        // The request combines the user's document index, an option kind derived from the drill
        // type, and the project's code and type id.
        UserInfoBean userInfoBean = LoginUtils.readUserInfo();
        EasyHttp.post(this)
                .api(new LoadRecoveryTreatmentApi(userInfoBean.getDocmentidx() , MyUtils.getOptionKindByDrillType(mDrillType), mDrillProject.tbaprojectCode,  mDrillProject.tbaprojectTypeid))
                .request(new HttpCallback<HttpData<LoadRecoveryTreatmentApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoadRecoveryTreatmentApi.Bean> result) {
                        // getData may be null; updateRecoveryTreatmentText then leaves the text
                        // unchanged.
                        mRecoveryTreatmentBean = result.getData();
                        updateRecoveryTreatmentText();
                        // The flag is cleared first, and startDrill runs only once a plan has
                        // loaded.
                        if (mIsAutoStartDrill) {
                            mIsAutoStartDrill = false;
                            if (mRecoveryTreatmentBean != null) {
                                startDrill();
                            }
                        }
                    }
                });
    }

    private void updateRecoveryTreatmentText() {
        if (mRecoveryTreatmentBean != null && mSbRecoveryTreatment != null) {
            LoadRecoveryTreatmentApi.Bean.OptionParamInfo ooptionParamInfo = mRecoveryTreatmentBean.getOoptionParamInfo();
            // An empty plan description shows the R.string.not text; otherwise, for example,
            // description "A", 3 finished out of 10 gives "A（3/10）" with full-width brackets.
            mSbRecoveryTreatment.setRightText(TextUtils.isEmpty(ooptionParamInfo.getPlandesc()) ? StringUtils.getString(R.string.not) : ooptionParamInfo.getPlandesc() + "（" + mRecoveryTreatmentBean.getTwlprojectplanFncount() + "/" + ooptionParamInfo.getTotalquantity() + "）");
        }
    }
}
