/*
 * Pairs an action type with its length in seconds and a name; a 5-second squeeze is new
 * DrillCommandBean(1, 5, name).
 */
package com.selviro.ysframework.bean;

/**
 * 训练中的一个动作：type 0 放松、1 收紧，持续 secondTime 秒
 */
public class DrillCommandBean {

    public int type;

    public int secondTime;

    public String name;

    public DrillCommandBean(int type, int secondTime, String name) {
        this.type = type;
        this.secondTime = secondTime;
        this.name = name;
    }
}
