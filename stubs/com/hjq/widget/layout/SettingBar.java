package com.hjq.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selviro.ysframework.R;

/**
 * Stand-in for SettingBar of the com.hjq widget library (not served by any registry): a clickable
 * row with a text on the left and one on the right, from the attributes bar_leftText and
 * bar_rightText (res/values/attrs_hjq.xml).
 */
public class SettingBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mRightView;

    public SettingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        mLeftView = addText(array.getString(R.styleable.SettingBar_bar_leftText), Gravity.START | Gravity.CENTER_VERTICAL);
        mRightView = addText(array.getString(R.styleable.SettingBar_bar_rightText), Gravity.END | Gravity.CENTER_VERTICAL);
        array.recycle();
        setClickable(true);
    }

    public SettingBar setLeftTextColor(int color) {
        mLeftView.setTextColor(color);
        return this;
    }

    public SettingBar setRightText(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    private TextView addText(CharSequence text, int gravity) {
        TextView view = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }
}
