/*
 * Holds the four PDJKF flags for a device; the no-argument constructor leaves all of them false
 * and the four-argument one sets them in the order p, custom, pz1, pz2.
 */
package com.selviro.ysframework.function;

import java.io.Serializable;

/**
 * 盆底康复
 */
public class PdjkfBean implements Serializable{
    public boolean p = false;
    /**
     * 自定义康复模式
     */
    public boolean custom = false;
    public boolean pz1 = false;
    public boolean pz2 = false;

    public PdjkfBean(){

    }

    public PdjkfBean(boolean p, boolean custom, boolean pz1, boolean pz2){
        this.p = p;
        this.custom = custom;
        this.pz1 = pz1;
        this.pz2 = pz2;
    }
}
