package com.i56s.haier.game.bean

import android.graphics.Rect

/**
 * 小鱼的类
 */
data class FishBean(
        var type: Int = 0,
        var distanceForLeft: Int = 0,//小鱼距离屏幕左边的距离
        var strength: Int = 0,//小鱼的力量大小
        var bitmapRect: Rect? = null,
        var localtionRect: Rect? = null,
        var strengthValve: Int = 0
)
