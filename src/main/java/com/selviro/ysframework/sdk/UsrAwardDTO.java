/*
 * Carries one award record for a user as plain mutable fields with getter and setter pairs, on top
 * of whatever MessageDTO adds. No setter validates or converts its input, so the object holds
 * exactly what a caller or deserializer puts in.
 */
package com.selviro.ysframework.sdk;

public class UsrAwardDTO extends MessageDTO {

    private int usrid;
    private String code;
    private String mode;
    private String modeName;
    private String exercise;
    private String goods;
    /**
     * A plain boolean, so it reads false until it is set.
     */
    private boolean delivery;
    /**
     * Kept as raw text; nothing here parses or checks its format.
     */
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
