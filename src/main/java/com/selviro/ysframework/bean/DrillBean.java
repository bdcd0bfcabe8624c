/*
 * A plain holder for a drill timeline; the value list and maps are created once and filled in by
 * callers. Keys are offsets in milliseconds. At one value per 200 ms, a 10-second drill gives 50
 * amplitude entries.
 */
package com.selviro.ysframework.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 训练的时间线：每 200 毫秒一个模板值，按毫秒偏移记下的动作、声音、肌肉类型和已完成的轮数
 */
public class DrillBean {

    /** 总时长（秒） */
    public long drillTotalTime;

    /** 总轮数 */
    public int drillTotalCount;

    /** 模板的最大值 */
    public int maxValue;

    public final List<Integer> amplitudeList = new ArrayList<>();

    public final Map<Long, DrillCommandBean> commandMap = new HashMap<>();

    public final Map<Long, Integer> soundMap = new HashMap<>();

    /** 42 为慢肌（I类），41 为快肌（II类） */
    public final Map<Long, Integer> typeMap = new HashMap<>();

    public final Map<Long, Integer> countMap = new HashMap<>();
}
