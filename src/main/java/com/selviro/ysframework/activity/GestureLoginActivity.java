/*
 * Unlocks the app with a drawn gesture pattern. In init the expected pattern is read once from
 * ACache under "GesturePassword", and each completed drawing is checked against it with
 * LockPatternUtil.checkPattern. updateStatus turns the result into a Status, whose string and
 * color drive the message line. It then sets the pattern display and either schedules a clear
 * after an error or opens MainActivity on success. The forget link wipes the cache and the user
 * preferences and returns to LoginActivity.
 */
package com.selviro.ysframework.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StatusBarUtil;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.mvp.login.LoginActivity;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.utils.LockPatternUtil;
import com.selviro.ysframework.utils.cache.ACache;
import com.selviro.ysframework.view.wheel.LockPatternView;

import java.util.List;

/**
 * 手势登录页面
 */
public class GestureLoginActivity extends BaseActivity {

    /**
     * Milliseconds an incorrect pattern stays shown in error mode before the view clears it.
     */
    private final static long DELAYTIME = 600L;

    @ViewInject(R.id.lockPatternView)
    private LockPatternView lockPatternView;
    @ViewInject(R.id.messageTv)
    private TextView messageTv;

    private byte[] gesturePassword;

    private ACache aCache;

    @Override
    protected int setLayoutId() {
        // requestWindowFeature takes effect only before content is added to the window, so it is
        // requested here, ahead of the layout being set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        return R.layout.activity_gesture_login;
    }

    @Override
    protected void init() {
        aCache = ACache.get(this);
        gesturePassword = aCache.getAsBinary("GesturePassword");
        lockPatternView.setOnPatternListener(patternListener);
        updateStatus(Status.DEFAULT);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this); //状态栏完全透明
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Cancels a pending error clear so that a new drawing is not wiped partway through.
            lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> cells) {
            // A null cell list is ignored and leaves the status unchanged.
            if (cells != null) {
                if (LockPatternUtil.checkPattern(cells, gesturePassword)) {
                    updateStatus(Status.CORRECT);
                } else {
                    updateStatus(Status.ERROR);
                }
            }
        }
    };

    private void updateStatus(GestureLoginActivity.Status status) {
        messageTv.setText(status.strId);
        messageTv.setTextColor(getResources().getColor(status.colorId));
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // Shows the red error state, then clears the drawing after DELAYTIME.
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CORRECT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                //执行登录成功相应操作
                loginGestureSuccess();
                break;
        }
    }

    /**
     * 手势登录成功
     */
    private void loginGestureSuccess() {
        // Finishing after starting MainActivity keeps this lock screen out of the back stack.
        showActivity(MainActivity.class);
        ToastTool.showNormalShort(this, R.string.gesture_success);
        finish();
    }

    @OnClick(R.id.forgetGesturePasswordTv)
    void forgetGesturePasswrod(View view) {
        // Clears everything in ACache, not only the gesture, plus the saved user preferences,
        // before returning to password login.
        aCache.clear();
        SharePreferenceUser.clearAll(this);
        showActivity(LoginActivity.class);
        finish();
    }

    /**
     * Each state pairs a message string id with a color resource id; DEFAULT and CORRECT share the
     * same color.
     */
    private enum Status {
        DEFAULT(R.string.gesture_default, R.color.white_bg_color),
        ERROR(R.string.gesture_error, R.color.red_f4333c),
        CORRECT(R.string.gesture_correct, R.color.white_bg_color);

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }
}
