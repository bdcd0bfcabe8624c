/*
 * Records one user award on top of the inherited message fields: code, mode and its name,
 * exercise, goods, a delivery flag, a numeric user id and a creation date as text.
 */
package com.selviro.mmkzx.sdk;

public class UsrAwardDTO extends MessageDTO {

    private String code;
    private String mode;
    private String modeName;
    private String exercise;
    private String goods;
    /**
     * Primitive boolean, so a new instance reads as not delivered until setDelivery(true) is
     * called.
     */
    private boolean delivery;

    /**
     * Primitive int, so an unset user id reads as 0 rather than null.
     */
    private int usrid;

    private String dateCreated;

    public int getUsrid() {
        return usrid;
    }

    public void setUsrid(int usrid) {
        this.usrid = usrid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getModeName() {
        return modeName;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public String getExercise() {
        return exercise;
    }

    public void setExercise(String exercise) {
        this.exercise = exercise;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    /**
     * Uses the isX getter form that JavaBeans expects for a primitive boolean property.
     */
    public boolean isDelivery() {
        return delivery;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }
}
