/*
 * Static helpers shared by the app's screens. They cover toasts, input checks, string, time and
 * hex conversions, and the mapping of drill function codes to option kinds, record list view types
 * and device capability flags. Some helpers run callback-driven flows: startCheckBle chains a
 * permission check, a Bluetooth check and a location-service check, and it reports true only when
 * all three pass. startLoadWebUrl and checkAppVersionUpdate send EasyHttp requests and act in
 * their callbacks. The class keeps no fields of its own; the state it reads and writes is in
 * AppSPUtils, UserSPUtils, BleUtils and AppApplication.
 */
package com.selviro.ysframework.other;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.binioter.guideview.Component;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.Utils;
import com.clj.fastble.BleManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.ToastUtils;
import com.i56s.haier.activity.WebActivity;
import com.i56s.haier.utils.MMKVTools;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.app.AppConstant;
import com.selviro.ysframework.app.AppFragment;
import com.selviro.ysframework.http.api.CheckAppVersionUpdateApi;
import com.selviro.ysframework.http.api.DeviceFunctionApi;
import com.selviro.ysframework.http.api.LoadKnowledgeApi;
import com.selviro.ysframework.http.api.LoadRecordListCountApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.manager.LineChartsManager;
import com.selviro.ysframework.other.listener.OnCheckListener;
import com.selviro.ysframework.ui.common.activity.BrowserActivity;
import com.selviro.ysframework.ui.common.dialog.UpdateDialog;
import com.selviro.ysframework.ui.drill.activity.DrillEntryActivity;
import com.selviro.ysframework.ui.drill.activity.RecoveryDrillActivity;
import com.selviro.ysframework.ui.drill.activity.StressDrillActivity;
import com.selviro.ysframework.ui.drill.base.BaseDrillActivity;
import com.selviro.ysframework.ui.login.activity.LoginActivity;
import com.selviro.ysframework.ui.login.activity.LoginPasswordActivity;
import com.selviro.ysframework.ui.login.activity.RegisterActivity;
import com.selviro.ysframework.ui.main.activity.HomeActivity;
import com.selviro.ysframework.ui.record.activity.RecordActivity;
import com.selviro.ysframework.widget.DrillWindow;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

public class MyUtils {

    /**
     * Passes the text straight to the hjq ToastUtils, so callers get that library's toast handling
     * without touching it directly.
     */
    public static void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    /**
     * Resource-id overload; ToastUtils resolves the string itself, so this can be called without a
     * Context.
     */
    public static void toast(@StringRes int id) {
        ToastUtils.show(id);
    }

    /**
     * 设置隐私协议内容
     */
    public static void setPrivacyText(AppActivity activity, TextView title) {
        // Builds one spannable line from four parts in this order: a grey lead-in, a clickable
        // user-agreement label, a grey separator and a clickable privacy label. The clickable
        // parts have a white background and the accent colour, and the false argument keeps them
        // from being underlined. create() applies the result to the given TextView.
        SpanUtils.with(title)
                .append(StringUtils.getString(R.string.text_check_privacy_me)).setForegroundColor(ColorUtils.getColor(R.color.color_999999))
                .append(StringUtils.getString(R.string.text_check_privacy_user)).setBackgroundColor(Color.WHITE).setClickSpan(ColorUtils.getColor(R.color.color_27BDFF), false, v -> {
                    // The type code chosen here is sent to LoadKnowledgeApi, and the first URL in
                    // the response is opened with this string as the page title.
                    MyUtils.startLoadWebUrl(activity, StringUtils.getString(R.string.user_agreement), "12");
                })
                .append("、").setForegroundColor(ColorUtils.getColor(R.color.color_999999))
                .append(StringUtils.getString(R.string.text_check_privacy)).setBackgroundColor(Color.WHITE).setClickSpan(ColorUtils.getColor(R.color.color_27BDFF), false, v -> {
                    MyUtils.startLoadWebUrl(activity, StringUtils.getString(R.string.privacy), "11");
                })
                .create();
    }

    /**
     * checkbox监听器
     */
    public static CompoundButton.OnCheckedChangeListener getPrivacyCheckedListener() {
        // The same listener can be attached to every privacy checkbox, because the agreed state
        // lives in AppSPUtils and not in the view.
        return (v, isChecked) -> {
            AppSPUtils.saveIsAgreePrivacy(isChecked);
            // SDK initialisation runs only when the box is ticked. Unticking saves false but does
            // nothing to undo an earlier initSDK call.
            if (isChecked)AppApplication.getInstance().initSDK();
        };
    }

    /**
     * Drill种类
     */
    public static String getOptionKindByDrillType(String f) {
        // Maps a drill type code to its option-kind code, and returns "" for any code not listed.
        // A switch on a String throws NullPointerException when f is null, so callers must pass a
        // non-null code.
        switch (f) {
            case "2001":
                return "BIPTKDCR";
            case "2101":
                return "BIPTKDAR";
            case "2201":
                return "BIPTKDEL";
            case "22222":
                return "BIPTKDBL";
            default:
                return "";
        }
    }

    /**
     * string拼接 ：
     */
    public static String getStringColon(@StringRes int id) {
        // Appends a full-width colon so that labels read "label：" and the resource text needs no
        // trailing punctuation.
        return StringUtils.getString(id) + "：";
    }

    /**
     * 生成sign
     */
    public static String sign(Map<String, Object> params) {
        // The params map must contain "appid": a missing key makes get return null, and toString
        // then throws NullPointerException. The value also selects the HMAC key further down.
        String appid = params.get("appid").toString();
        // The TreeMap sorts the keys alphabetically, so the signature does not depend on the order
        // the caller put them in. For example, {b=2, appid=x, a=1} is joined as "a=1&appid=x&b=2".
        SortedMap<String, Object> param = new TreeMap<>(params);
        Iterator<String> iterator = param.keySet().iterator();
        StringBuilder sign = new StringBuilder();
        while (iterator.hasNext()) {
            String key = iterator.next();
            String value = String.valueOf(param.get(key));
            // Every pair is written with a leading "&", so the string always starts with one extra
            // separator. substring(1) below removes it. Values go through String.valueOf, so a
            // null value becomes the text "null".
            sign.append("&").append(key).append("=").append(value);
        }
        // The URL encoding is applied to the whole joined string, not to each value on its own, so
        // "&" and "=" are encoded as well. A server-side check has to rebuild the string exactly
        // this way.
        String s = EncodeUtils.urlEncode(sign.substring(1));
        String key;
        // The HMAC key is picked by comparing appid against one literal, and every other appid
        // gets the second key.
        if ("YOUR_APP_ID".equals(appid)) {
            key = "YOUR_API_SIGN_KEY";
        } else {
            key = "YOUR_DEFAULT_SIGN_KEY";
        }
        // HMAC-SHA1 over the encoded string's bytes, written as hex with the uppercase flag set to
        // false, so the result is 40 lowercase hex characters.
        return ConvertUtils.bytes2HexString(EncryptUtils.encryptHmacSHA1(s.getBytes(), key.getBytes()), false);
    }

