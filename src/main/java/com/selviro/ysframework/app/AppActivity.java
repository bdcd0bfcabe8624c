/*
 * Base for the app's activities on top of com.hjq.base.BaseActivity. It finds the page's title
 * bar, sets up the immersive status bar, shows toasts, runs a shared loading dialog and, when a
 * subclass opts in, registers with EventBus. It is also an OnHttpListener, so a request given this
 * activity as its listener shows the loading dialog on start, hides it on end and toasts the error
 * on failure. Subclasses change this by overriding the is...() flags and createStatusBarConfig.
 */
package com.selviro.ysframework.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.selviro.ysframework.R;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

/**
 * 业务 Activity 基类：标题栏、状态栏、吐司、加载框、EventBus 注册和请求回调
 */
public abstract class AppActivity extends BaseActivity
        implements OnTitleBarListener, OnHttpListener<Object> {

    /**
     * Points at the activity itself, for subclasses that want a Context field.
     */
    protected Context mContext = this;

    /** 标题栏对象 */
    private TitleBar mTitleBar;
    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;
    /** 加载对话框 */
    private ProgressDialog mDialog;
    /** 对话框数量 */
    private int mDialogCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a second register from throwing. A subclass that returns
        // true from isUseEventBus needs at least one @Subscribe method, since EventBus rejects a
        // class with none.
        if (isUseEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initActivity() {
        super.initActivity();
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        // 初始化沉浸式状态栏
        if (isStatusBarEnabled()) {
            // getStatusBarConfig builds its config only once, so flags such as isStatusBarDarkFont
            // are read at this point and later changes are not picked up.
            getStatusBarConfig().init();
            if (getTitleBar() != null) {
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
    }

    /**
     * 是否注册 EventBus
     */
    protected boolean isUseEventBus() {
        return false;
    }

    /**
     * 当前加载对话框是否在显示中
     */
    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * 显示加载对话框
     */
    public void showDialog() {
        // A closing activity neither counts nor shows the dialog, so a later hideDialog only
        // floors the count at zero.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Calls nest: two showDialog calls give a count of 2. The first hideDialog brings it to 1
        // and leaves the dialog up; the second brings it to 0 and dismisses it.
        mDialogCount++;
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setMessage(getString(R.string.common_loading));
            // Not cancelable, so only hideDialog or onDestroy removes it.
            mDialog.setCancelable(false);
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void hideDialog() {
        if (mDialogCount > 0) {
            mDialogCount--;
        }
        // Dismisses only once every show has been matched and the window is still alive.
        if (mDialogCount != 0 || mDialog == null || !mDialog.isShowing() || isFinishing() || isDestroyed()) {
            return;
        }
        mDialog.dismiss();
    }

    /**
     * 加载对话框的文字
     */
    public void setDialogMessage(CharSequence message) {
        if (mDialog != null) {
            mDialog.setMessage(message);
        }
    }

    /**
     * 加载对话框是否转圈：不转时只显示文字
     */
    public void setDialogShowLoading(boolean show) {
        // Before the first showDialog there is no dialog, so the call does nothing.
        View progress = mDialog == null ? null : mDialog.findViewById(android.R.id.progress);
        if (progress != null) {
            progress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(@StringRes int id) {
        ToastUtils.show(getString(id));
    }

    public void toast(Object object) {
        ToastUtils.show(String.valueOf(object));
    }

    /**
     * 页面中的标题栏（没有则为 null）
     */
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            // A page without a title bar stays null here and is searched again on each call.
            mTitleBar = obtainTitleBar(getContentView());
        }
        return mTitleBar;
    }

    private static TitleBar obtainTitleBar(ViewGroup group) {
        if (group == null) {
            return null;
        }
        // Searches depth-first in child order, so the first TitleBar met wins, even one nested
        // inside an earlier child ahead of a direct child further along.
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            if (view instanceof TitleBar) {
                return (TitleBar) view;
            }
            if (view instanceof ViewGroup) {
                TitleBar titleBar = obtainTitleBar((ViewGroup) view);
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    public void setRightTitle(@StringRes int id) {
        setRightTitle(getString(id));
    }

    public void setRightTitle(CharSequence title) {
        if (getTitleBar() != null) {
            getTitleBar().setRightTitle(title);
        }
    }

    /**
     * 是否使用沉浸式状态栏
     */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 状态栏字体深色模式
     */
    protected boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    public ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont())
                .navigationBarColor(R.color.white);
    }

    /**
     * {@link OnTitleBarListener}：左项被点击时返回
     */
    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onTitleClick(View view) {
    }

    @Override
    public void onRightClick(View view) {
    }

    /**
     * {@link OnHttpListener}
     */
    @Override
    public void onStart(Call call) {
        // Paired with onEnd, so each request adds one to the dialog count and takes it away when
        // finished.
        showDialog();
    }

    @Override
    public void onSucceed(Object result) {
    }

    @Override
    public void onFail(Exception e) {
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isShowDialog()) {
            // Dismissed here whatever the count, so a dialog left up by unfinished requests does
            // not outlive the window.
            mDialog.dismiss();
        }
        mDialog = null;
        if (isUseEventBus()) {
            // Unregisters only when isUseEventBus still returns true, matching the registration in
            // onCreate.
            EventBus.getDefault().unregister(this);
        }
    }
}
