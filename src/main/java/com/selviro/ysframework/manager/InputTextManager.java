/*
 * Keeps a main view enabled only while every registered text view has content. The Builder
 * collects the views and the main view. build hooks the manager into each view as a TextWatcher
 * and sets the first state, and every later edit checks all the views again.
 */
package com.selviro.ysframework.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框联动：所有输入框都有内容时，主按钮才可点击
 */
public final class InputTextManager implements TextWatcher {

    private final List<TextView> mViews = new ArrayList<>();
    private View mMainView;

    private InputTextManager() {
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    /**
     * Stops at the first empty view. Any non-empty text, even spaces, counts as filled. With no
     * views added, the main view is enabled.
     */
    private void notifyChanged() {
        for (TextView view : mViews) {
            if (view.getText().length() == 0) {
                mMainView.setEnabled(false);
                return;
            }
        }
        mMainView.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Only the finished edit matters, so the check runs here and the other two callbacks stay
     * empty.
     */
    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    public static final class Builder {

        private final InputTextManager mManager = new InputTextManager();

        public Builder addView(TextView view) {
            mManager.mViews.add(view);
            return this;
        }

        /**
         * Must be called before build, because build runs notifyChanged, which uses the main view
         * at once.
         */
        public Builder setMain(View view) {
            mManager.mMainView = view;
            return this;
        }

        public InputTextManager build() {
            for (TextView view : mManager.mViews) {
                view.addTextChangedListener(mManager);
            }
            // Sets the starting enabled state, since no text change has happened yet.
            mManager.notifyChanged();
            return mManager;
        }
    }
}
