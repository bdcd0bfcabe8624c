/*
 * Drill categories; DrillUtil.getBigType returns XBKF, FBKF, PDJKF or UNKNOW, and never pDJXL.
 */
package com.selviro.ysframework.activity.drill;

public enum DrillType {
    XBKF, FBKF, PDJKF, pDJXL, UNKNOW
}
