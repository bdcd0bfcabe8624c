/*
 * Signs a user in with a phone number and password. initView binds the layout and wires the click
 * targets, and initData then prefills both fields, so initData relies on initView having set
 * mBinding first. onClick routes taps in three ways. Register opens LoginActivity and closes this
 * screen, forgot opens ForgotPasswordActivity, and the login button validates the input before
 * posting a LoginApi request whose user data goes to LoginUtils.loginSucceed.
 */
package com.selviro.ysframework.ui.login.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.i56s.haier.utils.MMKVTools;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.databinding.ActivityLoginPasswordBinding;
import com.selviro.ysframework.http.api.LoginApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.me.activity.ForgotPasswordActivity;

public final class LoginPasswordActivity extends AppActivity {

    /**
     * Stays null until initView binds it, and every later method dereferences it.
     */
    private ActivityLoginPasswordBinding mBinding = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_password;
    }

    @Override
    protected void initView() {
        // Binds to the first child of the content view instead of inflating a new layout, so the
        // binding wraps the views already created from getLayoutId.
        mBinding = ActivityLoginPasswordBinding.bind(getContentView().getChildAt(0));

        mBinding.loginPrivacyChecked.setOnCheckedChangeListener(MyUtils.getPrivacyCheckedListener());
        setOnClickListener(
                mBinding.loginRegister,
                mBinding.loginForgot,
                mBinding.loginBtn
        );
        MyUtils.setPrivacyText(LoginPasswordActivity.this, findViewById(R.id.tv_privacy));

    }

    @Override
    protected void initData() {
        MMKVTools.INSTANCE.setHaier(true);
        // Prefills the account and password from the values stored under the "phone" and
        // "password" keys.
        mBinding.loginAccount.setText(getString("phone"));
        mBinding.loginPassword.setText(getString("password"));
        //直接设置隐私政策文本的内容
        MyUtils.setPrivacyText(LoginPasswordActivity.this, mBinding.loginPrivacy);
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // 导航栏使用白色
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white);
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Views are matched by identity against the bound widgets to choose the action.
        if (view == mBinding.loginRegister) {
            startActivity(LoginActivity.class);
            // Finishing here drops this screen, so pressing back from the register screen does not
            // return to it.
            finish();
        } else if (view == mBinding.loginForgot) {
            // The forgot-password screen receives the extra "type" with the value 1.
            startActivity(new Intent(mContext, ForgotPasswordActivity.class).putExtra("type",1));
        } else if (view == mBinding.loginBtn) {
            String account = mBinding.loginAccount.getText().toString();
            // The checks run in a fixed order: empty account, phone format, empty password,
            // password length, then the privacy box. The first failure shakes its view, shows a
            // toast and returns before any request is made. For example, an empty account with the
            // privacy box unchecked shakes only the account field.
            if (TextUtils.isEmpty(account)) {
                //从XML文件加载一个Animation对象，并初始化它的动画效果，并返回。
                mBinding.loginAccount.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_hint);
                return;
            }
            if (!MyUtils.checkPhone(account)) {
                mBinding.loginAccount.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }
            String password = mBinding.loginPassword.getText().toString();
            if (TextUtils.isEmpty(password)) {
                mBinding.loginPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_password_input_error);
                return;
            }
            if (!MyUtils.checkPwdLength(password)) {
                mBinding.loginPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.pwd_lenght_errer);
                return;
            }
            if (!mBinding.loginPrivacyChecked.isChecked()) {
                mBinding.loginPrivacyChecked.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_privacy_check);
                return;
            }

            hideKeyboard(getCurrentFocus());

            // The request is tied to this activity. The password is read from the field again,
            // which gives the same text that was already validated.
            EasyHttp.post(this)
                    .api(new LoginApi(account,"",mBinding.loginPassword.getText().toString(),""))
                    .request(new HttpCallback<HttpData<UserInfoBean>>(this) {

                        @Override
                        public void onSucceed(HttpData<UserInfoBean> data) {
                            // Only success is overridden here. The response payload is passed on
                            // with true, and any other outcome is left to HttpCallback's own
                            // handling.
                            LoginUtils.loginSucceed(LoginPasswordActivity.this, data.getData(), true);
                        }
                    });

        }
    }
}
