/*
 * Holds the settings of a period drill as public ints and turns the function and waveform numbers
 * into readable names. copy takes in another bean's values but keeps the local project unless none
 * is set.
 */
package com.selviro.ysframework.bean;

import java.io.Serializable;

/**
 * 调理仪（周期训练）的参数：功能、波形、频率、脉宽、波形时间、工作/休息时间，和所属项目
 */
public class PeriodParamBean implements Serializable {

    private static final String[] FUN_NAMES = {"无热", "低温", "高温", "单热"};

    private static final String[] SQUARE_NAMES = {"方波", "三角波", "正弦波"};

    public int funType;

    public int squareType;

    public int frequency;

    public int pulseWidth;

    public int waveTime;

    public int runTime;

    public int restTime;

    public int downtime;

    public int modeid;

    public int preset;

    public String projectcode;

    public String kind;

    public String getFun() {
        // An out-of-range number shows as the number itself: funType 5 gives "5" rather than an
        // exception.
        return funType >= 0 && funType < FUN_NAMES.length ? FUN_NAMES[funType] : String.valueOf(funType);
    }

    public String getSquare() {
        return squareType >= 0 && squareType < SQUARE_NAMES.length ? SQUARE_NAMES[squareType] : String.valueOf(squareType);
    }

    /**
     * 复制设备上报的参数；项目（projectcode、kind）是本地的，为空时才取对方的
     */
    public void copy(PeriodParamBean other) {
        // A null source leaves every field as it was.
        if (other == null) {
            return;
        }
        funType = other.funType;
        squareType = other.squareType;
        frequency = other.frequency;
        pulseWidth = other.pulseWidth;
        waveTime = other.waveTime;
        runTime = other.runTime;
        restTime = other.restTime;
        downtime = other.downtime;
        modeid = other.modeid;
        preset = other.preset;
        // Only projectcode is tested: when it is null, kind is overwritten too, even if a local
        // kind was already set.
        if (projectcode == null) {
            projectcode = other.projectcode;
            kind = other.kind;
        }
    }
}
