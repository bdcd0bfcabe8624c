/*
 * Uses only the short constructor, so every field except isScheme starts at its default.
 */
package com.selviro.ysframework.bean;

/**
 * 肌电训练和评估的参数
 */
public class EMGDrillParam extends BaseDrillParam {

    public EMGDrillParam(boolean isScheme) {
        super(isScheme);
    }
}
