/*
 * Data class pairing a nullable name with an age, compared by both.
 */
package com.i56s.haier

data class Bean(
	val name: String?,
	val age: Int
)
