/*
 * Pairs a time value with a strength value, both defaulting to zero.
 */
package com.i56s.haier.game.bean

data class DataStrengthBean(
        var time: Int = 0,
        var strength: Int = 0
)
