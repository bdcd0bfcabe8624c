/*
 * Returns true unconditionally; it takes no input and touches no state.
 */
package com.i56s.haier.activity

internal fun alwaysTrueFirst(): Boolean {
        return true
}
