package com.selviro.ysframework.entity;

import java.io.Serializable;

/**
 * Alarm state frame (0x41) of the device, one hex byte text each ("30" is '0', "31" is '1'):
 * b air leak, c..g the currents of the electrodes, h the alarm the drills stop on.
 */
public class AlarmBean implements Serializable {
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String h;

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public String getE() {
        return e;
    }

    public String getF() {
        return f;
    }

    public String getG() {
        return g;
    }

    public String getH() {
        return h;
    }
}
