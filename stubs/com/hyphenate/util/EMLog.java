/*
 * Stand-in for the Hyphenate chat SDK's EMLog (see com.hyphenate.chat.EMClient): to the Android log.
 */
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
