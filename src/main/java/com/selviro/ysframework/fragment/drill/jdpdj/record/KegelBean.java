/*
 * Holds one training report as strings so Gson can fill it from a record's report JSON, and the
 * record list adapter reads it back to fill one row. It has no logic of its own: each field has a
 * plain getter and setter, and the adapter decides which fields show and how the duration becomes
 * minutes.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.record;

import java.io.Serializable;

public class KegelBean implements Serializable {
    /**
     * Every value is kept as text, numeric ones included; only the duration is parsed, and that
     * happens in the adapter.
     */
    private String maxStrength;
    private String threshold;
    private String thresholdCount;
    private String fjMaxValue;
    private String jgName;

    /**
     * The jg fields used here are declared further down; Java resolves fields anywhere in the
     * class body, so the declaration order has no effect.
     */
    public String getJgId() {
        return jgId;
    }

    public void setJgId(String jgId) {
        this.jgId = jgId;
    }

    public String getJgCode() {
        return jgCode;
    }

    public void setJgCode(String jgCode) {
        this.jgCode = jgCode;
    }

    public String getJgHeadName() {
        return jgHeadName;
    }

    public void setJgHeadName(String jgHeadName) {
        this.jgHeadName = jgHeadName;
    }

    /**
     * Gson by default matches JSON keys to field names, so these underscore names are the keys
     * read from the report; renaming a field without a serialized-name annotation stops it from
     * being filled.
     */
    private String mode_name;
    private String mode_type;

    public String getMode_type() {
        return mode_type;
    }

    public void setMode_type(String mode_type) {
        this.mode_type = mode_type;
    }

    private String pdjMaxValue;
    /**
     * The adapter runs Integer.valueOf on this and divides by 60, so it must hold a whole number;
     * a missing or non-integer value sends that row into the adapter's catch block.
     */
    private String duration;
    private String data;
    private String kfs;
    private String jgId;
    private String jgCode;
    private String jgHeadName;//机构负责人姓名
    private String kfs_mobile;//康复师手机号
    private String jgHeadMobile;//机构负责人手机号
    private String startTime;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPdjMaxValue() {
        return pdjMaxValue;
    }

    public void setPdjMaxValue(String pdjMaxValue) {
        this.pdjMaxValue = pdjMaxValue;
    }


    public String getKfs_mobile() {
        return kfs_mobile;
    }

    public void setKfs_mobile(String kfs_mobile) {
        this.kfs_mobile = kfs_mobile;
    }

    public String getJgHeadMobile() {
        return jgHeadMobile;
    }

    public void setJgHeadMobile(String jgHeadMobile) {
        this.jgHeadMobile = jgHeadMobile;
    }

    public String getKfs() {
        return kfs;
    }

    public void setKfs(String kfs) {
        this.kfs = kfs;
    }

    public String getMode_name() {
        return mode_name;
    }

    public void setMode_name(String mode_name) {
        this.mode_name = mode_name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getJgName() {
        return jgName;
    }

    public void setJgName(String jgName) {
        this.jgName = jgName;
    }

    public String getFjMaxValue() {
        return fjMaxValue;
    }

    public void setFjMaxValue(String fjMaxValue) {
        this.fjMaxValue = fjMaxValue;
    }

    public String getThresholdCount() {
        return thresholdCount;
    }

    public void setThresholdCount(String thresholdCount) {
        this.thresholdCount = thresholdCount;
    }

    public String getThreshold() {
        return threshold;
    }

    public void setThreshold(String threshold) {
        this.threshold = threshold;
    }

    public String getMaxStrength() {
        return maxStrength;
    }

    public void setMaxStrength(String maxStrength) {
        this.maxStrength = maxStrength;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
