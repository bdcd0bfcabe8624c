package com.i56s.haier.game.bean

/**
 * 本季度最高分记录
 */
data class GameRecordBean(
        var year: Int = 0,//年份
        var quarter: Int = 0,//季度
        var score: Int = 0//分数
)
