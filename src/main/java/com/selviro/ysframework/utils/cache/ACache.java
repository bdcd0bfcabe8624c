/*
 * Stores byte or UTF-8 text values as one file per key under an ACache subfolder of the app's
 * cache directory, and reads each value back whole. get() hands out one shared instance per folder
 * path, so every caller passing the same app context gets the same object. The instance holds only
 * the folder, so values live on disk and not in memory. Write and read failures are printed and
 * swallowed: put gives no sign of failure, and reads return null.
 */
package com.selviro.ysframework.utils.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Small key-value cache kept as one file per key in the app's cache folder ("ACache").
 */
public class ACache {

    /**
     * Keyed by absolute folder path and only touched inside the synchronized get().
     */
    private static final Map<String, ACache> sInstances = new HashMap<>();

    private final File mDir;

    private ACache(File dir) {
        mDir = dir;
    }

    public static synchronized ACache get(Context context) {
        File dir = new File(context.getCacheDir(), "ACache");
        ACache cache = sInstances.get(dir.getAbsolutePath());
        if (cache == null) {
            cache = new ACache(dir);
            sInstances.put(dir.getAbsolutePath(), cache);
        }
        return cache;
    }

    public void put(String key, String value) {
        put(key, value.getBytes(StandardCharsets.UTF_8));
    }

    public void put(String key, byte[] value) {
        // The folder is made on every write because nothing else creates it, and
        // DataCleanManager.clearAllCache deletes it along with the rest of the cache directory.
        mDir.mkdirs();
        // The key is used directly as the file name, so it must be a valid file name; an existing
        // value under the same key is overwritten.
        try (FileOutputStream out = new FileOutputStream(new File(mDir, key))) {
            out.write(value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The value stored under key as text, or null if there is none. */
    public String getAsString(String key) {
        byte[] value = getAsBinary(key);
        return value == null ? null : new String(value, StandardCharsets.UTF_8);
    }

    /** The value stored under key, or null if there is none. */
    public byte[] getAsBinary(String key) {
        File file = new File(mDir, key);
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file length at open time, and the loop keeps reading
            // because one read may return fewer bytes than asked.
            byte[] value = new byte[(int) file.length()];
            int read = 0;
            while (read < value.length) {
                int n = in.read(value, read, value.length - read);
                // On an early end of stream the loop stops, and the unfilled tail of the buffer
                // stays zero.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return value;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Removes every value. */
    public void clear() {
        // listFiles gives null when the folder has not been created yet (no put so far), which
        // leaves nothing to delete.
        File[] files = mDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
