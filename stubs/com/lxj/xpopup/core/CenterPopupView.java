/*
 * Stand-in for the XPopup library's CenterPopupView (served by no registry): a popup whose
 * content, the layout of getImplLayoutId, sits in the middle of the screen in
 * centerPopupContainer, kept within getMaxWidth and getMaxHeight, or getPopupHeight high.
 */
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {

    protected FrameLayout centerPopupContainer;
    protected View contentView;

    public CenterPopupView(@NonNull Context context) {
        super(context);
        centerPopupContainer = new FrameLayout(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(cap(widthMeasureSpec, CenterPopupView.this.getMaxWidth()),
                        CenterPopupView.this.getPopupHeight() > 0
                                ? MeasureSpec.makeMeasureSpec(CenterPopupView.this.getPopupHeight(), MeasureSpec.EXACTLY)
                                : cap(heightMeasureSpec, CenterPopupView.this.getMaxHeight()));
            }
        };
        // Taps on the content don't reach the popup, whose own taps close it.
        centerPopupContainer.setClickable(true);
        addView(centerPopupContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static int cap(int measureSpec, int max) {
        if (max <= 0) {
            return measureSpec;
        }
        int size = MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED ? max : Math.min(max, MeasureSpec.getSize(measureSpec));
        return MeasureSpec.makeMeasureSpec(size, MeasureSpec.AT_MOST);
    }

    @Override
    protected void initPopupContent() {
        if (getImplLayoutId() != 0) {
            contentView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), centerPopupContainer, false);
            centerPopupContainer.addView(contentView);
        }
    }
}
