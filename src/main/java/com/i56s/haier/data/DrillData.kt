/*
 * Accumulates one drill's totals and peak value, Long-keyed maps of sound, count, command and type
 * entries, and an ordered amplitude list.
 */
package com.i56s.haier.data

/**
 * Each instance gets fresh default collections, but copy() passes the same map and list references
 * to the new instance.
 */
data class DrillData(
    var drillTotalCount: Int = 0,
    var drillTotalTime: Float = 0f,
    var maxValue: Float = 0f,
    val soundMap: MutableMap<Long, Int> = mutableMapOf(),
    val countMap: MutableMap<Long, Int> = mutableMapOf(),
    val commandMap: MutableMap<Long, DrillCommandData> = mutableMapOf(),
    val typeMap: MutableMap<Long, Int> = mutableMapOf(),
    val amplitudeList: MutableList<Float> = mutableListOf()
)
