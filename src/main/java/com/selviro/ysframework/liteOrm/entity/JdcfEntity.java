/*
 * Plain data holder for one record tied to a member id, which goes to the base entity constructor.
 * It keeps five int values and one float value, each with a getter and setter, and checks none of
 * them.
 */
package com.selviro.ysframework.liteOrm.entity;

public class JdcfEntity extends BaseJdEntity {

    private int no;
    private int cfpl;
    private int mckd;
    private float speedTime;
    private int runTime;
    private int restTime;

    /**
     * Sets every field at once; memberId is handed to the base class rather than stored in this
     * class.
     */
    public JdcfEntity(int no, String memberId, int cfpl, int mckd, float speedTime, int runTime, int restTime) {
        super(memberId);
        this.no = no;
        this.cfpl = cfpl;
        this.mckd = mckd;
        this.speedTime = speedTime;
        this.runTime = runTime;
        this.restTime = restTime;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public int getCfpl() {
        return cfpl;
    }

    public void setCfpl(int cfpl) {
        this.cfpl = cfpl;
    }

    public int getMckd() {
        return mckd;
    }

    public void setMckd(int mckd) {
        this.mckd = mckd;
    }

    public float getSpeedTime() {
        return speedTime;
    }

    public void setSpeedTime(float speedTime) {
        this.speedTime = speedTime;
    }

    public int getRunTime() {
        return runTime;
    }

    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }
}
