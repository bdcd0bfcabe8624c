/*
 * Three runnables drive BleService through its mHandler, each rescheduling itself. WriteRunnable
 * sends queued commands every 50 ms, TimeRunnable counts drillTime down, and DrillRunnable polls
 * mDrillingListener. Both drill runnables end a drill through finishDrill.
 */
package com.i56s.haier.service

import android.os.SystemClock

/**
 * 指令发送循环：每次发出队列[BleService.mCommandList]的第一条，等设备回复'r'后再发下一条；
 * 超时按重发次数重发，用尽后按失败处理
 */
internal class WriteRunnable(private val service: BleService) : Runnable {
    private var waitTime = 0L

    override fun run() {
        with(service) {
            if (isCommandWait) {
                // Each tick adds 50 ms, so a command left unanswered for 20 ticks counts as timed
                // out.
                waitTime += INTERVAL
                if (waitTime >= TIMEOUT) {
                    waitTime = 0
                    val bean = currentByteBean
                    // A retryCount above 1 allows a resend, so starting at 3 gives two resends and
                    // the third timeout fails. Commands without isRetry fail at their first
                    // timeout.
                    if (bean != null && bean.isRetry && retryCount > 1) {
                        retryCount--
                        writeCommandToDevice(bean.bytes)
                    } else {
                        onCommandWriteFail()
                    }
                }
            } else if (mCommandList.isNotEmpty()) {
                val bean = mCommandList.removeAt(0)
                currentByteBean = bean
                isCommandWait = true
                waitTime = 0
                writeCommandToDevice(bean.bytes)
            }
            // Reposted on every tick, whether or not the queue is empty, so it keeps running until
            // it is removed from mHandler.
            mHandler.postDelayed(this@WriteRunnable, INTERVAL)
        }
    }

    companion object {
        private const val INTERVAL = 50L
        private const val TIMEOUT = 1000L
    }
}

/**
 * 训练倒计时：每100毫秒按流逝的时间减少[BleService.drillTime]（界面每100毫秒取一个点），
 * 到0时训练完成（BIDRSTFN）并停止，界面保存记录
 */
internal class TimeRunnable(private val service: BleService) : Runnable {
    private var lastTime = 0L

    override fun run() {
        with(service) {
            // 开始或恢复后的第一次只记下时间（间隔超过1秒即是暂停或新开始），之后减去流逝的时间
            val now = SystemClock.uptimeMillis()
            // With 100 ms ticks, a drillTime of 250 goes to 150, 50 and then 0, and that tick
            // calls finishDrill. A gap of a second or more only resets lastTime.
            if (lastTime != 0L && now - lastTime < 1000) {
                drillTime = (drillTime - (now - lastTime)).coerceAtLeast(0)
            }
            lastTime = now
            if (drillTime > 0) {
                mHandler.postDelayed(this@TimeRunnable, 100)
            } else {
                finishDrill()
            }
        }
    }
}

/**
 * 训练中每100毫秒询问界面是否继续，界面结束时训练完成
 */
internal class DrillRunnable(private val service: BleService) : Runnable {
    override fun run() {
        with(service) {
            // A null listener never equals false, so polling goes on. Removing mTimeRun stops the
            // countdown from also reaching finishDrill.
            if (mDrillingListener?.invoke() == false) {
                mHandler.removeCallbacks(mTimeRun)
                finishDrill()
            } else {
                mHandler.postDelayed(this@DrillRunnable, 100)
            }
        }
    }
}

/**
 * 训练走完：记为结束（BIDRSTFN），先报完成（界面记下已完成，评估读取报告），再停止（界面保存记录）；
 * drillStop在此状态下留着[DrillRunnable]画完余下的点
 */
private fun BleService.finishDrill() {
    // Returns unless isDrilling() holds true, so it does nothing when no drill is running.
    if (isDrilling().value != true) return
    mSaveReq?.drillState = "BIDRSTFN"
    drillState = BleService.DRILL_COMPLETE
    drillStop()
}
