/*
 * A swipe-to-reveal row: the second child is laid out just past the right edge and the layout
 * scrolls horizontally to show it. Interception takes over a horizontal drag once it passes the
 * touch slop, onTouchEvent follows the finger within 0 to the menu width, and release snaps open
 * or closed at the halfway point. openMenu and closeMenu report state changes through the
 * listener, and onDown fires on every press that passes interception.
 */
package com.selviro.ysframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 左滑出菜单的条目：第一个子控件是内容，第二个是菜单，菜单放在内容右边，左滑打开
 */
public class SlideLayout extends FrameLayout {

    /**
     * onOpen and onClose fire only when the open state actually changes.
     */
    public interface StateListener {
        void onClose(SlideLayout layout);

        void onOpen(SlideLayout layout);

        void onDown(SlideLayout layout);
    }

    private StateListener mStateListener;
    private final int mTouchSlop;
    private float mDownX;
    private int mDownScrollX;
    private boolean mOpen;

    public SlideLayout(Context context) {
        this(context, null);
    }

    public SlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setStateListener(StateListener listener) {
        mStateListener = listener;
    }

    /**
     * Uses the measured width, so it is 0 before measuring or with fewer than two children, which
     * makes dragging a no-op.
     */
    private int getMenuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            int width = getWidth();
            // Moves the menu from where FrameLayout put it to just right of the visible width, so
            // it appears only by scrolling.
            menu.layout(width, 0, width + menu.getMeasuredWidth(), menu.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Press position is stored here because a child may consume the down event, and
                // onTouchEvent then never sees it.
                mDownX = event.getX();
                mDownScrollX = getScrollX();
                if (mStateListener != null) {
                    mStateListener.onDown(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal distance counts; past the slop this layout takes the gesture
                // from the child.
                return Math.abs(event.getX() - mDownX) > mTouchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownScrollX = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left raises the scroll; e.g. down at x 300 with scroll 0, now
                // at 250, gives 50.
                int x = (int) (mDownScrollX + mDownX - event.getX());
                // Clamped so content never scrolls right of its start and the menu never past its
                // own width.
                scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // With a 160 px menu, a release at scroll 81 opens and at 80 closes.
                if (getScrollX() > getMenuWidth() / 2) {
                    openMenu();
                } else {
                    closeMenu();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public void openMenu() {
        scrollTo(getMenuWidth(), 0);
        // Tells the listener only on a closed-to-open change; mOpen is set on both paths so state
        // holds with no listener.
        if (!mOpen && mStateListener != null) {
            mOpen = true;
            mStateListener.onOpen(this);
        }
        mOpen = true;
    }

    public void closeMenu() {
        scrollTo(0, 0);
        if (mOpen && mStateListener != null) {
            mOpen = false;
            mStateListener.onClose(this);
        }
        mOpen = false;
    }
}
