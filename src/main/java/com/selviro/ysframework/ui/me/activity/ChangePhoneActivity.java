/*
 * Lets a signed-in user move the account to a new phone number in two steps: request an SMS code
 * for the new number, then submit it with the code. Both buttons share onClick. It checks the
 * typed number's format and compares it with the phone stored by LoginUtils before any request
 * goes out. A successful code request starts the countdown view. The submit reply goes to
 * ChangePhoneSubmitCallback, which updates the stored profiles and logs the user out.
 */
package com.selviro.ysframework.ui.me.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.RegexUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.hjq.widget.view.CountdownView;
import com.i56s.haier.utils.MMKVTools;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.api.ChangePhoneApi;
import com.selviro.ysframework.http.api.GetCodeApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.manager.InputTextManager;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.MyUtils;

/**
 *  更改手机号界面
 */
public final class ChangePhoneActivity extends AppActivity{

    private EditText mPhoneView;
    private EditText mCodeView;
    CountdownView mCountdownView;
    private Button mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.change_phone_activity;
    }

    @Override
    protected void initView() {
        mPhoneView = findViewById(R.id.et_phone_reset_phone);
        mCodeView = findViewById(R.id.et_phone_reset_verify_code);
        mCountdownView = findViewById(R.id.cv_phone_reset_countdown);
        mCommitView = findViewById(R.id.btn_phone_reset_commit);
        // The countdown view also acts as the send-code button, so it and the commit button share
        // the single onClick handler below.
        setOnClickListener(mCountdownView, mCommitView);
        // Links the commit button to the phone and code fields through InputTextManager, using the
        // views found just above.
        InputTextManager.with(this)
                .addView(mPhoneView)
                .addView(mCodeView)
                .setMain(mCommitView)
                .build();
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Each failed check below shakes the phone field, shows a toast and returns, so no code is
        // requested until all of them pass.
        if (view == mCountdownView) {
            String phone = mPhoneView.getText().toString();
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
            // A second format check: the number must pass both MyUtils.checkPhone and
            // RegexUtils.isMobileSimple.
            if (!RegexUtils.isMobileSimple(mPhoneView.getText().toString())){
                mPhoneView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }

            // A code request for the number already on file is refused with its own message.
            if (phone.equals(LoginUtils.readUserInfo().getPersonphone())) {
                mPhoneView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error2);
                return;
            }

            // The last argument picks one of two service names from a flag in MMKVTools. Request
            // events other than success are left to the base HttpCallback and the activity passed
            // to it.
            EasyHttp.post(this)
                    .api(new GetCodeApi(3,mPhoneView.getText().toString(),MMKVTools.INSTANCE.isHaier() ? "haierapi" : "degasapi"))
                    .request(new HttpCallback<HttpData<Void>>(this) {

                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            // The countdown starts only on success, so after a failed request the
                            // button can be pressed again.
                            toast(R.string.common_code_send_hint);
                            // 开始倒计时
                            mCountdownView.start();
                        }
                    });

        } else if (view == mCommitView) {

            String phone = mPhoneView.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                mPhoneView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_new_hint);
                return;
            }
            if (!MyUtils.checkPhone(phone)) {
                mPhoneView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }

            // Read once and reused: its phone is sent as the old number, and the same object goes
            // to the callback, which writes the new number into it.
            UserInfoBean userInfo = LoginUtils.readUserInfo();
            if (phone.equals(userInfo.getPersonphone())) {
                mPhoneView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error2);
                return;
            }

            // Only a lower bound is checked. With sms_code_length at N, a code of N-1 characters
            // stops here, while N or more is sent. This branch toasts through ToastUtils and
            // shakes no field.
            if (mCodeView.getText().toString().length()<getResources().getInteger(R.integer.sms_code_length)) {
                ToastUtils.show(R.string.common_code_error_hint);
                return;
            }
            hideKeyboard(getCurrentFocus());
            EasyHttp.post(this)
                    .api(new ChangePhoneApi(userInfo.getPersonphone(), phone, mCodeView.getText().toString()))
                    .request(new ChangePhoneSubmitCallback(this,this,userInfo,phone));
        }
    }

}
