/*
 * Formats training numbers as display text and maps a template type to its label string.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.kegel;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;

public class KegelUtil {

    /**
     * Zero shows as "--" rather than 0; any other value, including a negative one, becomes its
     * decimal text.
     */
    public static String getResult(int result) {
        if (result == 0) {
            return "--";
        } else {
            return result + "";
        }
    }

    /**
     * Float variant: 0f and -0f both give "--", and other values use Java float text, so 3f
     * becomes "3.0".
     */
    public static String getResult(float result) {
        if (result == 0) {
            return "--";
        } else {
            return result + "";
        }
    }

    /**
     * Unlike getResult, zero here is shown as "0" rather than "--".
     */
    public static String getResultJdcf(int contraction) {
        return contraction + "";
    }

    public static String getResultJdcf(float strength) {
        return strength + "";
    }

    /**
     * 获取模版类型名称
     *
     * @param type 1.快速 2.慢速 3.快慢 其他.高级
     */
    public static String getTemplateType(BaseActivity activity, int type) {
        switch (type) {
            case KegelConstans.FAST_VALUE:
                return activity.getString(R.string.kegel_type_one_text); // 快速
            case KegelConstans.SLOW_VALUE:
                return activity.getString(R.string.kegel_type_two_text); // 慢速
            case KegelConstans.FAST_SLOW_VALUE:
                return activity.getString(R.string.kegel_type_three_text); // 快慢
            // Every type other than 1 to 3 gets the fourth label.
            default:
                return activity.getString(R.string.kegel_type_four_text);
        }
    }
}
