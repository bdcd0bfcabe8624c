/*
 * Stand-in for the guideview library's Guide (served by no registry): lays a dark mask over the
 * activity with a clear hole around the target view and its components beside it, until
 * dismiss() or, when allowed, a tap on the mask. Each component is kept inside the window: it goes
 * to the target's other side where its own side has no room, and is shifted in from the edges.
 */
package com.binioter.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Guide {

    private final GuideBuilder mConfig;
    private MaskView mMask;

    Guide(GuideBuilder config) {
        mConfig = config;
    }

    public void show(Activity activity) {
        if (mMask != null) {
            return;
        }
        mMask = new MaskView(activity);
        for (Component component : mConfig.components) {
            View view = component.getView(activity.getLayoutInflater());
            view.setTag(component);
            mMask.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(mMask,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mConfig.listener != null) mConfig.listener.onShown();
    }

    public void dismiss() {
        if (mMask == null) {
            return;
        }
        if (mMask.getParent() != null) {
            ((ViewGroup) mMask.getParent()).removeView(mMask);
        }
        mMask = null;
        if (mConfig.listener != null) mConfig.listener.onDismiss();
    }

    private class MaskView extends FrameLayout {

        private final RectF mTarget = new RectF();
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            mPaint.setColor(Color.argb(mConfig.alpha, 0, 0, 0));
            setOnClickListener(v -> {
                if (mConfig.autoDismiss) dismiss();
            });
        }

        /** The target's bounds in this view, grown by the paddings. */
        private void measureTarget() {
            int[] target = new int[2];
            int[] self = new int[2];
            View view = mConfig.targetView;
            view.getLocationInWindow(target);
            getLocationInWindow(self);
            float left = target[0] - self[0];
            float top = target[1] - self[1];
            mTarget.set(left - mConfig.paddingLeft, top - mConfig.paddingTop,
                    left + view.getWidth() + mConfig.paddingRight, top + view.getHeight() + mConfig.paddingBottom);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            measureTarget();
            // The highlight's drawn top and bottom (a circle reaches past the target's own bounds).
            float reach = mConfig.graphStyle == 1 ? Math.max(mTarget.width(), mTarget.height()) / 2 : mTarget.height() / 2;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = (Component) child.getTag();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                float left = component.getFitPosition() == Component.FIT_START ? mTarget.left
                        : component.getFitPosition() == Component.FIT_END ? mTarget.right - w : mTarget.centerX() - w / 2f;
                // Any anchor other than 2 and 4 puts the view at the target's top edge in this
                // stub, including the library's left (1) and right (3) anchors, which the library
                // places beside the target instead.
                float top = component.getAnchor() == Component.ANCHOR_TOP ? mTarget.top - h
                        : component.getAnchor() == Component.ANCHOR_BOTTOM ? mTarget.bottom : mTarget.top;
                int x = (int) left + component.getXOffset();
                int y = (int) top + component.getYOffset();
                if (component.getAnchor() == Component.ANCHOR_BOTTOM && y + h > getHeight()) {
                    y = (int) (mTarget.centerY() - reach) - h - component.getYOffset();
                } else if (component.getAnchor() == Component.ANCHOR_TOP && y < 0) {
                    y = (int) (mTarget.centerY() + reach) - component.getYOffset();
                }
                x = Math.max(0, Math.min(x, getWidth() - w));
                y = Math.max(0, Math.min(y, getHeight() - h));
                child.layout(x, y, x + w, y + h);
            }
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            mPath.reset();
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (mConfig.graphStyle == 1) {
                mPath.addCircle(mTarget.centerX(), mTarget.centerY(), Math.max(mTarget.width(), mTarget.height()) / 2, Path.Direction.CW);
            } else {
                mPath.addRoundRect(mTarget, mConfig.corner, mConfig.corner, Path.Direction.CW);
            }
            canvas.drawPath(mPath, mPaint);
            super.dispatchDraw(canvas);
        }
    }
}
