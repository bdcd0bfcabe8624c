/*
 * Holds a record's drill parameters as public fields, mostly strings; thresholdcnt is the one int
 * and starts at 0.
 */
package com.selviro.ysframework.bean;

import java.io.Serializable;

/**
 * Description: 训练记录的训练参数（保存记录时的 docmentrecordparam）
 */
public final class RecordDrillParamBean implements Serializable {
    public String qty;
    public String strength;
    public String rpressure;
    public String muscle1;
    public String muscle2;
    public String pfmuscle;
    public String amuscle;
    public int thresholdcnt;
    public String amthreshold;
    public String yl_pdjpg_result;
}
