/*
 * Requests the feature set of a device, identified by model and Bluetooth serial number, and
 * decodes the reply in stages. Bean holds the raw parameter JSON as a string; getParam parses it
 * with Gson into TbideviceParam, whose numerically keyed status fields and 0/1 display flags are
 * read through small boolean helpers. getTeasParam then turns the nested TEASParam map into one
 * Params object per named setting by matching TeasParam's field names against JSON keys. Both
 * parsed results are cached, so later changes to the raw values are not seen.
 */
package com.selviro.ysframework.http.api;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.hjq.http.config.IRequestApi;
import com.selviro.ysframework.other.MyUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取设备功能
 */
public class DeviceFunctionApi implements IRequestApi {

    private final String defineid = "9111";             // 交互码
    private String devicemodel;                         // 设备型号
    /**
     * Evaluated once per instance at construction, not when the request is sent.
     */
    private final String devicesoftname = MyUtils.getAppName();    // 软件名称
    private String deviceserialno;                      // 设备蓝牙序列号


    public DeviceFunctionApi(String devicemodel, String deviceserialno) {
        this.devicemodel = devicemodel;
        // A null or empty serial leaves deviceserialno null instead of calling replaceAll on it.
        if (!TextUtils.isEmpty(deviceserialno)) {
            // Strips every colon, so "AA:BB:CC:11" becomes "AABBCC11".
            this.deviceserialno = deviceserialno.replaceAll(":", "");
        }
    }

    @Override
    public String getApi() {
        // Unlike most requests in this package, this path does not depend on the MMKVTools flag.
        return "mmk/deviceapi/BILoadAuthDevice";
    }

    public static class Bean {
        public String tbideviceModel;
        /**
         * Raw JSON text; it is parsed only on demand by getParam.
         */
        private String tbideviceParam;
        public String tbideviceSerialno;

        private TbideviceParam mParam;

        /**
         * Parses once and caches the result. Gson returns null for a null string, so a missing
         * tbideviceParam leaves mParam null and the parse is attempted again on every call.
         * Malformed JSON makes Gson throw, and nothing here catches it.
         */
        public TbideviceParam getParam() {
            if (mParam == null) {
                mParam = new Gson().fromJson(tbideviceParam, TbideviceParam.class);
            }
            return mParam;
        }
    }

    public static class TbideviceParam {
        /**
         * TEASParam : {"freq":[...],"uptime":[...],"downtime":[...],"ontime":[...],"offtime":[...],"pulsewidth":[...]}
         * isLease : 1
         * isHot : 1
         * isVolume : 1
         * isBattery : 1
         */

        @SerializedName("1100")
        public int statusJdpgAll;
        @SerializedName("2001")
        public int statusXbkf;
        @SerializedName("3203")
        public int statusJdswfkKM;
        @SerializedName("1102")
        public int statusJdpg3;
        @SerializedName("2100")
        public int statusFbkfAll;
        @SerializedName("2200")
        public int statusPdjkfAll;
        @SerializedName("2201")
        public int statusPdjkf;
        @SerializedName("2301")
        public int statusTjy;
        @SerializedName("3301")
        public int statusJdknCj;
        @SerializedName("3101")
        public int statusYlswfkJd;
        @SerializedName("3103")
        public int statusYlswfkShark;
        @SerializedName("3104")
        public int statusYlswfkBear;
        @SerializedName("3204")
        public int statusJdswfkG;
        @SerializedName("3002")
        public int statusKfqxlZy;
        @SerializedName("3001")
        public int statusKfqxlJd;
        @SerializedName("3000")
        public int statusKfqxlAll;
        @SerializedName("3102")
        public int statusYlswfkZy;
        @SerializedName("3100")
        public int statusYlswfkAll;
        @SerializedName("3200")
        public int statusJdswfkAll;
        @SerializedName("3201")
        public int statusJdswfkK;
        @SerializedName("3107")
        public int statusYlswfkKM;
        @SerializedName("1000")
        public int statusYlpgAll;
        @SerializedName("1101")
        public int statusJdpg1;
        @SerializedName("2300")
        public int statusTjyAll;
        @SerializedName("3400")
        public int statusJdcfAll;
        @SerializedName("3300")
        public int statusJdknAll;
        @SerializedName("3401")
        public int statusJdcf;
        @SerializedName("3302")
        public int statusJdknGj;
        @SerializedName("3003")
        public int statusKfqxlCj;
        @SerializedName("3106")
        public int statusYlswfkM;
        @SerializedName("3105")
        public int statusYlswfkK;
        @SerializedName("3202")
        public int statusJdswfkM;
        @SerializedName("3108")
        public int statusYlswfkKncj;
        @SerializedName("3109")
        public int statusYlswfkKngj;
        @SerializedName("2101")
        public int statusFbkf;
        @SerializedName("2000")
        public int statusXbkfAll;
        @SerializedName("1001")
        public int statusYlpg;
        @SerializedName("3205")
        public int statusJdswfkShark;
        @SerializedName("3206")
        public int statusJdswfkBear;
        /**
         * Gson maps an untyped JSON object to LinkedTreeMap, so the nested settings stay unparsed
         * until getTeasParam converts them.
         */
        private LinkedTreeMap<String, Object> TEASParam;
        private int isLease; // 是否显示 租赁
        private int isHot;   // 是否显示 开机弹窗
        private int isVolume; // 是否显示 音量
        private int isBattery; // 是否显示 电池

