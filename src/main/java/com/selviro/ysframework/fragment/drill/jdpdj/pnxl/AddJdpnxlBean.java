/*
 * Serializable carrier for one drill setup, passed under the "value" extra between the drill
 * screen and its settings screen. The drill screen builds the default through the constructor and
 * reads the getters to build its preset curves. The settings screen changes it through the setters
 * and returns it.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.pnxl;

import java.io.Serializable;

public class AddJdpnxlBean implements Serializable {
    /**
     * The drill screen multiplies it by 60 for the saved record's duration, so 15 is stored as
     * 900.
     */
    private int drillTime;//时间
    private int fjfz;//阈值
    private String templateType;//模板类型
    private String template;//模板
    /**
     * True for the primary template table and false for senior; it is set together with the four
     * numbers by the five-argument setTemplate.
     */
    private boolean isPrimary;

    /**
     * 保持值
     */
    int keepValue;

    /**
     * 保持时长
     */
    int keepTime;


    /**
     * 快速收缩值
     */
    int rapidContractionValue;

    /**
     * 休息时长
     */
    int rapidContractionTime;

    /**
     * Argument order matters: the four trailing ints are keep value, keep time, rapid contraction
     * value and rapid contraction time. All four are ints, so swapping two of them still compiles.
     */
    public AddJdpnxlBean(int drillTime, int fjfz, String templateType, String template, boolean isPrimary,
                         int keepValue, int keepTime, int rapidContractionValue, int rapidContractionTime) {
        this.drillTime = drillTime;
        this.fjfz = fjfz;
        this.templateType = templateType;
        this.template = template;
        this.isPrimary = isPrimary;
        this.keepValue = keepValue;
        this.keepTime = keepTime;
        this.rapidContractionValue = rapidContractionValue;
        this.rapidContractionTime = rapidContractionTime;
    }

    public int getDrillTime() {
        return drillTime;
    }

    public void setDrillTime(int drillTime) {
        this.drillTime = drillTime;
    }

    public int getFjfz() {
        return fjfz;
    }

    public void setFjfz(int fjfz) {
        this.fjfz = fjfz;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public int getKeepValue() {
        return keepValue;
    }

    public void setKeepValue(int keepValue) {
        this.keepValue = keepValue;
    }

    public int getKeepTime() {
        return keepTime;
    }

    public void setKeepTime(int keepTime) {
        this.keepTime = keepTime;
    }

    public int getRapidContractionValue() {
        return rapidContractionValue;
    }

    public void setRapidContractionValue(int rapidContractionValue) {
        this.rapidContractionValue = rapidContractionValue;
    }

    public int getRapidContractionTime() {
        return rapidContractionTime;
    }

    public void setRapidContractionTime(int rapidContractionTime) {
        this.rapidContractionTime = rapidContractionTime;
    }

    public boolean isPrimary() {
        return isPrimary;
    }

    public void setPrimary(boolean primary) {
        isPrimary = primary;
    }

    /**
     * Overload of the String setter that replaces the flag and the four template numbers in one
     * call; template and templateType are left for their own setters.
     */
    public void setTemplate(boolean isPrimary, int keepValue, int keepTime, int rapidContractionValue, int rapidContractionTime) {
        this.isPrimary = isPrimary;
        this.keepValue = keepValue;
        this.keepTime = keepTime;
        this.rapidContractionTime = rapidContractionTime;
        this.rapidContractionValue = rapidContractionValue;
    }
}
