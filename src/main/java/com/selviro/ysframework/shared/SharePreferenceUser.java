package com.selviro.ysframework.shared;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.selviro.ysframework.sdk.AccessBean;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.ResourceDTO;
import com.selviro.ysframework.userful.SPHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SharePreferenceUser {

    //保存用户相关数据

    public static String readTrainDate(Context context) {
        // Returns an empty string when no date has been saved.
        return SPHelper.get("SHAREDPREFERENCES_TRAIN_DATE", "");
    }

    public static void saveTrainDate(Context context, String value) {

        SPHelper.put("SHAREDPREFERENCES_TRAIN_DATE", value);
    }


    /**
     * Returns null if nothing is stored, if clearAll ran, or if the JSON fails to parse.
     */
    public static LoginUsrInfo readShareMember(Context context) {
        return SPHelper.getBean("user_info", LoginUsrInfo.class);
    }

    public static void saveShareMember(Context context, LoginUsrInfo value) {
        SPHelper.put("user_info",value);
    }

    /**
     * Days of the six-stage (INITIATIVE) and four-stage (PDJ) trainings: the same keys as
     * SharedUtil.saveRecordDate(context, "sixStage" / "fourStage", list), which the training
     * screens write.
     */
    public static void saveSixStageDate(Context context, List<String> value) {
        SPHelper.putList("sixStagedata", value);
    }

    public static List<String> readSixStageDate(Context context) {
        return SPHelper.getList("sixStagedata", String.class);
    }

    public static List<String> readFourStageDate(Context context) {
        return SPHelper.getList("fourStagedata", String.class);
    }

    /**
     * The whole list is stored as one JSON string.
     */
    public static void saveAllDate(Context context, List value) {

        SPHelper.putList("date", value);

    }
    /**
     * Elements are decoded as String, so the saved list should hold only strings.
     */
    public static List readDate(Context context) {

        return SPHelper.getList("date", String.class);

    }



    public static void savePDJData(Context context, AccessBean value) {
        SPHelper.put("SHAREDPREFERENCES_PDJPG_DATA",value);
    }

    /**
     * Writing null stores JSON null, which readPDJData reads back as null.
     */
    public static void cleanPDJData(Context context) {
        savePDJData(context,null);

    }

    public static AccessBean readPDJData(Context context) {
        return SPHelper.getBean("SHAREDPREFERENCES_PDJPG_DATA",AccessBean.class) ;

    }

    public static void saveIsLock(Context context, boolean value) {
        SPHelper.put("islock",value);
    }

    /**
     * Returns true until a value is saved; the same holds for readIsLittleHelper and readIsPush.
     */
    public static boolean readIsLock(Context context) {
        return SPHelper.get("islock", true);
    }

    public static void saveIsLittleHelper(Context context, boolean value) {
        SPHelper.put("isLittleHelper",value);
    }

    public static boolean readIsLittleHelper(Context context) {

        return SPHelper.get("isLittleHelper", true);

    }


    public static void saveBluMap(Context context, Map value) {

        SPHelper.put("blumap", value);

    }

    /**
     * Values are decoded as String, so saveBluMap should be given string-to-string maps.
     */
    public static Map readBluMap(Context context) {

        return SPHelper.getMap( "blumap", new TypeToken<HashMap<String, String>>() {}.getType());

    }



	public static boolean readIsPush(Context context) {
		return SPHelper.get("SHAREDPREFERENCES_ISPUSH", true);
	}


	public static void saveIsPush(Context context, boolean value) {
		SPHelper.put("SHAREDPREFERENCES_ISPUSH", value);
	}


    public static void saveDeviceVersion(Context context, String version_name) {
        SPHelper.put("SHAREDPREFERENCES_VERSION", version_name);
    }

    public static String readDeviceVersion(Context context) {
        return SPHelper.get("SHAREDPREFERENCES_VERSION", "");
    }

    /**
     * Resets only the user_info entry. The train date, device version, flags and other keys stay
     * stored.
     */
    public static void clearAll(Context context) {
        saveShareMember(context, null);
    }

    public static ResourceDTO readShareResourceDTO(Context context) {
        return SPHelper.getBean("usr_all_info", ResourceDTO.class);
    }

    public static void saveweekDay(Context context, Map str) {
        SPHelper.put("SHAREDPREFERENCES_WEEKDAY_DATE", str);
    }

    /**
     * Values are decoded as Boolean; readWeek2Day uses the same rule for its own key.
     */
    public static Map<String, Boolean> readWeekDay(Context context) {

        return SPHelper.getMap("SHAREDPREFERENCES_WEEKDAY_DATE",new TypeToken<HashMap<String, Boolean>>() {}.getType());
    }

    public static void saveweek2Day(Context context, Map str) {
        SPHelper.put("SHAREDPREFERENCES_WEEK2DAY_DATE", str);
    }

    public static Map<String, Boolean> readWeek2Day(Context context) {

        return SPHelper.getMap("SHAREDPREFERENCES_WEEK2DAY_DATE",new TypeToken<HashMap<String, Boolean>>() {}.getType());
    }
}
