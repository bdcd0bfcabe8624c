package com.hjq.shape;

import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.selviro.ysframework.R;

/**
 * Part of the stand-in for the com.hjq shape library (not served by any registry): gives a Shape
 * view the rounded, filled and stroked background of its attributes shape_solidColor,
 * shape_radius, shape_strokeColor and shape_strokeWidth (res/values/attrs_hjq.xml).
 */
public final class ShapeBackground {

    private ShapeBackground() {}

    public static void apply(View view, AttributeSet attrs) {
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, R.styleable.ShapeView);
        if (array.hasValue(R.styleable.ShapeView_shape_solidColor) || array.hasValue(R.styleable.ShapeView_shape_strokeColor)) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(array.getColor(R.styleable.ShapeView_shape_solidColor, 0));
            drawable.setCornerRadius(array.getDimension(R.styleable.ShapeView_shape_radius, 0));
            drawable.setStroke(array.getDimensionPixelSize(R.styleable.ShapeView_shape_strokeWidth, 0),
                    array.getColor(R.styleable.ShapeView_shape_strokeColor, 0));
            view.setBackground(drawable);
        }
        array.recycle();
    }
}
