/*
 * A LinearLayout that starts with an empty spacer child 45 dp high and, when the platform defines
 * a status bar height, adds that height to its own top padding.
 */
package com.selviro.ysframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selviro.ysframework.R;

public class TitleView extends LinearLayout {
    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View tSpace = new View(context);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.dp_45));
        addView(tSpace, tParams);
        // getIdentifier returns 0 when the platform has no such dimension, and the padding is then
        // left unchanged.
        int tDecorH = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (tDecorH > 0) {
            int tSpaceH = context.getResources().getDimensionPixelSize(tDecorH);
            // Adds to the existing top padding rather than replacing it, so padding set in XML is
            // kept.
            setPadding(getPaddingLeft(), getPaddingTop() + tSpaceH, getPaddingRight(), getPaddingBottom());
        }
    }
}
