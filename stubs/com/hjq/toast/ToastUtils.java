package com.hjq.toast;

import android.widget.Toast;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

/**
 * Stand-in for ToastUtils of the com.hjq toast library (not served by any registry): shows a
 * short system toast from any thread, with the application's context.
 */
public final class ToastUtils {

    private ToastUtils() {}

    public static void show(int id) {
        show(Utils.getApp().getString(id));
    }

    public static void show(CharSequence text) {
        ThreadUtils.runOnUiThread(() ->
                Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show());
    }
}
