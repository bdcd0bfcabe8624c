/*
 * Yields true every time, independent of any activity state.
 */
package com.i56s.haier.activity

internal fun alwaysTrueThird(): Boolean {
            return true
}
