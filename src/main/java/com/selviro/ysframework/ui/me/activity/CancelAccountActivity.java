/*
 * Cancels the logged-in account after a verification code has been sent to the stored phone
 * number. initData loads the user info and shows the phone. Tapping the countdown requests a code
 * and starts the timer only when the request succeeds. Tapping commit checks that a code was
 * typed, then asks for confirmation, and only after that posts the phone and code. On success a
 * tip shows for two seconds, and logging out runs when the tip dismisses.
 */
package com.selviro.ysframework.ui.me.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.view.CountdownView;
import com.i56s.haier.utils.MMKVTools;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.api.CancelAccountApi;
import com.selviro.ysframework.http.api.GetCodeApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.manager.InputTextManager;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.ui.common.dialog.TipsDialog;

/**
 *    desc   : 注销账号界面
 */
public final class CancelAccountActivity extends AppActivity {

    UserInfoBean mUserInfoBean;
    private TextView mPhoneView;
    private EditText mCodeView;

    CountdownView mCountdownView;
    private Button mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.cancel_account_activity;
    }

    @Override
    protected void initView() {
        mPhoneView = findViewById(R.id.tv_phone);
        mCodeView = findViewById(R.id.et_verify_code);
        mCountdownView = findViewById(R.id.cv_countdown);
        mCommitView = findViewById(R.id.btn_commit);
        setOnClickListener(mCountdownView, mCommitView);

        // Registers the code field with InputTextManager, with the commit button as its main view.
        InputTextManager.with(this)
                .addView(mCodeView)
                .setMain(mCommitView)
                .build();
    }

    @Override
    protected void initData() {
        // The result is used without a null check, so this screen expects a logged-in user whose
        // info has been saved.
        mUserInfoBean = LoginUtils.readUserInfo();
        mPhoneView.setText(mUserInfoBean.getPersonphone());
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The code request passes a fixed type value and a source string chosen by a flag in
        // MMKVTools.
        if (view == mCountdownView) {
            // 发送验证码
            EasyHttp.post(this)
                    .api(new GetCodeApi(9, mPhoneView.getText().toString(), MMKVTools.INSTANCE.isHaier() ? "haierapi" : "degasapi"))
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            // The countdown starts only on success, so after a failed request the
                            // countdown view can be tapped again.
                            mCountdownView.start();
                        }
                    });
        } else if (view == mCommitView) {
            // An empty code shakes the field and shows a hint, and the server is never contacted.
            if (TextUtils.isEmpty(mCodeView.getText().toString())) {
                mCodeView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_code_input_hint);
                return;
            }

            // Hides the keyboard before the confirmation dialog appears.
            hideKeyboard(getCurrentFocus());

            // The cancel request is sent only from the confirm callback. The phone and code are
            // read when the user confirms, not when commit was tapped.
            DialogUtils.showConfirm(getContext(), R.string.cancel_account, R.string.cancel_account_hint, dialog ->
                    EasyHttp.post(this)
                            .api(new CancelAccountApi(mPhoneView.getText().toString(), mCodeView.getText().toString()))
                            .request(new HttpCallback<HttpData<Void>>(this) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    // LoginUtils.loginOut is called from the dismiss listener, so
                                    // logout happens after the two-second success tip closes.
                                    new TipsDialog.Builder(CancelAccountActivity.this.getActivity())
                                            .setIcon(R.drawable.tips_finish_ic)
                                            .setMessage(R.string.cancel_account_ok)
                                            .setDuration(2000)
                                            .addOnDismissListener(tipsDialog -> LoginUtils.loginOut())
                                            .show();
                                }
                            }));
        }
    }
}
