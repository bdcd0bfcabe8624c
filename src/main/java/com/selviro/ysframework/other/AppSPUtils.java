/*
 * Static accessors over one utilcode SharedPreferences file named "app". Each setting uses a fixed
 * key, except the guide and device-name settings, which add a suffix so one method covers many
 * keys.
 */
package com.selviro.ysframework.other;

import com.blankj.utilcode.util.SPUtils;

/**
 * 与用户无关的本地设置，保存在 "app" 文件中，退出登录时不清除
 */
public class AppSPUtils {

    private static SPUtils getSP() {
        return SPUtils.getInstance("app");
    }

    /** 是否已同意隐私政策 */
    public static boolean readIsAgreePrivacy() {
        return getSP().getBoolean("isAgreePrivacy", false);
    }

    public static void saveIsAgreePrivacy(boolean isAgree) {
        getSP().put("isAgreePrivacy", isAgree);
    }

    /** 是否显示首次启动的引导页（看完引导页后为 false） */
    public static boolean readIsShowFirstStartGuide() {
        // Defaults to true, so a fresh install shows the guide until false is saved.
        return getSP().getBoolean("isShowFirstStartGuide", true);
    }

    public static void saveIsShowFirstStartGuide(boolean isShow) {
        getSP().put("isShowFirstStartGuide", isShow);
    }

    /** 上次登录的手机号 */
    public static String readLoginPhone() {
        return getSP().getString("loginPhone");
    }

    public static void saveLoginPhone(String phone) {
        getSP().put("loginPhone", phone);
    }

    /** 上次连接的设备 MAC */
    public static String readLastConnectDeviceMac() {
        return getSP().getString("lastConnectDeviceMac");
    }

    public static void saveLastConnectDeviceMac(String mac) {
        getSP().put("lastConnectDeviceMac", mac);
    }

    /** 某个功能引导是否已显示过 */
    public static boolean readGuideShow(String key) {
        // The key gets a "guide_" prefix, e.g. key "home" reads "guide_home"; a key never saved
        // reads false.
        return getSP().getBoolean("guide_" + key, false);
    }

    public static void saveGuideShow(String key, boolean isShow) {
        getSP().put("guide_" + key, isShow);
    }

    /** 用户给设备起的名字 */
    public static void saveDeviceName(String mac, String name) {
        // One entry per device, keyed by "deviceName_" plus the MAC, so saving again for the same
        // MAC overwrites the name.
        getSP().put("deviceName_" + mac, name);
    }
}
