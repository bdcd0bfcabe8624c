/*
 * Process-wide singleton that requests only the runtime permissions not yet granted and reports
 * the outcome through PermissionsResultAction. A request that still lacks something stores its
 * action with the set of missing permissions and calls ActivityCompat.requestPermissions. The
 * activity must hand its result arrays to notifyPermissionsChange, which removes the reported
 * permissions from every waiting set and calls back any action that is settled. Every method
 * synchronizes on the instance, so pending is only touched under that lock.
 */
package com.ys.module.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 描述：运行时权限。已授予的不再申请；申请的结果由页面的 onRequestPermissionsResult
 * 交给 notifyPermissionsChange，再分给等待中的 PermissionsResultAction
 */
public class PermissionsManager {

    /**
     * Every request uses this one code; notifyPermissionsChange matches results by permission name
     * only.
     */
    private static final int REQUEST_CODE = 1;

    private static PermissionsManager instance;

    /** 等待结果的回调和它还没有结果的权限 */
    private final Map<PermissionsResultAction, Set<String>> pending = new LinkedHashMap<>();

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    /**
     * 申请清单里声明的全部权限
     */
    public synchronized void requestAllManifestPermissionsIfNecessary(Activity activity, PermissionsResultAction action) {
        String[] permissions = null;
        try {
            permissions = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A failed package lookup, or a manifest that declares no permissions, yields an empty
        // array, which goes straight to onGranted.
        requestPermissionsIfNecessaryForResult(activity, permissions == null ? new String[0] : permissions, action);
    }

    public synchronized void requestPermissionsIfNecessaryForResult(Activity activity, String[] permissions, PermissionsResultAction action) {
        Set<String> missing = new HashSet<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            action.onGranted();
            return;
        }
        // Reusing an action that is still waiting replaces its set.
        pending.put(action, missing);
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        Iterator<Map.Entry<PermissionsResultAction, Set<String>>> iterator = pending.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<PermissionsResultAction, Set<String>> entry = iterator.next();
            Set<String> missing = entry.getValue();
            String denied = null;
            for (int i = 0; i < permissions.length && i < results.length; i++) {
                // remove is evaluated first, so every reported permission leaves the set even
                // after a denial is found, and only the first denied permission this action waited
                // for is kept. Example: waiting for {A, B} with results A granted and B denied
                // gives onDenied(B).
                if (missing.remove(permissions[i]) && results[i] != PackageManager.PERMISSION_GRANTED && denied == null) {
                    denied = permissions[i];
                }
            }
            if (denied != null) {
                iterator.remove();
                entry.getKey().onDenied(denied);
            } else if (missing.isEmpty()) {
                iterator.remove();
                entry.getKey().onGranted();
            }
        }
    }
}
