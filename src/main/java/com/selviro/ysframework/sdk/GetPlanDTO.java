/*
 * Holds a plan's on/off flag and reminder as text plus an Integer interval, on top of the
 * inherited message fields.
 */
package com.selviro.ysframework.sdk;

public class GetPlanDTO extends MessageDTO {

    private String isOpen;

    private String remind;

    private Integer interval;


    /**
     * 返回是否开启
     */
    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

    /**
     * interval is null until set, so unboxing it to an int before then throws.
     */
    public Integer getInterval() {
        return interval;
    }

    public void setInterval(Integer interval) {
        this.interval = interval;
    }

}
