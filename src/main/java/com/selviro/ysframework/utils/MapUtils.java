/*
 * Each method asks AppUtils whether one map app, named by its package id, is installed on the
 * device. The class holds no state and cannot be instantiated.
 */
package com.selviro.ysframework.utils;

import com.blankj.utilcode.util.AppUtils;

/**
 * 手机上装了哪个地图应用（导航去门店时用）
 */
public final class MapUtils {

    private MapUtils() {
    }

    /** 高德地图 */
    public static boolean isGdMapInstalled() {
        return AppUtils.isAppInstalled("com.autonavi.minimap");
    }

    /** 百度地图 */
    public static boolean isBaiduMapInstalled() {
        return AppUtils.isAppInstalled("com.baidu.BaiduMap");
    }

    /** 腾讯地图 */
    public static boolean isTencentMapInstalled() {
        return AppUtils.isAppInstalled("com.tencent.map");
    }
}
