/*
 * Holds a reminder clock setting on top of the inherited message fields: which days, the reminder
 * time and an on/off flag, all as strings.
 */
package com.selviro.ysframework.sdk;

public class ClockMessageDTO extends MessageDTO {

    /*星期*/
    private String days;
    /*提醒时间*/
    private String remindTime;
    /*是否开启*/
    private String isOpen;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getRemindTime() {
        return remindTime;
    }

    public void setRemindTime(String remindTime) {
        this.remindTime = remindTime;
    }

    /**
     * isOpen is text rather than a boolean, so no value format is enforced here.
     */
    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
