/*
 * A compound input row that inflates a layout with a name label, optional left and right icons and
 * an EditText, and exposes that EditText's settings as properties whose setters write straight
 * through to the inflated views. The init block reads each XML attribute and assigns it through
 * those setters, so the order of assignments decides which setter sees which earlier value. The
 * right icon has one of three roles: a caller-supplied drawable, a clear button that hides itself
 * while the text is empty, or, for plain password input, an eye toggle that switches the input
 * type between hidden and visible password.
 */
package com.i56s.haier.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_NULL
import android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD
import android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.i56s.haier.R
import com.i56s.haier.databinding.ViewHEditTextCleanerBinding
import com.i56s.ktlib.orders.gone
import com.i56s.ktlib.orders.setOnSingleClickListener
import com.i56s.ktlib.orders.visible

class EditTextCleanerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Attached to this view on inflation; every property setter below depends on it.
     */
    private val mBinding: ViewHEditTextCleanerBinding =
        ViewHEditTextCleanerBinding.inflate(LayoutInflater.from(context), this, true)

    var iconLeft: Drawable? = null
        set(value) {
            if (value == null) {
                mBinding.editLeftIcon.visibility = View.GONE
            } else {
                mBinding.editLeftIcon.setImageDrawable(value)
            }
            field = value
        }

    var iconRight: Drawable? = null
        set(value) {
            if (value == null) {
                mBinding.editRightIcon.visibility = View.GONE
            } else {
                mBinding.editRightIcon.setImageDrawable(value)
            }
            field = value
        }
    var iconLeftTint: ColorStateList? = null
        set(value) {
            mBinding.editLeftIcon.imageTintList = value
            field = value
        }

    var iconRightTint: ColorStateList? = null
        set(value) {
            mBinding.editRightIcon.imageTintList = value
            field = value
        }
    var isAddClearIcon: Boolean = false
        set(value) {
            // The clear button is installed only when no custom right icon was given and the input
            // type is not exactly TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD (1 or 128 =
            // 129), which the init block's eye toggle uses instead; when inputType was left at -1,
            // the test passes.
            if (value && iconRight == null && inputType != (TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD)) {
                with(mBinding.editRightIcon) {
                    setImageResource(R.drawable.ic_h_clear)
                    setOnSingleClickListener { mBinding.editText.setText(null) }
                }
                addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // Reads the EditText's current text rather than the argument, so the null
                        // passed below still yields the right state.
                        if (TextUtils.isEmpty(mBinding.editText.text?.toString())) {
                            mBinding.editRightIcon.gone()
                        } else {
                            mBinding.editRightIcon.visible()
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                }.also { it.afterTextChanged(null) })
            }
            field = value
        }

    /**
     * The getter reads the label, so the backing field only records the last value written.
     */
    var name: CharSequence? = null
        get() = mBinding.editName.text
        set(value) {
            mBinding.editName.text = value
            // Checks through the getter, that is, the label's actual text after assignment.
            if (TextUtils.isEmpty(name)) {
                mBinding.editName.gone()
            } else {
                mBinding.editName.visible()
            }
            field = value
        }

    /**
     * Reads live from the EditText, so user edits are visible here even though the field holds
     * only the last programmatic value.
     */
    var text: CharSequence? = null
        get() = mBinding.editText.text
        set(value) {
            mBinding.editText.setText(value)
            field = value
        }

    var textSize: Float = 0.0f
        set(value) {
            // The value is in pixels; the init default of 16 times scaledDensity is 16sp
            // converted, e.g. 48px at a scaledDensity of 3.
            mBinding.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            field = value
        }

    var textColor: Int = 0
        set(value) {
            mBinding.editText.setTextColor(value)
            field = value
        }

    var textColorHint: Int = 0
        set(value) {
            mBinding.editText.setHintTextColor(value)
            field = value
        }

    var hint: CharSequence? = null
        set(value) {
            mBinding.editText.hint = value
            field = value
        }

    var gravity: Int = 0
        set(value) {
            mBinding.editText.gravity = value
            field = value
        }

    var maxLines: Int = 1
        set(value) {
            mBinding.editText.maxLines = value
            field = value
        }

    var minLines: Int = 1
        set(value) {
            mBinding.editText.minLines = value
            field = value
        }

    var isSingleLine: Boolean = false
        set(value) {
            mBinding.editText.isSingleLine = value
            field = value
        }
    var inputType: Int = TYPE_CLASS_TEXT
        set(value) {
            // -1 marks "no inputType attribute", leaving the EditText's own type untouched while
            // still being stored in the field.
            if (value != -1) {
                mBinding.editText.inputType = value
                val text = mBinding.editText.text?.toString()
                if (!TextUtils.isEmpty(text)) {
                    // Changing the input type can move the cursor, so it is put back at the end,
                    // e.g. after "abc" at index 3.
                    mBinding.editText.setSelection(text!!.length)
                }
            }
            field = value

        }
    var imeOptions: Int = 0
        set(value) {
            mBinding.editText.imeOptions = value
            field = value
        }
    private var digits: CharSequence? = null
        set(value) {
            // A null value leaves the current key listener as is; a non-null one limits input to
            // the listed characters.
            value?.let { mBinding.editText.keyListener = DigitsKeyListener.getInstance(it.toString()) }
            field = value
        }

    var isTouchMode: Boolean = true
        set(value) {
            mBinding.editText.isFocusableInTouchMode = value
            field = value
        }

    init {
        // Uses R.style.EditTextCleanerView as the default style for any attribute not set in XML.
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.EditTextCleanerView, 0, R.style.EditTextCleanerView
        )
        iconLeft = typedArray.getDrawable(R.styleable.EditTextCleanerView_iconLeft)
        iconRight = typedArray.getDrawable(R.styleable.EditTextCleanerView_iconRight)
        name = typedArray.getText(R.styleable.EditTextCleanerView_name)
        text = typedArray.getText(R.styleable.EditTextCleanerView_android_text)
        textSize = typedArray.getDimension(R.styleable.EditTextCleanerView_android_textSize, 16 * scaledDensity())
        textColor = typedArray.getColor(R.styleable.EditTextCleanerView_android_textColor, Color.parseColor("#0D0D0D"))
        textColorHint =
            typedArray.getColor(R.styleable.EditTextCleanerView_android_textColorHint, Color.parseColor("#B8B8B8"))
        hint = typedArray.getText(R.styleable.EditTextCleanerView_android_hint)
        gravity = typedArray.getInt(R.styleable.EditTextCleanerView_android_gravity, Gravity.START)
        minLines = typedArray.getInt(R.styleable.EditTextCleanerView_android_minLines, 1)
        isSingleLine = typedArray.getBoolean(R.styleable.EditTextCleanerView_android_singleLine, false)
        // Applied after isSingleLine, so the maxLines attribute is the last value written to the
        // EditText's maximum.
        maxLines = typedArray.getInt(R.styleable.EditTextCleanerView_android_maxLines, 1)
        // Must be set before isAddClearIcon and before the password check below, since both
        // compare against it.
        inputType = typedArray.getInt(R.styleable.EditTextCleanerView_android_inputType, -1)
        isAddClearIcon = typedArray.getBoolean(R.styleable.EditTextCleanerView_isAddClearIcon, true)
        imeOptions =
            typedArray.getInt(R.styleable.EditTextCleanerView_android_imeOptions, mBinding.editText.imeOptions)
        digits = typedArray.getText(R.styleable.EditTextCleanerView_android_digits)
        iconLeftTint = typedArray.getColorStateList(R.styleable.EditTextCleanerView_iconLeftTint)
        iconRightTint = typedArray.getColorStateList(R.styleable.EditTextCleanerView_iconRightTint)
        val i = typedArray.getInt(R.styleable.EditTextCleanerView_android_maxLength, 0)
        if (i > 0) {
            // Replaces any existing filters with a single length limit; 0 or a missing attribute
            // leaves them unchanged.
            mBinding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(i))
        }
        isTouchMode = typedArray.getBoolean(R.styleable.EditTextCleanerView_android_focusableInTouchMode, true)
        // Set after textColor, since setEnabled picks the colour from it.
        isEnabled = typedArray.getBoolean(R.styleable.EditTextCleanerView_android_enabled, true)
        typedArray.recycle()
        // Password input without a custom right icon: the right icon toggles password visibility
        if (iconRight == null && inputType == (TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD)) {
            with(mBinding.editRightIcon) {
                visible()
                setImageResource(R.drawable.ic_h_eye_off)
                setOnSingleClickListener {
                    // The selected state doubles as the "password shown" flag, choosing both the
                    // eye image and the input type.
                    isSelected = isSelected.not()
                    setImageResource(if (isSelected) R.drawable.ic_h_eye_on else R.drawable.ic_h_eye_off)
                    // Goes through the inputType setter, so the cursor stays at the end after each
                    // toggle.
                    inputType = if (isSelected) {
                        TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    } else {
                        TYPE_CLASS_TEXT or TYPE_TEXT_VARIATION_PASSWORD
                    }
                }
            }
        }
    }


    fun setOnRightIconClickListener(listener: (View) -> Unit) {
        mBinding.editRightIcon.setOnSingleClickListener(listener)
    }

    fun addTextChangedListener(watcher: TextWatcher) {
        mBinding.editText.addTextChangedListener(watcher)
    }


    /**
     * Wraps up to three lambdas, each a no-op by default, in one TextWatcher, registers it on the
     * EditText and returns it so the caller can keep a reference to it.
     */
    fun addTextChangedListener(
        beforeTextChanged: (s: CharSequence?, start: Int, count: Int, after: Int) -> Unit = { _, _, _, _ ->
        }, onTextChanged: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit = { _, _, _, _ ->
        }, afterTextChanged: (s: Editable?) -> Unit = { _ ->
        }
    ): TextWatcher {
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
                beforeTextChanged.invoke(s, start, count, after)

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
                onTextChanged.invoke(s, start, before, count)

            override fun afterTextChanged(s: Editable?) = afterTextChanged.invoke(s)
        }
        addTextChangedListener(watcher)
        return watcher
    }

    fun setOnEditorActionListener(
        listener: ((TextView, Int, KeyEvent?) -> Boolean)?
    ) {
        // A null listener passes null to the EditText; otherwise the Kotlin function is adapted to
        // the platform interface.
        mBinding.editText.setOnEditorActionListener(listener?.let { f ->
            TextView.OnEditorActionListener { t, i, k -> f.invoke(t, i, k) }
        })
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        mBinding.editText.isEnabled = enabled
        // Disabled text is always drawn in a fixed grey; re-enabling restores the stored
        // textColor.
        mBinding.editText.setTextColor(if (enabled) textColor else Color.parseColor("#999999"))
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // With TYPE_NULL input, every touch is intercepted by the container, so the EditText never
        // receives it and this view's own touch handling gets the events instead.
        if (inputType==TYPE_NULL){
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    private fun scaledDensity(): Float = context.resources.displayMetrics.scaledDensity

}
