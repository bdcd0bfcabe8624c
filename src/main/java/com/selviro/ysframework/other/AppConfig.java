/*
 * Build-time switch; isDebug returns the constant, so changing DEBUG needs a rebuild.
 */
package com.selviro.ysframework.other;

/**
 * 应用配置
 */
public final class AppConfig {

    /** 调试版：缩短的等待时间和调试显示；发布版为 false */
    private static final boolean DEBUG = false;

    private AppConfig() {
    }

    public static boolean isDebug() {
        return DEBUG;
    }
}
