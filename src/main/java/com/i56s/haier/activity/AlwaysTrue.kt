/*
 * Stateless singleton callback whose invoke always returns true, for Boolean-returning hooks.
 */
package com.i56s.haier.activity

@JvmSuppressWildcards
internal object AlwaysTrue : Function0<Boolean> {
    override fun invoke(): Boolean = true
}
