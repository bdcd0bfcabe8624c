/*
 * Keeps a single overlay view, added through the window manager, that shows a drill's remaining
 * time and current value. show inflates and adds the view on its first call; later calls only
 * refresh the labels. updateTime and updateValue change the two numbers in place and do nothing
 * while no view exists. dismiss removes the view and drops every view reference, so the next show
 * builds a new one. Tapping the content brings back the first open drill activity and closes the
 * overlay.
 */
package com.selviro.ysframework.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.ui.drill.base.BaseDrillActivity;

/**
 * 训练悬浮窗：训练页退到后台时显示训练的剩余时间和当前数值，点击回到训练页
 */
public final class DrillWindow {

    @SuppressLint("StaticFieldLeak")
    private static DrillWindow sInstance;

    private final Context mContext;

    private final WindowManager mWindowManager;

    private View mView;

    private TextView mTimeView;

    private TextView mValueView;

    private DrillWindow(Context context) {
        // Only the application context is held, because the instance lives in a static field
        // beyond any one screen.
        mContext = context.getApplicationContext();
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Lazily creates the shared instance; the context passed on later calls is ignored.
     */
    public static DrillWindow getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DrillWindow(context);
        }
        return sInstance;
    }

    /**
     * True only between a show and the next dismiss.
     */
    public static boolean isShow() {
        return sInstance != null && sInstance.mView != null;
    }

    /**
     * @param nameType 训练的项目类型
     * @param type     数值类型：0 强度，1 压力，2 肌电
     * @param time     剩余时间
     * @param value    当前数值
     */
    public void show(int nameType, int type, String time, int value) {
        if (mView == null) {
            // Inflated with no parent because the window manager, not a view group, hosts it.
            mView = LayoutInflater.from(mContext).inflate(R.layout.window_drill_float, null);
            mTimeView = mView.findViewById(R.id.windowTime);
            mValueView = mView.findViewById(R.id.windowValue);
            mView.findViewById(R.id.windowClose).setOnClickListener(v -> dismiss());
            mView.findViewById(R.id.windowContent).setOnClickListener(v -> {
                // Restarts the first drill activity in list order; if none is open the overlay is
                // still dismissed.
                for (android.app.Activity activity : ActivityUtils.getActivityList()) {
                    if (activity instanceof BaseDrillActivity) {
                        ActivityUtils.startActivity(activity.getClass());
                        break;
                    }
                }
                dismiss();
            });
            // Sized to its content, drawn as an application overlay, and not focusable, so key
            // input keeps going to the app below.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
            mWindowManager.addView(mView, params);
        }
        ((TextView) mView.findViewById(R.id.windowName)).setText(type == 0 ? R.string.drill_window_strength
                : type == 1 ? R.string.drill_window_stress : R.string.drill_window_emg);
        ((TextView) mView.findViewById(R.id.windowUnit)).setText(type == 0 ? R.string.drill_window_strength_unit
                : type == 1 ? R.string.drill_window_stress_unit : R.string.drill_window_emg_unit);
        // The labels above were chosen by type: 0 strength, 1 stress, and any other value emg. The
        // numbers then go through the same setters used for later updates.
        updateTime(time);
        updateValue(value);
    }

    public void updateTime(String time) {
        if (mTimeView != null) {
            mTimeView.setText(time);
        }
    }

    public void updateValue(int value) {
        if (mValueView != null) {
            mValueView.setText(String.valueOf(value));
        }
    }

    public void dismiss() {
        if (mView != null) {
            mWindowManager.removeView(mView);
            // Clearing these makes the next show rebuild the view and turns later update calls
            // into no-ops.
            mView = null;
            mTimeView = null;
            mValueView = null;
        }
    }
}
