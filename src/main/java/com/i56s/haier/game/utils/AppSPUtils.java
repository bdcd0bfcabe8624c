package com.i56s.haier.game.utils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.i56s.haier.game.bean.GameRecordBean;

/**
 * Persisted game data: the level chosen for each game type and JSON-serialized game records.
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
    public static void putBean(String key, Object value) {
        // If serialization throws, the key is still written, holding this empty value.
        String jsonStr = "";
        try {
            jsonStr = GsonUtils.toJson(value);
        } catch (Exception e) {

        }
        getSP().put(key, jsonStr);
    }

    public static int readGameLevel(int gameType) {
        // Returns 0 when no level has been stored for this game type.
        return getSP().getInt("GameLevel_" + gameType, 0);
    }

    public static void saveGameLevel(int gameType, int level) {
        getSP().put("GameLevel_" + gameType, level);
    }

    public static void saveGameRecord(int gameType, GameRecordBean gameRecordBean) {
        putBean("GameRecord_" + gameType, gameRecordBean);
    }

}
