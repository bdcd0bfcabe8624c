/*
 * Converts dp to pixels with the app's display metrics; at density 2, 8dp gives 16px.
 */
package com.i56s.ktlib.utils

import android.util.TypedValue
import com.i56s.ktlib.I56sLib

object SizeUtils {

    /**
     * dp转px
     */
    fun dp2px(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, I56sLib.context.resources.displayMetrics)
}
