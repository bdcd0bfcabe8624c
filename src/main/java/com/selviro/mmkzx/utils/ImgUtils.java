package com.selviro.mmkzx.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;

/**
 * Images saved for the user.
 */
public class ImgUtils {

    /** Saves the bitmap as a PNG in the gallery; true when it was written. */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        return ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG) != null;
    }
}
