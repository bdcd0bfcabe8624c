/*
 * Draws nine dots in a square centred in the view, colouring those in the given cell list and
 * leaving the rest grey. setIndicator copies the cells and setDefaultIndicator clears them, and
 * each triggers a redraw.
 */
package com.selviro.ysframework.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A small 3 x 3 grid that shows which cells the first drawn pattern took.
 */
public class LockPatternIndicator extends View {

    private final List<LockPatternView.Cell> mCells = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockPatternIndicator(Context context) {
        this(context, null);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(List<LockPatternView.Cell> cells) {
        mCells.clear();
        mCells.addAll(cells);
        invalidate();
    }

    public void setDefaultIndicator() {
        mCells.clear();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is always 48 dp; the width follows the parent's spec, and the grid is a
        // square as tall as the view, centred across it.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = getHeight();
        float left = (getWidth() - size) / 2f;
        float radius = size / 12f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // This works because Cell.of returns the one shared instance for each position, so
                // contains matches it.
                boolean chosen = mCells.contains(LockPatternView.Cell.of(row, column));
                mPaint.setColor(chosen ? Color.rgb(0x1E, 0x88, 0xE5) : Color.LTGRAY);
                // Centres sit at 1/6, 3/6 and 5/6 of the square: with a size of 120, the columns
                // fall at 20, 60 and 100 past left.
                canvas.drawCircle(left + size * (2 * column + 1) / 6f, size * (2 * row + 1) / 6f, radius, mPaint);
            }
        }
    }
}
