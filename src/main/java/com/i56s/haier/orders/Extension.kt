/*
 * Small helpers: a byte-to-character conversion, a coroutine launcher that wraps a block in a
 * loading indicator and error toasts, and a typed Intent extra getter.
 */
package com.i56s.haier.orders

import android.content.Intent
import android.text.TextUtils
import com.i56s.haier.HaierApp
import com.i56s.haier.base.getMsg
import com.i56s.haier.utils.LiveDataBus
import com.i56s.ktlib.utils.ToastUtils
import java.io.Serializable
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun Byte.toAscii(): String =
    this.toInt().toChar().toString()


fun CoroutineScope.launchLoading(
    isLoading: Boolean = true,
    err: ((Throwable) -> Unit)? = null,
    block: suspend () -> Unit
): Job {
    // Handles exceptions the block does not catch, other than cancellation: it hides the loading
    // indicator, toasts any non-empty message and passes the error to err.
    val context = CoroutineExceptionHandler { _, throwable ->
        if (HaierApp.isDebug()){
            throwable.printStackTrace()
        }
        if (isLoading) {
            LiveDataBus.showLoading(false)
        }
        if (!TextUtils.isEmpty(throwable.getMsg())) {
            ToastUtils.showToastLong("操作失败，${throwable.getMsg()}")
        }
        err?.invoke(throwable)
    }
    return launch(context) {
        try {
            if (isLoading) {
                LiveDataBus.showLoading(true)
                delay(200)
            }
            block.invoke()
        } finally {
            if (isLoading) {
                LiveDataBus.showLoading(false)
            }
        }
    }
}

fun <T : Serializable> Intent.getSerializableEx(name: String, clazz: Class<T>): T? {
    return getSerializableExtra(name) as T?
}
