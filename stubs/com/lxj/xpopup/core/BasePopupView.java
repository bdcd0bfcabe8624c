/*
 * Stand-in for the XPopup library's BasePopupView (served by no registry): a popup that shows in
 * a Dialog of its own over a dimmed screen. show() opens it on the main thread's next turn, so
 * settings made just after show() still count; the first show inflates the content and calls
 * onCreate. The popup is a LifecycleOwner: created then, resumed while it shows, destroyed with
 * its activity. Its XPopupCallback hears onShow and onDismiss.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {

    public PopupInfo popupInfo = new PopupInfo();
    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Dialog mDialog;
    private boolean mCreated;
    /** True from show() until the popup is closed. */
    private boolean mShowing;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0x7F000000);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once, at the first show, after the content is inflated. */
    protected void onCreate() {
    }

    /** Puts the inflated content into the popup. */
    protected abstract void initPopupContent();

    /** Caps on the content's size in pixels; 0 leaves it free. */
    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    protected int getPopupHeight() {
        return 0;
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    /** The activity that the popup's context is or wraps, or null. */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public boolean isShow() {
        return mShowing;
    }

    public BasePopupView show() {
        if (!mShowing) {
            mShowing = true;
            mHandler.post(this::open);
        }
        return this;
    }

    private void open() {
        if (!mShowing || mLifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        if (mDialog == null) {
            mDialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            mDialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mDialog.setOnDismissListener(d -> onClosed());
        }
        mDialog.setCancelable(popupInfo.dismissOnBackPressed);
        mDialog.getWindow().setSoftInputMode(popupInfo.autoFocusEditText
                ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        if (!mCreated) {
            mCreated = true;
            initPopupContent();
            mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            Activity activity = getActivity();
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) destroy();
                });
            }
            onCreate();
        }
        mDialog.show();
        mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
    }

    private void onClosed() {
        mShowing = false;
        if (mLifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
    }

    public void dismiss() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(this::dismiss);
            return;
        }
        mShowing = false;
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /** Closes the popup for good; runs when its activity is destroyed. */
    public void destroy() {
        dismiss();
        if (mCreated && mLifecycle.getCurrentState() != Lifecycle.State.DESTROYED) {
            mLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
    }
}
