/*
 * Starts the check as soon as the object is built. It asks the server through curApp with "mmk"
 * and compares the returned version with the installed one using isNewer. asked is also handed to
 * the RequestListener and decides whether "already latest" is shown.
 */
package com.selviro.ysframework.utils;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.sdk.UpdatedVersionDTO;
import com.selviro.ysframework.ui.common.dialog.UpdateDialog;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.AppUtils;

/**
 * 检测app是否更新：asks the server for the current version; a newer one than this app's shows the
 * update dialog, otherwise only an asked check tells that this is the latest version.
 */
public class AutoUpdate {

    public AutoUpdate(final BaseActivity activity, final boolean asked) {
        activity.getHttp().curApp("mmk", new RequestListener<UpdatedVersionDTO>(asked) {
            @Override
            public void onSuccess(UpdatedVersionDTO data) {
                // The installed version comes from AppUtils.getVersion.
                if (isNewer(data.getVersion(), AppUtils.getVersion(activity))) {
                    new UpdateDialog.Builder(activity)
                            .setVersionName(data.getVersion())
                            .setUpdateLog(null)
                            .setDownloadUrl(data.getUrl())
                            .show();
                } else if (asked) {
                    ToastTool.showNormalShort(activity, R.string.latest_new_version);
                }
            }
        });
    }

    /** Compares dotted versions number by number: "1.10" is newer than "1.9". */
    private static boolean isNewer(String version, String current) {
        // A missing or empty server version never counts as newer, so no dialog appears.
        if (version == null || version.isEmpty()) {
            return false;
        }
        // The dot is escaped because split takes a regex, where a bare "." matches any character.
        String[] a = version.split("\\.");
        // A null installed version acts as all zeros, so any server version with a non-zero part
        // counts as newer.
        String[] b = current == null ? new String[0] : current.split("\\.");
        // The shorter version is padded with zeros. "1.2" against "1.2.0" is equal and gives
        // false; "1.10" against "1.9" compares 10 with 9 and gives true.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        // Equal versions are not newer.
        return false;
    }

    /**
     * A part that is not a number, such as "3-beta", counts as 0 instead of throwing.
     */
    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
