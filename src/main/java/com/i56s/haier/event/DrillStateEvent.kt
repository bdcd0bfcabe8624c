/*
 * Holds one integer drill state as an immutable value compared by content.
 */
package com.i56s.haier.event

data class DrillStateEvent(val state: Int) {
}
