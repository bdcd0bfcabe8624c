package com.hjq.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hjq.base.action.HandlerAction;

import java.io.Serializable;

/**
 * Stand-in for BaseFragment of the com.hjq base library (not served by any registry): inflates
 * getLayoutId() and calls initView(), then initData() at once or, when isOnCreateViewInitData()
 * is false, on the first resume; reads the arguments and wires clicks to onClick.
 */
public abstract class BaseFragment<A extends BaseActivity> extends Fragment implements HandlerAction, View.OnClickListener {

    private boolean mDataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        if (isOnCreateViewInitData()) {
            mDataLoaded = true;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mDataLoaded) {
            mDataLoaded = true;
            initData();
        }
    }

    protected boolean isOnCreateViewInitData() {
        return true;
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @SuppressWarnings("unchecked")
    public A getAttachActivity() {
        return (A) getActivity();
    }

    public <V extends View> V findViewById(int id) {
        return getView().findViewById(id);
    }

    public int getInt(String name) {
        return getArguments() == null ? 0 : getArguments().getInt(name);
    }

    public String getString(String name) {
        return getArguments() == null ? null : getArguments().getString(name);
    }

    public boolean getBoolean(String name, boolean defaultValue) {
        return getArguments() == null ? defaultValue : getArguments().getBoolean(name, defaultValue);
    }

    @SuppressWarnings("unchecked")
    public <S extends Serializable> S getSerializable(String name) {
        return getArguments() == null ? null : (S) getArguments().getSerializable(name);
    }

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeCallbacks();
    }
}
