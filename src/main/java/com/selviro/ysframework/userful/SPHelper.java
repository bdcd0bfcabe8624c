/*
 * Wraps one app-wide SharedPreferences file for typed reads and writes. Writes pick a storage type
 * from the value's runtime class and turn anything that is not a String, primitive wrapper or Set
 * into Gson JSON text. Reads pick the type from the default value, or decode JSON with a given
 * class or Type. The preferences object is fetched from the application instance on first use and
 * then shared by every call.
 */
package com.selviro.ysframework.userful;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selviro.ysframework.MyApp;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * @ClassName: SPHelper
 * @Description: 目前支持存取 String/int/bool/float/long, 否则返回一个空
 */
public class SPHelper {

    /**
     * Cached on the first getSP call; every helper shares this instance.
     */
    private static SharedPreferences sSharedPreferences;
    private static final String SP_NAME = "SP_NAME";

    /**
     * apply writes asynchronously and reports nothing; use commit when the caller needs to know
     * the write succeeded.
     */
    public static void put(String key, Object value) {
        Editor editor = getSP().edit();
        putVal(key, value, editor);
        editor.apply();
    }


    /**
     * Serializes the whole list to a JSON array string first, so it is always stored through
     * putVal's String branch.
     */
    public static void putList(String key, List value) {
        Editor editor = getSP().edit();
        Gson gson = new Gson();
        String json = gson.toJson(value);
        putVal(key, json, editor);
        editor.apply();
    }

    public static <T> List<T> getList(String key, Class clazz) {
        Editor edit = getSP().edit();
        // A missing key gives the empty string, which Gson decodes to null, so callers get null
        // rather than an empty list.
        String json = get(key, "");
        if (json == null) {
            return null;
        } else {
            Gson gson = new Gson();
            // The type is built from List.class and clazz so Gson knows the element class; with
            // String.class, the text ["a"] decodes to a one-element list of strings.
            return gson.fromJson(json, new ParameterizedTypeImpl(List.class, new Class[]{clazz}));
        }
    }

    public static Map getMap(String key, Type type) {
        Editor edit = getSP().edit();
        String json = get(key, "");
        if (json == null) {
            return null;
        } else {
            Gson gson = new Gson();
            return gson.fromJson(json, type);
        }
    }


    public static boolean commit(String key, Object value) {
        Editor editor = getSP().edit();
        putVal(key, value, editor);
        return editor.commit();
    }

    /**
     * Checks run in order; null matches no branch and falls to the last, where Gson writes the
     * text null. If Gson throws, an empty string is saved instead, which getBean later reads as
     * null.
     */
    private static void putVal(String key, Object value, Editor editor) {

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else if (value instanceof Map) {
            String json = "";
            try {
                Gson gson = new Gson();
                json = gson.toJson(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            editor.putString(key, json);
        } else {

            String json = "";
            try {
                Gson gson = new Gson();
                json = gson.toJson(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            editor.putString(key, json);
        }
    }

    public static <T> T get(String key, T defaultValue) {

        // The default's runtime class picks the getter, so get("islock", true) calls getBoolean; a
        // null or unsupported default such as a Double skips every branch and returns null.
        if (defaultValue instanceof String) {
            return (T) getSP().getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return (T) ((Integer) getSP().getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Boolean) {
            return (T) ((Boolean) getSP().getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) ((Float) getSP().getFloat(key, (Float) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) ((Long) getSP().getLong(key, (Long) defaultValue));
        }
        return null;// 不支持的其他类型，统一返回一个 null
    }

    public static void remove(String key) {
        getSP().edit().remove(key).apply();
    }

    public static boolean hasKey(String key) {
        return getSP().contains(key);
    }

    /**
     * Like remove but synchronous, returning whether the change was written.
     */
    public static boolean remove2knowEnd(String key) {
        return getSP().edit().remove(key).commit();
    }

    public static void clear() {
        getSP().edit().clear().apply();
    }

    public static <T> T getBean(String key, Class<T> cls) {
        String json = getSP().getString(key, "");
        // Empty or missing text returns null before Gson is called; malformed JSON is caught below
        // and also yields null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SharedPreferences getSP() {
        if (null == sSharedPreferences) {
            // Needs MyApp.getInstance() to be ready; MODE_PRIVATE keeps the file to this app.
            sSharedPreferences = MyApp.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        }
        return sSharedPreferences;
    }

    /**
     * Returns the holder's instance, created when Singleton is first loaded; every other method is
     * static and does not need it.
     */
    public static SPHelper getInstance() {
        return SPHelper.Singleton.INSTANCE;
    }

    private static class Singleton {
        private static SPHelper INSTANCE = new SPHelper();
    }

    private SPHelper() {
    }
}
