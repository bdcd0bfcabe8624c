package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;
import com.hjq.shape.ShapeBackground;

/**
 * Stand-in for ShapeEditText of the com.hjq shape library (not served by any registry): a AppCompatEditText with the
 * background of its shape attributes.
 */
public class ShapeEditText extends AppCompatEditText {

    public ShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeBackground.apply(this, attrs);
    }
}