    /**
     * 检测手机号码是否正确
     */
    public static boolean checkPhone(String phone) {
        // The empty check runs first so that a null or "" phone returns false before the regex
        // runs.
        return !TextUtils.isEmpty(phone) && RegexUtils.isMobileSimple(phone);
    }

    /**
     * 检测密码是否正确
     */
    public static boolean checkPwdLength(String pwd) {
        // Accepts lengths 6 to 18 inclusive, counted in chars. Null or "" returns false, and the
        // characters themselves are not checked.
        return !TextUtils.isEmpty(pwd) && pwd.length() >= 6 && pwd.length() <= 18;
    }

    /**
     * null或空转为str 未
     */
    public static String checkNullStrNo(String str) {
        // Falls back to the text of R.string.not when str is null or empty, through the String
        // overload below.
        return checkNullStr(str, R.string.not);
    }

    /**
     * null或空转为str ""
     */
    public static String checkNullStr(String str) {
        return checkNullStr(str, "");
    }

    /**
     * null或空转为str id
     */
    public static String checkNullStr(String str, @StringRes int id) {
        return checkNullStr(str, StringUtils.getString(id));
    }

    /**
     * null或空转为str
     */
    public static String checkNullStr(String str, String s) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one is replaced by s.
        // Whitespace-only strings are returned unchanged.
        if (TextUtils.isEmpty(str)) str = s;
        return str;
    }

    /**
     * 字符串转数组, 默认逗号分隔
     */
    public static List<String> str2List(String s) {
        return str2List(s, ",");
    }

    /**
     * 字符串转数组, separator分隔
     */
    public static List<String> str2List(String s, String separator) {
        // The list starts as an empty ArrayList, so null or "" input returns an empty list rather
        // than null.
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(s)) {
            // A string wrapped in [ ] is parsed as a JSON string array, but only when the
            // separator is a comma. For example, "[\"a\",\"b\"]" gives [a, b], where a plain split
            // would keep the brackets and quotes.
            if (s.startsWith("[") && s.endsWith("]") && ",".equals(separator)) {
                Type type = new TypeToken<List<String>>() {
                }.getType();
                // Gson replaces the starting list with a fresh one built from the JSON. Malformed
                // JSON inside the brackets makes Gson throw instead of falling back to a plain
                // split.
                list = new Gson().fromJson(s, type);
            } else {
                // String.split reads the separator as a regular expression, so "." or "|" must be
                // escaped by the caller. Trailing empty parts are dropped ("a,b," gives [a, b]).
                // Arrays.asList returns a fixed-size list, so add and remove on it throw.
                list = Arrays.asList(s.split(separator));
            }
        }
        return list;
    }

    /**
     * 跳转知识库h5
     */
    public static void startLoadWebUrl(AppFragment<?> fragment, String title, String type) {
        // Casts the fragment's host activity to AppActivity. The host must be one, or the cast
        // throws ClassCastException.
        startLoadWebUrl((AppActivity) fragment.getActivity(), title, type);
    }

    public static void startLoadWebUrl(AppCompatActivity activity, String title, String type) {
        // Opens the link in BrowserActivity with no completion callback.
        startLoadWebUrl(activity, title, type, false, null);
    }

    public static void startLoadWebUrl(AppCompatActivity activity, String title, String type,
                                       boolean isHaier, Runnable onRunnable) {
        HttpCallback<HttpData<List<LoadKnowledgeApi.Bean>>> callback;
        // The callback gets the activity only when it is an AppActivity, otherwise null, so plain
        // AppCompatActivity callers can use this method too.
        EasyHttp.post(activity).api(new LoadKnowledgeApi(type)).request(callback = new HttpCallback<HttpData<List<LoadKnowledgeApi.Bean>>>(activity instanceof AppActivity ? ((AppActivity) activity) : null) {
            @Override
            public void onSucceed(HttpData<List<LoadKnowledgeApi.Bean>> data) {
                // Only the first bean of a non-empty list is used. A null or empty list ends the
                // request without opening anything, although onEnd still runs.
                if (data.getData() != null && !data.getData().isEmpty()) {
                    LoadKnowledgeApi.Bean bean = data.getData().get(0);

                    if (!TextUtils.isEmpty(bean.getTbaknowledgeContent())) {
                        // The knowledge content field holds a JSON array of strings, and its first
                        // element is the URL to open. Empty content skips navigation altogether.
                        List<String> list = GsonUtils.fromJson(bean.getTbaknowledgeContent(), ArrayList.class);
                        String url = list.get(0);

                        // When the isHaier flag is true, the page opens in WebActivity, titled
                        // with the bean's own description. Otherwise it opens in BrowserActivity
                        // with the title passed in by the caller.
                        if (isHaier) {
                            Intent intent = new Intent(activity, WebActivity.class);
                            intent.putExtra("title", bean.getTbaknowledgeDesc());
                            intent.putExtra("url", url);
                            activity.startActivity(intent);
                        } else {
                            BrowserActivity.start(activity, url, title);
                        }
                    }
                }
            }

            @Override
            public void onEnd(Call call) {
                super.onEnd(call);
                // onEnd runs after success and after failure, so onRunnable fires once per request
                // whatever the outcome. The super call comes first so the base end handling
                // finishes before the caller's code.
                if (onRunnable != null) onRunnable.run();
            }
        });

    }

    /**
     * 开启蓝牙模块(动态权限)
     */
    public static void startCheckBle(AppActivity activity, OnCheckListener onCheckListener) {
        // Each check starts only after the previous one reports true. Order: runtime permissions,
        // then the Bluetooth adapter, then system location. The first false answer reaches
        // onCheckListener as false and the later checks are skipped.
        checkPermission(activity, isPermission -> {
            if (isPermission) {
                checkBleEnabled(activity, isEnable -> {
                    if (isEnable) {
                        // The location check is part of the chain because isLocationEnabled below
                        // must see network or GPS location switched on before it reports true.
                        checkLocationService(activity, isLoc -> {
                            if (isLoc) {
                                onCheckListener.onCheck(true);
                            } else {
                                onCheckListener.onCheck(false);
                            }
                        });

                    } else {
                        onCheckListener.onCheck(false);
                    }
                });

            } else {
                onCheckListener.onCheck(false);
            }
        });

    }

    private static void checkBleEnabled(AppActivity activity, OnCheckListener onCheckListener) {
        // When Bluetooth is off, the system enable dialog is shown. The AppActivity result
        // callback reads the adapter state again instead of trusting resultCode, so the real state
        // decides the answer.
        if (!BleManager.getInstance().isBlueEnable()) {
            // 蓝牙未开启，请求开启
            activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), (resultCode, data) -> {
                if (!BleManager.getInstance().isBlueEnable()) {
                    // 没有打开
                    ToastUtils.show(R.string.no_open_ble);
                    onCheckListener.onCheck(false);
                } else {
                    // 已经打开
                    onCheckListener.onCheck(true);
                }
            });
        } else {
            // 已经打开
            onCheckListener.onCheck(true);
        }
    }

    private static void checkPermission(AppActivity activity, OnCheckListener onCheckListener) {
        // Location and storage permissions are requested on every Android version, and this same
        // list is the one passed to isGranted below.
        List<String> p = new ArrayList<>();
        p.add(Permission.ACCESS_FINE_LOCATION);
        p.add(Permission.ACCESS_COARSE_LOCATION);
        p.add(Permission.READ_EXTERNAL_STORAGE);
        p.add(Permission.WRITE_EXTERNAL_STORAGE);

        // The request builder is created from the four-entry list before the version check. The
        // Bluetooth permissions are therefore added to it separately below, as well as to p, so
        // both the check and the request cover them.
        XXPermissions permissions = XXPermissions.with(activity).permission(p);
        // Android 12 (S) made BLUETOOTH_SCAN and BLUETOOTH_CONNECT runtime permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            p.add(Permission.BLUETOOTH_SCAN);
            p.add(Permission.BLUETOOTH_CONNECT);

            permissions.permission(Permission.BLUETOOTH_SCAN);
            permissions.permission(Permission.BLUETOOTH_CONNECT).unchecked();
        }

        // 判断有没有这些权限
        if (!XXPermissions.isGranted(activity, p)) {
            // A confirm dialog explains the request first, and the system prompt appears only
            // after the user confirms it. If the dialog is dismissed without confirming, the
            // listener is not called.
            DialogUtils.showConfirm(activity, "连接设备前需要开启：蓝牙,位置,访问媒体权限", d -> {
                permissions.request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        // onCheckListener gets true only when every requested permission was
                        // granted; a partial grant does not call it from here.
                        if (allGranted) onCheckListener.onCheck(true);
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        super.onDenied(permissions, doNotAskAgain);
                        // The super call runs the PermissionCallback base handling for a denial
                        // before the chain is told false.
                        onCheckListener.onCheck(false);
                    }
                });
            });

        } else {
            // 有权限
            onCheckListener.onCheck(true);
        }
    }

    private static void checkLocationService(AppActivity activity, OnCheckListener onCheckListener) {
        // If location is already on, no settings screen is opened and the answer comes back at
        // once.
        if (isLocationEnabled()) {
            // 开启状态
            onCheckListener.onCheck(true);
        } else {
            // Opens the system location settings. When the user comes back, the providers are
            // checked again, so only the state after returning counts.
            activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), (resultCode, data) -> {
                if (isLocationEnabled()) {
                    // 已经开启
                    onCheckListener.onCheck(true);
                } else {
                    // 没有打开
                    MyUtils.toast(R.string.no_open_location_service);
                    onCheckListener.onCheck(false);
                }
            });
        }
    }

    /**
     * 检测定位服务是否开启
     */
    public static boolean isLocationEnabled() {
        LocationManager lm = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        // Either the network provider or the GPS provider is enough; only when both are off does
        // this return false.
        return (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ||
                lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    /**
     * 检测是否连接设备 可以连接不吐司
     */
    public static boolean checkConnect(Context context) {
        // Returns true without any UI when connected. When not connected, it shows a tip dialog on
        // the given context before returning false.
        if (BleUtils.getInstance().isConnected()) {
            return true;
        } else {
            DialogUtils.showTip(context, R.string.please_select_device_connect);
            return false;
        }
    }

    /**
     * 是否有功能
     */
    public static boolean checkConnectFunction(String f) {
        // Three cases can return false, and each one shows a tip dialog on the top activity: no
        // connection, a connection without device info yet, and a code the device does not
        // support.
        if (!BleUtils.getInstance().isConnected()) {
            DialogUtils.showTip(ActivityUtils.getTopActivity(), R.string.please_select_device_connect);
            return false;
        } else if (BleUtils.getInstance().getDeviceInfo() == null) {
            // A connection with no device info means the info has not arrived. The command is sent
            // again so a later call can succeed, but this call still returns false.
            DialogUtils.showTip(ActivityUtils.getTopActivity(), R.string.please_connect_correct_device);
            LogUtils.d("checkConnectFunction", "deviceInfo=" + (BleUtils.getInstance().getDeviceInfo() == null));
            BleUtils.getInstance().sendCommand(AppConstant.Command.XLHCommand);
            return false;
        }

        // Starts as false, so a null or empty f, and any code not in the switch, give false and
        // show the unsupported tip below.
        boolean isHaveFunction = false;
        LogUtils.d("checkConnectFunction", f);
        // Each function code is tested against the matching status field of the device's function
        // parameters. Several codes share one field (for example "3103" and its long-form code
        // both use statusYlswfkShark), so both forms of an id give the same answer.
        DeviceFunctionApi.TbideviceParam param = BleUtils.getInstance().getDeviceInfo().getFunction();
        if (!TextUtils.isEmpty(f)) {
            switch (f) {
                case "374946750315626496":
                    isHaveFunction = param.isSupport(param.statusJdswfkAll);
                    break;
                case "348115212630491136":
                case "3103":
                    isHaveFunction = param.isSupport(param.statusYlswfkShark);
                    break;
                case "374947006348525568":
                case "3401":
                    isHaveFunction = param.isSupport(param.statusJdcf);
                    break;
                case "isVolume":
                    isHaveFunction = param.isVolume();
                    break;
                case "374947262222041088":
                    isHaveFunction = param.isSupport(param.statusJdknAll);
                    break;
                case "444":
                case "2301":
                    isHaveFunction = param.isSupport(param.statusTjyAll);
                    break;
                case "1001":
                    isHaveFunction = param.isSupport(param.statusYlpg);
                    break;
                case "1101":
                    isHaveFunction = param.isSupport(param.statusJdpg1);
                    break;
                case "1102":
                    isHaveFunction = param.isSupport(param.statusJdpg3);
                    break;
                case "2001":
                    isHaveFunction = param.isSupport(param.statusXbkf);
                    break;
                case "2101":
                    isHaveFunction = param.isSupport(param.statusFbkf);
                    break;
                case "2201":
                    isHaveFunction = param.isSupport(param.statusPdjkf);
                    break;
                case "3101":
                    isHaveFunction = param.isSupport(param.statusYlswfkJd);
                    break;
                case "3104":
                case "348115352548278272":
                    isHaveFunction = param.isSupport(param.statusYlswfkBear);
                    break;
                case "3105":
                    isHaveFunction = param.isSupport(param.statusYlswfkK);
                    break;
                case "3106":
                    isHaveFunction = param.isSupport(param.statusYlswfkM);
                    break;
                case "3107":
                    isHaveFunction = param.isSupport(param.statusYlswfkKM);
                    break;
                case "3108":
                    isHaveFunction = param.isSupport(param.statusYlswfkKncj);
                    break;
                case "3109":
                    isHaveFunction = param.isSupport(param.statusYlswfkKngj);
                    break;
                case "3201":
                    isHaveFunction = param.isSupport(param.statusJdswfkK);
                    break;
                case "3202":
                    isHaveFunction = param.isSupport(param.statusJdswfkM);
                    break;
                case "3203":
                    isHaveFunction = param.isSupport(param.statusJdswfkKM);
                    break;
                case "3204":
                    isHaveFunction = param.isSupport(param.statusJdswfkG);
                    break;
                case "3205":
                    isHaveFunction = param.isSupport(param.statusJdswfkShark);
                    break;
                case "3206":
                    isHaveFunction = param.isSupport(param.statusJdswfkBear);
                    break;
                case "3301":
                    isHaveFunction = param.isSupport(param.statusJdknCj);
                    break;
                case "3302":
                    isHaveFunction = param.isSupport(param.statusJdknGj);
                    break;
                case "11111":
                    // "11111" needs no capability flag and always counts as supported once a
                    // device with info is connected.
                    isHaveFunction = true;
                    break;
                case "374946586196705280":
                    isHaveFunction = param.isSupport(param.statusKfqxlAll);
                    break;
                case "isLease":
                    isHaveFunction = param.isLease();
                    break;
                case "374944849490608128":
                    isHaveFunction = param.isSupport(param.statusYlswfkAll);
                    break;
                default:
                    break;
            }
        }

        // The tip is shown here for every unsupported or unknown code, so callers do not need to
        // show their own message.
        if (!isHaveFunction) {
            DialogUtils.showTip(ActivityUtils.getTopActivity(), R.string.device_no_support_function);
        }

        return isHaveFunction;
    }

    /**
     * 十六进制转换字符串
     */
    public static String convertHexToString(String hex) {

        // Null or "" returns "" before any parsing.
        if (TextUtils.isEmpty(hex)) return "";

        // Reads the input two hex digits at a time and turns each pair into one char. For example,
        // "41" is parsed as 65 and appended as 'A'. The loop stops at length - 1, so a trailing
        // odd digit is ignored. A pair that is not hex throws NumberFormatException.
        StringBuilder sb = new StringBuilder();
        StringBuilder temp = new StringBuilder();

        // 49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for (int i = 0; i < hex.length() - 1; i += 2) {
            //grab the hex in pairs
            String output = hex.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char) decimal);

            // temp collects the decimal values, but only sb is returned.
            temp.append(decimal);
        }

        return sb.toString();
    }

    /**
     * 显示或关闭训练悬浮窗
     */
    public static void checkDrillWindow(Activity activity, boolean isStart, int progress, int totalTime,
                                        String ds, int guanjie) {
        // Showing the window needs three things: the top activity is a BaseDrillActivity, the
        // user's floating-window setting is on, and overlay permission is granted. Otherwise the
        // call does nothing.
        if (isStart) {
            if (ActivityUtils.getTopActivity() instanceof BaseDrillActivity && UserSPUtils.readIsFloatingWindow() && PermissionUtils.isGrantedDrawOverlays()) {
                // DrillWindow is reached through getInstance, so repeated calls reuse one window
                // and update its progress, total time, ds and guanjie values.
                DrillWindow.getInstance(activity).show(progress, totalTime, ds, guanjie);
            }
        } else {
            // Dismissing checks only the setting and the permission, not the top activity, so the
            // window can be closed from any screen.
            if (UserSPUtils.readIsFloatingWindow() && PermissionUtils.isGrantedDrawOverlays()) {
                DrillWindow.getInstance(activity).dismiss();
            }
        }
    }

    /**
     * 检测app是否更新
     */
    public static void checkAppVersionUpdate(AppActivity activity, boolean isAuto) {
        // Sends the app name from getAppName, and the server answers with the latest version's
        // details.
        EasyHttp.post(activity)
                .api(new CheckAppVersionUpdateApi(getAppName()))
                .request(new HttpCallback<HttpData<CheckAppVersionUpdateApi.Bean>>(activity) {

                    @Override
                    public void onStart(Call call) {
                        // isAuto marks a background check. In that case the base callback's
                        // onStart, onFail and onEnd handling is skipped, so an automatic check
                        // stays silent unless an update exists.
                        if (!isAuto) super.onStart(call);
                    }

                    @Override
                    public void onSucceed(HttpData<CheckAppVersionUpdateApi.Bean> data) {
                        // Compares integer version codes, not version names. For example,
                        // installed code 12 against server code 13 opens UpdateDialog, while 13
                        // against 13 does not.
                        if (AppUtils.getAppVersionCode() < data.getData().getTlgversionVersioncode()) {
                            new UpdateDialog.Builder(activity)
                                    .setVersionName(data.getData().getTlgversionVersionname())
                                    .setForceUpdate(data.getData().getTlgversionForceupdate())
                                    .setUpdateLog(data.getData().getTlgversionUpdatecontent())
                                    .setDownloadUrl(data.getData().getTlgversionDownloadurl())
                                    .show();
                        } else {
                            // The "already latest" toast appears only for a manual check.
                            if (!isAuto)
                                MyUtils.toast(R.string.latest_new_version);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failed automatic check is ignored without any message.
                        if (!isAuto) super.onFail(e);
                    }

                    @Override
                    public void onEnd(Call call) {
                        if (!isAuto) super.onEnd(call);
                    }
                });
    }

    /**
     * 获取记录列表数据类型
     */
    public static int getRecordListItemType(String type) {
        int t;
        // Null or "" maps to view type 0, which is also what the default case gives for unknown
        // codes.
        if (TextUtils.isEmpty(type)) return 0;
        // Groups function codes into record list view types 1 to 9. For example, every code in
        // "3201"-"3204" gives 4, while "3101" alone gives 2. Adapters that switch on these numbers
        // must stay in step with this table.
        switch (type) {
            case "374947006348525568":
            case "3401":
                t = 5;
                break;
            case "374947262222041088":
            case "3201":
            case "3202":
            case "3203":
            case "3204":
            case "3301":
            case "3302":
                t = 4;
                break;
            case "444":
                t = 9;
                break;
            case "1001":
                t = 6;
                break;
            case "1101":
            case "1102":
                t = 7;
                break;
            case "2001":
            case "2101":
            case "2201":
            case "2301":
                t = 1;
                break;
            case "3001":
            case "3002":
            case "3003":
            case "22222":
            case "374946586196705280":
                t = 8;
                break;
            case "3101":
                t = 2;
                break;
            case "3105":
            case "3106":
            case "3107":
            case "3108":
            case "3109":
                t = 3;
                break;
            default:
                t = 0;
        }
        return t;
    }

    /**
     * 毫秒计算时间到秒
     */
    public static String ms2Time(int duration) {
        // Treats the int as seconds and turns it into milliseconds for the long overload. With
        // format 0, 65 gives "01:05".
        return ms2Time(duration * 1000, 0);
    }

    public static String ms2Time(long duration) {
        return ms2Time(duration, 0);
    }

    /**
     * 毫秒计算时间
     * format: 0 自动, 1 HH:mm, 2 mm:ss, 3 HH:mm:ss
     */
    public static String ms2Time(long duration, int format) {
        // Outputs a duration as clock text, not as a date: with a GMT zone, the epoch plus the
        // duration reads as a plain elapsed time.
        String time = "";
        if (duration > 0) {
            // Format 0 picks the layout from the size: from 3,600,000 ms (one hour) it uses
            // HH:mm:ss, and below that mm:ss. For example, 3,725,000 ms gives "01:02:05" and
            // 65,000 ms gives "01:05".
            if (format == 0) {
                if (duration >= 3600 * 1000) {
                    format = 3;
                } else {
                    format = 2;
                }
            }

            SimpleDateFormat sdf;
            if (format == 1) {
                sdf = new SimpleDateFormat("HH:mm");
            } else if (format == 2) {
                sdf = new SimpleDateFormat("mm:ss");
            } else if (format == 3) {
                sdf = new SimpleDateFormat("HH:mm:ss");
            } else {
                sdf = null;
            }
            // GMT+00:00 stops the device's own time zone from adding an hour offset to the result.
            // HH is the hour of day, so a duration of 24 hours or more wraps (25 h shows as
            // "01:00:00").
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            // DateFormat.format accepts a Number and reads it as epoch milliseconds, which is why
            // the raw long can be passed here.
            time = sdf.format(duration);
        } else {
            // Zero or negative durations give a fixed zero string. Only format 3 gives the long
            // form; formats 0, 1 and 2 all give "00:00".
            time = format == 3 ? "00:00:00" : "00:00";
        }

        return time;
    }

    public static String ms2TimeStr(int duration) {
        // Widens to long before multiplying, so second counts past Integer.MAX_VALUE / 1000 still
        // convert.
        return ms2TimeStr((long) duration * 1000);
    }

    /**
     * 毫秒计算时间到str
     */
    public static String ms2TimeStr(long duration) {
        // Splits the milliseconds into whole hours, minutes and seconds, and writes each non-zero
        // part with a Chinese unit. For example, 3,725,000 ms gives hour 1, minute 2, second 5,
        // and the text "1小时2分05秒".
        if (duration > 0) {
            StringBuilder sb = new StringBuilder();
            long hour = duration / (3600 * 1000);//换算成时
            long minute = duration / (60 * 1000) - 60 * hour;//换算成分
            long second = duration / 1000 - 60 * 60 * hour - 60 * minute;//换算成秒
            if (hour > 0) {
                sb.append(hour).append("小时");
            }
            if (minute > 0) {
                // The minute unit depends on the seconds: "分" when seconds follow and "分钟" when
                // they don't. So 120,000 ms gives "2分钟".
                sb.append(minute).append(second > 0 ? "分" : "分钟");
            }
            if (second > 0) {
                // Seconds get a leading zero only when minutes were written, so 65,000 ms gives
                // "1分05秒" while 5,000 ms gives "5秒". A positive duration under 1,000 ms writes no
                // part at all and returns "".
                sb.append(second < 10 && minute > 0 ? "0" : "").append(second).append("秒");
            }
            return sb.toString();
        } else {
            return "0秒";
        }
    }

    /**
     * 小助手类型
     */
    public static String getLittleHelperType(AppActivity activity) {
        // Returns "1" for each listed activity class and "" for any other screen or a null
        // activity. instanceof also matches subclasses of these activities.
        if (activity instanceof LoginActivity) {
            return "1";
        } else if (activity instanceof LoginPasswordActivity) {
            return "1";
        } else if (activity instanceof RegisterActivity) {
            return "1";
        } else if (activity instanceof HomeActivity) {
            return "1";
        } else if (activity instanceof DrillEntryActivity) {
            return "1";
        } else if (activity instanceof RecoveryDrillActivity) {
            return "1";
        } else if (activity instanceof StressDrillActivity) {
            return "1";
        }
        return "";
    }

    public static boolean isRecoveryDrill(String type) {
        // Codes "2001", "2101", "2201" and "2301" count as recovery drills. Like the other
        // is*Drill checks, this throws NullPointerException on a null type, because a String
        // switch calls hashCode.
        switch (type) {
            case "2001":
            case "2101":
            case "2201":
            case "2301":
                return true;
            default:
                return false;
        }
    }

    public static boolean isStressDrill(String type) {
        // "1001" and "3101" to "3109" count here, except "3102", which is not listed.
        switch (type) {
            case "1001":
            case "3101":
            case "3103":
            case "3104":
            case "3105":
            case "3106":
            case "3107":
            case "3108":
            case "3109":
                return true;
            default:
                return false;
        }
    }

    public static boolean isEMGDrill(String type) {
        // "1101", "1102", "3201"-"3204", "3301", "3302" and "3401" count here. These overlap the
        // groups in getRecordListItemType, but the two tables are kept separately.
        switch (type) {
            case "1101":
            case "1102":
            case "3201":
            case "3202":
            case "3203":
            case "3204":
            case "3301":
            case "3302":
            case "3401":
                return true;
            default:
                return false;
        }
    }

    public static boolean isKfqDrill(String type) {
        // Same pattern as the checks above, for the "3001"-"3003" and "22222" group.
        switch (type) {
            case "3001":
            case "3002":
            case "3003":
            case "22222":
                return true;
            default:
                return false;
        }
    }

    /**
     * 16进制字符串转byte[]
     */
    public static byte[] hexStringToByte(String hex) {
        // Odd-length input drops its last character, because len rounds down. Null input throws
        // NullPointerException at length().
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        // Upper-casing first lets toByte search only "0123456789ABCDEF", so lowercase hex works
        // too.
        char[] achar = hex.toUpperCase().toCharArray();

        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            // The high digit is shifted left four bits and ORed with the low digit. For example,
            // "1F" gives 1 << 4 | 15 = 31.
            result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
        }
        return result;
    }

    private static int toByte(char c) {
        // Returns the digit's value from 0 to 15. A character outside the hex digits gives -1,
        // which is ORed into the byte instead of causing an exception.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 截取scrollView的屏幕
     */
    public static Bitmap getBitmapByView(ScrollView scrollView, int mPaddingSize) {
        // Adds up the heights of the ScrollView's children to get the full scrolled content
        // height, not only the visible part.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Each child's background is set to white before drawing. Without it, the RGB_565
            // bitmap has no alpha, so transparent areas would not come out white. The white
            // background stays on the views afterwards.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h - 2 * mPaddingSize, Bitmap.Config.RGB_565);
        final Canvas canvas = new Canvas(bitmap);
        // Drawing the ScrollView onto this canvas renders all of its content into the bitmap. The
        // height passed to createBitmap above removes twice mPaddingSize from the summed child
        // height, and it must stay above zero or Bitmap.createBitmap throws
        // IllegalArgumentException.
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 根据功能id获取压力训练类型
     */
    public static int getStressDrillTypeById(String id) {
        int type;
        // Maps a stress function id to a drill type from 2 to 7. Ids "3101", "3103" and "3104"
        // pass isStressDrill but fall to the default 0 here.
        switch (id) {
            case "1001":
                type = 2;
                break;
            case "3105":
                type = 3;
                break;
            case "3106":
                type = 4;
                break;
            case "3107":
                type = 5;
                break;
            case "3108":
                type = 6;
                break;
            case "3109":
                type = 7;
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }

    public static View getEmptyView(Context context) {
        return getEmptyView(context, R.string.no_data);
    }

    public static View getEmptyView(Context context, @StringRes int witch) {
        return getEmptyView(context, witch, true);
    }

    public static View getEmptyView(Context context, @StringRes int witch, boolean isWrap) {
        // Uses the default no-data colour, and height 0, which leaves the inflated layout's own
        // height.
        return getEmptyView(context, StringUtils.getString(witch), 0, R.color.no_data_text_color, isWrap);
    }

    public static View getEmptyView(Context context, @StringRes int witch, @ColorRes int color) {
        return getEmptyView(context, StringUtils.getString(witch), 0, color, true);
    }

    public static View getEmptyView(Context context, String message, int height, @ColorRes int textColorRes, boolean isWrap) {
        // Every overload ends here: it inflates view_empty with no parent, so the view has no
        // layout params until this method or the caller sets them.
        View view = View.inflate(context, R.layout.view_empty, null);

        TextView textView = view.findViewById(R.id.tv_text);
        // An empty message keeps the text already in the layout.
        if (!TextUtils.isEmpty(message)) {
            textView.setText(message);
        }
        // A colour id of 0 or below keeps the layout's text colour.
        if (textColorRes > 0) {
            textView.setTextColor(ColorUtils.getColor(textColorRes));
        }
        // The height is given in dp and converted to px. If the view has no params yet, new
        // MATCH_PARENT by WRAP_CONTENT params are created to carry it.
        if (height > 0) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.height = SizeUtils.dp2px(height);
            view.setLayoutParams(layoutParams);
        }

        if (!isWrap) {
            // When isWrap is false, the text is centred horizontally with a 50 dp top margin. The
            // cast assumes tv_text sits inside a LinearLayout in view_empty; any other parent
            // would throw ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = SizeUtils.dp2px(50);
            textView.setLayoutParams(params);
        }

        return view;
    }

    public static void showGuideView(Activity activity, String key, View v, @StringRes int tipId, boolean isTop, boolean isCircle, int cornerRadius, int rectHorizontalPadding, int rectVerticalPadding, int delayTime, PopupWindow.OnDismissListener listener) {
        // A positive delayTime waits on the target view's message queue before the real guide call
        // runs. Zero or less shows it at once.
        if (delayTime > 0) {
            v.postDelayed(() -> {
                showGuideView(activity, key, v, tipId, isTop, isCircle, cornerRadius, rectHorizontalPadding, rectVerticalPadding, listener);
            }, delayTime);
        } else {
            showGuideView(activity, key, v, tipId, isTop, isCircle, cornerRadius, rectHorizontalPadding, rectVerticalPadding, listener);
        }
    }

    private static void showGuideView(Activity activity, String key, View v, @StringRes int tipId, boolean isTop, boolean isCircle, int cornerRadius, int rectHorizontalPadding, int rectVerticalPadding, PopupWindow.OnDismissListener listener) {
        // Each guide key is shown only once: the flag read here is saved as true in onDismiss
        // below. A null or empty key, or a key already shown, skips the guide and goes straight to
        // the dismiss listener, so callers that chain guides still move on.
        if (!TextUtils.isEmpty(key) && !AppSPUtils.readGuideShow(key)) {
            GuideBuilder builder = new GuideBuilder();
            // Sets a dim of 150 over the screen and a highlight shaped as a circle or a rounded
            // rectangle. A circle ignores the corner. A cornerRadius of 0 means a 13 dp corner.
            // The dp paddings grow the highlight past the view's bounds.
            builder.setTargetView(v)
                    .setAlpha(150)
                    .setHighTargetGraphStyle(isCircle ? 1 : 0)
                    .setHighTargetCorner(isCircle ? 0 : SizeUtils.dp2px(cornerRadius == 0 ? 13 : cornerRadius))
                    .setHighTargetPaddingLeft(SizeUtils.dp2px(rectHorizontalPadding))
                    .setHighTargetPaddingRight(SizeUtils.dp2px(rectHorizontalPadding))
                    .setHighTargetPaddingTop(SizeUtils.dp2px(rectVerticalPadding))
                    .setHighTargetPaddingBottom(SizeUtils.dp2px(rectVerticalPadding));

            // onShown is left empty; only dismissal matters here.
            builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {

                @Override
                public void onShown() {

                }

                @Override
                public void onDismiss() {
                    // The key is saved before the caller's listener runs, so a listener that opens
                    // the next guide never sees this one as unshown.
                    AppSPUtils.saveGuideShow(key, true);
                    if (listener != null) listener.onDismiss();
                }

            });

            builder.addComponent(new Component() {

                @Override
                public View getView(LayoutInflater inflater) {
                    View view = inflater.inflate(R.layout.view_guide_line, null);
                    ImageView ivLine = view.findViewById(R.id.iv_line);
                    // The connector line is rotated 180 degrees when the tip is not on top, so it
                    // points toward the target from below. getAnchor uses the same isTop flag to
                    // pick anchor value 2 or 4.
                    ivLine.setRotation(isTop ? 0 : 180);
                    return view;
                }

                @Override
                public int getAnchor() {
                    // Both components use the same anchor value, so the line and the text stay on
                    // the same side of the target.
                    return isTop ? 2 : 4;
                }

                @Override
                public int getFitPosition() {
                    return 32;
                }

                @Override
                public int getXOffset() {
                    return 0;
                }

                @Override
                public int getYOffset() {
                    return 0;
                }

            });

            builder.addComponent(new Component() {

                @Override
                public View getView(LayoutInflater inflater) {
                    View view = inflater.inflate(R.layout.view_guide_text, null);
                    TextView tvText = view.findViewById(R.id.tv_text);
                    tvText.setText(tipId);
                    return view;
                }

                @Override
                public int getAnchor() {
                    return isTop ? 2 : 4;
                }

                @Override
                public int getFitPosition() {
                    // Fit position 48 is used for the listed guide keys and 32 for every other
                    // key, so only those tips use the other alignment.
                    switch (key) {
                        case "guide_home_tab_me":
                        case "guide_drill_enter_pdjkf":
                        case "guide_drill_enter_pdjxl":
                        case "guide_drill_enter_fbkf":
                        case "guide_drill_enter_xbkf":
                            return 48;
                        default:
                            return 32;
                    }
                }

                @Override
                public int getXOffset() {
                    return 0;
                }

                @Override
                public int getYOffset() {
                    // The text is moved 10 dp away from the target: up when anchored on top, down
                    // otherwise.
                    return SizeUtils.dp2px(isTop ? -10 : 10);
                }

            });

            Guide guide = builder.createGuide();
            // The guide is shown on the given activity's window, and its dismissal triggers the
            // save-and-notify code above.
            guide.show(activity);

        } else if (listener != null) {
            listener.onDismiss();
        }
    }

    public static void showGuideViewLayout(Activity activity, String key, View v, @LayoutRes int tipLayout, boolean isTop, boolean autoDismisses, int fitPosition, int translateY, PopupWindow.OnDismissListener listener) {
        // Uses the same once-per-key rule as showGuideView: a null, empty or already-shown key
        // calls the listener right away.
        if (!TextUtils.isEmpty(key) && !AppSPUtils.readGuideShow(key)) {
            // The AtomicReference lets the button's click listener reach the Guide, which is only
            // created after getView's listener is attached.
            AtomicReference<Guide> guide = new AtomicReference<>();
            // Posting to the view delays building the guide until after the view's current layout
            // pass, so the target has real bounds to highlight.
            v.post(() -> {
                GuideBuilder builder = new GuideBuilder();
                builder.setTargetView(v)
                        .setAutoDismiss(autoDismisses)
                        .setHighTargetCorner(SizeUtils.dp2px(13))
                        .setAlpha(150);

                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {

                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        AppSPUtils.saveGuideShow(key, true);
                        if (listener != null) listener.onDismiss();
                    }

                });

                builder.addComponent(new Component() {

                    @Override
                    public View getView(LayoutInflater inflater) {
                        View view = inflater.inflate(tipLayout, null);
                        // If the caller's layout contains a btn_start view, clicking it dismisses
                        // the guide; layouts without one rely on autoDismisses or a tap elsewhere.
                        View btn = view.findViewById(R.id.btn_start);
                        if (btn != null)
                            btn.setOnClickListener(btnView -> guide.get().dismiss());
                        return view;
                    }

                    @Override
                    public int getAnchor() {
                        return isTop ? 2 : 4;
                    }

                    @Override
                    public int getFitPosition() {
                        return fitPosition;
                    }

                    @Override
                    public int getXOffset() {
                        return 0;
                    }

                    @Override
                    public int getYOffset() {
                        return translateY;
                    }

                });

                // The guide is stored before show() is called, so the button's lambda finds it
                // once the layout is on screen.
                guide.set(builder.createGuide());
                guide.get().show(activity);
            });

        } else if (listener != null) {
            listener.onDismiss();
        }
    }

    public static void startRecordYlswfkxl(Context context, String drillType) {
        // Collects the list of sub-drills, each with a title, function code and record count, for
        // RecordActivity to show.
        ArrayList<LoadRecordListCountApi.Bean> list = new ArrayList<>();
        // Only "11111", "55555" and "66666" start RecordActivity. Any other type starts nothing,
        // and a null type throws NullPointerException.
        switch (drillType) {
            case "11111":
                // Each count is read from the app-wide mRecordCountBean, and 0 is used when that
                // bean has not been loaded.
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.stage_drill_record), "3101", AppApplication.getInstance().mRecordCountBean == null ? 0 : AppApplication.getInstance().mRecordCountBean.getStressstagetrainingcount()));
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_fast_mode), "3105", AppApplication.getInstance().mRecordCountBean == null ? 0 : AppApplication.getInstance().mRecordCountBean.getPressurefastmusclecount()));
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_slow_mode), "3106", AppApplication.getInstance().mRecordCountBean == null ? 0 : AppApplication.getInstance().mRecordCountBean.getSlowpressuremusclecount()));
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_fast_slow_mode), "3107", AppApplication.getInstance().mRecordCountBean == null ? 0 : AppApplication.getInstance().mRecordCountBean.getStressfastslowmusclecount()));
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pnxl_low_stage), "3108", AppApplication.getInstance().mRecordCountBean == null ? 0 : AppApplication.getInstance().mRecordCountBean.getThefirstorderofurinecontrolcount()));
                list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pnxl_height_stage), "3109", AppApplication.getInstance().mRecordCountBean == null ? 0 : AppApplication.getInstance().mRecordCountBean.getHighorderurinecontrolcount()));
                RecordActivity.start(context, StringUtils.getString(R.string.pdjxl_ylswfkxl), drillType, list);
                break;
            case "55555":
                // Here the null check is done once for the whole group instead of on each line;
                // the counts are 0 when the bean is missing.
                if (AppApplication.getInstance().mRecordCountBean == null) {
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_fast_mode), "3201", 0));
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_slow_mode), "3202", 0));
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_fast_slow_mode), "3203", 0));
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_height_mode), "3204", 0));
                } else {
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_fast_mode), "3201", AppApplication.getInstance().mRecordCountBean.getMyoelectricfastmusclecount()));
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_slow_mode), "3202", AppApplication.getInstance().mRecordCountBean.getMyoelectricslowmusclecount()));
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_fast_slow_mode), "3203", AppApplication.getInstance().mRecordCountBean.getMyoelectricfastslowmusclecount()));
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.template_height_mode), "3204", AppApplication.getInstance().mRecordCountBean.getHighmyoelectricordercount()));
                }
                // RecordActivity is started with "11111" rather than the incoming "55555"; the
                // "66666" case below does the same.
                RecordActivity.start(context, StringUtils.getString(R.string.pdjxl_jdswfkxl), "11111", list);
                break;
            case "66666":
                if (AppApplication.getInstance().mRecordCountBean == null) {
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pnxl_low_stage), "3301", 0));
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pnxl_height_stage), "3302", 0));
                } else {
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pnxl_low_stage), "3301", AppApplication.getInstance().mRecordCountBean.getMyoelectronicurinaryfirststagecount()));
                    list.add(new LoadRecordListCountApi.Bean(StringUtils.getString(R.string.pnxl_height_stage), "3302", AppApplication.getInstance().mRecordCountBean.getMyoelectronicurinehighordercount()));
                }
                RecordActivity.start(context, StringUtils.getString(R.string.pdjxl_pnxl), "11111", list);
                break;
        }
    }

    /**
     * 获取索引
     */
    public static int getArrayIndex(float[] arr, float value) {
        // Returns the first index whose value equals value exactly, or -1 for a null array or when
        // there is no match. Float equality means NaN never matches and values that are only close
        // do not count.
        int index = -1;
        if (arr == null) return index;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == value) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 隐藏部分手机号
     */
    public static String getHidePhone(String phone) {
        // Only numbers of at least 7 characters are masked. Shorter ones, null and "" are returned
        // unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() >= 7) {
            StringBuffer phoneNumHidePart = new StringBuffer(phone);
            // Characters at positions 3 to 6 become "****". For example, "12345678901" gives
            // "123****8901".
            phoneNumHidePart.replace(3, 7, "****");
            return phoneNumHidePart.toString();
        } else {
            return phone;
        }
    }

    /**
     * 获取当前日期时间戳
     */
    public static long[] getDateTimeStamp() {
        // Reads the current wall-clock fields in the GMT+8 zone, whatever the device's own zone
        // is.
        Calendar calendar = Calendar.getInstance();
        //东八区
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH starts at 0, so 1 is added before it is written into the date text.
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

        // The fields are written without zero padding (for example "2-5"), which the yyyy-MM-dd
        // pattern still parses. The date part becomes midnight of that day.
        long dateStamp = TimeUtils.string2Millis(year + "-" + month + "-" + date, "yyyy-MM-dd");
        // A time-only pattern parses to that time on 1 January 1970, so this value is the time of
        // day as an offset, not a full timestamp.
        long timeStamp = TimeUtils.string2Millis(hour + ":" + minute + ":" + second, "HH:mm:ss");

        LogUtils.d("getDateTimeStamp", year + "-" + month + "-" + date + " " + hour + ":" + minute + ":" + second, "date", dateStamp / 1000, "time", timeStamp / 1000);
        // Both values are turned into seconds. Index 0 is the date stamp and index 1 the time
        // stamp.
        return new long[]{dateStamp / 1000, timeStamp / 1000};
    }

    /**
     * The version check sends this value as the app identifier.
     */
    public static String getAppName() {
        if (MMKVTools.INSTANCE.isHaier()) {
            return "degas_android";
        } else {
            return "degas_android";
        }
    }

    /**
     * 分享文件
     */
    public static void shareFile(Context context, String filePath, String type) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);

        // UriUtils.file2Uri builds the Uri that is shared. Receiving apps need the grants below to
        // open it.
        final Uri uri = UriUtils.file2Uri(new File(filePath));
        shareIntent.setType(type);// 分享类型
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);// 分享的数据
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start the chooser. The read and write
        // flags go with the intent to the chosen app.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Finds every activity that can handle this send intent, so each of their packages can be
        // given access to the Uri in advance.
        List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            // Explicit grants are added because the flags on the intent do not always reach the
            // chooser's target. Each candidate package gets read and write access to this one Uri.
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The chooser has an empty title, so only the target list is shown.
        context.startActivity(Intent.createChooser(shareIntent, ""));
    }

    /**
     * 设置Y
     */
    public static void setLineChartY(LineChartsManager lineChartManager, List<Float> values) {
        // Both bounds start at 0. With a null or empty list they stay 0, which leads to the
        // default range below.
        int valueMax = 0;
        int valueMin = 0;
        if (values != null && !values.isEmpty()) {
            for (Float value : values) {
                valueMax = (int) Math.max(value, valueMax);
                // valueMin takes a value whenever it is still 0, and after that keeps the smaller
                // one. The cast to int drops the fraction of each value.
                valueMin = valueMin == 0 ? (int) (value * 1f) : (int) Math.min(value, valueMin);
            }
        }
        // Pads the axis by half the spread on both sides and never goes below 0. For example,
        // values 10 and 30 give t = 10, so the axis runs from 0 to 40.
        if (valueMax != valueMin) {
            int t = (valueMax - valueMin) / 2;
            lineChartManager.setYAxisMinimum(Math.max(valueMin - t, 0));
            lineChartManager.setYAxisMaximum(valueMax + t);
        } else {
            // When there is no data or all values are 0, the axis is fixed at 0 to 50.
            if (valueMax == 0) {
                lineChartManager.setYAxisMinimum(0);
                lineChartManager.setYAxisMaximum(50);
            } else {
                // Equal non-zero bounds, such as a single value of 20, set only the maximum, here
                // 40, and leave the minimum as it was.
                lineChartManager.setYAxisMaximum(valueMax * 2);
            }
        }
    }

    public static String getGameScoreKind(int type) {
        String kind;
        // Maps score types 0 to 3 to their kind codes, and gives "" for any other type.
        switch (type) {
            case 0:
                kind = "BIDSKDSY";
                break;
            case 1:
                kind = "BIDSJDSY";
                break;
            case 2:
                kind = "BIDSKDXX";
                break;
            case 3:
                kind = "BIDSJDXX";
                break;
            default:
                kind = "";
        }
        return kind;
    }

}
