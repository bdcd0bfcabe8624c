/*
 * Carries a mode name and four Integer counters on top of the inherited message fields, stored and
 * returned as given.
 */
package com.selviro.ysframework.sdk;

public class GetModeInfoDTO extends MessageDTO {

    private String mode;
    private Integer days;
    private Integer nums;
    private Integer seq;
    private Integer seqDays;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * The Integer fields start as null, so unboxing an unset one into an int throws
     * NullPointerException.
     */
    public Integer getDays() {
        return days;
    }

    public void setDays(Integer days) {
        this.days = days;
    }

    public Integer getNums() {
        return nums;
    }

    public void setNums(Integer nums) {
        this.nums = nums;
    }

    public Integer getSeq() {
        return seq;
    }

    public void setSeq(Integer seq) {
        this.seq = seq;
    }

    public Integer getSeqDays() {
        return seqDays;
    }

    public void setSeqDays(Integer seqDays) {
        this.seqDays = seqDays;
    }
}
