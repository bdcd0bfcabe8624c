/*
 * Holds the six XBKF flags for a device, all false by default; the six-argument constructor
 * assigns them in declaration order, chcr first and rfby last.
 */
package com.selviro.ysframework.function;

import java.io.Serializable;

/**
 * 胸部康复
 */

public class XbkfBean implements Serializable {
    public boolean chcr = false;
    public boolean chcr2 = false;
    public boolean chcr3 = false;
    public boolean rxzs = false;
    public boolean rxgbt = false;
    public boolean rfby = false;

    public XbkfBean() {
    }

    public XbkfBean(boolean chcr, boolean chcr2, boolean chcr3, boolean rxzs, boolean rxgbt, boolean rfby) {
        this.chcr = chcr;
        this.chcr2 = chcr2;
        this.chcr3 = chcr3;
        this.rxzs = rxzs;
        this.rxgbt = rxgbt;
        this.rfby = rfby;
    }
}
