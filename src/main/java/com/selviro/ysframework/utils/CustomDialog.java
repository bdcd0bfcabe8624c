package com.selviro.ysframework.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.selviro.ysframework.R;

/**
 * Dialogs of the older screens.
 */
public class CustomDialog {

    /** Tells that a permission is missing; "设置" opens this app's page in the system settings. */
    public static void showMissingPermissionDialog(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.permission_missing_title)
                .setMessage(R.string.permission_missing_text)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.setting, (dialog, which) -> activity.startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + activity.getPackageName()))))
                .setCancelable(false)
                .show();
    }
}
