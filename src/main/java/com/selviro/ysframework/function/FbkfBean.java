/*
 * Holds the on/off flags for one device's FBKF feature group, as filled in by
 * FunctionUtils.functionSelect.
 */
package com.selviro.ysframework.function;

import java.io.Serializable;

/**
 * 腹部康复
 */
public class FbkfBean implements Serializable{
    public boolean zgfj = false;

    public boolean zgfj2 = false;
    public boolean zgfj3 = false;
    public boolean fzjkf = false;
    public boolean chpn = false;
    public boolean chhf = false;
    public boolean chybzt = false;
    public boolean jqzt = false;
    public boolean chsx = false;
    public boolean hjtt = false;
    public boolean cglhfl = false;

    /**
     * Leaves all eleven flags false, which is what a device without this group gets.
     */
    public FbkfBean() {
    }

    /**
     * Arguments are assigned in declaration order, so the fifth boolean sets chpn and the eleventh
     * sets cglhfl; shifting one argument silently moves a flag to its neighbour.
     */
    public FbkfBean(boolean zgfj, boolean zgfj2, boolean zgfj3, boolean fzjkf, boolean chpn,
                    boolean chhf, boolean chybzt, boolean jqzt, boolean chsx, boolean hjtt,
                    boolean cglhfl) {
        this.zgfj = zgfj;
        this.zgfj2 = zgfj2;
        this.zgfj3 = zgfj3;
        this.fzjkf = fzjkf;
        this.chpn = chpn;
        this.chhf = chhf;
        this.chybzt = chybzt;
        this.jqzt = jqzt;
        this.chsx = chsx;
        this.hjtt = hjtt;
        this.cglhfl = cglhfl;
    }
}
