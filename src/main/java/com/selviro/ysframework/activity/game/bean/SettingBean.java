/*
 * Serializable holder for three on/off game settings: rank, music and sound.
 */
package com.selviro.ysframework.activity.game.bean;

import java.io.Serializable;

public class SettingBean implements Serializable {
    /**
     * The flags are Boolean objects, so the no-argument constructor leaves all three null.
     * Unboxing a getter's result into boolean then throws NullPointerException.
     */
    private Boolean isRankOpen;
    private Boolean isMusicOpen;
    private Boolean isSoundOpen;

    public SettingBean(Boolean isRankOpen, Boolean isMusicOpen, Boolean isSoundOpen) {
        this.isRankOpen = isRankOpen;
        this.isMusicOpen = isMusicOpen;
        this.isSoundOpen = isSoundOpen;
    }

    public SettingBean() {
    }

    public Boolean getRankOpen() {
        return isRankOpen;
    }

    public void setRankOpen(Boolean rankOpen) {
        isRankOpen = rankOpen;
    }

    public Boolean getMusicOpen() {
        return isMusicOpen;
    }

    public void setMusicOpen(Boolean musicOpen) {
        isMusicOpen = musicOpen;
    }

    public Boolean getSoundOpen() {
        return isSoundOpen;
    }

    public void setSoundOpen(Boolean soundOpen) {
        isSoundOpen = soundOpen;
    }
}
