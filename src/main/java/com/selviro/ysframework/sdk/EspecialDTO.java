package com.selviro.ysframework.sdk;

import java.io.Serializable;
import java.util.List;

/**
 * The member's own stimulation settings of a mode (queryEspecial, e.g. ZDY3); the first of list
 * is the one in use.
 */
public class EspecialDTO implements Serializable {

    private List<Setting> list;

    public List<Setting> getList() {
        return list;
    }

    public static class Setting implements Serializable {
        private Integer frequency;
        private Integer pulseLength;
        private Integer accelerationTime;
        private Integer runTime;
        private Integer restTime;

        public Integer getFrequency() {
            return frequency;
        }

        public Integer getPulseLength() {
            return pulseLength;
        }

        public Integer getAccelerationTime() {
            return accelerationTime;
        }

        public Integer getRunTime() {
            return runTime;
        }

        public Integer getRestTime() {
            return restTime;
        }
    }
}
