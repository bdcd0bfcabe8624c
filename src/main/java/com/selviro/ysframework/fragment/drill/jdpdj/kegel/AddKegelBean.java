/*
 * Bundles a template type, a drill time, an fjfz value and a KegelEntity into one Serializable
 * object with plain getters and setters.
 */
package com.selviro.ysframework.fragment.drill.jdpdj.kegel;

import com.selviro.ysframework.liteOrm.entity.KegelEntity;

import java.io.Serializable;

public class AddKegelBean implements Serializable {

    private int type;
    private int drillTime;
    private int fjfz;

    /**
     * Serializing an instance also writes this entity, so KegelEntity must be serializable, or the
     * field null, for that to succeed.
     */
    KegelEntity mEntity;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AddKegelBean(int type, int drillTime, int fjfz, KegelEntity mEntity) {
        this.type = type;
        this.drillTime = drillTime;
        this.fjfz = fjfz;
        this.mEntity = mEntity;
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

    public KegelEntity getmEntity() {
        return mEntity;
    }

    public void setmEntity(KegelEntity mEntity) {
        this.mEntity = mEntity;
    }
}
