/*
 * A title bar that inflates view_title into itself and takes its title from android:text. Its back
 * button finishes the page unless a listener handles the click.
 */
package com.i56s.ktlib.views

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.i56s.haier.databinding.ViewTitleBinding

/**
 * 标题栏：返回键和标题（布局view_title，标题取自android:text）
 */
class TitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val mBinding = ViewTitleBinding.inflate(LayoutInflater.from(context), this, true)

    private var mBackListener: (() -> Boolean)? = null

    var text: CharSequence?
        get() = mBinding.titleTitle.text
        set(value) {
            mBinding.titleTitle.text = value
        }

    init {
        // Index 0 is android:text, the only attribute requested.
        val array = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))
        text = array.getText(0)
        array.recycle()
        // 监听返回true时已自行处理，否则关闭所在页面
        mBinding.titleBack.setOnClickListener {
            // With no listener this is null, so the page finishes. When the context is not an
            // Activity itself, nothing happens.
            if (mBackListener?.invoke() != true) {
                (context as? Activity)?.finish()
            }
        }
    }

    fun setOnBackClickListener(listener: (() -> Boolean)?) {
        mBackListener = listener
    }
}
