/*
 * A horizontal stepper view: a minus button, a value label and a plus button, plus an optional
 * name label. Range, step, starting value, colours, sizes and an optional FormatData subclass are
 * read from XML attributes in init. Each click first lets the step listener replace the step, then
 * moves current by that step, clamped to min or max, and finally reports the new value to the
 * change listener. The current setter is the only place that writes the value label, always
 * through the active FormatData, so the formatter must be in place before current is assigned.
 */
package com.i56s.haier.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.i56s.haier.R
import com.i56s.haier.databinding.ViewHNumericalAdjustmentBinding
import com.i56s.haier.orders.formatdata.MinuteSecondFormatData
import com.i56s.haier.orders.formatdata.StringFormatData
import com.i56s.ktlib.orders.invisible
import com.i56s.ktlib.orders.visible
import kotlin.math.max
import kotlin.math.min

class NumericalAdjustmentHView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val mViewBinding = ViewHNumericalAdjustmentBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    /**
     * Upper bound for current; the setter lifts any value below min up to min, so with min 20,
     * assigning 10 stores 20.
     */
    var max = 0
        set(value) {
            field = max(value, min)
        }

    /**
     * Lower bound; the setter caps it at max, which is why init assigns max before min: with max
     * 100, an XML min of 150 is stored as 100.
     */
    var min = 0
        set(value) {
            field = min(value, max)
        }

    var step = 0
    /**
     * Not clamped here; only the button handlers keep it within min..max, so a direct assignment
     * outside that range is displayed as given.
     */
    var current = 0
        set(value) {
            mViewBinding.adjTime.text = mFormat.format(value)
            field = value
        }

    /**
     * Uses invisible rather than gone, so the buttons keep their layout space when hidden.
     */
    var isShowBtn = true
        set(value) {
            if (value) {
                mViewBinding.adjSub.visible()
                mViewBinding.adjAdd.visible()
            } else {
                mViewBinding.adjSub.invisible()
                mViewBinding.adjAdd.invisible()
            }
            field = value
        }

    var textColor = 0
        set(value) {
            mViewBinding.adjTime.setTextColor(value)
            field = value
        }

    var textName: String? = null
        set(value) {
            mViewBinding.adjName.text = value
            // The name label is hidden whenever the text is null or empty.
            mViewBinding.adjName.isVisible = !value.isNullOrEmpty()
            field = value
        }

    private var mFormat: FormatData = StringFormatData()
    private var mNumberChangeListener: ((number: Int, type: Boolean) -> Unit)? = null
    /**
     * Called before each step; its return value becomes the new step and stays stored for later
     * clicks.
     */
    private var mNumberStepListener: ((progress: Int, step: Int, type: Boolean) -> Int)? = null

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.NumericalAdjustmentHView,
            0,
            R.style.NumericalAdjustmentHView
        )
        max = typedArray.getInt(R.styleable.NumericalAdjustmentHView_android_max, 100)
        min = typedArray.getInt(R.styleable.NumericalAdjustmentHView_min, 0)
        step = typedArray.getInt(R.styleable.NumericalAdjustmentHView_step, 1)

        textColor = typedArray.getColor(
            R.styleable.NumericalAdjustmentHView_android_textColor,
            Color.parseColor("#262626")
        )
        // The attribute holds the fully qualified name of a FormatData subclass with a no-argument
        // constructor; it is created by reflection, and any failure only prints the stack trace
        // and keeps StringFormatData.
        typedArray.getString(R.styleable.NumericalAdjustmentHView_formatData)?.let {
            if (it.trim().isNotEmpty()) {
                try {
                    val classLoader = context.classLoader
                    // In the layout editor the view's own class loader is used instead of the
                    // context's.
                    val clazz = Class.forName(it, true, if (isInEditMode) javaClass.classLoader else classLoader).asSubclass(FormatData::class.java)
                    clazz.getConstructor().apply {
                        isAccessible = true
                        mFormat = newInstance()
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
        // Assigned after the formatter is resolved, so the first displayed text already uses it.
        current = typedArray.getInt(R.styleable.NumericalAdjustmentHView_current, 10)
        // -1 marks an absent attribute; each size is applied only when the attribute is present.
        val textSize = typedArray.getDimensionPixelSize(R.styleable.NumericalAdjustmentHView_android_textSize, -1)
        val minWidth = typedArray.getDimension(R.styleable.NumericalAdjustmentHView_android_minWidth, -1f)
        if (minWidth > -1) {
            mViewBinding.adjTime.minWidth = minWidth.toInt()
        }
        if (textSize > -1) {
            mViewBinding.adjTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        val textNameSize = typedArray.getDimensionPixelSize(R.styleable.NumericalAdjustmentHView_textNameSize, -1).toFloat()
        if (textNameSize > -1) {
            mViewBinding.adjName.setTextSize(TypedValue.COMPLEX_UNIT_PX, textNameSize)
        }
        val btnWrap = typedArray.getBoolean(R.styleable.NumericalAdjustmentHView_isBtnWrap, false)
        if (btnWrap) {
            mViewBinding.adjSub.let {
                it.layoutParams.width = LayoutParams.WRAP_CONTENT
            }
            mViewBinding.adjAdd.let {
                it.layoutParams.width = LayoutParams.WRAP_CONTENT
            }
        }
        textName = typedArray.getString(R.styleable.NumericalAdjustmentHView_textName)
        isEnabled = typedArray.getBoolean(R.styleable.NumericalAdjustmentHView_android_enabled, true)
        typedArray.recycle()
        // Minute/second values move by whole minutes within the first five minutes
        mViewBinding.adjSub.setOnClickListener {
            // Without a listener the step stays unchanged.
            step = mNumberStepListener?.invoke(current, step, false) ?: step
            // Example with a minute/second format and step 30: current 300 drops to 240, and
            // current 330 drops to 300; results below min are clamped to min.
            current = max(current - if (mFormat is MinuteSecondFormatData && current <= 300) 60 else step, min)
            mNumberChangeListener?.invoke(current, false)
        }
        mViewBinding.adjAdd.setOnClickListener {
            step = mNumberStepListener?.invoke(current, step, true) ?: step
            // Uses a strict < here: with step 30, current 240 rises to 300, then 300 rises to 330;
            // results above max are clamped to max.
            current = min(current + if (mFormat is MinuteSecondFormatData && current < 300) 60 else step, max)
            mNumberChangeListener?.invoke(current, true)
        }
    }

    fun setNumberChangeListener(listener: ((number: Int, type: Boolean) -> Unit)?) {
        mNumberChangeListener = listener
    }

    fun setNumberStepListener(listener: ((progress: Int, step: Int, type: Boolean) -> Int)?) {
        mNumberStepListener = listener
    }

    /**
     * Only swaps the formatter; the label is rendered again the next time current is assigned.
     */
    fun setFormatData(format: FormatData) {
        mFormat = format
    }

    val formatDataText: String
        get() = mFormat.format(current)

    /**
     * Forwarding the state to both buttons stops clicks from changing the value while the view is
     * disabled.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        mViewBinding.adjSub.let {
            it.isEnabled = enabled
        }
        mViewBinding.adjAdd.let {
            it.isEnabled = enabled
        }
    }

    /**
     * Turns the integer value into label text; a subclass named in XML needs a public no-argument
     * constructor for the reflective lookup in init.
     */
    abstract class FormatData {
        abstract fun format(current: Int): String
    }
}
