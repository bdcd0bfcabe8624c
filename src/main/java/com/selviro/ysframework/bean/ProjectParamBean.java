/*
 * Describes one segment of device parameters as public fields with defaults: channel 4, wave mode
 * 1, one cycle and modeid -1.
 */
package com.selviro.ysframework.bean;

import java.io.Serializable;

/**
 * 项目的设备参数（一段）：通道、波形、预设、方案，电刺激参数，和肌电/压力模板的慢肌、快肌动作
 */
public class ProjectParamBean implements Serializable {

    public String name;
    public long projectCode;
    public int channel = 4;
    public int wavemode = 1;
    public int preset;
    /** 方案 */
    public int modeid = -1;
    public int freq;
    public int pulsewidth;
    public float uptime;
    public float downtime;
    public int ontime;
    public int offtime;
    public int threshold;
    /** 循环次数 */
    public int cycleqty = 1;
    public int cycletime;
    /** 慢肌（I类）：收缩、放松秒数和幅度 */
    public int slowontime;
    public int slowofftime;
    public int slowamplitude;
    /** 快肌（II类）：收缩、放松秒数和幅度 */
    public int fastontime;
    public int fastofftime;
    public int fastamplitude;

    public ProjectParamBean() {
    }

    public ProjectParamBean(int modeid, long projectCode) {
        this.modeid = modeid;
        this.projectCode = projectCode;
    }

    /** 是否是自定义方案：modeid 不为 0 */
    public boolean isCustom() {
        // Any non-zero modeid counts, so a bean from the no-argument constructor, whose modeid is
        // -1, is also custom.
        return modeid != 0;
    }
}
