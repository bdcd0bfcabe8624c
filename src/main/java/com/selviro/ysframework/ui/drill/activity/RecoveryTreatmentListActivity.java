package com.selviro.ysframework.ui.drill.activity;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.base.BaseActivity;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.http.api.LoadRecoveryTreatmentApi;
import com.selviro.ysframework.http.api.LoadRecoveryTreatmentListApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.MyUtils;

import java.util.List;

/**
 * 康复疗程列表：选一个疗程存为该项目的当前疗程，带着它（"data"）返回
 */
public final class RecoveryTreatmentListActivity extends AppActivity {

    private long mPlanCode;
    private final BaseQuickAdapter<LoadRecoveryTreatmentListApi.Bean, BaseViewHolder> mAdapter =
            new BaseQuickAdapter<LoadRecoveryTreatmentListApi.Bean, BaseViewHolder>(R.layout.recovery_treatment_item) {
                @Override
                protected void convert(@NonNull BaseViewHolder holder, LoadRecoveryTreatmentListApi.Bean bean) {
                    holder.setText(R.id.tv_name, bean.getTbaprojectplanDesc() + "（" + bean.getPlanParamInfo().getTotalquantity() + "）");
                    holder.itemView.setSelected(bean.getTbaprojectplanCode() == mPlanCode);
                }
            };

    public static void start(Fragment fragment, String drillType, long projectCode, long planCode, BaseActivity.OnActivityCallback callback) {
        Intent intent = new Intent(fragment.getContext(), RecoveryTreatmentListActivity.class);
        intent.putExtra("type", drillType);
        intent.putExtra("code", projectCode);
        intent.putExtra("plan", planCode);
        ((BaseActivity) fragment.getActivity()).startActivityForResult(intent, callback);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recovery_treatment_list_activity;
    }

    @Override
    protected void initView() {
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(MyUtils.getEmptyView(getContext()));
        mAdapter.setOnItemClickListener((adapter, view, position) -> select(mAdapter.getItem(position)));
    }

    @Override
    protected void initData() {
        setTitle(R.string.recovery_treatment);
        mPlanCode = getIntent().getLongExtra("plan", 0L);
        EasyHttp.post(this).api(new LoadRecoveryTreatmentListApi(getIntent().getLongExtra("code", 0L)))
                .request(new HttpCallback<HttpData<List<LoadRecoveryTreatmentListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LoadRecoveryTreatmentListApi.Bean>> result) {
                        mAdapter.setList(result.getData());
                    }
                });
    }

    private void select(LoadRecoveryTreatmentListApi.Bean bean) {
        EasyHttp.post(this).api(new LoadRecoveryTreatmentApi(LoginUtils.readUserInfo().getDocmentidx(),
                        MyUtils.getOptionKindByDrillType(getString("type")), getIntent().getLongExtra("code", 0L), 0)
                        .setPlancode(bean.getTbaprojectplanCode()))
                .request(new HttpCallback<HttpData<LoadRecoveryTreatmentApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LoadRecoveryTreatmentApi.Bean> result) {
                        setResult(RESULT_OK, new Intent().putExtra("data", bean));
                        finish();
                    }
                });
    }
}
