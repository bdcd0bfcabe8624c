/*
 * Single callback that reports whether a check passed, as one boolean.
 */
package com.selviro.ysframework.other.listener;

/**
 * 检查（蓝牙、权限、定位）的结果
 */
public interface OnCheckListener {

    void onCheck(boolean success);
}
