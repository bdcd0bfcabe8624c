/*
 * Formats the adjuster's integer by passing it unchanged to TimeUtils.second2Clock and returning
 * that string.
 */
package com.i56s.haier.orders.formatdata

import com.i56s.haier.utils.TimeUtils
import com.i56s.haier.views.NumericalAdjustmentHView

class MinuteSecondFormatData : NumericalAdjustmentHView.FormatData() {
    override fun format(current: Int): String {
        return TimeUtils.second2Clock(current)
    }
}
