package com.selviro.ysframework.app;

import com.hjq.toast.ToastUtils;
import com.selviro.ysframework.R;

/**
 * 全局常量
 */
public final class AppConstant {

    /**
     * 暂未开放的功能：提示用户
     */
    public static void checkNoSupportFunction() {
        ToastUtils.show(R.string.no_support_function);
    }
}
