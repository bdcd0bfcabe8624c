/*
 * Receives a PermissionsManager outcome: onGranted, or onDenied with a refused permission.
 */
package com.ys.module.utils.permission;

/**
 * 描述：权限申请的结果，全部授予时 onGranted，有一个被拒时 onDenied
 */
public abstract class PermissionsResultAction {

    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
