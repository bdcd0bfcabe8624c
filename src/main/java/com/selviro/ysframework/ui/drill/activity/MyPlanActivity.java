/*
 * Lists the member's plans and, on a tap, replaces the list in place with that plan's stages, each
 * filled with its drills. One RecyclerView is shared, and the adapter it holds shows whether the
 * list or the details are on screen; onBackPressed reads that to go back. The requests run in a
 * chain: the plan list, then one stage request for the tapped plan, then one drill request per
 * stage.
 */
package com.selviro.ysframework.ui.drill.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.databinding.MyPlanActivityBinding;
import com.selviro.ysframework.http.api.LoadMyPlanDetailsDrillListApi;
import com.selviro.ysframework.http.api.LoadMyPlanDetailsStageListApi;
import com.selviro.ysframework.http.api.LoadMyPlanListApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.ui.drill.adapter.MyPlanAdapter;
import com.selviro.ysframework.ui.drill.adapter.MyPlanDetailsAdapter;

import java.util.List;

/**
 * 我的计划：方案列表；点一个方案看它的各阶段和训练项目，返回键回到列表
 */
public final class MyPlanActivity extends AppActivity {

    private MyPlanActivityBinding mBinding;
    private final MyPlanAdapter mPlanAdapter = new MyPlanAdapter();
    private MyPlanDetailsAdapter mDetailsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.my_plan_activity;
    }

    @Override
    protected void initView() {
        // Binds to the content view's first child instead of inflating the layout a second time.
        mBinding = MyPlanActivityBinding.bind(getContentView().getChildAt(0));
        mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDetailsAdapter = new MyPlanDetailsAdapter(this);
        // A tap on a plan starts loadStages with that plan's item; no click is set on the details
        // adapter here.
        mPlanAdapter.setOnItemClickListener((adapter, view, position) -> loadStages(mPlanAdapter.getItem(position)));
    }

    @Override
    protected void initData() {
        setTitle(R.string.drill_my_plan);
        // Setting the plan adapter again switches the view back from the details, which is why
        // onBackPressed can just call initData.
        mBinding.recyclerView.setAdapter(mPlanAdapter);
        // The plan list is fetched again on every call, including on back, with the signed-in
        // user's docmentidx.
        EasyHttp.post(this).api(new LoadMyPlanListApi(LoginUtils.readUserInfo().getDocmentidx()))
                .request(new HttpCallback<HttpData<List<LoadMyPlanListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LoadMyPlanListApi.Bean>> result) {
                        mPlanAdapter.setList(result.getData());
                        // The empty view shows only when the answer leaves the plan adapter with
                        // no items.
                        mBinding.viewEmpty.getRoot().setVisibility(mPlanAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /** 一个方案的阶段，每个阶段再取它的训练项目 */
    private void loadStages(LoadMyPlanListApi.Bean plan) {
        EasyHttp.post(this).api(new LoadMyPlanDetailsStageListApi(plan.getTbidocmentschemeCode()))
                .request(new HttpCallback<HttpData<List<LoadMyPlanDetailsStageListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LoadMyPlanDetailsStageListApi.Bean>> result) {
                        // The title and adapter change only on success, so after a failed stage
                        // request the plan list stays on screen.
                        setTitle(plan.getTbidocmentschemeDesc());
                        mDetailsAdapter.setData(result.getData());
                        mBinding.recyclerView.setAdapter(mDetailsAdapter);
                        // One drill request is sent per stage without waiting for the others. They
                        // may answer in any order, and each fills only its own stage.
                        for (LoadMyPlanDetailsStageListApi.Bean stage : result.getData()) {
                            loadDrills(stage);
                        }
                    }
                });
    }

    private void loadDrills(LoadMyPlanDetailsStageListApi.Bean stage) {
        EasyHttp.post(this).api(new LoadMyPlanDetailsDrillListApi(stage.getTbidocmentschemestageCode()))
                .request(new HttpCallback<HttpData<List<LoadMyPlanDetailsDrillListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LoadMyPlanDetailsDrillListApi.Bean>> result) {
                        // The stage is the object held by the details adapter, so setting its list
                        // and calling notifyDataSetChanged shows the drills.
                        stage.setDrillProjectList(result.getData());
                        mDetailsAdapter.notifyDataSetChanged();
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // While the details are shown, back returns to the list: initData resets the title and the
        // adapter and fetches the plans again.
        if (mBinding.recyclerView.getAdapter() == mDetailsAdapter) {
            initData();
            return;
        }
        super.onBackPressed();
    }
}
