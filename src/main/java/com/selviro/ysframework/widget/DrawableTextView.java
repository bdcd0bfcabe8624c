/*
 * Shows one compound drawable at an explicit pixel size, which the intrinsic-bounds setters cannot
 * do.
 */
package com.selviro.ysframework.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可以给文字旁的图标设大小的 TextView
 */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param position 0 左，1 上，2 右，3 下
     */
    public void setDrawable(int position, Drawable drawable, int width, int height) {
        // A fresh array means each call clears the other three sides, so only the given position
        // is shown afterwards.
        Drawable[] drawables = new Drawable[4];
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);
        }
        // position must be 0 to 3 or this store throws. A null drawable leaves all four sides
        // empty.
        drawables[position] = drawable;
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
