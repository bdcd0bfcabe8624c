/*
 * A home-screen entry made of an icon and a text label, inflated from a layout and filled from the
 * icon, text and textColor XML attributes in the init block, each applied through a setter that
 * writes straight to the matching child view.
 */
package com.i56s.haier.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.i56s.haier.R
import com.i56s.haier.databinding.ViewHHomeItemBinding

class HomeItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val mBinding = ViewHHomeItemBinding.inflate(LayoutInflater.from(context), this, true)

    var icon: Drawable? = null
        set(value) {
            if (value == null) {
                // A missing icon hides the image view; the text below still shows.
                mBinding.homeIcon.visibility = GONE
            } else {
                mBinding.homeIcon.setImageDrawable(value)
            }
            field = value
        }

    var text: CharSequence? = null
        get() = mBinding.homeName.text
        set(value) {
            mBinding.homeName.text = value
            field = value
        }

    var textColor: Int = 0
        set(value) {
            mBinding.homeName.setTextColor(value)
            field = value
        }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeItemView)
        icon = typedArray.getDrawable(R.styleable.HomeItemView_android_icon)
        text = typedArray.getText(R.styleable.HomeItemView_android_text)
        // Falls back to a fixed dark grey when textColor is not set in XML.
        textColor = typedArray.getColor(R.styleable.HomeItemView_android_textColor, Color.parseColor("#262626"))
        typedArray.recycle()
    }
}
