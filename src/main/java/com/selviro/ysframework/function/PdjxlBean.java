/*
 * Holds the PDJXL flags for a device in two sets, six base flags and four jd_ flags, all false
 * until a constructor sets them.
 */
package com.selviro.ysframework.function;

import java.io.Serializable;

/**
 * 盆底训练
 */
public class PdjxlBean implements Serializable{
    public boolean swfkxl = false;
    /**
     * 盆底肌评估
     */
    public boolean pdjpg1 = false;
    public boolean jdswfkxl = false;
    public boolean jdcfxl = false;
    public boolean jdpdjpg = false;
    public boolean pnxl = false;

    public boolean jd_kegel = false;
    public boolean jd_jdcf = false;
    public boolean jd_pnxl = false;
    public boolean jd_jdsx = false;

    public PdjxlBean() {
    }

    /**
     * Sets only the six base flags; the four jd_ flags keep their false defaults, so a caller that
     * needs any jd_ flag must use the ten-argument form.
     */
    public PdjxlBean(boolean swfkxl, boolean pdjpg1, boolean jdswfkxl, boolean jdcfxl, boolean jdpdjpg, boolean pnxl) {
        this.swfkxl = swfkxl;
        this.pdjpg1 = pdjpg1;
        this.jdswfkxl = jdswfkxl;
        this.jdcfxl = jdcfxl;
        this.jdpdjpg = jdpdjpg;
        this.pnxl = pnxl;
    }

    /**
     * The base flags come first, followed by jd_kegel, jd_jdcf, jd_pnxl and jd_jdsx; for example,
     * the ninth boolean controls jd_pnxl.
     */
    public PdjxlBean(boolean swfkxl, boolean pdjpg1, boolean jdswfkxl, boolean jdcfxl, boolean jdpdjpg,
                     boolean pnxl, boolean jd_kegel, boolean jd_jdcf, boolean jd_pnxl, boolean jd_jdsx) {
        this.swfkxl = swfkxl;
        this.pdjpg1 = pdjpg1;
        this.jdswfkxl = jdswfkxl;
        this.jdcfxl = jdcfxl;
        this.jdpdjpg = jdpdjpg;
        this.pnxl = pnxl;

        this.jd_kegel = jd_kegel;
        this.jd_jdcf = jd_jdcf;
        this.jd_pnxl = jd_pnxl;
        this.jd_jdsx = jd_jdsx;
    }
}
