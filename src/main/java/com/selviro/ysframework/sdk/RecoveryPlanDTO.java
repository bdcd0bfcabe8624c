/*
 * Describes one recovery plan on top of the inherited message fields: an interval in days,
 * recovery type and name, daily times, days of use, model name, plan time, reserved and setting
 * text, and the days already recovered. Every value passes through its setter and getter
 * unchanged, with no checks between fields.
 */
package com.selviro.ysframework.sdk;

public class RecoveryPlanDTO extends MessageDTO {
    /**
     * Fixed serialization version; changing it makes instances serialized earlier fail to
     * deserialize.
     */
    private static final long serialVersionUID = -6716662028640053415L;

    public Integer getIntervalDay() {
        return intervalDay;
    }

    public void setIntervalDay(Integer intervalDay) {
        this.intervalDay = intervalDay;
    }

    private Integer intervalDay;

    public String getRecoveryType() {
        return recoveryType;
    }

    public void setRecoveryType(String recoveryType) {
        this.recoveryType = recoveryType;
    }

    private String recoveryType;

    public String getRecoveryName() {
        return recoveryName;
    }

    public void setRecoveryName(String recoveryName) {
        this.recoveryName = recoveryName;
    }

    private String recoveryName;

    public Integer getDayTimes() {
        return dayTimes;
    }

    public void setDayTimes(Integer dayTimes) {
        this.dayTimes = dayTimes;
    }

    private Integer dayTimes;

    public Integer getUseDay() {
        return useDay;
    }

    public void setUseDay(Integer useDay) {
        this.useDay = useDay;
    }

    private Integer useDay;


    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    private String modelName;

    public String getPlanTime() {
        return planTime;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    /**
     * planTime, like reserved and setting, is free text that this class neither parses nor checks.
     */
    private String planTime;

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    private String reserved;

    public String getSetting() {
        return setting;
    }

    public void setSetting(String setting) {
        this.setting = setting;
    }

    private String setting;

    /**
     * recoveredDay is neither compared with useDay nor advanced by this class, so whoever sets it
     * must keep the two consistent.
     */
    public Integer getRecoveredDay() {
        return recoveredDay;
    }

    public void setRecoveredDay(Integer recoveredDay) {
        this.recoveredDay = recoveredDay;
    }

    private Integer recoveredDay;
}
