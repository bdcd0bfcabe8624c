/*
 * Builds a horizontal row in code: a dark grey name label and a black content label that takes the
 * remaining width, its text aligned to the end. The name starts from the tag's android:text; both
 * labels can then be read and replaced as strings.
 */
package com.selviro.ysframework.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 模板参数的一行：左边名称（布局的 android:text），右边数值
 */
public class TemplateItemView extends LinearLayout {

    private final TextView mNameView;

    private final TextView mContentView;

    public TemplateItemView(Context context) {
        this(context, null);
    }

    public TemplateItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels; e.g. density 3 gives 36 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mNameView = new TextView(context);
        mNameView.setTextColor(Color.DKGRAY);
        mContentView = new TextView(context);
        mContentView.setTextColor(Color.BLACK);
        mContentView.setGravity(Gravity.END);
        addView(mNameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero width with weight 1 lets the content fill what the name leaves.
        addView(mContentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // The name comes from the layout's android:text; the screen sets only the content.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        // getText returns null when the attribute is absent, leaving the name empty.
        mNameView.setText(array.getText(0));
        array.recycle();
    }

    public void setName(String name) {
        mNameView.setText(name);
    }

    public String getName() {
        // Returns plain text, so any styling in the label is dropped.
        return mNameView.getText().toString();
    }

    public void setContent(String content) {
        mContentView.setText(content);
    }

    public String getContent() {
        return mContentView.getText().toString();
    }
}
