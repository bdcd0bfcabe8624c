package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import com.hjq.shape.ShapeBackground;

/**
 * Stand-in for ShapeTextView of the com.hjq shape library (not served by any registry): a AppCompatTextView with the
 * background of its shape attributes.
 */
public class ShapeTextView extends AppCompatTextView {

    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeBackground.apply(this, attrs);
    }
}
