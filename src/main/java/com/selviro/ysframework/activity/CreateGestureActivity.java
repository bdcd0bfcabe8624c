/*
 * Has the user draw an unlock pattern twice and saves it once both draws match. The pattern
 * listener drives a two-step flow: the first completed draw of four or more cells is copied into
 * mChosenPattern and shown on the indicator, and every later draw is compared against it.
 * updateStatus sets the message text and colour from the Status enum and applies each step's view
 * changes. A matching confirmation stores a hash in ACache under "GesturePassword", opens
 * MainActivity and finishes, while the reset button clears the first draw so the flow starts
 * again.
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
import com.selviro.ysframework.utils.LockPatternUtil;
import com.selviro.ysframework.utils.cache.ACache;
import com.selviro.ysframework.view.wheel.LockPatternIndicator;
import com.selviro.ysframework.view.wheel.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建/确认手势密码
 */
public class CreateGestureActivity extends BaseActivity {
    @ViewInject(R.id.messageTv)
    private TextView messageTv;
    @ViewInject(R.id.lockPatterIndicator)
    private LockPatternIndicator lockPatternIndicator;
    @ViewInject(R.id.lockPatternView)
    private LockPatternView lockPatternView;
    /**
     * How long a mismatched confirmation stays in error mode before the view clears it.
     */
    private static final long DELAYTIME = 600L;
    /**
     * Null until a valid first draw; while null the next draw is a first attempt, and once set
     * every draw is a confirmation. Only resetLockPattern sets it back to null.
     */
    private List<LockPatternView.Cell> mChosenPattern = null;
    private ACache aCache;

    @Override
    protected int setLayoutId() {
        // requestWindowFeature must run before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        return R.layout.activity_create_gesture;
    }

    @Override
    protected void init() {
        aCache = ACache.get(this);
        lockPatternView.setOnPatternListener(patternListener);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTransparent(this);
    }

    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Cancels a clear still pending from a failed confirmation so it cannot wipe the
            // pattern now being drawn, and returns the view from error to default mode.
            lockPatternView.removePostClearPatternRunnable();
            lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // Example: a first draw of 3 cells gives LESSERROR and leaves mChosenPattern null. A
            // first draw of 5 cells is copied and gives CORRECT. The next draw gives
            // CONFIRMCORRECT only if List.equals finds the same cells in the same order; otherwise
            // it gives CONFIRMERROR and keeps the first draw for another try.
            if (mChosenPattern == null && pattern.size() >= 4) {
                // A new list, so the stored first draw is not the same list object the view passed
                // in.
                mChosenPattern = new ArrayList<LockPatternView.Cell>(pattern);
                updateStatus(Status.CORRECT, pattern);
            } else if (mChosenPattern == null && pattern.size() < 4) {
                updateStatus(Status.LESSERROR, pattern);
            } else if (mChosenPattern != null) {
                if (mChosenPattern.equals(pattern)) {
                    updateStatus(Status.CONFIRMCORRECT, pattern);
                } else {
                    updateStatus(Status.CONFIRMERROR, pattern);
                }
            }

        }
    };

    private void updateStatus(Status status, List<LockPatternView.Cell> pattern) {
        // strId and colorId are resource ids, resolved here to the message text and its colour.
        messageTv.setText(status.strId);
        messageTv.setTextColor(getResources().getColor(status.colorId));
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CORRECT:
                updateLockPatternIndicator();
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case LESSERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case CONFIRMERROR:
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // Shows the mismatch in error mode, then clears it after 600 ms unless
                // onPatternStart cancels the clear first.
                lockPatternView.postClearPatternRunnable(DELAYTIME);
                break;
            case CONFIRMCORRECT:
                // The pattern is saved before setLockPatternSuccess navigates away and finishes
                // this screen.
                saveChosenPattern(pattern);
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                setLockPatternSuccess();
                break;
            default:
                break;
        }
    }

    private void updateLockPatternIndicator() {
        if (mChosenPattern == null) return;
        lockPatternIndicator.setIndicator(mChosenPattern);
    }

    @OnClick(R.id.resetBtn)
    void resetLockPattern(View view) {
        mChosenPattern = null;
        lockPatternIndicator.setDefaultIndicator();
        // Passing null works because only the CONFIRMCORRECT branch uses the pattern argument.
        updateStatus(Status.DEFAULT, null);
        lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
    }


    private void setLockPatternSuccess() {
        showActivity(MainActivity.class);
        ToastTool.showNormalShort(CreateGestureActivity.this, R.string.create_gesture_confirm_correct);
        finish();
    }

    private void saveChosenPattern(List<LockPatternView.Cell> lockPattern) {
        // Only the hash from LockPatternUtil.patternToHash is stored, not the cell list.
        byte[] bytes = LockPatternUtil.patternToHash(lockPattern);
        aCache.put("GesturePassword", bytes);
    }

    /**
     * Pairs each step's message string resource with its text colour resource.
     */
    private enum Status {
        DEFAULT(R.string.create_gesture_default, R.color.grey_a5a5a5),
        CORRECT(R.string.create_gesture_correct, R.color.grey_a5a5a5),
        LESSERROR(R.string.create_gesture_less_error, R.color.red_f4333c),
        CONFIRMERROR(R.string.create_gesture_confirm_error, R.color.red_f4333c),
        CONFIRMCORRECT(R.string.create_gesture_confirm_correct, R.color.grey_a5a5a5);

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }
}
