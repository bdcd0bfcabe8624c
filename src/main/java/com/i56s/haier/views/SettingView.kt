/*
 * Builds a settings row by inflating its layout as children of this ConstraintLayout, with
 * properties whose setters push each value straight into the name label, content label, right icon
 * and divider line. The constructor reads the XML attributes, falling back to the SettingView
 * style, through those setters. The enabled state is layered on top: it greys both labels but
 * keeps the configured colors for when the row is enabled again.
 */
package com.i56s.haier.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.i56s.haier.R
import com.i56s.haier.databinding.ViewHSettingBinding
import com.i56s.ktlib.orders.gone

/**
 * 设置项视图：左侧名称，右侧内容与图标，可选分割线
 */
class SettingView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Initialized before init runs, so every setter called there can reach the child views.
     */
    private val mViewBinding: ViewHSettingBinding =
        ViewHSettingBinding.inflate(LayoutInflater.from(context), this, true)

    var text: CharSequence? = null
        set(value) {
            mViewBinding.settingName.text = value
            field = value
        }

    var content: CharSequence? = null
        set(value) {
            mViewBinding.settingContent.text = value
            field = value
        }

    /**
     * The default drawable is stored without calling the setter, so it is never shown by itself.
     * Init then assigns the attribute value, which is null when neither the layout nor the style
     * supplies iconRight; that differs from the default, so the icon is cleared and hidden.
     */
    var iconRight: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_h_setting_go)
        set(value) {
            // Assigning the drawable already held does nothing. A null hides the icon view, and a
            // later non-null value only sets the image.
            if (field != value) {
                mViewBinding.settingRightIcon.setImageDrawable(value)
                value ?: mViewBinding.settingRightIcon.gone()
                field = value
            }
        }

    var iconRightTint: ColorStateList? = null
        set(value) {
            mViewBinding.settingRightIcon.imageTintList = value
            field = value
        }

    var isShowLine: Boolean = false
        set(value) {

            mViewBinding.settingLine.visibility = if (value) View.VISIBLE else View.GONE
            field = value
        }

    var rotationRight: Float = 0f
        set(value) {
            mViewBinding.settingRightIcon.rotation = value
            field = value
        }

    /**
     * Color used while enabled; the setter paints it at once, even if the view is disabled.
     */
    var textColorLeft: Int = 0
        set(value) {
            mViewBinding.settingName.setTextColor(value)
            field = value
        }

    var textColorRight: Int = 0
        set(value) {
            mViewBinding.settingContent.setTextColor(value)
            field = value
        }

    init {
        val obtainStyledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.SettingView, 0, R.style.SettingView)
        text = obtainStyledAttributes.getText(R.styleable.SettingView_android_text)
        content = obtainStyledAttributes.getText(R.styleable.SettingView_contentText)
        iconRight = obtainStyledAttributes.getDrawable(R.styleable.SettingView_iconRight)
        iconRightTint = obtainStyledAttributes.getColorStateList(R.styleable.SettingView_iconRightTint)
        isShowLine = obtainStyledAttributes.getBoolean(R.styleable.SettingView_showLine, false)
        rotationRight = obtainStyledAttributes.getFloat(R.styleable.SettingView_android_rotation, 0f)
        val defaultColor = Color.parseColor("#262626")
        textColorLeft =
            obtainStyledAttributes.getColor(R.styleable.SettingView_textColorLeft, defaultColor)
        textColorRight =
            obtainStyledAttributes.getColor(R.styleable.SettingView_textColorRight, defaultColor)
        // Applied after both text colors so that a disabled row ends with the disabled color.
        isEnabled = obtainStyledAttributes.getBoolean(R.styleable.SettingView_android_enabled, true)
        obtainStyledAttributes.recycle()
        // The View constructor already rotated the whole row by android:rotation; since that
        // attribute was routed to rotationRight, it is reset here so only the icon turns.
        rotation = 0f
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        mViewBinding.settingName.isEnabled = enabled
        mViewBinding.settingContent.isEnabled = enabled
        // Disabling paints both labels one fixed color without touching the stored fields, so
        // enabling again restores textColorLeft and textColorRight.
        if (enabled) {
            mViewBinding.settingName.setTextColor(textColorLeft)
            mViewBinding.settingContent.setTextColor(textColorRight)
        } else {
            val defaultColor = Color.parseColor("#2F000000")
            mViewBinding.settingName.setTextColor(defaultColor)
            mViewBinding.settingContent.setTextColor(defaultColor)
        }

    }

}
