/*
 * Pairs a command type with a duration in seconds and derives a display label.
 */
package com.i56s.haier.data

data class DrillCommandData(
    var type: Int = 0,
    var secondTime: Float = 0f
    ) {

    /**
     * Computed once at construction from type, so later changes to type leave it unchanged; as a
     * body property it is not part of equals, hashCode or copy, and types 1 and 3 share a label.
     */
    var name: String = when (type) {
        0 -> "放松"
        1 -> "收紧并保持"
        2 -> "快收快放"
        3 -> "收紧并保持"
        else -> ""
    }
}
