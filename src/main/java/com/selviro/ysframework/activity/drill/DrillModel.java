/*
 * Holds six public string constants, all prefixed PDJXL_; four values are upper-case codes, two
 * are lower-case, and DrillUtil refers to none of them.
 */
package com.selviro.ysframework.activity.drill;

public class DrillModel {

    public static final String PDJXL_PNXL = "PNXL";
    public static final String PDJXL_JDSWFKXL = "JDSWFKXL";
    public static final String PDJXL_JDPDJXL = "JDPDJPG";
    public static final String PDJXL_JDCFXL = "JDCFXL";
    public static final String PDJXL_PDJPG = "pdjpg";
    public static final String PDJXL_SWFKXL = "swfkxl";
}
