/*
 * Stores per-user settings and data in the "user" SPUtils file, with objects saved as Gson JSON
 * strings. Boolean flags fall back to fixed defaults, and clear wipes the whole file on logout.
 * User info read here can trigger a logout when missing, and getDeviceParam builds a JSON
 * description of the connected device from stored values, MMKV, BleUtils and the app info.
 */
package com.selviro.ysframework.other;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;
import com.selviro.ysframework.bean.UserInfoBean;
import com.i56s.haier.game.bean.GameSettingBean;

import java.util.HashMap;
import java.util.Map;

public class UserSPUtils {

    private static SPUtils getSP(){
        return SPUtils.getInstance("user");
    }
    public static void clear(){
        getSP().clear();
    }

    public static void putBean(String key, Object value) {
        String json;
        try {
            json = GsonUtils.toJson(value);
        } catch (Exception e) {
            // If serialization fails an empty string is stored, which getBean later reads as no
            // value.
            json = "";
        }
        getSP().put(key,json);
    }

    public static <T> T getBean(String key, Class<T> tClass) {
        // Returns null both when nothing is stored and when the JSON cannot be parsed into the
        // class.
        String ret = getSP().getString(key,"");
        if (!TextUtils.isEmpty(ret)) {
            try {
                return new Gson().fromJson(ret, tClass);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static boolean readIsLock() {
        return getSP().getBoolean("islock",false);
    }

    public static void saveIsLock(boolean isLock) {
        getSP().put("islock",isLock);
    }

    public static boolean readIsLittleHelper() {
        // Defaults to true when never saved, unlike the other flags here, which default to false.
        return getSP().getBoolean("isLittleHelper",true);
    }

    public static void saveIsLittleHelper(boolean isLittleHelper) {
        getSP().put("isLittleHelper",isLittleHelper);
    }

    public static boolean readIsFloatingWindow() {
        return getSP().getBoolean("isFloatingWindow",false);
    }

    public static void saveIsFloatingWindow(boolean isFloatingWindow) {
        getSP().put("isFloatingWindow",isFloatingWindow);
    }

    //读取手势密码
    public static String readLockPassword() {
        return getSP().getString("LockPassword");
    }

    //保存手势密码
    public static void saveLockPassword(String password) {
        getSP().put("LockPassword",password);
    }

    //读取设备版本
    public static String readDeviceVersion() {
        return getSP().getString("deviceVersion");
    }

    //保存设备版本
    public static void saveDeviceVersion(String deviceVersion) {
        getSP().put("deviceVersion",deviceVersion);
    }

    public static void saveUserInfo(UserInfoBean info) {
        // A null bean stores an empty string, which readUserInfo treats as logged out.
        getSP().put("userInfo", info == null ? "" : new Gson().toJson(info));
        if(info != null){
            AppSPUtils.saveLoginPhone(info.getPersonphone());
            // A stored user also records the login phone and marks privacy as agreed in
            // AppSPUtils.
            AppSPUtils.saveIsAgreePrivacy(true);
        }
    }

    public static UserInfoBean readUserInfo(boolean isLogin) {
        String result = getSP().getString("userInfo");
        if (TextUtils.isEmpty(result)) {
            if (isLogin) {
                LoginUtils.loginOut("登录失效，请重新登录");
            }
            // Never returns null; with no stored user the caller gets an empty bean, after a
            // logout when isLogin is true.
            return new UserInfoBean();
        } else {
            return new Gson().fromJson(result, UserInfoBean.class);
        }
    }

    public static String getDeviceParam() {
        String pcbversionStr;
        String driverversionStr;
        String deviceVersion = readDeviceVersion();
        pcbversionStr = "";
        driverversionStr = "";
        if (!StringUtils.isEmpty(deviceVersion)) {
            // The stored version holds two parts split by a comma, the PCB version first and the
            // driver version second; "V1,V2" gives pcb V1 and driver V2.
            String[] s = deviceVersion.split(",");
            pcbversionStr = s[0];
            driverversionStr = s[1];
        }
        String deviceparam = getSP().getString("device_param");
        // A stored device_param is returned as is; otherwise the JSON is rebuilt on each call and
        // not saved.
        if (TextUtils.isEmpty(deviceparam)) {
            String deviceMac = "";
            Map<String, String> devicemap = new HashMap<>();
            devicemap.put("devicemodel", MMKV.defaultMMKV().decodeString("deviceType"));
            devicemap.put("pcbversion", pcbversionStr);
            devicemap.put("driverversion", driverversionStr);
            // With no BLE device info the serial number is sent as an empty string.
            if (BleUtils.getInstance().getDeviceInfo() != null) {
                deviceMac = BleUtils.getInstance().getDeviceInfo().getMacStr();
            }

            devicemap.put("serialno", deviceMac);
            devicemap.put("softname", MyUtils.getAppName());
            devicemap.put("softversion", AppUtils.getAppVersionName());
            deviceparam = GsonUtils.toJson(devicemap);
        }
        return deviceparam;
    }

    public static GameSettingBean readUserGameSetting() {
        GameSettingBean bean = getBean("gameSetting", GameSettingBean.class);
        // Missing or unreadable settings fall back to a new GameSettingBean, so callers never get
        // null.
        if (bean == null) {
            bean = new GameSettingBean();
        }
        return bean;
    }

    public static void saveUserGameSetting(GameSettingBean bean) {
        putBean("gameSetting", bean);
    }

    public static int readKfqUserId() {
        return getSP().getInt("kfq_userid");
    }

    public static void saveKfqUserId(int kfqUserId) {
        getSP().put("kfq_userid",kfqUserId);
    }

    public static int readTjyUserId() {
        return getSP().getInt("tjy_userid");
    }

    public static void saveTjyUserId(int tjyUserId) {
        getSP().put("tjy_userid",tjyUserId);
    }
}
