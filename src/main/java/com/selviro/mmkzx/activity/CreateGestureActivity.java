/*
 * Creates a gesture password in two draws. The first draw must touch at least 4 cells and is kept
 * in memory. A second draw must equal it. On a match, the pattern is hashed with LockPatternUtil
 * and stored in ACache under "GesturePassword", then MainActivity is opened and this screen is
 * finished. Each Status supplies the message text and color, and updateStatus applies the display
 * mode for it. The reset button clears the first draw so the process starts over.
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
import com.selviro.ysframework.utils.LockPatternUtil;
import com.selviro.ysframework.utils.cache.ACache;
import com.selviro.ysframework.view.wheel.LockPatternIndicator;
import com.selviro.ysframework.view.wheel.LockPatternView;
import com.selviro.ysframework.view.wheel.LockPatternView.DisplayMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建手势密码
 */

public class CreateGestureActivity extends BaseActivity {

    @ViewInject(R.id.lockPatterIndicator)
    private LockPatternIndicator lockPatternIndicator;
    @ViewInject(R.id.messageTv)
    private TextView messageTv;
    @ViewInject(R.id.lockPatternView)
    private LockPatternView lockPatternView;
    //第一次保存的密码
    private List<LockPatternView.Cell> mChosenPattern = null;

    //延迟清除时间
    private static final long DELAYTIME = 600L;
    private ACache aCache;

    @Override
    protected int setLayoutId() {
        // requestWindowFeature has to run before the content view is set, which is why it sits in
        // setLayoutId and not in init.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);// 设置全屏
        return R.layout.activity_create_gesture;
    }

    @Override
    protected void init() {
        /******************九宫格相关**********************/
        aCache = ACache.get(this);
        lockPatternView.setOnPatternListener(patternListener);

    }


    @Override
    protected void setStatusBar() {

        StatusBarUtil.setTransparent(this);
    }

    /**
     * 状态枚举值
     * 依次为：
     * 初始状态，第一次密码正确，第一次密码少于4位，第二次确认密码错误，第二次密码确认正确
     */
    private enum Status {

        /**
         * Each constant pairs a message string with its text color; the two error states use red.
         */
        DEFAULT(R.string.create_gesture_default, R.color.grey_a5a5a5),
        CORRECT(R.string.create_gesture_correct, R.color.grey_a5a5a5),
        LESSERROR(R.string.create_gesture_less_error, R.color.red_f4333c),
        CONFIRMERROR(R.string.create_gesture_confirm_error, R.color.red_f4333c),
        CONFIRMCORRECT(R.string.create_gesture_confirm_correct, R.color.grey_a5a5a5);

        private int strId;
        private int colorId;

        Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }
    }

    /**
     * 根据不同状态，做不同操作。
     */
    private void updateStatus(Status status, List<LockPatternView.Cell> pattern) {
        // Text and color are applied for every status before the mode-specific handling below.
        messageTv.setText(status.strId);
        messageTv.setTextColor(getResources().getColor(status.colorId));

        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(DisplayMode.DEFAULT);
                break;
            case CORRECT:
                //第一次输入正确
                updateLockPatternIndicator();
                lockPatternView.setPattern(DisplayMode.DEFAULT);
                break;
            case LESSERROR:
                lockPatternView.setPattern(DisplayMode.DEFAULT);
                break;
            case CONFIRMERROR:
                lockPatternView.setPattern(DisplayMode.ERROR);
                // Shows the mismatch in error mode, then clears it after 600 ms. onPatternStart
                // cancels this clear if the user starts drawing again first.
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CONFIRMCORRECT:
                // Saved before setLockPatternSuccess, because that call finishes the activity.
                saveChosenPattern(pattern);
                lockPatternView.setPattern(DisplayMode.DEFAULT);
                setLockPatternSuccess();
                break;
            default:
                break;
        }
    }


    /**
     * 九宫格监听器
     */
    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            // Cancels any pending error clear so it cannot wipe the new draw halfway through.
            lockPatternView.removePostClearPatternRunnable();
            lockPatternView.setPattern(DisplayMode.DEFAULT);
        }

        // 检测绘制完毕
        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // With no first pattern, 5 cells store it and show CORRECT, while 3 cells show
            // LESSERROR and keep it null, so the next draw counts as a first draw again. Once
            // stored, List.equals compares the cells one by one in order, so the same cells drawn
            // in a different order give CONFIRMERROR.
            if (mChosenPattern == null && pattern.size() >= 4) {
                //第一次绘制，绘制的长度不少于4
                mChosenPattern = new ArrayList<>(pattern);
                updateStatus(Status.CORRECT, pattern);
            } else if (mChosenPattern == null && pattern.size() < 4) {
                //第一次绘制，绘制的长度小于4,进行重新绘制
                updateStatus(Status.LESSERROR, pattern);
            } else if (mChosenPattern != null) {
                //非第一次绘制
                if (mChosenPattern.equals(pattern)) {
                    updateStatus(Status.CONFIRMCORRECT, pattern);
                } else {
                    // mChosenPattern is kept after a mismatch, so the user can retry the
                    // confirmation; only resetLockPattern clears it.
                    updateStatus(Status.CONFIRMERROR, pattern);
                }
            }
        }
    };


    /**
     * 更新LockPatternIndicator
     */

    private void updateLockPatternIndicator() {
        if (mChosenPattern == null)
            return;
        lockPatternIndicator.setIndicator(mChosenPattern);
    }

    /**
     * 重绘解锁
     */

    @OnClick(R.id.reset_lock)
    void resetLockPattern(View view) {
        // Clearing the first pattern makes the next draw count as a first draw again.
        mChosenPattern = null;
        lockPatternIndicator.setDefaultIndicator();
        updateStatus(Status.DEFAULT, null);
        lockPatternView.setPattern(DisplayMode.DEFAULT);
    }

    /**
     * 设置锁屏成功
     */
    private void setLockPatternSuccess() {
        showActivity(MainActivity.class);
        ToastTool.showNormalShort(this, R.string.create_gesture_confirm_correct);
        finish();
    }


    /**
     * 保存绘制图形
     */
    private void saveChosenPattern(List<LockPatternView.Cell> cells) {
        // Only the hash of the cell list is stored, never the cells themselves.
        byte[] bytes = LockPatternUtil.patternToHash(cells);
        aCache.put("GesturePassword", bytes);
    }
}
