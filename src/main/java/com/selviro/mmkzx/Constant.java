package com.selviro.mmkzx;

import com.selviro.ysframework.LocalConstant;

/**
 * Keys of mmkzx's broadcasts: the same as ysframework's LocalConstant (one app, one receiver set).
 */
public class Constant {
    public static final String VOLUME_VALUE = LocalConstant.VOLUME_VALUE;
}
