/*
 * Compares a drawn pattern with the gesture bytes cached under "GesturePassword" before the user
 * may set a new one. init loads those bytes once and attaches the listener, and each completed
 * pattern is routed through updateStatus, which sets the message, its colour and the view's
 * display mode. A wrong pattern is shown as an error and cleared after a delay. A right one opens
 * CreateGestureActivity and closes this screen.
 */
package com.selviro.mmkzx.activity;

import android.view.View;
import android.view.WindowManager;
import android.view.Window;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StatusBarUtil;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.mmkzx.mvp.login.LoginActivity;
import com.selviro.ysframework.utils.LockPatternUtil;
import com.selviro.ysframework.utils.cache.ACache;
import com.selviro.ysframework.view.wheel.LockPatternView;

import java.util.List;

/**
 * 修改手势密码前校验原手势密码
 */
public class UpdateGestureLoginActivity extends BaseActivity {

	@ViewInject(R.id.lockPatternView)
	private LockPatternView lockPatternView;
	@ViewInject(R.id.messageTv)
	private TextView messageTv;
	
	/**
	 * Delay passed to postClearPatternRunnable, so an error pattern stays visible this long before
	 * the view clears it.
	 */
	private static final long DELAYTIME = 600l;

	private ACache aCache;
	private byte[] gesturePassword;

	/**
	 * Each state pairs the message string and text colour that updateStatus puts on messageTv.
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

	private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {

		@Override
		public void onPatternStart() {
			// Cancels a clear still pending from an earlier error, so it cannot wipe the pattern
			// now being drawn.
			lockPatternView.removePostClearPatternRunnable();
		}

		@Override
		public void onPatternComplete(List<LockPatternView.Cell> pattern) {
			if (pattern != null) {
				if (LockPatternUtil.checkPattern(pattern, gesturePassword)) {
					updateStatus(Status.CORRECT);
				} else {
					updateStatus(Status.ERROR);
				}
			}

		}
	};

	@Override
	protected int setLayoutId() {
		// requestWindowFeature must run before the content view is set, so this hook has to be
		// reached before the layout is applied.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		return R.layout.activity_gesture_login;
	}


	@Override
	protected void init() {
		aCache = ACache.get(this);
		//取出手势密码
		gesturePassword = aCache.getAsBinary("GesturePassword");
		lockPatternView.setOnPatternListener(patternListener);
		updateStatus(Status.DEFAULT);
	}


	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected void setStatusBar() {
		StatusBarUtil.setTransparent(this); // 透明状态栏
	}

	private void updateStatus(Status status) {
		messageTv.setText(status.strId);
		messageTv.setTextColor(getResources().getColor(status.colorId));
		switch (status) {
			case DEFAULT:
				lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
				break;
			case ERROR:
				lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
				// After DELAYTIME the view clears itself, unless onPatternStart cancels the clear
				// first.
				lockPatternView.postClearPatternRunnable(DELAYTIME);
				break;
			case CORRECT:
				lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
				loginGestureSuccess();
				break;
		}
	}

	private void loginGestureSuccess() {
		ToastTool.showNormalShort(this, R.string.gesture_success);
		// Finishing after starting the next screen keeps this check off the back stack, so Back
		// from CreateGestureActivity does not come here.
		showActivity(CreateGestureActivity.class);
		finish();
	}

	@OnClick(R.id.forgetGesturePasswrod)
	void forgetGesturePasswrod(View v) {
		showActivity(LoginActivity.class);
		finish();
	}

}
