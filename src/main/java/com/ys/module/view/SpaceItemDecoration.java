/*
 * Vertical DividerItemDecoration whose divider is the given drawable resource, loaded through
 * ContextCompat against the supplied context.
 */
package com.ys.module.view;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * 描述：竖直列表的分隔线，用给定的图片画在每项下面
 */
public class SpaceItemDecoration extends DividerItemDecoration {

    public SpaceItemDecoration(Context context, int drawableRes) {
        super(context, VERTICAL);
        setDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
