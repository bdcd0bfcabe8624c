/*
 * Base fragment for a drill entry page: it inflates a shared layout holding a ViewPager2 slideshow
 * with a dot indicator and places the subclass's own layout in its container. The drill type and
 * project code are read with getString under "type" and "code" unless both are already set, and
 * are saved back under the same keys. loadDrillProject fetches the project by its code, shows its
 * slideshow images and, if mIsAutoStartDrill is set, starts the drill once.
 */
package com.selviro.ysframework.ui.drill.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.selviro.ysframework.R;
import com.selviro.ysframework.http.api.LoadDrillProjectApi;
import com.selviro.ysframework.http.api.LoadDrillProjectListApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.other.event.MessageEvent;
import com.selviro.ysframework.ui.drill.activity.DrillEntryActivity;
import com.selviro.ysframework.ui.drill.adapter.DrillEnterImageAdapter;

import java.util.List;

import me.relex.circleindicator.CircleIndicator3;

public abstract class BaseNormalDrillEnterFragment extends BaseDrillEnterFragment<DrillEntryActivity>  {
    private   DrillEnterImageAdapter mAdapter;
    private FrameLayout mLayoutContainer;
    private CircleIndicator3 mIndicatorView;
    private ViewPager2 mViewPager;
    protected String  mProjectCode, mDrillType;
    protected LoadDrillProjectListApi.Bean mPdjxlProject;
    protected abstract int getChildLayoutId();
    /**
     * When true, the next load that returns a project calls startDrill and clears this flag.
     */
    protected boolean mIsAutoStartDrill;

    @Override
    protected int getLayoutId() {
        return  R.layout.drill_enter_fragment;
    }

    @Override
    protected void initView() {
        // Both are re-read if either is empty, so values a subclass set before initView are kept
        // only when both are present.
        if (TextUtils.isEmpty(mDrillType) || TextUtils.isEmpty(mProjectCode)) {
            mDrillType = getString("type");
            mProjectCode = getString("code");
        }
        mViewPager=(ViewPager2) findViewById(R.id.view_pager);
        mIndicatorView=(CircleIndicator3) findViewById(R.id.indicator_dot);
        mLayoutContainer=(FrameLayout) findViewById(R.id.layout_container);
        // The adapter is created here and used by showImages, so showImages must not run before
        // initView.
        mAdapter=new DrillEnterImageAdapter(getContext());
        mLayoutContainer.addView(View.inflate(getContext(),getChildLayoutId(),null));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", mDrillType);
        outState.putString("code", mProjectCode);
    }

    protected void loadRecoveryTreatment() {

    }

    protected void showImages(String imgUrls) {
        // Each call replaces the adapter data with the list MyUtils.str2List builds from the
        // string, reattaches the adapter and rebinds the indicator so its dots match the new page
        // count.
        mAdapter.setData(MyUtils.str2List(imgUrls));
        mViewPager.setAdapter(mAdapter);
        mIndicatorView.setViewPager(mViewPager);
    }

    protected DrillEnterImageAdapter getAdapter(){
        return mAdapter;
    }

    protected void loadDrillProject(){
        EasyHttp.post(this)
                .api(new LoadDrillProjectApi("",Long.parseLong(mProjectCode)))
                .request(new HttpCallback<HttpData<List<LoadDrillProjectApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LoadDrillProjectApi.Bean>> data) {
                        // With no data nothing is shown and mIsAutoStartDrill stays set, so a
                        // later load that returns a project can still start the drill.
                        if (data.getData() == null || data.getData().isEmpty()) {
                            return;
                        }
                        // Only the first returned project is used; any later entries are ignored.
                        mPdjxlProject = data.getData().get(0);
                        showImages(mPdjxlProject.getProjectParam().slideshow);
                        if (mIsAutoStartDrill) {
                            // Cleared before startDrill, so one setting of the flag leads to at
                            // most one automatic start.
                            mIsAutoStartDrill=false;
                            startDrill();
                        }
                    }
                });
    }

    @Override
    public void onMessageEvent(MessageEvent event) {
        super.onMessageEvent(event);
        switch (event.type) {
            case 2005:
                // Parent handling runs first; event 2005 then calls loadRecoveryTreatment, which
                // does nothing unless a subclass overrides it.
                loadRecoveryTreatment();
                break;
        }
    }

}
