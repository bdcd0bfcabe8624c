/*
 * Converts dp to pixels and reads the screen width from the display metrics.
 */
package com.ys.module.utils;

import android.content.Context;

/**
 * 描述：屏幕尺寸和单位换算
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 rounds to nearest; e.g. 3 dp at density 1.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
