/*
 * Gives fragments the same toast and loading-dialog calls as their activity, forwarding each call
 * to the attached activity and doing nothing when the fragment is detached. It also serves as a
 * default HTTP listener: the dialog shows when a request starts and hides when it ends, and a
 * failure is shown as a toast of the exception message. EventBus registration follows
 * isUseEventBus.
 */
package com.selviro.ysframework.app;

import android.os.Bundle;

import androidx.annotation.StringRes;

import com.hjq.base.BaseFragment;
import com.hjq.http.listener.OnHttpListener;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Call;

/**
 * 业务 Fragment 基类：吐司、加载框、EventBus 注册和请求回调交给所在的 Activity
 */
public abstract class AppFragment<A extends AppActivity> extends BaseFragment<A>
        implements OnHttpListener<Object> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a repeated onCreate on the same instance from registering
        // twice, which EventBus rejects.
        if (isUseEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 是否注册 EventBus
     */
    protected boolean isUseEventBus() {
        // Subclasses that return true need at least one @Subscribe method. They must also return
        // the same value in onCreate and onDestroy, since both read it.
        return false;
    }

    /**
     * 当前加载对话框是否在显示中
     */
    public boolean isShowDialog() {
        A activity = getAttachActivity();
        return activity != null && activity.isShowDialog();
    }

    public void showDialog() {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.showDialog();
        }
    }

    public void hideDialog() {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.hideDialog();
        }
    }

    public void toast(CharSequence text) {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.toast(text);
        }
    }

    public void toast(@StringRes int id) {
        A activity = getAttachActivity();
        if (activity != null) {
            activity.toast(id);
        }
    }

    @Override
    public void onStart(Call call) {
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
    public void onDestroy() {
        super.onDestroy();
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
    }
}
