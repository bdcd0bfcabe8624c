/*
 * Resets a forgotten password by SMS code. onClick serves the countdown view, which requests the
 * code, and the submit button, which sends the phone, new password and code. Replies go to
 * ForgotPasswordCodeCallback and ForgotPasswordResetCallback, which reach back into the binding
 * held here. An int "type" extra of 1 selects "commonapi" as the service name for both requests;
 * otherwise a flag in MMKVTools chooses between two others.
 */
package com.selviro.ysframework.ui.me.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.hjq.http.EasyHttp;
import com.i56s.haier.utils.MMKVTools;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.databinding.ActivityForgotPasswordBinding;
import com.selviro.ysframework.http.api.ChangePasswordApi;
import com.selviro.ysframework.http.api.GetCodeApi;
import com.selviro.ysframework.other.MyUtils;

public final class ForgotPasswordActivity extends AppActivity {

    /**
     * Package-private so ForgotPasswordCodeCallback can start the countdown. It stays null until
     * initView binds it.
     */
    ActivityForgotPasswordBinding mBinding = null;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void initView() {
        // Binds to the first child of the content view, which is taken as the root of this layout.
        mBinding = ActivityForgotPasswordBinding.bind(getContentView().getChildAt(0));
    }

    @Override
    protected void initData() {

        // Relies on initView having already set mBinding, since the click targets come from it.
        setOnClickListener(mBinding.forgotCountdown,mBinding.forgotBtn);
    }


    @SingleClick
    @Override
    public void onClick(View v) {
        // Trimmed once for both branches, so a field holding only spaces counts as empty.
        String phone = mBinding.forgotAccount.getText().toString().trim();
        // Only emptiness of the phone is checked before the code request. For example, if the
        // activity was started without the extra, getIntExtra returns 0, so the MMKVTools flag
        // picks the service name.
        if (v == mBinding.forgotCountdown) {
            if (TextUtils.isEmpty(phone)) {
                mBinding.forgotAccount.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast("请输入手机号");
                return;
            }
            //获取验证码

            EasyHttp.post(this)
                    .api(new GetCodeApi(4,phone, getIntent().getIntExtra("type",0) == 1 ? "commonapi" : MMKVTools.INSTANCE.isHaier() ? "haierapi" : "degasapi"))
                    .request(new ForgotPasswordCodeCallback(this,this));

        } else if (v == mBinding.forgotBtn) {
            if (TextUtils.isEmpty(phone)) {
                mBinding.forgotAccount.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast("请输入手机号");
                return;
            }
            String code = mBinding.forgotCode.getText().toString();
            if (TextUtils.isEmpty(code)) {
                mBinding.forgotCode.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_code_input_hint);
                return;
            }


            String pwd = mBinding.forgotPassword.getText().toString();

            if (TextUtils.isEmpty(pwd)) {
                mBinding.forgotPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.password_reset_hint1);
                return;
            }

            // Runs after the emptiness check, so an empty password gets its own hint rather than
            // the length error.
            if (!MyUtils.checkPwdLength(mBinding.forgotPassword.getText().toString())) {
                mBinding.forgotPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.pwd_lenght_errer);
                return;
            }


            // The keyboard is hidden only after every field has passed its checks.
            hideKeyboard(getCurrentFocus());

            //验证成功，重置密码
            EasyHttp.post(this)
                    .api(new ChangePasswordApi(phone,mBinding.forgotPassword.getText().toString(),code,getIntent().getIntExtra("type",0) == 1 ? "commonapi" : MMKVTools.INSTANCE.isHaier() ? "haierapi" : "degasapi"))
                    .request(new ForgotPasswordResetCallback(this,this));

        }
    }
}
