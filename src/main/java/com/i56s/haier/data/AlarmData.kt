/*
 * Holds seven integers immutably; equality and copying come from the data class.
 */
package com.i56s.haier.data

data class AlarmData(
    val b: Int,
    val c: Int,
    val d: Int,
    val e: Int,
    val f: Int,
    val g: Int,
    val h: Int
)
