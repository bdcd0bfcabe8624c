package com.selviro.ysframework.sdk;

/** Home record of a recovery type: days holds the dates with records, comma separated. */
public class ChestRehabilitationDTO extends MessageDTO {

    private String days;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

}
