/*
 * Singleton over the Activity list kept by utilcode, used to close every open Activity except
 * those of the chosen classes.
 */
package com.selviro.ysframework.manager;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

/**
 * Activity 管理：按 utilcode 记录的 Activity 栈操作
 */
public final class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private ActivityManager() {
    }

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * 销毁除了给定类型以外的所有 Activity
     */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... classArray) {
        for (Activity activity : ActivityUtils.getActivityList()) {
            boolean keep = false;
            for (Class<? extends Activity> clazz : classArray) {
                // Exact class comparison, so a subclass of a listed class is not kept; passing no
                // classes finishes every Activity.
                if (activity.getClass() == clazz) {
                    keep = true;
                    break;
                }
            }
            // Activities that are already finishing are skipped, so finish is not called on them
            // again.
            if (!keep && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
