/*
 * A Switch whose change callback receives this SwitchButton as such; each setOnCheckedListener
 * call replaces the listener set before.
 */
package com.i56s.ktlib.views

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

/**
 * 开关，状态改变时回调（含代码设置isChecked）
 */
class SwitchButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    Switch(context, attrs) {

    fun setOnCheckedListener(listener: (button: SwitchButton, isChecked: Boolean) -> Unit) {
        setOnCheckedChangeListener { _, isChecked -> listener(this, isChecked) }
    }
}
