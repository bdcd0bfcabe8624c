/*
 * Applies an immersive status bar each time the fragment resumes, but only when a subclass turns
 * isStatusBarEnabled on. The ImmersionBar setup is built once and then reused.
 */
package com.selviro.ysframework.app;

import com.gyf.immersionbar.ImmersionBar;
import com.selviro.ysframework.R;

/**
 * 带沉浸式状态栏的 Fragment：页面显示时按自己的设置刷新状态栏
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A> {

    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            // init runs on every resume, so the bar is applied again when the user returns from
            // another page.
            getStatusBarConfig().init();
        }
    }

    /**
     * 是否在 Fragment 使用沉浸式
     */
    public boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * 状态栏字体深色模式
     */
    protected boolean isStatusBarDarkFont() {
        return getAttachActivity() != null && getAttachActivity().isStatusBarDarkFont();
    }

    protected ImmersionBar getStatusBarConfig() {
        // Built on first use only, so the dark-font choice is read once and later changes in the
        // activity are not picked up.
        if (mImmersionBar == null) {
            mImmersionBar = ImmersionBar.with(this)
                    .statusBarDarkFont(isStatusBarDarkFont())
                    .navigationBarColor(R.color.white);
        }
        return mImmersionBar;
    }
}
