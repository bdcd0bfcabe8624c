/*
 * Holds one running-state report as plain public ints, all 0 until they are set.
 */
package com.selviro.ysframework.bean;

/**
 * 设备上报的运行状态（'W' 帧）：类型、项目、剩余时间（秒）、强度类型和强度
 */
public class DeviceStateInfo {

    public int type;

    public int project;

    public int timeSecond;

    public int strengthType;

    public int strength;
}
