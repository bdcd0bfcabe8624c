/*
 * Gives each piece of per-user app state its own SPHelper key behind a static save and read pair,
 * so callers never spell keys themselves. Scalars go straight into SharedPreferences, while beans,
 * maps and lists are stored as JSON text and decoded on read. A reader must use the same key and
 * value type as its writer; otherwise it gets a default or null. Clearing a bean writes null,
 * which SPHelper stores as the JSON text null and reads back as a null bean.
 */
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

/**
 * Every method is static and the class keeps no state of its own; all values live in the single
 * preferences file behind SPHelper.
 */
public class SharePreferenceUser {

    //保存用户相关数据

    public static String readTrainDate(Context context) {
        // Returns the empty string, not null, when no train date was ever saved.
        return SPHelper.get("SHAREDPREFERENCES_TRAIN_DATE", "");
    }

    /**
     * Stored through SPHelper.put's String branch, so it has to be read back with a String
     * default, as readTrainDate does.
     */
    public static void saveTrainDate(Context context, String value) {

        SPHelper.put("SHAREDPREFERENCES_TRAIN_DATE", value);
    }


    public static LoginUsrInfo readShareMember(Context context) {
        // Null when no user was saved, after clearAll, or when the stored JSON cannot be decoded
        // into LoginUsrInfo.
        return SPHelper.getBean("user_info", LoginUsrInfo.class);
    }

    public static void saveShareMember(Context context, LoginUsrInfo value) {
        // SPHelper turns the bean into JSON; passing null stores the text null, which
        // readShareMember turns back into null.
        SPHelper.put("user_info",value);
    }

    /**
     * Days of the six-stage (INITIATIVE) and four-stage (PDJ) trainings: the same keys as
     * SharedUtil.saveRecordDate(context, "sixStage" / "fourStage", list), which the training
     * screens write.
     */
    public static void saveSixStageDate(Context context, List<String> value) {
        // Written as one JSON array string, so a list ["a","b"] is saved as that exact text under
        // sixStagedata.
        SPHelper.putList("sixStagedata", value);
    }

    public static List<String> readSixStageDate(Context context) {
        // Returns null, not an empty list, when nothing was saved, because the empty default
        // string decodes to null in Gson.
        return SPHelper.getList("sixStagedata", String.class);
    }

    public static List<String> readFourStageDate(Context context) {
        // Reads the key that saveFourStageDate, declared further down, writes.
        return SPHelper.getList("fourStagedata", String.class);
    }

    public static void saveAllDate(Context context, List value) {

        // The raw List goes through Gson as a JSON array; readDate decodes it back with String
        // elements.
        SPHelper.putList("date", value);

    }
    public static List readDate(Context context) {

        // Same null-when-absent rule as the other list readers; elements come back typed as
        // String.
        return SPHelper.getList("date", String.class);

    }



    public static void savePDJData(Context context, AccessBean value) {
        // The bean is JSON-encoded; cleanPDJData relies on the null case of this call.
        SPHelper.put("SHAREDPREFERENCES_PDJPG_DATA",value);
    }

    public static void cleanPDJData(Context context) {
        // Clears by storing the JSON text null rather than removing the key, so hasKey still
        // reports the key present while readPDJData returns null.
        savePDJData(context,null);

    }

    public static AccessBean readPDJData(Context context) {
        // Null when the value is absent, cleared or not decodable as AccessBean.
        return SPHelper.getBean("SHAREDPREFERENCES_PDJPG_DATA",AccessBean.class) ;

    }

    public static void saveIsLock(Context context, boolean value) {
        // Stored as a boolean; reading this key with a default of another type would make
        // SharedPreferences throw a ClassCastException.
        SPHelper.put("islock",value);
    }

    public static boolean readIsLock(Context context) {
        // Reads true until false has been saved explicitly.
        return SPHelper.get("islock", true);
    }

    public static void saveIsLittleHelper(Context context, boolean value) {
        // Stored with putBoolean through SPHelper's Boolean branch.
        SPHelper.put("isLittleHelper",value);
    }

    public static boolean readIsLittleHelper(Context context) {

        // Also reads true until false has been saved explicitly.
        return SPHelper.get("isLittleHelper", true);

    }


