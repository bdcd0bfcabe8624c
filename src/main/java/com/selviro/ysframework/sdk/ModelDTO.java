/*
 * Serializable description of one plan model: a name, a description, days of use and an interval,
 * plus a check flag. useDay and intervalDay are Integer and may be null.
 */
package com.selviro.ysframework.sdk;

import java.io.Serializable;

public class ModelDTO implements Serializable {

    private String name;
    private String planDesc;
    private Integer useDay;
    private Integer intervalDay;
    /**
     * A primitive that defaults to false and changes only through setCheck.
     */
    private boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPlanDesc() {
        return planDesc;
    }

    public void setPlanDesc(String planDesc) {
        this.planDesc = planDesc;
    }

    public Integer getUseDay() {
        return useDay;
    }

    public void setUseDay(Integer useDay) {
        this.useDay = useDay;
    }

    public Integer getIntervalDay() {
        return intervalDay;
    }

    public void setIntervalDay(Integer intervalDay) {
        this.intervalDay = intervalDay;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
