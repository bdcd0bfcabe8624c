/*
 * Holds one exercise setting for a member: an action type, a value and rest time for the fast
 * contraction, and a value, rest time and hold time for the slow one. The constructor fills every
 * field, with memberId going to the base class, and toString prints all of them, memberId
 * included, for logging.
 */
package com.selviro.ysframework.liteOrm.entity;

public class KegelEntity extends BaseJdEntity {

    private int type; //动作类型

    private int fastValue;   //快速值
    private int fastRestTime;   //快速收缩 间休息时间

    private int slowValue;   //慢速收缩  值
    private int slowRestTime;   //慢速收缩   间休息时间
    private int slowKeepTime;   //慢速收缩   动作保持锁住时间


    /**
     * memberId comes first, then the ints follow the field order: type, fastValue, fastRestTime,
     * slowValue, slowRestTime, slowKeepTime. Callers pass them by position, so swapping two rest
     * or value arguments still compiles.
     */
    public KegelEntity(String memberId, int type, int fastValue, int fastRestTime, int slowValue, int slowRestTime, int slowKeepTime) {
        super(memberId);
        this.type = type;
        this.fastValue = fastValue;
        this.fastRestTime = fastRestTime;
        this.slowValue = slowValue;
        this.slowRestTime = slowRestTime;
        this.slowKeepTime = slowKeepTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFastValue() {
        return fastValue;
    }

    public void setFastValue(int fastValue) {
        this.fastValue = fastValue;
    }

    public int getFastRestTime() {
        return fastRestTime;
    }

    public void setFastRestTime(int fastRestTime) {
        this.fastRestTime = fastRestTime;
    }

    public int getSlowValue() {
        return slowValue;
    }

    public void setSlowValue(int slowValue) {
        this.slowValue = slowValue;
    }

    public int getSlowRestTime() {
        return slowRestTime;
    }

    public void setSlowRestTime(int slowRestTime) {
        this.slowRestTime = slowRestTime;
    }

    public int getSlowKeepTime() {
        return slowKeepTime;
    }

    public void setSlowKeepTime(int slowKeepTime) {
        this.slowKeepTime = slowKeepTime;
    }

    @Override
    public String toString() {
        // memberId is read straight from the base class field, so that field must stay visible to
        // subclasses for this to compile.
        return "KegelEntity{" +
                "type=" + type +
                ", fastValue=" + fastValue +
                ", fastRestTime=" + fastRestTime +
                ", slowValue=" + slowValue +
                ", slowRestTime=" + slowRestTime +
                ", slowKeepTime=" + slowKeepTime +
                ", memberId='" + memberId + '\'' +
                '}';
    }
}
