package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import com.hjq.shape.ShapeBackground;

/**
 * Stand-in for ShapeRadioButton of the com.hjq shape library (not served by any registry): a AppCompatRadioButton with the
 * background of its shape attributes.
 */
public class ShapeRadioButton extends AppCompatRadioButton {

    public ShapeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeBackground.apply(this, attrs);
    }
}
