/*
 * A plain serializable data holder for one recovery or training record, with no logic beyond its
 * getters and setters. It keeps the mode name, the completion date and hour as two separate
 * strings, per-day and total-day counts, the actual count, the usage time, the peak strength and a
 * raw report string, so the object can be passed between components through Serializable.
 */
package com.selviro.ysframework.entity;

import java.io.Serializable;

public class PostpartumLactationEntity  implements Serializable {

    /**
     * The report text is stored and returned exactly as given; this class never parses or checks
     * it.
     */
    public String getReportsData() {
        return reportsData;
    }

    public void setReportsData(String reportsData) {
        this.reportsData = reportsData;
    }

    private String reportsData;

    public int getActualCount() {
        return actualCount;
    }

    public void setActualCount(int actualCount) {
        this.actualCount = actualCount;
    }

    /**
     * Nothing here computes this from useDay or dayTimes, so whoever fills the record must keep
     * the counts consistent.
     */
    private  int actualCount;// 实际时长/天

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private  int id;

    public String getRecoveryType() {
        return recoveryType;
    }

    public void setRecoveryType(String recoveryType) {
        this.recoveryType = recoveryType;
    }

    private  String recoveryType;

    public int getDayTimes() {
        return dayTimes;
    }

    public void setDayTimes(int dayTimes) {
        this.dayTimes = dayTimes;
    }

    private int dayTimes; // 每天次数
   private int  useDay;    // 总共天数

    public int getUseDay() {
        return useDay;
    }

    public void setUseDay(int useDay) {
        this.useDay = useDay;
    }

    private   String   modelName;     // 模式名称

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getStartTimeYMD() {
        return startTimeYMD;
    }

    public void setStartTimeYMD(String startTimeYMD) {
        this.startTimeYMD = startTimeYMD;
    }

    /**
     * The date and the hour are held as separate free-form strings; no format is enforced, so
     * readers must agree on one.
     */
    private   String   startTimeYMD;   // 完成训练日期

    public String getStartTimeHS() {
        return startTimeHS;
    }

    public void setStartTimeHS(String startTimeHS) {
        this.startTimeHS = startTimeHS;
    }

    private   String   startTimeHS;     // 完成训练小时
    private   int   recoveryUseTime;    // 使用时长

    public int getRecoveryUseTime() {
        return recoveryUseTime;
    }

    public void setRecoveryUseTime(int recoveryUseTime) {
        this.recoveryUseTime = recoveryUseTime;
    }

    public int getMaxStrength() {
        return maxStrength;
    }

    public void setMaxStrength(int maxStrength) {
        this.maxStrength = maxStrength;
    }

    /**
     * Kept as a raw int with no range check; any value set is returned unchanged.
     */
    private  int maxStrength ;//峰值强度
}
