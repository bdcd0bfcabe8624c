/*
 * Serializable holder for a drill time, the fjfz threshold, whether that threshold is automatic,
 * and the chosen template, so that the whole set can travel in an Intent extra.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.jdcf;

import com.selviro.ysframework.liteOrm.entity.JdcfEntity;

import java.io.Serializable;

public class AddJdcfBean implements Serializable {

    private int drillTime;
    //反聚辅助阈值
    private int fjfz;
    //是否自动阈值 true=自动
    private boolean isAutoThreshold = false;
    //模板基本信息
    private JdcfEntity mEntity;

    /**
     * isAutoThreshold is not a parameter, so a new bean starts with it false until
     * setAutoThreshold is called.
     */
    public AddJdcfBean(int drillTime, int fjfz, JdcfEntity entity) {
        this.drillTime = drillTime;
        this.fjfz = fjfz;
        mEntity = entity;
    }

    public boolean isAutoThreshold() {
        return isAutoThreshold;
    }

    public void setAutoThreshold(boolean autoThreshold) {
        isAutoThreshold = autoThreshold;
    }

    public int getDrillTime() {
        return drillTime;
    }

    public void setDrillTime(int drillTime) {
        this.drillTime = drillTime;
    }

    public int getFjfz() {
        return fjfz;
    }

    public void setFjfz(int fjfz) {
        this.fjfz = fjfz;
    }

    public JdcfEntity getmEntity() {
        return mEntity;
    }

    public void setmEntity(JdcfEntity mEntity) {
        this.mEntity = mEntity;
    }
}
