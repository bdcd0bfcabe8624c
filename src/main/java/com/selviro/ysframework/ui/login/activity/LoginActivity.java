/*
 * Screen for logging in with a phone number and an SMS code. initView binds the fields and
 * registers clicks, and initData fills in the saved phone number and asks for privacy consent if
 * it is missing. onClick checks the inputs in a fixed order and posts either a send-code request
 * or a login request through EasyHttp. Results come back through SendCodeCallback and
 * LoginCallback, which both hold this activity and reach into it, for example to start
 * mCountdownView.
 */
package com.selviro.ysframework.ui.login.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.widget.view.CountdownView;
import com.i56s.haier.utils.MMKVTools;
import com.i56s.haier.views.EditTextCleanerView;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.http.api.GetCodeApi;
import com.selviro.ysframework.http.api.LoginApi;
import com.selviro.ysframework.other.AppSPUtils;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.common.dialog.MessageDialog;

/**
 * 登录界面
 */
public final class LoginActivity extends AppActivity {
    /**
     * Package-private so SendCodeCallback can start the countdown after a send-code response.
     */
    CountdownView mCountdownView;
    private EditTextCleanerView mPhoneView;
    private Button mLoginView;
    private EditText mVerifyCodeView;
    private CheckBox mCheckboxPrivacy;


    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }


    @Override
    protected void initView() {
        mPhoneView = findViewById(R.id.loginAccount);
        mCountdownView = findViewById(R.id.cv_login_countdown);
        mVerifyCodeView = findViewById(R.id.et_login_verify_code);
        mCheckboxPrivacy = findViewById(R.id.checkbox_privacy);
        mLoginView = findViewById(R.id.loginBtn);
        mCheckboxPrivacy.setOnCheckedChangeListener(MyUtils.getPrivacyCheckedListener());
        // Clicks on these four ids arrive in onClick.
        setOnClickListener(R.id.loginPassword, R.id.loginRegister,
                R.id.cv_login_countdown, R.id.loginBtn);
        MyUtils.setPrivacyText(this, findViewById(R.id.tv_privacy));
    }

    @Override
    protected void initData() {
        MMKVTools.INSTANCE.setHaier(true);
        // An optional "data" extra, when not empty, is shown as a toast 300 ms after initData
        // runs.
        String data = getString("data");
        if (!TextUtils.isEmpty(data)) {
            postDelayed(() -> toast(data), 300);
        }
        mPhoneView.setText(AppSPUtils.readLoginPhone());
        // When consent is missing, confirming only closes the prompt, and cancelling closes this
        // screen.
        if (!AppSPUtils.readIsAgreePrivacy()) {
            DialogUtils.showPrivacyConfirm(LoginActivity.this, new MessageDialog.OnListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                }

                @Override
                public void onCancel(BaseDialog dialog) {
                    finish();
                }
            });
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.loginPassword) {
            // The screen is finished after switching, so it does not stay below the password or
            // register screen.
            startActivity(LoginPasswordActivity.class);
            finish();
        } else if (view.getId() == R.id.loginRegister) {
            startActivity(RegisterActivity.class);
            finish();
        } else if (view.getId() == R.id.cv_login_countdown) {
            // 获取短信验证码
            String phone = mPhoneView.getText().toString();

            // Checks run in order: empty phone, phone format, privacy box. The first failure
            // shakes the offending view, shows a toast and returns before any request is sent.
            if (TextUtils.isEmpty(phone)) {
                mPhoneView.requestFocus();
                mPhoneView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_hint);
                return;
            }
            if (!MyUtils.checkPhone(phone)) {
                mPhoneView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }
            if (!mCheckboxPrivacy.isChecked()) {
                mCheckboxPrivacy.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_privacy_check);
                return;
            }

            // The activity is passed twice: once as itself for the callback's field, and once as
            // the OnHttpListener the HttpCallback base wraps.
            EasyHttp.post(LoginActivity.this)
                    .api(new GetCodeApi(2, phone, "commonapi"))
                    .request(new SendCodeCallback(this, this));

        } else if (view == mLoginView) {
            String phone = mPhoneView.getText().toString();
            // 验证码登录
            if (TextUtils.isEmpty(phone)) {
                mPhoneView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_hint);
                return;
            }
            if (!MyUtils.checkPhone(phone)) {
                mPhoneView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }
            String verifyCode = mVerifyCodeView.getText().toString();
            if (TextUtils.isEmpty(verifyCode)) {
                mVerifyCodeView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_code_input_hint);
                return;
            }
            // Only a minimum length is enforced. If sms_code_length were 6, "1234" would be
            // rejected, while six or more characters would pass this check.
            if (verifyCode.length() < getResources().getInteger(R.integer.sms_code_length)) {
                mVerifyCodeView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_code_error_hint);
                return;
            }
            if (!mCheckboxPrivacy.isChecked()) {
                mCheckboxPrivacy.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_privacy_check);
                return;
            }
            // The keyboard is hidden only once every check has passed, just before the request.
            hideKeyboard(getCurrentFocus());
            EasyHttp.post(LoginActivity.this)
                    .api(new LoginApi(phone, verifyCode, "", ""))
                    .request(new LoginCallback(this, this));
        }
    }


    @Override
    protected ImmersionBar createStatusBarConfig() {
        // Keeps the base status-bar setup and only makes the navigation bar white.
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white);
    }


}
