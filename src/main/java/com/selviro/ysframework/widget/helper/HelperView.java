/*
 * A single shared helper that adds one icon to the top activity's decor view and removes it again.
 * icon must be called before add, which reads the stored resource. add does nothing while an icon
 * is held, and remove clears it so the next add places a new one.
 */
package com.selviro.ysframework.widget.helper;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SizeUtils;

/**
 * 小助手：浮在当前界面右下角的图标
 */
public final class HelperView {

    private static final HelperView INSTANCE = new HelperView();

    private ImageView mIconView;
    @DrawableRes
    private int mIcon;

    private HelperView() {
    }

    public static HelperView get() {
        return INSTANCE;
    }

    public HelperView icon(@DrawableRes int id) {
        mIcon = id;
        return this;
    }

    public HelperView add() {
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || mIconView != null) {
            return this;
        }
        mIconView = new ImageView(activity);
        mIconView.setImageResource(mIcon);
        int size = SizeUtils.dp2px(56);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.END | Gravity.BOTTOM);
        // Kept a third of the icon size from the right edge and twice its size above the bottom.
        params.setMargins(0, 0, size / 3, size * 2);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mIconView, params);
        return this;
    }

    public HelperView remove() {
        if (mIconView != null && mIconView.getParent() != null) {
            ((ViewGroup) mIconView.getParent()).removeView(mIconView);
        }
        // Cleared even when the icon has no parent, so add works again after its activity is gone.
        mIconView = null;
        return this;
    }
}
