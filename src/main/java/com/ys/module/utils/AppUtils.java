/*
 * Static helpers reading a device identifier, this app's version name and code, the SHA-1 of its
 * first signing certificate, and an integer average. Package lookups return an empty string or 0
 * when the package is not found.
 */
package com.ys.module.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.security.MessageDigest;
import java.util.List;

/**
 * 描述：应用信息
 */
public class AppUtils {

    /**
     * 设备标识。未授予读取手机状态权限时返回空字符串；拿不到 IMEI 时用 ANDROID_ID
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // Without the phone-state permission nothing is returned, not even ANDROID_ID.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String imei = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = manager.getDeviceId();
        } catch (SecurityException e) {
            // Android 10 起普通应用不能读取 IMEI
        }
        // Falls back when the telephony call threw, or returned null or an empty string.
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // The result is never null.
        return imei == null ? "" : imei;
    }

    private static PackageInfo getPackageInfo(Context context, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
    }

    /**
     * 版本名
     */
    public static String getVersion(Context context) {
        try {
            return getPackageInfo(context, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 版本号
     */
    public static int getVersionCode(Context context) {
        try {
            return getPackageInfo(context, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 签名证书的 SHA1，小写十六进制；包没有签名时返回空字符串
     */
    public static String getSignature(Context context) {
        try {
            // Only the first signature is hashed when there are several.
            Signature[] signatures = getPackageInfo(context, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // SHA-1 gives 20 bytes, so the result is 40 hex characters.
            byte[] digest = MessageDigest.getInstance("SHA1").digest(signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes at two digits; e.g. byte -1 becomes ff.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 平均值，取整；空列表为 0
     */
    public static int average(List<Integer> values) {
        if (values.isEmpty()) {
            return 0;
        }
        // A long sum keeps many large values from overflowing before the division.
        long sum = 0;
        for (int value : values) {
            sum += value;
        }
        // Integer division truncates toward zero; e.g. 1, 2, 2 gives 1, and -1, -2 gives -1.
        return (int) (sum / values.size());
    }
}
