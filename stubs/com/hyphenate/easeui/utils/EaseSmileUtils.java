/*
 * Stand-in for EaseUI's EaseSmileUtils (no registry serves EaseUI): the text of a message as a
 * Spannable; no emoji images are known here, so the text stays as it is.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {

    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
