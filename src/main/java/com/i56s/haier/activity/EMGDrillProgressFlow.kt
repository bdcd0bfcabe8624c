/*
 * Emits a timed sequence: 1 after 2 seconds, then 2 after 12 seconds total.
 */
package com.i56s.haier.activity

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Int>.fjProgress() {
            //2秒后隐藏左右调节箭头
            delay(2000)
                emit(1)
            //再等待10秒后结束
            delay(10000)
                emit(2)
}
