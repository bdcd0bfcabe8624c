/*
 * A menu row text view whose only added behaviour is toggling a dot on its right side.
 */
package com.selviro.ysframework.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selviro.ysframework.R;

/**
 * “我的”页面的一行菜单：文字，右侧可显示未读红点
 */
public class MeItemView extends AppCompatTextView {

    public MeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 显示或隐藏右侧的红点
     */
    public void setShowPoint(boolean show) {
        // Resource 0 clears a side; all other sides are cleared on every call, so any drawable set
        // there elsewhere is removed.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, show ? R.drawable.me_item_point : 0, 0);
    }
}
