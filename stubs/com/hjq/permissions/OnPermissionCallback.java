package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for OnPermissionCallback of the com.hjq permissions library (not served by any
 * registry): hears which of the requested permissions were granted and which denied.
 */
public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {}
}
