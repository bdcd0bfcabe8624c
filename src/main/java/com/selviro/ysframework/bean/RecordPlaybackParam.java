/*
 * Serializable holder for one training record shown during playback. It carries the record's code,
 * names, used and planned times, and report values, with every report value kept as text.
 */
package com.selviro.ysframework.bean;

import java.io.Serializable;

/**
 * Description: 训练记录回放的参数（RecordPlaybackActivity 显示的记录数据）
 */
public final class RecordPlaybackParam implements Serializable {
    public String projectTypeId;
    public long recordCode;
    public String drillName;
    public String projectName;
    public int useTime;
    public int planTime;
    public String rpressure;
    public String maxMuscle1;
    public String maxMuscle2;
    public String maxStrength;
    public String maxPfmuscle;
    public String maxAmthreshold;
    public String amthreshold;
    public String exceedCount;
    public String reportResult;
    public String reportLevel1;
    public String reportLevel2;
    public String reportPdssy;
}
