/*
 * Holds one alarm report as seven string fields, and toString prints all seven.
 */
package com.selviro.ysframework.bean;

/**
 * 设备报警（'A' 帧）：b 漏气，c 到 h 为各路电流；"31" 表示报警，"30" 表示正常
 */
public class AlarmBean {

    public String b;

    public String c;

    public String d;

    public String e;

    public String f;

    public String g;

    public String h;

    @Override
    public String toString() {
        return "AlarmBean{b=" + b + ", c=" + c + ", d=" + d + ", e=" + e + ", f=" + f + ", g=" + g + ", h=" + h + "}";
    }
}
