package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selviro.ysframework.R;

/**
 * Stand-in for TitleBar of the com.hjq title bar library (not served by any registry): a bar with
 * a back button on the left, the title in the middle and an optional text or icon on the right,
 * each reporting its clicks to the OnTitleBarListener; a part with no text and no icon is not shown.
 * Attributes: title, leftTitle, rightTitle, leftIcon, rightIcon (res/values/attrs_hjq.xml).
 */
public class TitleBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private OnTitleBarListener mListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftView = addPart(Gravity.START | Gravity.CENTER_VERTICAL);
        mTitleView = addPart(Gravity.CENTER);
        mRightView = addPart(Gravity.END | Gravity.CENTER_VERTICAL);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        String left = array.getString(R.styleable.TitleBar_leftTitle);
        mLeftView.setText(left != null ? left : "返回");
        mTitleView.setText(array.getString(R.styleable.TitleBar_title));
        mRightView.setText(array.getString(R.styleable.TitleBar_rightTitle));
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(array.getResourceId(R.styleable.TitleBar_leftIcon, 0), 0, 0, 0);
        setRightIcon(array.getResourceId(R.styleable.TitleBar_rightIcon, 0));
        array.recycle();
        showIfFilled(mLeftView);
        showIfFilled(mTitleView);
        mLeftView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLeftClick(v);
            }
        });
        mTitleView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onTitleClick(v);
            }
        });
        mRightView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRightClick(v);
            }
        });
    }

    private TextView addPart(int gravity) {
        TextView view = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** Shows a part only while it has a text or an icon, so an empty part takes no taps. */
    private static void showIfFilled(TextView part) {
        boolean filled = !TextUtils.isEmpty(part.getText());
        for (Drawable icon : part.getCompoundDrawables()) {
            filled |= icon != null;
        }
        part.setVisibility(filled ? VISIBLE : GONE);
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        showIfFilled(mTitleView);
        return this;
    }

    public TitleBar setTitle(int id) {
        return setTitle(getResources().getString(id));
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public TitleBar setRightTitle(CharSequence title) {
        mRightView.setText(title);
        showIfFilled(mRightView);
        return this;
    }

    public TitleBar setRightTitle(int id) {
        return setRightTitle(getResources().getString(id));
    }

    public TitleBar setRightIcon(int id) {
        mRightView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
        showIfFilled(mRightView);
        return this;
    }
}
