/*
 * Stand-in for SmartRefreshLayout 1.x (served by no registry): a layout around a scrolling content
 * view. Pulled down at the content's top, or up at its end, by more than 64dp it calls its
 * listener's onRefresh or onLoadMore and holds the content off the edge, with a word in the gap,
 * until finishRefresh or finishLoadMore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0, REFRESHING = 1, LOADING = 2;
    private final float mTrigger;
    private final int mTouchSlop;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRefreshLoadMoreListener mListener;
    private int mState = IDLE;
    private float mDownY;
    /** How far the content is moved, positive down. */
    private float mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrigger = 64 * getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        setWillNotDraw(false);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPull(float dy) {
        View content = content();
        return mState == IDLE && (content == null || !content.canScrollVertically(dy > 0 ? -1 : 1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            return false;
        }
        float dy = event.getY() - mDownY;
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(dy) > mTouchSlop && canPull(dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (canPull(dy)) moveTo(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == IDLE && mOffset >= mTrigger && mListener != null) {
                    mState = REFRESHING;
                    moveTo(mTrigger);
                    mListener.onRefresh(this);
                } else if (mState == IDLE && mOffset <= -mTrigger && mListener != null) {
                    mState = LOADING;
                    moveTo(-mTrigger);
                    mListener.onLoadMore(this);
                } else if (mState == IDLE) {
                    moveTo(0);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * The content jumps straight to the new offset in this stub, with no animation, where the
     * library animates the content springing back and settling at the refresh position.
     */
    private void moveTo(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
        invalidate();
    }

    /**
     * The gap shows plain grey text drawn here in this stub, where the library shows header and
     * footer views.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mOffset > 0) {
            canvas.drawText(mState == REFRESHING ? "正在刷新..." : mOffset >= mTrigger ? "释放立即刷新" : "下拉可以刷新",
                    getWidth() / 2f, mOffset / 2 + mTextPaint.getTextSize() / 3, mTextPaint);
        } else if (mOffset < 0) {
            canvas.drawText(mState == LOADING ? "正在加载..." : -mOffset >= mTrigger ? "释放立即加载" : "上拉加载更多",
                    getWidth() / 2f, getHeight() + mOffset / 2 + mTextPaint.getTextSize() / 3, mTextPaint);
        }
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> finish(REFRESHING), Math.max(0, delayed));
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> finish(LOADING), Math.max(0, delayed));
        return this;
    }

    private void finish(int state) {
        if (mState == state) {
            mState = IDLE;
            moveTo(0);
        }
    }
}
