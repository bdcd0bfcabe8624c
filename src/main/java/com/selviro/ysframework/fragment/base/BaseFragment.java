/*
 * Base for fragments that run inside a BaseActivity. The view is inflated once from setLayoutId,
 * xUtils fields are injected and init runs only on that first creation, while later onCreateView
 * calls hand back the same view. onAttach stores the host activity, and the HTTP and navigation
 * helpers forward to it. initUpdate runs on every onCreateView and setonResume on every onResume.
 */
package com.selviro.ysframework.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.util.LogUtils;
import com.ys.module.dialog.LoadingDialog;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.http.OkHttp;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment {
    protected View mView;
    protected LoadingDialog mLoadingDialog;
    protected BaseActivity mActivity;
    private int fragmentId;
    protected FragmentManager mFragmentManager;
    /** The app's local broadcasts (the device values that BaseReconnectActivity sends). */
    protected LocalBroadcastManager localBroadcastManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity; any other Activity makes this cast throw
        // ClassCastException.
        mActivity = (BaseActivity) activity;
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still sit in its old container; a View can have only one parent, so it
        // is removed before being returned.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            mView = inflater.inflate(setLayoutId(), container, false);
            ViewUtils.inject(this, mView);
            init();
        }
        initUpdate();
        LogUtils.e("activity::" + this.toString());
        return mView;
    }

    /**
     * Valid only after onAttach, since mActivity is null before it.
     */
    public OkHttp getHttp() {
        return mActivity.getHttp();
    }

    /**
     * 显示activity
     *
     * @param activity : 要显示的activity
     */
    public void showActivity(Class<?> activity) {
        mActivity.showActivity(activity);
    }

    public void showActivity(Class<?> activity, Serializable serializable) {
        mActivity.showActivity(activity, serializable);
    }

    public void showActivity(Class<?> activity, String name, String pass) {
        mActivity.showActivity(activity, name, pass);
    }

    /**
     * The Serializable, when not null, travels under the "value" extra; the result comes back to
     * this fragment's onActivityResult.
     */
    public void showActivitySetResult(Class<?> activity, int requestCode, Serializable serializable) {
        Intent intent = new Intent(mActivity, activity);
        if (serializable != null) {
            intent.putExtra("value", serializable);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showActivitySetResult(Class<?> activity, int requestCode) {
        Intent intent = new Intent(mActivity, activity);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 设置布局id
     *
     * @return : 布局id
     */
    protected abstract int setLayoutId();

    /**
     * 初始化
     */
    protected abstract void init();

    /**
     * Hook called each time the view is handed out (onCreateView), after init; a fragment
     * registers here what it removes in onDestroyView.
     */
    public void initUpdate() {
    }

    /**
     * Subclass hook run after every super.onResume.
     */
    protected void setonResume() {

    }

    @Override
    public void onResume() {
        super.onResume();
        setonResume();
    }


}
