/*
 * Static helpers that test whether map apps are installed. isAvilible collects every installed
 * package name from PackageManager and checks for one name. isInstallMap runs that check for four
 * fixed map package names. isInstalled instead looks for one package's directory under /data/data
 * on the file system.
 */
package com.ys.module.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：地图安装
 */

public class MapUtil {
    public static boolean isAvilible(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        // Flag 0 requests basic package info only. If the list is null, pName stays empty and the
        // method returns false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        List<String> pName = new ArrayList<String>();// 用于存储所有已安装程序的包名
        // 从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        return pName.contains(packageName);// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE

    }

    /**
     * Checks run in order and stop at the first installed package, so in the worst case the
     * installed-package list is fetched four times.
     */
    public static boolean isInstallMap(Context context) {
        /*----------判断手机是否安装百度地图-----------*/
        if (isAvilible(context, "com.baidu.BaiduMap")) {
            return true;
        } /*----------判断手机是否安装高德地图-----------*/
        else if (isAvilible(context, "com.autonavi.minimap")) {
            return true;
        } /*----------判断手机是否安装谷歌地图-----------*/
        else if (isAvilible(context, "com.google.android.apps.maps")) {
            return true;
        } /*----------判断手机是否安装腾讯地图-----------*/
        else if (isAvilible(context, "com.tencent.map")) {
            return true;
        } else return false;
    }

    public static boolean isInstalled() {
        //判断是有有腾讯地图软件存在
        File file = new File("/data/data/" + "com.tencent.map");
        return file.exists();
    }
}
