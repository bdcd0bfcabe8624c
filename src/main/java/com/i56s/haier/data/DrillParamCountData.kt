package com.i56s.haier.data

//单次运动数据统计
data class DrillParamCountData(
    //收放次数
    var cycleCount: Int = 0,
    //收放周期时长
    var cycleTime: Float = 0f,
    //总时间
    var cycleTotalTime: Float = 0f,
    //每次收放key、时长数据
    val paramList: MutableList<DrillParamData> = mutableListOf(),
    //指令数据
    val commandList: MutableList<DrillCommandData> = mutableListOf()
)
