/*
 * One report segment, with all its numbers as public fields; fields that belong to other segment
 * types stay 0.
 */
package com.selviro.ysframework.bean;

/**
 * 肌电评估报告（'O' 帧）的一段：type 为 30 到 34，只填该段的数值
 */
public class JdpgbgBleBean {

    public int type;

    public float avg;

    public float byxs;

    public float kssMax;

    public float kssRestTime;

    public float mssAvg;

    public float mssByxs;

    public float mssRestTime;

    public float hjxAvg;

    public float hjxByxs;

    public int pdjFatigue;

    public int pdjFatigue2;

    public int fjInvolvement;
}
