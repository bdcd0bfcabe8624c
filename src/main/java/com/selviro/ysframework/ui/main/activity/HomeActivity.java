/*
 * Hosts four tab pages in a pager with four bottom buttons, and switchTab keeps the pager position
 * and the buttons' selected state in step. The tab to open comes from a fragment class carried in
 * the launching Intent. initData reads it on first creation and onNewIntent reads it when the
 * activity is reused. switchFragment turns that class into a page index by comparing it with the
 * adapter's fragments. Indexes 0 to 3 follow the order of the addFragment calls in initView, and
 * switchTab and onClick both depend on that order.
 */
package com.selviro.ysframework.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.hjq.base.FragmentPagerAdapter;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.app.AppFragment;
import com.selviro.ysframework.databinding.HomeActivityBinding;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.main.fragment.HomeFragment;
import com.selviro.ysframework.ui.main.fragment.MeFragment;
import com.selviro.ysframework.ui.main.fragment.MmkFragment;
import com.selviro.ysframework.ui.main.fragment.RecordFragment;

/**
 * 首页：底部四个标签（康复、妈妈课、记录、我的）切换页面
 */
public final class HomeActivity extends AppActivity {

    /**
     * The extra holds a Class object, which is Serializable; switchFragment reads it back with
     * getSerializableExtra.
     */
    private static final String INTENT_KEY_IN_FRAGMENT_CLASS = "fragmentClass";

    private HomeActivityBinding mBinding;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;

    /**
     * 打开首页并显示给定的标签页
     */
    public static void start(Context context, Class<? extends AppFragment<?>> fragmentClass) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(INTENT_KEY_IN_FRAGMENT_CLASS, fragmentClass);
        // A non-Activity context, such as the application context, cannot start an activity
        // without FLAG_ACTIVITY_NEW_TASK; Android throws in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initView() {
        // The binding is made from the first child of the content view, so the root of
        // home_activity must be that child.
        mBinding = HomeActivityBinding.bind(getContentView().getChildAt(0));
        mPagerAdapter = new FragmentPagerAdapter<>(this);
        // The order of these four calls fixes the page indexes 0 to 3 (kfq, mmk, record, mine)
        // that switchTab and onClick use.
        mPagerAdapter.addFragment(HomeFragment.newInstance());
        mPagerAdapter.addFragment(MmkFragment.newInstance());
        mPagerAdapter.addFragment(RecordFragment.newInstance());
        mPagerAdapter.addFragment(MeFragment.newInstance());
        mBinding.vpHomePager.setAdapter(mPagerAdapter);
        setOnClickListener(mBinding.homeKfq, mBinding.homeMmk, mBinding.homeRecord, mBinding.homeMine);
    }

    @Override
    protected void initData() {
        switchFragment(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        switchFragment(intent);
    }

    private void switchFragment(Intent intent) {
        // When the extra is missing, the class is null and matches no fragment, so the loop falls
        // through to tab 0.
        Class<?> fragmentClass = (Class<?>) intent.getSerializableExtra(INTENT_KEY_IN_FRAGMENT_CLASS);
        for (int i = 0; i < mPagerAdapter.getCount(); i++) {
            // The classes must match exactly; a subclass of a page's fragment class does not
            // match.
            if (mPagerAdapter.getItem(i).getClass() == fragmentClass) {
                switchTab(i);
                return;
            }
        }
        switchTab(0);
    }

    private void switchTab(int index) {
        // Passing false turns off smooth scrolling, so a jump from tab 0 to tab 3 does not animate
        // through the pages between them.
        mBinding.vpHomePager.setCurrentItem(index, false);
        mBinding.homeKfq.setSelected(index == 0);
        mBinding.homeMmk.setSelected(index == 1);
        mBinding.homeRecord.setSelected(index == 2);
        mBinding.homeMine.setSelected(index == 3);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mBinding.homeKfq) {
            switchTab(0);
        } else if (view == mBinding.homeMmk) {
            switchTab(1);
        } else if (view == mBinding.homeRecord) {
            switchTab(2);
        } else if (view == mBinding.homeMine) {
            switchTab(3);
        }
    }

    /**
     * 首页的连接设备引导之后，引导“我的”标签
     */
    public void showGuideView() {
        MyUtils.showGuideView(this, "guide_home_tab_me", mBinding.homeMine, R.string.guide_main_me_text, true, false, 0, 0, 0, 0, null);
    }
}