        /**
         * True only when the value is exactly 1; 0, 2 or an absent key give false.
         */
        public boolean isBatter() {
            return isBattery == 1;
        }

        public boolean isVolume() {
            return isVolume == 1;
        }

        public boolean isHot() {
            return isHot == 1;
        }

        public boolean isLease() {
            return isLease == 1;
        }

        /**
         * Supported only when the value is exactly 1, so 0 and -1 both count as unsupported.
         */
        public boolean isSupport(int type) {
            return type == 1;
        }

        /**
         * Hidden only at -1; any other value, including an absent key's 0, counts as shown.
         */
        public boolean isShow(int type) {
            return type != -1;
        }

        private TeasParam mTeasParam;

        /**
         * Runs once per instance: the result, including an empty TeasParam for missing data, is
         * cached in mTeasParam and never rebuilt. Each JSON array is read by position as [step,
         * start, end, [specific...]]; for example "freq":[1,10,100,[20,50]] gives step 1, start
         * 10, end 100 and specific [20, 50]. A shorter array such as [5,0] sets only step and
         * start and leaves end at 0.
         */
        public TeasParam getTeasParam() {
            if (mTeasParam == null) {
                mTeasParam = new TeasParam();
                try {
                    // Returns the empty TeasParam, so every setting keeps its zero-valued default
                    // Params.
                    if (TEASParam == null || TEASParam.isEmpty()) {
                        return mTeasParam;
                    }
                    // Re-serializes the Gson map to text so org.json can read typed arrays from
                    // it.
                    JSONObject jsonObject = new JSONObject(GsonUtils.toJson(TEASParam));
                    // Field names of TeasParam must match the JSON keys exactly; a key with no
                    // matching field is ignored.
                    for (Field field : mTeasParam.getClass().getDeclaredFields()) {
                        // True for both a missing key and an explicit JSON null; that field keeps
                        // its default Params.
                        if (jsonObject.isNull(field.getName())) {
                            LogUtils.d("字段为空或不存在");
                        } else {
                            // Throws if the value is not an array; the catch below then stops the
                            // loop, so fields already set keep their parsed values and the rest
                            // keep their defaults.
                            JSONArray jsonArray = jsonObject.getJSONArray(field.getName());
                            Params params = new Params();

                            if (jsonArray.length() >= 1) {
                                params.step = (float) jsonArray.getDouble(0);
                            }
                            if (jsonArray.length() >= 2) {
                                params.start = (float) jsonArray.getDouble(1);
                            }
                            if (jsonArray.length() >= 3) {
                                params.end = (float) jsonArray.getDouble(2);
                            }
                            if (jsonArray.length() >= 4) {
                                // The fourth element must itself be an array, or the exception
                                // ends parsing for this and any remaining fields.
                                JSONArray specificArray = jsonArray.getJSONArray(3);
                                for (int i = 0; i < specificArray.length(); i++) {
                                    params.specific.add((float) specificArray.getDouble(i));
                                }
                            }

                            // Each field gets a new Params object, replacing the default one
                            // created in TeasParam.
                            field.setAccessible(true);
                            field.set(mTeasParam, params);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return mTeasParam;
        }
    }

    /**
     * A range description read by position from one JSON array; the numbers stay at 0 and specific
     * stays empty unless the array supplies them.
     */
    public static class Params {
        // 步长
        public float step;

        // 开始
        public float start;

        // 结束
        public float end;

        // 指定值
        public final List<Float> specific = new ArrayList<>();
    }

    /**
     * Every field starts as an empty Params, so callers get zeros rather than null when a setting
     * is missing from the response.
     */
    public static class TeasParam {
        // 频率
        public Params freq = new Params();

        // 放电时间
        public Params ontime = new Params();

        // 上升沿
        public Params uptime = new Params();

        // 断开时间
        public Params offtime = new Params();

        // 下降沿
        public Params downtime = new Params();

        // 脉宽
        public Params pulsewidth = new Params();
    }
}
