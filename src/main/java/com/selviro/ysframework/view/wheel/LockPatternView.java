/*
 * Tracks one touch stroke over a square 3 x 3 grid, adding each dot the finger passes over to an
 * ordered list, each dot at most once. A down event clears the old pattern and tells the listener
 * a new one has started. Lifting the finger sends a copy of the list if it is not empty, while a
 * cancel drops the list. Drawing joins the chosen dots in order and, while the finger is down,
 * trails a line to it. Chosen dots are blue, or red in ERROR mode. A delayed runnable can clear
 * the pattern and reset the mode.
 */
package com.selviro.ysframework.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots on which a pattern is drawn with one stroke. The cells are reported to the
 * listener when the finger lifts.
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        DEFAULT, ERROR
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> pattern);
    }

    /** One dot of the grid; there is one instance per position, so lists of cells compare. */
    public static final class Cell {
        /**
         * Cells are made only here, in the static block; the constructor is private.
         */
        private static final Cell[][] sCells = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    sCells[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * Row and column must each be 0 to 2, or the array access throws
         * ArrayIndexOutOfBoundsException.
         */
        public static Cell of(int row, int column) {
            return sCells[row][column];
        }

        /** 0 to 8, row by row. */
        public int getIndex() {
            return row * 3 + column;
        }
    }

    private final List<Cell> mPattern = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Clears the cells and sets DEFAULT, which also redraws; it runs after the delay given to
     * postClearPatternRunnable.
     */
    private final Runnable mClearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            mPattern.clear();
            setPattern(DisplayMode.DEFAULT);
        }
    };
    private DisplayMode mDisplayMode = DisplayMode.DEFAULT;
    private OnPatternListener mListener;
    private float mTouchX;
    private float mTouchY;
    private boolean mDrawing;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public void setPattern(DisplayMode mode) {
        mDisplayMode = mode;
        invalidate();
    }

    public void postClearPatternRunnable(long delay) {
        // Any pending clear is cancelled first, so only the latest delay counts.
        removePostClearPatternRunnable();
        postDelayed(mClearPatternRunnable, delay);
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(mClearPatternRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // A width of 0 falls back to 300 dp; either way the view is made square.
        if (width == 0) {
            width = (int) (300 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(width, width);
    }

    private float cellCenter(int index, int size) {
        return size * (2 * index + 1) / 6f;
    }

    /** The cell whose dot holds the point, or null. */
    private Cell hitCell(float x, float y) {
        // The view is split into thirds: with a width of 300, x = 250 gives column 2.
        int column = (int) (x * 3 / getWidth());
        int row = (int) (y * 3 / getHeight());
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        // The hit radius is a ninth of the side, twice the drawn dot radius. With a side of 300,
        // the middle dot's centre is at 150 and the radius is about 33, so x from about 117 to 183
        // hits it on its row.
        float radius = Math.min(getWidth(), getHeight()) / 9f;
        float dx = x - cellCenter(column, getWidth());
        float dy = y - cellCenter(row, getHeight());
        return dx * dx + dy * dy <= radius * radius ? Cell.of(row, column) : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false, so it neither records nor consumes the stroke.
        if (!isEnabled()) {
            return false;
        }
        // The position is stored for every event so onDraw can trail the line to the finger.
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPattern.clear();
                mDrawing = true;
                if (mListener != null) {
                    mListener.onPatternStart();
                }
                addCell(hitCell(mTouchX, mTouchY));
                break;
            case MotionEvent.ACTION_MOVE:
                // Historical points batched into this move are checked too, so a fast swipe does
                // not skip a dot lying between two events.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCell(hitCell(event.getHistoricalX(i), event.getHistoricalY(i)));
                }
                addCell(hitCell(mTouchX, mTouchY));
                break;
            case MotionEvent.ACTION_UP:
                addCell(hitCell(mTouchX, mTouchY));
                mDrawing = false;
                // A touch that hit no dot sends nothing.
                if (mListener != null && !mPattern.isEmpty()) {
                    // A copy is passed so the listener's list is unaffected when the next stroke
                    // clears mPattern.
                    mListener.onPatternComplete(new ArrayList<>(mPattern));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mDrawing = false;
                mPattern.clear();
                break;
        }
        invalidate();
        // Returning true after ACTION_DOWN keeps the rest of the stroke coming to this view.
        return true;
    }

    private void addCell(Cell cell) {
        // Passing over a chosen dot again is ignored, so a pattern has at most nine cells.
        if (cell != null && !mPattern.contains(cell)) {
            mPattern.add(cell);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // The dot radius is an eighteenth of the smaller side; lines are drawn before dots, so the
        // dots sit on top.
        float radius = Math.min(width, height) / 18f;
        int chosen = mDisplayMode == DisplayMode.ERROR ? Color.rgb(0xF4, 0x33, 0x3C) : Color.rgb(0x1E, 0x88, 0xE5);
        mPaint.setColor(chosen);
        for (int i = 1; i < mPattern.size(); i++) {
            Cell from = mPattern.get(i - 1);
            Cell to = mPattern.get(i);
            canvas.drawLine(cellCenter(from.column, width), cellCenter(from.row, height),
                    cellCenter(to.column, width), cellCenter(to.row, height), mPaint);
        }
        // The trailing line is drawn only while the finger is down, so it disappears when the
        // finger lifts.
        if (mDrawing && !mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(cellCenter(last.column, width), cellCenter(last.row, height), mTouchX, mTouchY, mPaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                mPaint.setColor(mPattern.contains(Cell.of(row, column)) ? chosen : Color.LTGRAY);
                canvas.drawCircle(cellCenter(column, width), cellCenter(row, height), radius, mPaint);
            }
        }
    }
}
