/*
 * Collects the outcome of a finished drill. Up to three groups are stored in fixed arrays, which
 * read 0 until setGroup fills them. Percent, score, type and name are set once in the constructor;
 * only the day and the groups can change later.
 */
package com.selviro.ysframework.bean;

import java.io.Serializable;

/**
 * 一次凯格尔球训练的结果：完成百分比、得分、种类（1 阶段）、已训练天数，和最多三组的用时（毫秒）与次数
 */
public class KfqDrillResult implements Serializable {
    private int percent;
    private int score;
    private int drillType;
    private int drillDay;
    private String drillName;
    private final long[] times = new long[3];
    private final int[] counts = new int[3];

    public KfqDrillResult(int drillType, String drillName, int percent, int score) {
        this.drillType = drillType;
        this.drillName = drillName;
        this.percent = percent;
        this.score = score;
    }

    /** 第 index 组（0 到 2）的用时和次数 */
    public void setGroup(int index, long time, int count) {
        // index must be 0, 1 or 2; any other value throws ArrayIndexOutOfBoundsException, and
        // nothing is stored.
        times[index] = time;
        counts[index] = count;
    }

    public int getPercent() {
        return percent;
    }

    public int getScore() {
        return score;
    }

    public int getDrillType() {
        return drillType;
    }

    public int getDrillDay() {
        return drillDay;
    }

    public void setDrillDay(int drillDay) {
        this.drillDay = drillDay;
    }

    public String getDrillName() {
        return drillName;
    }

    public long getTime1() {
        return times[0];
    }

    public long getTime2() {
        return times[1];
    }

    public long getTime3() {
        return times[2];
    }

    public int getCount1() {
        return counts[0];
    }

    public int getCount2() {
        return counts[1];
    }

    public int getCount3() {
        return counts[2];
    }
}
