/*
 * Keeps one shared floating button, built with the application context so it can move between
 * screens. The icon and listener are remembered, then applied both to the live button and to any
 * button add() makes later. attach() moves the button onto an activity's content frame at the
 * bottom end, taking it off any earlier screen. detach() removes it only if it sits on that
 * activity. remove() also tells the listener and forgets the button.
 */
package com.selviro.ysframework.view.floatingview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.Utils;

/**
 * The one floating helper button ("小助手"): add() makes it, attach/detach put it on and off a
 * screen's content, remove() drops it until the next add().
 */
public class FloatingView {

    private static final FloatingView INSTANCE = new FloatingView();

    private FloatingMagnetView magnetView;
    private int iconRes;
    private MagnetViewListener listener;

    public static FloatingView get() {
        return INSTANCE;
    }

    public FloatingView icon(int resId) {
        iconRes = resId;
        // The icon is stored as well, so a button made later by add() gets it.
        if (magnetView != null) {
            magnetView.setIconImage(resId);
        }
        return this;
    }

    public FloatingView add() {
        // Nothing happens when the button already exists, so calling add() twice still leaves one
        // button.
        if (magnetView == null) {
            magnetView = new FloatingMagnetView(Utils.getApp());
            magnetView.setIconImage(iconRes);
            magnetView.setMagnetViewListener(listener);
        }
        return this;
    }

    public FloatingView remove() {
        if (magnetView != null) {
            detachFromParent();
            if (listener != null) {
                listener.onRemove(magnetView);
            }
            magnetView = null;
        }
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        this.listener = listener;
        if (magnetView != null) {
            magnetView.setMagnetViewListener(listener);
        }
        return this;
    }

    public FloatingView attach(Activity activity) {
        if (magnetView != null) {
            // A view can have only one parent, so the button is taken off its previous screen
            // before it is added here.
            detachFromParent();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
            ((FrameLayout) activity.findViewById(android.R.id.content)).addView(magnetView, params);
        }
        return this;
    }

    public FloatingView detach(Activity activity) {
        // The parent check stops one activity's detach from removing a button that another
        // activity has since attached.
        if (magnetView != null && magnetView.getParent() == activity.findViewById(android.R.id.content)) {
            detachFromParent();
        }
        return this;
    }

    private void detachFromParent() {
        if (magnetView.getParent() != null) {
            ((ViewGroup) magnetView.getParent()).removeView(magnetView);
        }
    }
}
