/*
 * Base permission callback that leaves the granted case to subclasses and shows the
 * permission_denied_drill toast on any denial.
 */
package com.selviro.ysframework.other;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.toast.ToastUtils;
import com.selviro.ysframework.R;

import java.util.List;

/**
 * 权限请求的回调：被拒绝时提示
 */
public abstract class PermissionCallback implements OnPermissionCallback {

    /**
     * The same toast appears whether or not the denial is permanent; the never flag is not read.
     */
    @Override
    public void onDenied(List<String> permissions, boolean never) {
        ToastUtils.show(R.string.permission_denied_drill);
    }
}
