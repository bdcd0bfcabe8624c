/*
 * Formats a NumericalAdjustmentView value as its plain decimal text, with no unit or padding.
 */
package com.selviro.ysframework.other.formatdata;

import com.selviro.ysframework.widget.NumericalAdjustmentView;

/**
 * 数值原样显示为十进制数字
 */
public class StringFormatData extends NumericalAdjustmentView.FormatData {

    @Override
    protected String format(int value) {
        return String.valueOf(value);
    }
}
