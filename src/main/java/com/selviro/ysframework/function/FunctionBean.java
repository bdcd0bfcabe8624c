/*
 * Describes one device's capabilities: a switch for each of four feature groups, switches for
 * battery, volume, lease and storage, and a detail bean for each group.
 */
package com.selviro.ysframework.function;

import java.io.Serializable;

/**
 * 功能
 */

public class FunctionBean implements Serializable {
    /**
     * 名称
     */
    public String name = null;
    public boolean isXBKFOpen = false;
    public boolean isFBKFOpen = false;
    public boolean isPDJKFOpen = false;
    public boolean isPDJXLOpen = false;
    /**
     * Only isBattery defaults to true, so a bean that nobody configured reports a battery.
     */
    public boolean isBattery = true;
    public boolean isVolume = false;
    public boolean isLease = false;
    public boolean isStorage = false;

    public FbkfBean fbkfBean = new FbkfBean();
    public XbkfBean xbkfBean = new XbkfBean();
    public PdjkfBean pdjkfBean = new PdjkfBean();
    public PdjxlBean pdjxlBean = new PdjxlBean();

    public FunctionBean() {
    }

    /**
     * Sets only the four group switches; name stays null, isBattery stays true and the detail
     * beans keep their all-false values.
     */
    public FunctionBean(boolean isXBKFOpen, boolean isFBKFOpen, boolean isPDJKFOpen,
                        boolean isPDJXLOpen) {
        this.isXBKFOpen = isXBKFOpen;
        this.isFBKFOpen = isFBKFOpen;
        this.isPDJKFOpen = isPDJKFOpen;
        this.isPDJXLOpen = isPDJXLOpen;
    }
}
