/*
 * Expands a list of drill steps into a session timeline by replaying the whole list as rounds.
 * Each step adds command and sound entries keyed by its start time in milliseconds, plus one
 * amplitude sample per 100 ms. An empty DrillData means the requested time is shorter than one
 * round.
 */
package com.i56s.haier.utils

import com.i56s.haier.R
import com.i56s.haier.data.DrillCommandData
import com.i56s.haier.data.DrillData
import com.i56s.haier.data.DrillParamData
import java.math.BigDecimal
import java.math.RoundingMode

object DrillParamUtils {
    fun getDrillData(secondTime: Int, list: List<DrillParamData>): DrillData {
        var time  = 0L
        //计算出礼包总时间
        val totalTime = list.map { (it.time * 1000).toLong() }.reduce { acc, l -> acc + l}
        if(secondTime == -1){//表示使用礼包默认时间
            time = totalTime
        }else {
            if(totalTime > secondTime * 1000L){//礼包时间总长度大于训练时间
                return DrillData()
            }
            time = secondTime * 1000L
        }

        val drillData = DrillData()
        drillData.drillTotalTime = time / 1000f
        val amplitudeList = ArrayList<Float>()//存放描点细分后的所有值
        var lastDrillParamData : DrillParamData ?= null
        var needRestart = false
        var millisecond = 0L
        // Runs floor(time / totalTime) rounds. For example, with steps totalling 20 s and
        // secondTime 65, three rounds run and 5000 ms are left over.
        while (time >= totalTime){
            //如果时间满足就一直循环
            time -= totalTime
            for(drillParamData in list){
                drillData.maxValue = drillParamData.value.coerceAtLeast(drillData.maxValue)
                // 声音提前 600 毫秒播放
                when(drillParamData.hint){
                    // Hint 0 adds command 0 only for the first hint-0 step after a hint-3 step,
                    // which set needRestart.
                    0 ->{if(needRestart){
                            needRestart = false
                            drillData.commandMap[millisecond] = DrillCommandData(0,drillParamData.time)
                        }
                    }
                    1 -> {drillData.commandMap[millisecond] = DrillCommandData(1,drillParamData.time)
                        // Sounds are keyed 600 ms before the step starts, or at the start itself
                        // when the start is 600 ms or less.
                        drillData.soundMap[if(millisecond > 600)(millisecond - 600) else millisecond] = R.raw.sound_shirk_keep
                    }
                    2 -> {
                        drillData.commandMap[millisecond] = DrillCommandData(0,drillParamData.time)
                        drillData.soundMap[if(millisecond > 600)(millisecond - 600) else millisecond] = R.raw.sound_relax
                    }
                    3 -> {drillData.commandMap[millisecond] = DrillCommandData(2,drillParamData.time)
                        drillData.soundMap[if(millisecond > 600)(millisecond - 600) else millisecond] = R.raw.sound_quick_shirk_relax
                        needRestart =true
                    }
                    4 -> drillData.commandMap[millisecond] = DrillCommandData(3,drillParamData.time)
                    5 -> {
                        drillData.soundMap[if(millisecond > 600)(millisecond - 600) else millisecond] = R.raw.sound_cough
                    }
                }
                // millisecond advances only after the entries are written, so each key is the
                // step's start. A later entry with the same key replaces the earlier one.
                millisecond += (drillParamData.time * 1000).toLong()
                // For type 1 the samples ramp up from the previous step's value: previous 2, value
                // 6 and time 2 s give 20 samples from 2.2 to 6.0. For type 2 each sample is
                // |step·(i+1) − previous|: previous 6 and value 2 give 5.8 down to 2.0.
                for(i in 0..(drillParamData.time * 10).toInt()-1){
                    (when(drillParamData.type){
                            0, 4 -> drillParamData.value
                            1 -> { (BigDecimal.valueOf(drillParamData.value.toDouble())
                                .subtract(BigDecimal.valueOf((lastDrillParamData?.value ?: 0f).toDouble())) //获取高度差

                                .abs()
                                .divide(BigDecimal.valueOf((drillParamData.time * 10).toDouble()), 5,RoundingMode.HALF_UP)
                                .multiply(BigDecimal(i+1))
                                .add(BigDecimal(lastDrillParamData?.value?.toDouble() ?: 0.0))).toFloat()
                            }
                            2 -> { ( BigDecimal.valueOf(drillParamData.value.toDouble())
                                .subtract(BigDecimal.valueOf((lastDrillParamData?.value ?: 0f).toDouble())) //获取高度差

                                .abs()
                                .divide(BigDecimal.valueOf((drillParamData.time * 10).toDouble()), 5,RoundingMode.HALF_UP)
                                .multiply(BigDecimal(i+1))
                                .subtract(BigDecimal.valueOf(lastDrillParamData?.value?.toDouble() ?: 0.0))
                                ).abs().toFloat()
                            }
                            // 其他类型不生成描点
                            else -> null
                        })?.let { amplitudeList.add(it) }
                }
                lastDrillParamData = drillParamData

            }
            //完成一轮就加1
            drillData.drillTotalCount++
            drillData.countMap[millisecond] = drillData.drillTotalCount
        }

        // Pads the series to one sample per 100 ms of the session by repeating the last sample.
        // For 65 s, 650 samples are needed and the rounds give 600, so the final command 0 lasts 5
        // s. last() throws if no step produced samples.
        val lastTime = (drillData.drillTotalTime * 10 - amplitudeList.size)
        val amplitudeValue = amplitudeList.last()
        for (i in 0 until lastTime.toInt()){
            amplitudeList.add(amplitudeValue)
        }
        if(lastTime > 0)
            drillData.commandMap[millisecond] = DrillCommandData(0,lastTime / 10)
        else
            drillData.commandMap[millisecond] = DrillCommandData(0,0f)//表示为礼包最终训练完成了，使用这个来结算一遍

        drillData.amplitudeList.addAll(amplitudeList)//存入
        return drillData
    }
}
