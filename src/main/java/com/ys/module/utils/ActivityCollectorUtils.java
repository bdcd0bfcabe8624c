/*
 * Tracks open activities in a static list, in the order callers add them. finishAll finishes every
 * tracked activity and empties the list; finishAll2 keeps the first one.
 */
package com.ys.module.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：管理打开的页面，finishAll 关闭全部，finishAll2 回到最先打开的页面（主页）
 */
public class ActivityCollectorUtils {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // Iterates a copy, since finishing may lead to removeActivity changing the list mid-loop.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }

    /**
     * 关闭除最先打开的页面以外的全部页面
     */
    public static void finishAll2() {
        // Math.min keeps subList valid on an empty list: start and end are both 0, so nothing
        // happens.
        for (Activity activity : new ArrayList<>(activities.subList(Math.min(1, activities.size()), activities.size()))) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
            activities.remove(activity);
        }
    }
}
