package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import com.hjq.shape.ShapeBackground;

/**
 * Stand-in for ShapeImageView of the com.hjq shape library (not served by any registry): a AppCompatImageView with the
 * background of its shape attributes.
 */
public class ShapeImageView extends AppCompatImageView {

    public ShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeBackground.apply(this, attrs);
    }
}
