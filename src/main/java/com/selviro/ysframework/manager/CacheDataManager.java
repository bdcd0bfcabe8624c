/*
 * Measures and empties the app's internal and external cache directories together; both methods
 * treat the external one as optional.
 */
package com.selviro.ysframework.manager;

import android.content.Context;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;

/**
 * 应用缓存（内部和外部缓存目录）的大小和清除
 */
public final class CacheDataManager {

    /**
     * 缓存总大小，如 "1.50MB"
     */
    public static String getTotalCacheSize(Context context) {
        long size = FileUtils.getLength(context.getCacheDir());
        File external = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage isn't available, and then only
        // the internal size counts.
        if (external != null) {
            size += FileUtils.getLength(external);
        }
        return ConvertUtils.byte2FitMemorySize(size, 2);
    }

    public static void clearAllCache(Context context) {
        // Only the contents are deleted; the directories themselves stay.
        FileUtils.deleteAllInDir(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            FileUtils.deleteAllInDir(external);
        }
    }
}
