package com.i56s.haier.game.utils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.i56s.haier.game.bean.GameRecordBean;

/**
 * Persisted game data: per-level progress indices and JSON-serialized game records.
 */
public class AppSPUtils {

    /**
     * All values share the SharedPreferences file named "app", so key prefixes must stay distinct.
     */
    private static SPUtils getSP() {
        return SPUtils.getInstance("app");
    }

    /**
     * 存储一个对象
     */
    public static void putBean(String json, Object obj) {
        // If serialization throws, the key is still written, holding this empty value.
        String jsonStr = "";
        try {
            jsonStr = GsonUtils.toJson(obj);
        } catch (Exception e) {

        }
        getSP().put(json, jsonStr);
    }

    public static int readGameLevel(int level) {
        // Returns 0 when no index has been stored for this level.
        return getSP().getInt("GameLevel_" + level, 0);
    }

    public static void saveGameLevel(int level, int index) {
        getSP().put("GameLevel_" + level, index);
    }

    public static void saveGameRecord(int level, GameRecordBean gameRecordBean) {
        putBean("GameRecord_" + level, gameRecordBean);
    }

}
