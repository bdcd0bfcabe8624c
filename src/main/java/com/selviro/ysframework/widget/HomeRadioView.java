/*
 * Adds nothing to its text view base; its only constructor takes attributes, so it is built from
 * layout XML.
 */
package com.selviro.ysframework.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 首页底部的标签：图标和文字，选中时按 selected 状态换色
 */
public class HomeRadioView extends AppCompatTextView {

    public HomeRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
