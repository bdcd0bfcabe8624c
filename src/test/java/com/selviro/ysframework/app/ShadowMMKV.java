/*
 * Backs MMKV's native calls with two static maps: each MMKV ID gets a numeric handle, and each
 * handle owns one key-value map. The static factory methods hand out handles. Encode methods write
 * into the handle's map, and decode methods read from it, falling back to the caller's default for
 * an absent key. Both maps are static, so all instances share them until the resetter clears them
 * between tests.
 */
package com.selviro.ysframework.app;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric's stand-in for MMKV's native library (libmmkv is built for phones only): each MMKV
 * instance is a map in memory. Registered in robolectric.properties with com.tencent.mmkv
 * instrumented; Robolectric already turns MMKV's System.loadLibrary calls into no-ops.
 */
@Implements(MMKV.class)
public class ShadowMMKV {

    /**
     * Maps each ID to its handle; handles are numbered in the order IDs are first requested.
     */
    private static final Map<String, Long> HANDLES = new HashMap<>();
    private static final Map<Long, Map<String, Object>> STORES = new HashMap<>();

    @Resetter
    public static void reset() {
        // Clearing HANDLES too restarts numbering at 1, so after a reset the first ID asked for
        // gets handle 1, whatever it had before.
        HANDLES.clear();
        STORES.clear();
    }

    private static long handle(String id) {
        // The new handle is the map's size plus one: the first ID gets 1 and a second distinct ID
        // gets 2. A repeat request for an ID returns its stored number.
        return HANDLES.computeIfAbsent(id, key -> HANDLES.size() + 1L);
    }

    /** The app keeps its MMKV objects across tests, while reset() empties the stores. */
    private static Map<String, Object> store(long handle) {
        return STORES.computeIfAbsent(handle, key -> new HashMap<>());
    }

    private static boolean put(long handle, String key, Object value) {
        store(handle).put(key, value);
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(long handle, String key, T defaultValue) {
        Map<String, Object> store = store(handle);
        // containsKey, not a null check, decides when the default is used, and the stored object
        // is cast to the caller's type. A key written by encodeInt and read by decodeBool would
        // therefore throw ClassCastException at the caller.
        return store.containsKey(key) ? (T) store.get(key) : defaultValue;
    }

    @Implementation
    protected static void jniInitialize(String rootDir, String cacheDir, int logLevel, boolean logRedirecting) {
    }

    @Implementation
    protected static long getDefaultMMKV(int mode, String cryptKey) {
        return handle("mmkv.default");
    }

    @Implementation
    protected static long getMMKVWithID(String mmapID, int mode, String cryptKey, String rootPath, long expectedCapacity) {
        return handle(mmapID);
    }

    @Implementation
    protected static boolean checkProcessMode(long handle) {
        return true;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(handle, key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(handle, key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(handle, key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        return get(handle, key, defaultValue);
    }



    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        // A null string deletes the key, so a later decodeString returns its default and
        // containsKey reports false.
        if (value == null) {
            store(handle).remove(key);
            return true;
        }
        return put(handle, key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return get(handle, key, defaultValue);
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        return put(handle, key, value);
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        return get(handle, key, null);
    }

    @Implementation
    protected boolean containsKey(long handle, String key) {
        return store(handle).containsKey(key);
    }

    @Implementation
    protected void removeValueForKey(long handle, String key) {
        store(handle).remove(key);
    }
}