    public static void saveBluMap(Context context, Map value) {

        // A Map takes SPHelper's Map branch and is saved as one JSON object string.
        SPHelper.put("blumap", value);

    }

    public static Map readBluMap(Context context) {

        // The anonymous TypeToken subclass keeps HashMap<String, String> available at runtime, so
        // Gson builds string values; with no stored map this returns null.
        return SPHelper.getMap( "blumap", new TypeToken<HashMap<String, String>>() {}.getType());

    }



	public static boolean readIsPush(Context context) {
		// Reads true when the push flag was never written.
		return SPHelper.get("SHAREDPREFERENCES_ISPUSH", true);
	}


	public static void saveIsPush(Context context, boolean value) {
		// Stored as a boolean, matching the Boolean default that readIsPush passes.
		SPHelper.put("SHAREDPREFERENCES_ISPUSH", value);
	}


    public static void saveDeviceVersion(Context context, String version_name) {
        // Stored as a String; readDeviceVersion falls back to the empty string when it is missing.
        SPHelper.put("SHAREDPREFERENCES_VERSION", version_name);
    }

    public static String readDeviceVersion(Context context) {
        return SPHelper.get("SHAREDPREFERENCES_VERSION", "");
    }

    public static void clearAll(Context context) {
        // Only the stored user bean is reset here; every other key in this class keeps its value.
        saveShareMember(context, null);
    }

    public static ResourceDTO readShareResourceDTO(Context context) {
        // Null when usr_all_info is absent or does not decode as ResourceDTO.
        return SPHelper.getBean("usr_all_info", ResourceDTO.class);
    }

    public static void saveweekDay(Context context, Map str) {
        // The map goes in as a JSON object; a map with key x set to true is stored as the text
        // {"x":true}.
        SPHelper.put("SHAREDPREFERENCES_WEEKDAY_DATE", str);
    }

    public static Map<String, Boolean> readWeekDay(Context context) {

        // Decodes the stored object with Boolean values through the HashMap<String, Boolean> type
        // token; absent data reads as null.
        return SPHelper.getMap("SHAREDPREFERENCES_WEEKDAY_DATE",new TypeToken<HashMap<String, Boolean>>() {}.getType());
    }

    public static void saveweek2Day(Context context, Map str) {
        // Uses a key separate from saveweekDay, so the two weekday maps never overwrite each
        // other.
        SPHelper.put("SHAREDPREFERENCES_WEEK2DAY_DATE", str);
    }

    public static Map<String, Boolean> readWeek2Day(Context context) {

        // Same decoding and null-when-absent rule as readWeekDay, on the WEEK2DAY key.
        return SPHelper.getMap("SHAREDPREFERENCES_WEEK2DAY_DATE",new TypeToken<HashMap<String, Boolean>>() {}.getType());
    }

    /**
     * Days and guide image URLs of each recovery type, under the same keys as SharedUtil's
     * saveRecordDate / saveDrillImgUrl (type + "data", type + "imgUrl"), which MainActivity fills.
     */
    public static void saveFourStageDate(Context context, List<String> value) { SPHelper.putList("fourStagedata", value); }

