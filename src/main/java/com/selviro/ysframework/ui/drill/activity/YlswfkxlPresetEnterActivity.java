package com.selviro.ysframework.ui.drill.activity;

import androidx.viewpager.widget.ViewPager;

import com.hjq.base.FragmentPagerAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.api.LoadDrillProjectListApi;
import com.selviro.ysframework.http.api.LoadRecordListCountApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.ui.drill.fragment.YlswfkxlPresetEnterFragment;
import com.selviro.ysframework.widget.IndicatorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 压力生物反馈的预设（分阶段）训练：每个阶段一页，右滑查看下一阶段；前一阶段做完才能开始下一阶段
 */
public final class YlswfkxlPresetEnterActivity extends AppActivity {

    private ViewPager mViewPager;
    private IndicatorView mIndicatorView;
    private final List<YlswfkxlPresetEnterFragment> mFragments = new ArrayList<>();
    /** 第一个未完成的阶段，全部完成时为 999 */
    private int mNoCompleteStageIndex = 999;

    public int getNoCompleteStageIndex() {
        return mNoCompleteStageIndex;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kfqxl_stage_enter_activity;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.view_pager);
        mIndicatorView = findViewById(R.id.indicator_view);
    }

    @Override
    protected void initData() {
        setTitle(R.string.stage_drill_mode);
        EasyHttp.post(this).api(new LoadDrillProjectListApi("11111", "", ""))
                .request(new HttpCallback<HttpData<List<LoadDrillProjectListApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LoadDrillProjectListApi.Bean>> result) {
                        FragmentPagerAdapter<YlswfkxlPresetEnterFragment> adapter = new FragmentPagerAdapter<>(YlswfkxlPresetEnterActivity.this);
                        List<LoadDrillProjectListApi.Bean> projects = result.getData() == null ? Collections.emptyList() : result.getData();
                        for (LoadDrillProjectListApi.Bean project : projects) {
                            if (project.tbaprojectTypeid == 3101) {
                                YlswfkxlPresetEnterFragment fragment = YlswfkxlPresetEnterFragment.newInstance(mFragments.size());
                                fragment.setProject(project);
                                mFragments.add(fragment);
                                adapter.addFragment(fragment);
                            }
                        }
                        mViewPager.setOffscreenPageLimit(Math.max(1, mFragments.size()));
                        mViewPager.setAdapter(adapter);
                        mIndicatorView.setViewPager(mViewPager);
                        loadCount();
                    }
                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadCount();
    }

    /** 各阶段已完成的天数 */
    private void loadCount() {
        UserInfoBean userInfo = LoginUtils.readUserInfo();
        EasyHttp.post(this).api(new LoadRecordListCountApi(userInfo.getUseraccode(), userInfo.getDocmentidx(), Collections.singletonList(3101)))
                .request(new HttpCallback<HttpData<List<LoadRecordListCountApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LoadRecordListCountApi.Bean>> result) {
                        mNoCompleteStageIndex = 999;
                        for (int i = 0; i < mFragments.size(); i++) {
                            LoadRecordListCountApi.Bean count = new LoadRecordListCountApi.Bean();
                            String code = mFragments.get(i).getDrillProjectCode();
                            for (LoadRecordListCountApi.Bean bean : result.getData() == null ? Collections.<LoadRecordListCountApi.Bean>emptyList() : result.getData()) {
                                if (code.equals(bean.twlprojectProjectcode)) {
                                    count = bean;
                                }
                            }
                            if (!mFragments.get(i).updateCountData(count) && mNoCompleteStageIndex == 999) {
                                mNoCompleteStageIndex = i;
                            }
                        }
                    }
                });
    }
}
