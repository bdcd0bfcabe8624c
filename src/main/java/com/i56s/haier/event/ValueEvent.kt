/*
 * Pairs an integer channel with an integer value; equality compares both fields.
 */
package com.i56s.haier.event

data class ValueEvent(val channel: Int, val value: Int){

}
