package com.selviro.ysframework.utils;

import android.content.Context;

/**
 * dp to pixels on the screen's density.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
