/*
 * Records one exercise session on top of the inherited message fields: begin and end times as
 * text, the actual time and count done, the plan number and plan day, and the mode used. Values
 * are stored and returned as given.
 */
package com.selviro.ysframework.sdk;

public class ExerciseScheduleDTO extends MessageDTO {

    /* 开始时间 */
    private String begin;
    /* 结束时间 */
    private String end;
    /* 实际时间 */
    private Integer actualTime;
    /* 实做个数 */
    private Integer actualCount;
    /* 第几个方案 */
    private Integer seq;
    /* 方案天 */
    private Integer days;
    /* 使用的模式  H、U、S、Q */
    private String mode;

    /**
     * end and begin are independent strings; nothing checks that end comes after begin.
     */
    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    /**
     * actualTime and the other Integer fields are null until set, so unboxing one into an int then
     * throws NullPointerException.
     */
    public Integer getActualTime() {
        return actualTime;
    }

    public void setActualTime(Integer actualTime) {
        this.actualTime = actualTime;
    }

    public String getBegin() {
        return begin;
    }

    public void setBegin(String begin) {
        this.begin = begin;
    }

    public Integer getActualCount() {
        return actualCount;
    }

    public void setActualCount(Integer actualCount) {
        this.actualCount = actualCount;
    }

    /**
     * Any string is accepted; nothing limits mode to the listed letters.
     */
    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Integer getDays() {
        return days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

}
