/*
 * Describes one recovery record on top of the inherited message fields: recovery type, daily
 * times, days of use, model name, a start moment split into two strings, a use time, a maximum
 * strength and its own id. Every value passes through its setter and getter unchanged, with no
 * parsing or range checks.
 */
package com.selviro.mmkzx.sdk;

import com.selviro.ysframework.sdk.MessageDTO;

public class RecoveryRecordDTO extends MessageDTO {
    private static final long serialVersionUID = -6716662028640053415L;

    public String getRecoveryType() {
        return recoveryType;
    }

    public void setRecoveryType(String recoveryType) {
        this.recoveryType = recoveryType;
    }

    private String recoveryType;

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


    public String getStartTimeYMD() {
        return startTimeYMD;
    }

    public void setStartTimeYMD(String startTimeYMD) {
        this.startTimeYMD = startTimeYMD;
    }

    /**
     * startTimeYMD and startTimeHS are separate strings that nothing here combines or validates,
     * so callers must keep the pair consistent.
     */
    private String startTimeYMD;
    /**
     * Returns the id declared in this class in place of the inherited getId; setId below writes
     * that same field, so until it is called this returns null.
     */
    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    private Long id;

    public String getStartTimeHS() {
        return startTimeHS;
    }

    public void setStartTimeHS(String startTimeHS) {
        this.startTimeHS = startTimeHS;
    }

    private String startTimeHS;


    public Integer getRecoveryUseTime() {
        return recoveryUseTime;
    }

    public void setRecoveryUseTime(Integer recoveryUseTime) {
        this.recoveryUseTime = recoveryUseTime;
    }

    private Integer recoveryUseTime;

    public Integer getMaxStrength() {
        return maxStrength;
    }

    public void setMaxStrength(Integer maxStrength) {
        this.maxStrength = maxStrength;
    }

    private Integer maxStrength;

}
