package com.selviro.ysframework.sdk;

import java.io.Serializable;

public class EspecialDTO implements Serializable {

    private Integer frequency;
    private Integer pulseLength;
    private Integer runTime;
    private Integer restTime;
    private Integer accelerationTime;

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public Integer getPulseLength() {
        return pulseLength;
    }

    public void setPulseLength(Integer pulseLength) {
        this.pulseLength = pulseLength;
    }

    public Integer getRunTime() {
        return runTime;
    }

    public void setRunTime(Integer runTime) {
        this.runTime = runTime;
    }

    public Integer getRestTime() {
        return restTime;
    }

    public void setRestTime(Integer restTime) {
        this.restTime = restTime;
    }

    public Integer getAccelerationTime() {
        return accelerationTime;
    }

    public void setAccelerationTime(Integer accelerationTime) {
        this.accelerationTime = accelerationTime;
    }

}
