/*
 * Holds one training record as sent to or read from the Kfq server. Fields are set only by the
 * constructors, or by a parser through reflection in the Data subclass, and are read through
 * getters.
 */
package com.selviro.ysframework.http.kfq;

import java.io.Serializable;

/**
 * 凯格尔球服务器的一条训练记录：种类（BP/FP/SP）、项目、阶段、开始日期和时间（秒）、用时（秒）、次数
 */
public class TbeParam implements Serializable {
    private String projectkind;
    private String projectcode;
    private int stageindex;
    private long begindate;
    private long begintime;
    private int traintime;
    private String projectparam;

    /**
     * Leaves every field at its default: null for strings and 0 for numbers.
     */
    public TbeParam() {
    }

    public TbeParam(String projectkind, String projectcode, int stageindex, long begintime, int traintime, String projectparam) {
        this.projectkind = projectkind;
        this.projectcode = projectcode;
        this.stageindex = stageindex;
        // begindate and begintime both take the begintime argument; for example, 3600 fills both
        // with 3600.
        this.begindate = begintime;
        this.begintime = begintime;
        this.traintime = traintime;
        this.projectparam = projectparam;
    }

    public String getProjectkind() {
        return projectkind;
    }

    public String getProjectcode() {
        return projectcode;
    }

    public int getStageindex() {
        return stageindex;
    }

    public long getBegindate() {
        return begindate;
    }

    public long getBegintime() {
        return begintime;
    }

    public int getTraintime() {
        return traintime;
    }

    public String getProjectparam() {
        return projectparam;
    }
}
