/*
 * Builds a one-shot report of a Bluetooth connection. Every value is gathered when the object is
 * constructed: from the app info, the default MMKV store, the saved login, the current BLE device
 * and the saved device version string.
 */
package com.selviro.ysframework.http.api;

import com.blankj.utilcode.util.AppUtils;
import com.hjq.http.config.IRequestApi;
import com.i56s.haier.utils.MMKVTools;
import com.selviro.ysframework.bean.DeviceInfo;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.other.UserSPUtils;
import com.tencent.mmkv.MMKV;

/**
 * 记录一次蓝牙连接：用户、设备型号和序列号、设备的硬件（pcb）和软件版本、App 的名称和版本
 */
public final class SaveDeviceConnectApi implements IRequestApi {

    private final String devicesoftname = MyUtils.getAppName();
    private final String devicesoftversion = AppUtils.getAppVersionName();
    private final String devicephone;
    private final String deviceaccode;
    /**
     * Read from the default MMKV under "deviceType"; it is null if that key was never stored.
     */
    private final String devicemodel = MMKV.defaultMMKV().decodeString("deviceType");
    private final String deviceserialno;
    private final String devicepcbversion;
    private final String devicedriverversion;

    @Override
    public String getApi() {
        return (MMKVTools.INSTANCE.isHaier() ? "haier/" : "mmk/") + "tlgdeviceeapi/BISaveTlgdevice";
    }

    public SaveDeviceConnectApi() {
        UserInfoBean user = LoginUtils.readUserInfo();
        // A missing user or device leaves the related fields null instead of failing.
        devicephone = user == null ? null : user.getPersonphone();
        deviceaccode = user == null ? null : user.getUseraccode();
        DeviceInfo device = BleUtils.getInstance().getDeviceInfo();
        deviceserialno = device == null ? null : device.getMacStr();
        // 设备版本为 "硬件版本,软件版本"
        String[] version = String.valueOf(UserSPUtils.readDeviceVersion()).split(",");
        devicepcbversion = version[0];
        devicedriverversion = version.length > 1 ? version[1] : null;
    }
}
