package com.selviro.mmkzx.utils;

import android.graphics.Bitmap;

/**
 * Bitmaps drawn by the step views.
 */
public class BitmapUtils {

    /** The bitmap scaled to width x height. */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