    /**
     * Each recovery type below has a save and read pair keyed by its lowercase name plus data, so
     * CHCR uses chcrdata, and the numbered variants such as CHCR2 get keys of their own.
     */
    public static void saveCHCRDate(Context context, List<String> value) { SPHelper.putList("chcrdata", value); }
    /**
     * Like every list reader here, returns null rather than an empty list when the key was never
     * written.
     */
    public static List<String> readCHCRDate(Context context) { return SPHelper.getList("chcrdata", String.class); }
    public static void saveCHCR2Date(Context context, List<String> value) { SPHelper.putList("chcr2data", value); }
    public static List<String> readCHCR2Date(Context context) { return SPHelper.getList("chcr2data", String.class); }
    public static void saveCHCR3Date(Context context, List<String> value) { SPHelper.putList("chcr3data", value); }
    public static List<String> readCHCR3Date(Context context) { return SPHelper.getList("chcr3data", String.class); }
    public static void saveRXGBTDate(Context context, List<String> value) { SPHelper.putList("rxgbtdata", value); }
    public static List<String> readRXGBTDate(Context context) { return SPHelper.getList("rxgbtdata", String.class); }
    public static void saveRXZSDate(Context context, List<String> value) { SPHelper.putList("rxzsdata", value); }
    public static List<String> readRXZSDate(Context context) { return SPHelper.getList("rxzsdata", String.class); }
    public static void saveRFBYDate(Context context, List<String> value) { SPHelper.putList("rfbydata", value); }
    public static List<String> readRFBYDate(Context context) { return SPHelper.getList("rfbydata", String.class); }
    public static void saveZGFJDate(Context context, List<String> value) { SPHelper.putList("zgfjdata", value); }
    public static List<String> readZGFJDate(Context context) { return SPHelper.getList("zgfjdata", String.class); }
    public static void saveZGFJ2Date(Context context, List<String> value) { SPHelper.putList("zgfj2data", value); }
    public static List<String> readZGFJ2Date(Context context) { return SPHelper.getList("zgfj2data", String.class); }
    public static void saveZGFJ3Date(Context context, List<String> value) { SPHelper.putList("zgfj3data", value); }
    public static List<String> readZGFJ3Date(Context context) { return SPHelper.getList("zgfj3data", String.class); }
    public static void saveFZJKFDate(Context context, List<String> value) { SPHelper.putList("fzjkfdata", value); }
    public static List<String> readFZJKFDate(Context context) { return SPHelper.getList("fzjkfdata", String.class); }
    public static void saveCHPNDate(Context context, List<String> value) { SPHelper.putList("chpndata", value); }
    public static List<String> readCHPNDate(Context context) { return SPHelper.getList("chpndata", String.class); }
    public static void saveCHHFDate(Context context, List<String> value) { SPHelper.putList("chhfdata", value); }
    public static List<String> readCHHFDate(Context context) { return SPHelper.getList("chhfdata", String.class); }
    /**
     * P1 to P10 follow the same pattern, p1data through p10data, each an independent JSON list.
     */
    public static void saveP1Date(Context context, List<String> value) { SPHelper.putList("p1data", value); }
    public static List<String> readP1Date(Context context) { return SPHelper.getList("p1data", String.class); }
    public static void saveP2Date(Context context, List<String> value) { SPHelper.putList("p2data", value); }
    public static List<String> readP2Date(Context context) { return SPHelper.getList("p2data", String.class); }
    public static void saveP3Date(Context context, List<String> value) { SPHelper.putList("p3data", value); }
    public static List<String> readP3Date(Context context) { return SPHelper.getList("p3data", String.class); }
    public static void saveP4Date(Context context, List<String> value) { SPHelper.putList("p4data", value); }
    public static List<String> readP4Date(Context context) { return SPHelper.getList("p4data", String.class); }
    public static void saveP5Date(Context context, List<String> value) { SPHelper.putList("p5data", value); }
    public static List<String> readP5Date(Context context) { return SPHelper.getList("p5data", String.class); }
    public static void saveP6Date(Context context, List<String> value) { SPHelper.putList("p6data", value); }
    public static List<String> readP6Date(Context context) { return SPHelper.getList("p6data", String.class); }
    public static void saveP7Date(Context context, List<String> value) { SPHelper.putList("p7data", value); }
    public static List<String> readP7Date(Context context) { return SPHelper.getList("p7data", String.class); }
    public static void saveP8Date(Context context, List<String> value) { SPHelper.putList("p8data", value); }
    public static List<String> readP8Date(Context context) { return SPHelper.getList("p8data", String.class); }
    public static void saveP9Date(Context context, List<String> value) { SPHelper.putList("p9data", value); }
    public static List<String> readP9Date(Context context) { return SPHelper.getList("p9data", String.class); }
    public static void saveP10Date(Context context, List<String> value) { SPHelper.putList("p10data", value); }
    public static List<String> readP10Date(Context context) { return SPHelper.getList("p10data", String.class); }
    /**
     * ZDY1 to ZDY3 keep separate lists under zdy1data, zdy2data and zdy3data.
     */
    public static void saveZDY1Date(Context context, List<String> value) { SPHelper.putList("zdy1data", value); }
    public static List<String> readZDY1Date(Context context) { return SPHelper.getList("zdy1data", String.class); }
    public static void saveZDY2Date(Context context, List<String> value) { SPHelper.putList("zdy2data", value); }
    public static List<String> readZDY2Date(Context context) { return SPHelper.getList("zdy2data", String.class); }
    public static void saveZDY3Date(Context context, List<String> value) { SPHelper.putList("zdy3data", value); }
    public static List<String> readZDY3Date(Context context) { return SPHelper.getList("zdy3data", String.class); }
    /**
     * Separate from the AccessBean stored under SHAREDPREFERENCES_PDJPG_DATA; this key holds only
     * a list of strings.
     */
    public static void savePDJPGDate(Context context, List<String> value) { SPHelper.putList("pdjpgdata", value); }
    public static List<String> readPDJPGDate(Context context) { return SPHelper.getList("pdjpgdata", String.class); }

