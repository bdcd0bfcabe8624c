/*
 * Static wrappers that show a short or long toast from a string or a string resource id; each call
 * makes and shows a new toast.
 */
package com.ys.module.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * 描述：提示
 */
public class ToastTool {

    public static void showNormalShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The int is taken as a resource id, so a number to display needs String.valueOf.
     */
    public static void showNormalShort(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showNormalLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showNormalLong(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }
}
