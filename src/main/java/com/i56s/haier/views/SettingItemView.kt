/*
 * A settings row that shows an icon, a name and a value text. Each is read from XML attributes in
 * init and passed through the public setters, which write straight into the bound views.
 */
package com.i56s.haier.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.i56s.haier.R
import com.i56s.haier.databinding.ViewHSettingItemBinding
import com.i56s.ktlib.orders.gone

class SettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :ConstraintLayout(context, attrs, defStyleAttr) {

    private val mBinding = ViewHSettingItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These fields hold what was last passed to the setters, while the name and text getters read
     * the views instead.
     */
    private var icon: Drawable? = null
    private var name: CharSequence? = null
    private var text: CharSequence? = null

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView)
        setIcon(typedArray.getDrawable(R.styleable.SettingItemView_android_icon))
        setName(typedArray.getText(R.styleable.SettingItemView_name))
        setText(typedArray.getText(R.styleable.SettingItemView_android_text))
        typedArray.recycle()
    }

    fun getIcon(): Drawable? {
        return icon
    }

    fun setIcon(drawable: Drawable?) {
        // A null drawable hides the icon completely and frees its space.
        if (drawable == null) {
            mBinding.settingIcon.visibility = GONE
        } else {
            mBinding.settingIcon.setImageDrawable(drawable)
        }
        icon = drawable
    }

    fun setName(name: CharSequence?) {
        mBinding.settingName.text = name
        // Reads back the view it just wrote, so a null or empty name collapses the label with
        // gone.
        if (TextUtils.isEmpty(getName())) {
            mBinding.settingName.gone()
        }
        this.name = name
    }

    fun setText(text: CharSequence?) {
        mBinding.settingText.text = text
        this.text = text
    }

    /**
     * Returns the TextView's text, which is an empty string rather than null after setName(null).
     */
    fun getName(): CharSequence {
        return mBinding.settingName.text
    }

    fun getText(): CharSequence {
        return mBinding.settingText.text
    }
}
