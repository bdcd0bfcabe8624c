/*
 * Response DTO that adds, beside MessageDTO's return code and message, the dates that have records
 * and one record count per recovery type. The counts are private int fields with getters only, so
 * an absent count reads as 0 and no code in this class changes them.
 */
package com.selviro.ysframework.sdk;

/**
 * Home record of the recovery types asked for: days holds the dates with records, comma separated;
 * one count of records per type.
 */
public class ChestRehabilitationDTO extends MessageDTO {

    /**
     * The dates come as one comma-separated string; splitting it is left to callers.
     */
    private String days;

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    /** Number of records of each recovery type asked for (recoveryTypes). */
    private int chcr, chcr2, chcr3, rxgbt, rxzs, rfby, zgfj, zgfj2, zgfj3, fzjkf, chpn, chhf, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, zdy1, zdy2, zdy3, pdjpg;
    /**
     * These four counts keep upper-case names, and their getters repeat those names as they are.
     */
    private int JDSWFKXL, JDCFXL, PNXL, JDPDJPG;

    public int getChcr() { return chcr; }
    public int getChcr2() { return chcr2; }
    public int getChcr3() { return chcr3; }
    public int getRxgbt() { return rxgbt; }
    public int getRxzs() { return rxzs; }
    public int getRfby() { return rfby; }
    public int getZgfj() { return zgfj; }
    public int getZgfj2() { return zgfj2; }
    public int getZgfj3() { return zgfj3; }
    public int getFzjkf() { return fzjkf; }
    public int getChpn() { return chpn; }
    public int getChhf() { return chhf; }
    public int getP1() { return p1; }
    public int getP2() { return p2; }
    public int getP3() { return p3; }
    public int getP4() { return p4; }
    public int getP5() { return p5; }
    public int getP6() { return p6; }
    public int getP7() { return p7; }
    public int getP8() { return p8; }
    public int getP9() { return p9; }
    public int getP10() { return p10; }
    public int getZdy1() { return zdy1; }
    public int getZdy2() { return zdy2; }
    public int getZdy3() { return zdy3; }
    public int getPdjpg() { return pdjpg; }
    public int getJDSWFKXL() { return JDSWFKXL; }
    public int getJDCFXL() { return JDCFXL; }
    public int getPNXL() { return PNXL; }
    public int getJDPDJPG() { return JDPDJPG; }
}
