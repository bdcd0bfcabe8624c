package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;
import com.hjq.shape.ShapeBackground;

/**
 * Stand-in for ShapeButton of the com.hjq shape library (not served by any registry): a AppCompatButton with the
 * background of its shape attributes.
 */
public class ShapeButton extends AppCompatButton {

    public ShapeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeBackground.apply(this, attrs);
    }
}
