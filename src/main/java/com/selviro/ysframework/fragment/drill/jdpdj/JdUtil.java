/*
 * Static helpers for numeric form fields. Empty text maps to 0 and 0 maps back to empty text, and
 * isVaild checks that every field has text.
 */
package com.selviro.ysframework.fragment.drill.jdpdj;

import android.content.Context;
import android.text.TextUtils;

import com.ys.module.toast.ToastTool;
import com.selviro.ysframework.R;

public class JdUtil {

    /**
     * Null or empty text gives 0. Other text goes to Integer.valueOf, so "12" gives 12 and
     * non-numeric text throws NumberFormatException.
     */
    public static int getJdValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }

        return Integer.valueOf(value);
    }

    public static float getJdValueForFloat(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }

        return Float.valueOf(value);
    }

    /**
     * Stops at the first null or empty value, shows one toast and returns false. Passing no values
     * returns true.
     */
    public static boolean isVaild(Context context, String ... values) {

        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                ToastTool.showNormalShort(context, R.string.pse_improve_information_text);
                return false;
            }
        }

        return true;
    }

    /**
     * Inverse of getJdValue: 0 gives "" and 12 gives "12".
     */
    public static String getStringJd(int value) {
        if (value == 0) {
            return "";
        }

        return "" + value;
    }

}
