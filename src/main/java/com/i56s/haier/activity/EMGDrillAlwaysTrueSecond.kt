/*
 * Constant helper with no parameters and no side effects; always yields true.
 */
package com.i56s.haier.activity

internal fun alwaysTrueSecond(): Boolean {
                return true
}