    /**
     * Image URL lists use the lowercase type name plus imgUrl, so CHCR maps to chcrimgUrl, apart
     * from its chcrdata day list.
     */
    public static void saveCHCRImgUrl(Context context, List<String> value) { SPHelper.putList("chcrimgUrl", value); }
    public static List<String> readCHCRImgUrl(Context context) { return SPHelper.getList("chcrimgUrl", String.class); }
    public static void saveCHCR2ImgUrl(Context context, List<String> value) { SPHelper.putList("chcr2imgUrl", value); }
    public static List<String> readCHCR2ImgUrl(Context context) { return SPHelper.getList("chcr2imgUrl", String.class); }
    public static void saveCHCR3ImgUrl(Context context, List<String> value) { SPHelper.putList("chcr3imgUrl", value); }
    public static List<String> readCHCR3ImgUrl(Context context) { return SPHelper.getList("chcr3imgUrl", String.class); }
    public static void saveRXGBTImgUrl(Context context, List<String> value) { SPHelper.putList("rxgbtimgUrl", value); }
    public static List<String> readRXGBTImgUrl(Context context) { return SPHelper.getList("rxgbtimgUrl", String.class); }
    public static void saveRXZSImgUrl(Context context, List<String> value) { SPHelper.putList("rxzsimgUrl", value); }
    public static List<String> readRXZSImgUrl(Context context) { return SPHelper.getList("rxzsimgUrl", String.class); }
    public static void saveRFBYImgUrl(Context context, List<String> value) { SPHelper.putList("rfbyimgUrl", value); }
    public static List<String> readRFBYImgUrl(Context context) { return SPHelper.getList("rfbyimgUrl", String.class); }
    public static void saveZGFJImgUrl(Context context, List<String> value) { SPHelper.putList("zgfjimgUrl", value); }
    public static List<String> readZGFJImgUrl(Context context) { return SPHelper.getList("zgfjimgUrl", String.class); }
    public static void saveZGFJ2ImgUrl(Context context, List<String> value) { SPHelper.putList("zgfj2imgUrl", value); }
    public static List<String> readZGFJ2ImgUrl(Context context) { return SPHelper.getList("zgfj2imgUrl", String.class); }
    public static void saveZGFJ3ImgUrl(Context context, List<String> value) { SPHelper.putList("zgfj3imgUrl", value); }
    public static List<String> readZGFJ3ImgUrl(Context context) { return SPHelper.getList("zgfj3imgUrl", String.class); }
    public static void saveFZJKFImgUrl(Context context, List<String> value) { SPHelper.putList("fzjkfimgUrl", value); }
    public static List<String> readFZJKFImgUrl(Context context) { return SPHelper.getList("fzjkfimgUrl", String.class); }
    public static void saveCHPNImgUrl(Context context, List<String> value) { SPHelper.putList("chpnimgUrl", value); }
    public static List<String> readCHPNImgUrl(Context context) { return SPHelper.getList("chpnimgUrl", String.class); }
    public static void saveCHHFImgUrl(Context context, List<String> value) { SPHelper.putList("chhfimgUrl", value); }
    public static List<String> readCHHFImgUrl(Context context) { return SPHelper.getList("chhfimgUrl", String.class); }
    /**
     * The P-series image lists run from p1imgUrl to p10imgUrl, in step with the day lists.
     */
    public static void saveP1ImgUrl(Context context, List<String> value) { SPHelper.putList("p1imgUrl", value); }
    public static List<String> readP1ImgUrl(Context context) { return SPHelper.getList("p1imgUrl", String.class); }
    public static void saveP2ImgUrl(Context context, List<String> value) { SPHelper.putList("p2imgUrl", value); }
    public static List<String> readP2ImgUrl(Context context) { return SPHelper.getList("p2imgUrl", String.class); }
    public static void saveP3ImgUrl(Context context, List<String> value) { SPHelper.putList("p3imgUrl", value); }
    public static List<String> readP3ImgUrl(Context context) { return SPHelper.getList("p3imgUrl", String.class); }
    public static void saveP4ImgUrl(Context context, List<String> value) { SPHelper.putList("p4imgUrl", value); }
    public static List<String> readP4ImgUrl(Context context) { return SPHelper.getList("p4imgUrl", String.class); }
    public static void saveP5ImgUrl(Context context, List<String> value) { SPHelper.putList("p5imgUrl", value); }
    public static List<String> readP5ImgUrl(Context context) { return SPHelper.getList("p5imgUrl", String.class); }
    public static void saveP6ImgUrl(Context context, List<String> value) { SPHelper.putList("p6imgUrl", value); }
    public static List<String> readP6ImgUrl(Context context) { return SPHelper.getList("p6imgUrl", String.class); }
    public static void saveP7ImgUrl(Context context, List<String> value) { SPHelper.putList("p7imgUrl", value); }
    public static List<String> readP7ImgUrl(Context context) { return SPHelper.getList("p7imgUrl", String.class); }
    public static void saveP8ImgUrl(Context context, List<String> value) { SPHelper.putList("p8imgUrl", value); }
    public static List<String> readP8ImgUrl(Context context) { return SPHelper.getList("p8imgUrl", String.class); }
    public static void saveP9ImgUrl(Context context, List<String> value) { SPHelper.putList("p9imgUrl", value); }
    public static List<String> readP9ImgUrl(Context context) { return SPHelper.getList("p9imgUrl", String.class); }
    public static void saveP10ImgUrl(Context context, List<String> value) { SPHelper.putList("p10imgUrl", value); }
    public static List<String> readP10ImgUrl(Context context) { return SPHelper.getList("p10imgUrl", String.class); }
    public static void saveZDY1ImgUrl(Context context, List<String> value) { SPHelper.putList("zdy1imgUrl", value); }
    public static List<String> readZDY1ImgUrl(Context context) { return SPHelper.getList("zdy1imgUrl", String.class); }
    public static void saveZDY2ImgUrl(Context context, List<String> value) { SPHelper.putList("zdy2imgUrl", value); }
    public static List<String> readZDY2ImgUrl(Context context) { return SPHelper.getList("zdy2imgUrl", String.class); }
    public static void saveZDY3ImgUrl(Context context, List<String> value) { SPHelper.putList("zdy3imgUrl", value); }
    public static List<String> readZDY3ImgUrl(Context context) { return SPHelper.getList("zdy3imgUrl", String.class); }
    public static void savePDJPGImgUrl(Context context, List<String> value) { SPHelper.putList("pdjpgimgUrl", value); }
    public static List<String> readPDJPGImgUrl(Context context) { return SPHelper.getList("pdjpgimgUrl", String.class); }
    /**
     * The stored key is swfkslimgUrl, with sl between the type name and imgUrl; any other reader
     * or writer must use that exact string.
     */
    public static void saveSWFKImgUrl(Context context, List<String> value) { SPHelper.putList("swfkslimgUrl", value); }
    public static List<String> readSWFKImgUrl(Context context) { return SPHelper.getList("swfkslimgUrl", String.class); }
    /**
     * Likewise keyed kfqslimgUrl; this type has an image list but no day list in this class.
     */
    public static void saveKFQImgUrl(Context context, List<String> value) { SPHelper.putList("kfqslimgUrl", value); }
    public static List<String> readKFQImgUrl(Context context) { return SPHelper.getList("kfqslimgUrl", String.class); }
}
