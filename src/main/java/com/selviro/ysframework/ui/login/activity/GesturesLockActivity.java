package com.selviro.ysframework.ui.login.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.other.UserSPUtils;
import com.selviro.ysframework.ui.main.activity.HomeActivity;
import com.selviro.ysframework.ui.main.fragment.HomeFragment;

/**
 * 手势密码：依次点亮九宫格中的点后确定。已设置密码时验证后进入首页，否则设置新密码（两次一致才保存）
 */
public final class GesturesLockActivity extends AppActivity {

    private static final String INTENT_KEY_IN_VERIFY = "verify";
    /** 最少连接的点数 */
    private static final int MIN_POINT_COUNT = 4;

    private TextView mMessageView;
    private GridLayout mPointLayout;
    private final StringBuilder mPattern = new StringBuilder();
    /** 设置时第一次输入的密码 */
    private String mFirstPattern;

    /**
     * @param verify true 验证已设置的手势密码，false 设置新的手势密码
     */
    public static void start(Context context, boolean verify) {
        context.startActivity(new Intent(context, GesturesLockActivity.class).putExtra(INTENT_KEY_IN_VERIFY, verify));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gestures_lock_activity;
    }

    @Override
    protected void initView() {
        mMessageView = findViewById(R.id.tv_gestures_message);
        mPointLayout = findViewById(R.id.gl_gestures_point);
        for (int i = 0; i < 9; i++) {
            Button point = new Button(this);
            point.setText(String.valueOf(i + 1));
            point.setTag(i + 1);
            point.setBackgroundResource(R.drawable.gestures_point_bg);
            point.setOnClickListener(v -> {
                if (!v.isSelected()) {
                    v.setSelected(true);
                    mPattern.append(v.getTag());
                }
            });
            mPointLayout.addView(point);
        }
        setOnClickListener(R.id.btn_gestures_ok);
    }

    @Override
    protected void initData() {
        mMessageView.setText(isVerify() ? R.string.gestures_verify_hint : R.string.gestures_create_hint);
    }

    private boolean isVerify() {
        return getIntent().getBooleanExtra(INTENT_KEY_IN_VERIFY, false);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.btn_gestures_ok) {
            return;
        }
        String pattern = mPattern.toString();
        clearPattern();
        if (pattern.length() < MIN_POINT_COUNT) {
            toast(R.string.gestures_point_less);
            return;
        }
        if (isVerify()) {
            if (pattern.equals(UserSPUtils.readLockPassword())) {
                HomeActivity.start(this, HomeFragment.class);
                finish();
            } else {
                mMessageView.setText(R.string.gestures_error);
            }
        } else if (mFirstPattern == null) {
            mFirstPattern = pattern;
            mMessageView.setText(R.string.gestures_create_again);
        } else if (mFirstPattern.equals(pattern)) {
            UserSPUtils.saveLockPassword(pattern);
            toast(R.string.gestures_create_ok);
            // 登录时设置的进入首页；从设置页打开的返回设置页
            if (isTaskRoot()) {
                HomeActivity.start(this, HomeFragment.class);
            }
            finish();
        } else {
            mFirstPattern = null;
            mMessageView.setText(R.string.gestures_create_differ);
        }
    }

    private void clearPattern() {
        mPattern.setLength(0);
        for (int i = 0; i < mPointLayout.getChildCount(); i++) {
            mPointLayout.getChildAt(i).setSelected(false);
        }
    }
}
