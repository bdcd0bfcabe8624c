package com.selviro.ysframework.view.datepicker;

import android.graphics.Color;

import cn.aigestudio.datepicker.bizs.themes.DPTheme;

/**
 * Colours of the record screens' calendar: white ground, the app's pink for picks and titles.
 */
public class MaMaDpTheme extends DPTheme {

    @Override
    public int colorBG() {
        return Color.WHITE;
    }

    @Override
    public int colorBGCircle() {
        return 0xFFF06C8B;
    }

    @Override
    public int colorTitleBG() {
        return 0xFFF06C8B;
    }

    @Override
    public int colorTitle() {
        return Color.WHITE;
    }

    @Override
    public int colorToday() {
        return 0xFFF5A3B6;
    }

    @Override
    public int colorG() {
        return 0xFF333333;
    }
}
