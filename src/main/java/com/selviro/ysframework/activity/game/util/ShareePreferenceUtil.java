/*
 * Stores and reads progress for two games, shark and bear, as a level, a record and a setting in
 * app preferences through SPHelper, with each read paired with a write on the same key. The code
 * argument picks the key: for shark, 0 uses the plain key and any other value the "_jd" key; for
 * bear, 1 uses the plain key.
 */
package com.selviro.ysframework.activity.game.util;

import android.content.Context;

import com.selviro.ysframework.activity.game.bean.RecordBean;
import com.selviro.ysframework.activity.game.bean.SettingBean;
import com.selviro.ysframework.userful.SPHelper;

public class ShareePreferenceUtil {
    public static final int LEVEL_NO = 0;
    public static final int LEVEL_LOW = 1;
    public static final int LEVEL_High = 2;

    /**
     * For any code other than 0 this returns 1 without reading storage, so only code 0 reaches the
     * stored "sharkLevel" value.
     */
    public static int readMySharkLevel(Context context, int code) {
        // 检查参数
        if (code != 0) {
            return 1;
        }

        return SPHelper.get(code == 0 ? "sharkLevel" : "sharkLevel_jd", 0);
    }

    public static void saveMySharkLevel(Context context, int code, int level) {
        SPHelper.put(code == 0 ? "sharkLevel" : "sharkLevel_jd", level);
    }

    public static RecordBean readMySharkRecord(Context context, int code) {

        return SPHelper.getBean(code == 0 ? "sharkRecord" : "sharkRecord_jd", RecordBean.class);
    }

    public static void saveMySharkRecord(Context context, RecordBean recordBean, int code) {
        SPHelper.put(code == 0 ? "sharkRecord" : "sharkRecord_jd", recordBean);
    }

    public static SettingBean readMySharkSetting(Context context) {
        return SPHelper.getBean("sharkSetting", SettingBean.class);
    }

    public static void saveMySharkSetting(Context context, SettingBean setting) {
        SPHelper.put("sharkSetting", setting);
    }

    /**
     * Mirrors the shark read, with 1 as the stored code: any other code returns 1 at once.
     */
    public static int readMyBearLevel(Context context, int code) {
        // 检查参数
        if (code != 1) {
            return 1;
        }

        return SPHelper.get(code == 1 ? "bearLevel" : "bearLevel_jd", 0);
    }

    public static void saveMyBearLevel(Context context, int code, int level) {
        SPHelper.put(code == 1 ? "bearLevel" : "bearLevel_jd", level);
    }

    public static SettingBean readMyBearSetting(Context context) {
        return SPHelper.getBean("bearSetting", SettingBean.class);
    }

    public static void saveMyBearSetting(Context context, SettingBean setting) {
        SPHelper.put("bearSetting", setting);
    }

    public static void saveMyBearRecord(Context context, RecordBean Record, int code) {
        SPHelper.put(code == 1 ? "bearRecord" : "bearRecord_jd", Record);
    }

    public static RecordBean readMyBearRecord(Context context, int code) {

        return SPHelper.getBean(code == 1 ? "bearRecord" : "bearRecord_jd", RecordBean.class);

    }

    /**
     * Codes 1 and 3 map to "bearRecord" and "bearRecord_jd", and codes 0 and 2 map to
     * "sharkRecord" and "sharkRecord_jd", so writing null to each clears both record slots of both
     * games, along with the two settings. The level keys keep their values.
     */
    public static void clearAll(Context context) {
        saveMyBearRecord(context, null, 1);
        saveMyBearRecord(context, null, 3);

        saveMySharkRecord(context, null, 0);
        saveMySharkRecord(context, null, 2);

        saveMyBearSetting(context, null);
        saveMySharkSetting(context, null);

    }

}
