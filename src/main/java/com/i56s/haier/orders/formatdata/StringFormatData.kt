/*
 * Formats the adjuster's integer as plain decimal text; for example, 42 becomes "42".
 */
package com.i56s.haier.orders.formatdata

import com.i56s.haier.views.NumericalAdjustmentHView

class StringFormatData : NumericalAdjustmentHView.FormatData() {

    override fun format(current: Int): String {
        return "$current"
    }
}
