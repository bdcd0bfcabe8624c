/*
 * Stand-in for Android-PickerView's OptionsPickerView (served by no registry): a dialog at the
 * bottom of the screen with up to three linked wheels, each second-level list following the
 * first wheel and each third-level list the first two. Submit hands the three positions to the
 * OnOptionsSelectListener and closes the dialog, cancel only closes it. An option shows its
 * IPickerViewData text, else its toString.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {

        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {

        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int dividerColor = Color.LTGRAY;
        private int subCalSize = 17;
        private int textColorCenter = Color.BLACK;
        private int contentTextSize = 18;
        private int cancelColor = Color.BLUE;
        private int submitColor = Color.BLUE;
        private int titleColor = Color.BLACK;
        private int titleBgColor = Color.rgb(0xF5, 0xF5, 0xF5);
        private int titleSize = 18;
        private int option1;
        private int option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setDividerColor(int color) {
            dividerColor = color;
            return this;
        }

        /** Size in sp of the cancel and submit words. */
        public Builder setSubCalSize(int size) {
            subCalSize = size;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setTitleBgColor(int color) {
            titleBgColor = color;
            return this;
        }

        public Builder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        /** The positions that the first two wheels start on. */
        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final Builder mBuilder;
    private List<T> mOptions1 = Collections.emptyList();
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;
    private NumberPicker mWheel1, mWheel2, mWheel3;

    private OptionsPickerView(Builder builder) {
        mBuilder = builder;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions1 = options1 == null ? Collections.emptyList() : options1;
        mOptions2 = options2;
        mOptions3 = options3;
    }

    private static <E> E at(List<E> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    private static void fill(NumberPicker wheel, List<?> options, int selected) {
        int count = options == null ? 0 : options.size();
        String[] labels = new String[Math.max(1, count)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            Object option = options.get(i);
            labels[i] = option instanceof IPickerViewData ? ((IPickerViewData) option).getPickerViewText() : String.valueOf(option);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        wheel.setVisibility(options == null ? View.GONE : View.VISIBLE);
    }

    /** Refills the second wheel from the first, and the third from both. */
    private void link(int option2, int option3) {
        int first = mWheel1.getValue();
        fill(mWheel2, mOptions2 == null ? null : at(mOptions2, first), option2);
        fill(mWheel3, mOptions3 == null ? null : at(at(mOptions3, first), mWheel2.getValue()), option3);
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(mBuilder.context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setTextColor(mBuilder.textColorCenter);
        wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mBuilder.contentTextSize,
                mBuilder.context.getResources().getDisplayMetrics()));
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    private Button button(String text, int color) {
        Button button = new Button(mBuilder.context);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.subCalSize);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }

    public void show() {
        Context context = mBuilder.context;
        Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(mBuilder.titleBgColor);
        Button cancel = button("取消", mBuilder.cancelColor);
        Button submit = button("确定", mBuilder.submitColor);
        TextView title = new TextView(context);
        title.setText(mBuilder.titleText);
        title.setTextColor(mBuilder.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, mBuilder.titleSize);
        title.setGravity(Gravity.CENTER);
        top.addView(cancel);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        top.addView(submit);
        root.addView(top);
        View divider = new View(context);
        divider.setBackgroundColor(mBuilder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout wheels = new LinearLayout(context);
        mWheel1 = wheel(wheels);
        mWheel2 = wheel(wheels);
        mWheel3 = wheel(wheels);
        root.addView(wheels);
        fill(mWheel1, mOptions1, mBuilder.option1);
        link(mBuilder.option2, 0);
        // Turning the first wheel puts the second and third wheels back to their first item.
        // Android-PickerView by default keeps their current positions, cut down to the new list's
        // size.
        mWheel1.setOnValueChangedListener((picker, oldValue, newValue) -> link(0, 0));
        mWheel2.setOnValueChangedListener((picker, oldValue, newValue) -> link(newValue, 0));
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            dialog.dismiss();
            if (mBuilder.listener != null) {
                // The view handed on here is the submit button. Android-PickerView passes the view
                // given to show(View), which is null after a plain show().
                mBuilder.listener.onOptionsSelect(mWheel1.getValue(), mWheel2.getValue(), mWheel3.getValue(), v);
            }
        });
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
