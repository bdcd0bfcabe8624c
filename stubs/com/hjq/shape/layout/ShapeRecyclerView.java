package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import com.hjq.shape.ShapeBackground;

/**
 * Stand-in for ShapeRecyclerView of the com.hjq shape library (not served by any registry): a RecyclerView with the
 * background of its shape attributes.
 */
public class ShapeRecyclerView extends RecyclerView {

    public ShapeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeBackground.apply(this, attrs);
    }
}
