/*
 * Plain Serializable record for one postpartum training session: counts, plan settings, model
 * name, start time split into two strings, total time, peak strength and a report string. It has
 * no logic beyond getters and setters, so values are stored exactly as given, without range checks
 * or cross-field rules. Any link between the fields, such as the actual count against the set
 * count, is kept by the code that fills and reads it.
 */
package com.selviro.mmkzx.entity;

import java.io.Serializable;

public class PostpartumLactationEntity implements Serializable {


    /**
     * 已训练次数
     */
    private int actualCount;
    /**
     * Defaults to 0 until set, and nothing here makes it unique.
     */
    private int id;
    /**
     * 康复类型
     */
    private String recoveryType;
    /**
     * 设置次数
     */
    private int dayTimes;
    /**
     * 使用天数
     */
    private int useDay;
    /**
     * 型号名称
     */
    private String modelName;
    /**
     * 开始时间
     */
    private String startTimeYMD;
    /**
     * Kept apart from startTimeYMD; nothing in this class joins or parses the two strings, so
     * their formats are up to the code that writes them.
     */
    private String startTimeHS;

    /**
     * 康复流程的总耗时
     */
    private int recoveryUseTime;
    /**
     * 康复流程的最大强度
     */
    private int maxStrength;

    /**
     * Stored as an opaque string; the entity never parses it, so any structure inside belongs to
     * whoever writes and reads it.
     */
    private String reportsData;

    public String getReportsData() {
        return reportsData;
    }

    public void setReportsData(String reportsData) {
        this.reportsData = reportsData;
    }

    public int getActualCount() {
        return actualCount;
    }

    /**
     * Not checked against dayTimes, so a count above the set number is stored as given.
     */
    public void setActualCount(int actualCount) {
        this.actualCount = actualCount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRecoveryType() {
        return recoveryType;
    }

    public void setRecoveryType(String recoveryType) {
        this.recoveryType = recoveryType;
    }

    public int getDayTimes() {
        return dayTimes;
    }

    public void setDayTimes(int dayTimes) {
        this.dayTimes = dayTimes;
    }

    public int getUseDay() {
        return useDay;
    }

    public void setUseDay(int useDay) {
        this.useDay = useDay;
    }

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

    public String getStartTimeHS() {
        return startTimeHS;
    }

    public void setStartTimeHS(String startTimeHS) {
        this.startTimeHS = startTimeHS;
    }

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

}
