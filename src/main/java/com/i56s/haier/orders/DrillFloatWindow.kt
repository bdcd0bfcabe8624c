/*
 * Shows a draggable overlay above other apps with a unit label, a title, a time and a live integer
 * value. show attaches the inflated layout to the WindowManager and close detaches it, with a
 * shared flag keeping the two paired; the update methods only set text and work in either state.
 * One touch listener on the root drags the window by adding raw pointer deltas to the layout
 * params, and turns short, still releases into single or double taps through a 300 ms main-thread
 * timer.
 */
package com.i56s.haier.orders

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils
import com.i56s.haier.databinding.WindowDrillFloatBinding
import com.i56s.ktlib.orders.gone
import com.i56s.ktlib.orders.isVisible
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.orders.visible
import com.i56s.ktlib.utils.SizeUtils

class DrillFloatWindow(context: Context) {

    /**
     * touchX and touchY follow every move so each move applies only the delta since the previous
     * event, while downX and downY keep the press point for the tap test on release.
     */
    private var touchX = 0//手指按下：x坐标
    private var touchY = 0//手指按下：y坐标
    private var touchDownTime = 0L//触摸时间
    private var downX = 0//手指按下时的原始x坐标
    private var downY = 0//手指按下时的原始y坐标

    /**
     * Keeps addView and removeView paired, so the root is never added twice or removed while
     * detached.
     */
    private var isShow = false
    private val mHandler = Handler(Looper.getMainLooper())
    private val mBinding = WindowDrillFloatBinding.inflate(LayoutInflater.from(context))
    private val mWindowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private val mContentWindowLayoutParams = WindowManager.LayoutParams().apply {
        type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
        format = PixelFormat.RGBA_8888//R、G、B、A分别代表红、绿、蓝、透明度。
        // With this gravity, x is an offset from the horizontal centre and y from the top, so the
        // window starts centred 100 dp below the top edge.
        gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE//不获取焦点、允许触摸屏幕外点（穿透）
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        x = 0
        y = SizeUtils.dp2px(100F).toInt()
    }

    fun show(modeId: Int, title: String?) {
        // modeId 1000 selects the first unit label; any other value selects the second.
        mBinding.windowUnit.text = if (modeId == 1000) "强度" else "肌电"
        mBinding.windowName.text = title
        // 显示悬浮窗
        if (!isShow) {
            isShow = true
            mWindowManager.addView(mBinding.root, mContentWindowLayoutParams)
            mBinding.windowContent.visible()
            mBinding.windowMaxLogo.gone()
        }
    }

    fun updateTime(time: String) {
        mBinding.windowTime.text = "时间：%s".format(time)
    }

    fun updateValue(value: Int) {
        mBinding.windowValue.text = "%d".format(value)
    }

    fun close() {
        // 隐藏悬浮窗
        if (isShow) {
            isShow = false
            mWindowManager.removeView(mBinding.root)
        }
    }

    /**
     * Taps seen in the current 300 ms window, 0 or 1, reset by the posted runnable or by the
     * second tap.
     */
    private var clickCount = 0
    private var lastClickTime: Long = 0

    init {
        //小图标
        mBinding.windowSmallLogo.setOnSingleClickListener {
            mBinding.windowContent.gone()
            mBinding.windowMaxLogo.visible()
        }
        mBinding.windowClose.setOnSingleClickListener {
            // After detaching, starts the current top activity's class again.
            close()
            ActivityUtils.getTopActivity()?.run { ActivityUtils.startActivity(this::class.java) }
        }
        mBinding.root.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchDownTime = System.currentTimeMillis()
                    touchX = event.rawX.toInt()
                    touchY = event.rawY.toInt()
                    downX = touchX
                    downY = touchY
                }
                MotionEvent.ACTION_MOVE -> {
                    var newX = event.rawX.toInt()
                    var newY = event.rawY.toInt()

                    val moveX = newX - touchX
                    val moveY = newY - touchY

                    touchX = newX
                    touchY = newY

                    // Dragging from raw (200, 300) to (230, 290) shifts the window by +30 in x and
                    // -10 in y before relayout.
                    mContentWindowLayoutParams.x = mContentWindowLayoutParams.x + moveX
                    mContentWindowLayoutParams.y = mContentWindowLayoutParams.y + moveY
                    // 更新View的位置
                    mWindowManager.updateViewLayout(mBinding.root, mContentWindowLayoutParams)
                }
                MotionEvent.ACTION_UP -> {
                    val upX = event.rawX.toInt()
                    val upY = event.rawY.toInt()
                    // A release counts as a tap only within 100 ms of the press and within 50 px
                    // of it on both axes; slower or farther gestures are drags and do nothing
                    // here.
                    if (System.currentTimeMillis() - touchDownTime > 100) {
                    } else if (upX - downX > 50 || downX - upX > 50) {
                    } else if (upY - downY > 50 || downY - upY > 50) {
                    } else if (mBinding.windowContent.isVisible()) {
                        //快速双击关闭按钮
                        when (clickCount) {
                            0 -> {
                                lastClickTime = System.currentTimeMillis()
                                clickCount++
                                val runnable = Runnable { clickCount = 0 }
                                mHandler.postDelayed(runnable, 300)
                            }
                            1 -> {
                                if (System.currentTimeMillis() - lastClickTime <= 300L) {
                                    mBinding.windowClose.callOnClick()
                                }
                                clickCount = 0
                            }
                        }
                    } else {
                        //单击展开内容，快速双击关闭
                        when (clickCount) {
                            0 -> {
                                lastClickTime = System.currentTimeMillis()
                                clickCount++
                                val runnable = Runnable {
                                    clickCount = 0
                                    mBinding.windowContent.visible()
                                    mBinding.windowMaxLogo.gone()
                                }
                                mHandler.postDelayed(runnable, 300)
                            }
                            1 -> {
                                if (System.currentTimeMillis() - lastClickTime <= 300L) {
                                    // Clearing every pending callback cancels the queued expand,
                                    // so a double tap closes without expanding first.
                                    mHandler.removeCallbacksAndMessages(null)
                                    mBinding.windowClose.callOnClick()
                                }
                                clickCount = 0
                            }
                        }
                    }
                }
            }
            true
        }
    }
}
