/*
 * Stand-in for MPAndroidChart's ValueFormatter (the library is served by no registry): turns an
 * axis value into its label; subclasses override getAxisLabel.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public abstract class ValueFormatter {

    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    public String getFormattedValue(float value) {
        return format(value);
    }

    /** Whole numbers without a fraction, others with one decimal. */
    public static String format(float value) {
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
    }
}
