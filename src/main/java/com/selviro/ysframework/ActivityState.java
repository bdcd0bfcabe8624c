package com.selviro.ysframework;

import android.app.Activity;

import java.util.List;

/**
 * Read-only view of the app's running activities, used without the caller knowing how they are
 * tracked.
 */
public interface ActivityState {

    boolean isFront();

    /**
     * 获取当前应用存活 Activity 个数
     *
     * @return 返回当前应用存活 Activity 个数
     */
    int count();

    /**
     * 获取当前 Activity
     *
     * @return 返回当前 Activity
     */
    Activity current();

    List<Activity> getActivityList();
}
