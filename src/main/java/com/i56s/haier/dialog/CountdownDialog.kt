/*
 * Shows a centered popup that counts down 3, 2, 1, playing a sound and updating the on-screen
 * number on each tick. When 1 is reached it calls the done listener and dismisses itself. A
 * coroutine tied to the popup's lifecycle drives the countdown, and job holds it so cancel() can
 * stop it. Separately, losing the connected device closes the dialog early.
 */
package com.i56s.haier.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.i56s.haier.R
import com.i56s.haier.databinding.DialogHCountdownBinding
import com.i56s.haier.utils.MMKVTools
import com.i56s.haier.utils.SoundUtils
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.util.XPopupUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class CountdownDialog(context: Context) : CenterPopupView(context) {
    private var mDoneListener: (() -> Unit)? = null

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_h_countdown
    }

    private val mBinding by lazy {
        DialogHCountdownBinding.bind(contentView)
    }

    private var job: Job? = null

    override fun onCreate() {
        // Clears the backgrounds of the container, its parent and grandparent so only the layout's
        // own content shows over the screen.
        centerPopupContainer.setBackgroundColor(Color.TRANSPARENT)
        (parent as View).setBackgroundColor(Color.TRANSPARENT)
        parent.parent.let {
            (it as View).setBackgroundColor(Color.TRANSPARENT)
        }
        // Emit 3, 2, 1 with a one-second pause after each value
        job = lifecycleScope.launch {
            flow {
                for (i in 3 downTo 1) {
                    emit(i)
                    delay(1000)
                }
            }.collect {
                // Because emit waits for this block to finish, value 1 is handled before its
                // trailing delay runs, so the listener fires about two seconds after the start.
                SoundUtils.play(R.raw.sound_countdown)
                mBinding.downTime.text = it.toString()
                if (it == 1) {
                    // Clearing job first means a later cancel() has nothing left to cancel.
                    job = null
                    mDoneListener?.invoke()
                    dismiss()
                }
            }
        }
        // Closes the dialog when the device disconnects; the done listener is called only from the
        // countdown above.
        MMKVTools.connectedDevice.observe(this) {
            if (it == null) {
                dismiss()
            }
        }
    }

    fun setOnCountdownDone(listener: () -> Unit) {
        mDoneListener = listener
    }

    fun cancel() {
        // Only stops the countdown so the listener is never reached; the dialog itself is not
        // dismissed here.
        job?.cancel()
    }

    /**
     * Caps the size at half the screen, so a screen 1080 pixels wide gives at most 540.
     */
    override fun getMaxWidth(): Int {
        return (XPopupUtils.getScreenWidth(context) * 0.5f).toInt()
    }

    override fun getMaxHeight(): Int {
        return (XPopupUtils.getScreenHeight(context) * 0.5f).toInt()
    }
}
