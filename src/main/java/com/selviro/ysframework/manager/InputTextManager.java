package com.selviro.ysframework.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入框监听：所有输入框都有内容时主按钮才可点击
 */
public final class InputTextManager implements TextWatcher {

    private final List<TextView> mViewSet = new ArrayList<>();
    private View mMainView;

    private InputTextManager() {
    }

    public static Builder with(Activity activity) {
        return new Builder();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }

    private void notifyChanged() {
        for (TextView view : mViewSet) {
            if (TextUtils.isEmpty(view.getText())) {
                mMainView.setEnabled(false);
                return;
            }
        }
        mMainView.setEnabled(true);
    }

    public static final class Builder {

        private final InputTextManager mManager = new InputTextManager();

        public Builder addView(TextView view) {
            mManager.mViewSet.add(view);
            return this;
        }

        public Builder setMain(View view) {
            mManager.mMainView = view;
            return this;
        }

        public InputTextManager build() {
            for (TextView view : mManager.mViewSet) {
                view.addTextChangedListener(mManager);
            }
            mManager.notifyChanged();
            return mManager;
        }
    }
}
