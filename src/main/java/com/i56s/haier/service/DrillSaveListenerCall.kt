/*
 * Suspend function object that, when run in a coroutine, reports success to the optional listener
 * along with code's current string.
 */
package com.i56s.haier.service

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

class DrillSaveListenerCall(
    private val listener: ((Boolean, msg: String?) -> Unit)?,
    private val code: Ref.ObjectRef<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        listener?.invoke(true, code.element)
    }
}
