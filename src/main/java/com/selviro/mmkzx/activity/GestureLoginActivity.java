/*
 * Checks a drawn lock pattern against the gesture password stored in ACache under
 * "GesturePassword". A match opens MainActivity and closes this screen. A mismatch shows the error
 * state, which the view clears after DELAYTIME. The Status enum pairs each state with its message
 * string and text colour. Choosing "forget" clears the cache and user preferences and sends the
 * user to the login screen.
 */
package com.selviro.mmkzx.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StatusBarUtil;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.mmkzx.mvp.login.LoginActivity;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.utils.LockPatternUtil;
import com.selviro.ysframework.utils.cache.ACache;
import com.selviro.ysframework.view.wheel.LockPatternView;

import java.util.List;

/**
 * Description:手势登录页面
 */
public class GestureLoginActivity extends BaseActivity {
    /**
     * Milliseconds the wrong pattern stays shown before the view clears it.
     */
    private static final long DELAYTIME = 600L;
    @ViewInject(R.id.lockPatternView)
    private LockPatternView lockPatternView;
    @ViewInject(R.id.messageTv)
    private TextView messageTv;

    private ACache aCache;
    /**
     * 手势密码
     */
    private byte[] gesturePassword;

    @Override
    protected int setLayoutId() {
        // requestWindowFeature takes effect only before window content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //得到当前活动的窗口，设置全屏标志
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_gesture_login;
    }

    /**
     * 状态枚举
     */
    private enum Status {
        //默认的状态
        DEFAULT(R.string.gesture_default, R.color.white_bg_color),
        //密码输入错误
        ERROR(R.string.gesture_error, R.color.red_f4333c),
        //密码输入正确
        CORRECT(R.string.gesture_correct, R.color.white_bg_color);

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }

    @Override
    protected void init() {
        aCache = ACache.get(this);
        // Read once in init, so the stored password is not read again while this screen is open.
        gesturePassword = aCache.getAsBinary("GesturePassword");
        lockPatternView.setOnPatternListener(patternListener);
        updateStatus(Status.DEFAULT);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    //手势监听
    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            //取消待执行的清除手势任务
            lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            //判断传递过来的手势是否和之前设置的手势相同
            if (pattern != null) {
                // Only a non-null pattern is checked. CORRECT and ERROR each update the message
                // text and colour, then change the view state.
                if (LockPatternUtil.checkPattern(pattern, gesturePassword)) {
                    updateStatus(Status.CORRECT);
                } else {
                    updateStatus(Status.ERROR);
                }
            }
        }
    };

    /**
     * 更新当前状态
     */
    private void updateStatus(Status status) {
        // The message text and its colour follow every status change, including DEFAULT.
        messageTv.setText(status.strId);
        messageTv.setTextColor(getResources().getColor(status.colorId));
        switch (status) {
            case DEFAULT:
                //默认的状态
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                //密码输入错误
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                //DELAYTIME=600L
                //把之前的手势记录清空并且默认状态
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CORRECT:
                //密码输入正确
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                // The view is put back to its default look before this screen moves to
                // MainActivity.
                loginGestureSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * 手势登录成功
     */
    private void loginGestureSuccess() {
        showActivity(MainActivity.class);
        ToastTool.showNormalShort(this, R.string.gesture_success);
        finish();
    }

    //忘记手势密码,退回到登录页面
    @OnClick(R.id.forgetGestureTv)
    void forgetGesturePasswrod(View view) {
        //清空数据跳入登录页面
        aCache.clear();
        // Clears the cached data, including the stored gesture password, and the user preferences,
        // so the next login starts with no saved data.
        SharePreferenceUser.clearAll(this);
        showActivity(LoginActivity.class);
        finish();
    }

}
