/*
 * Runs account withdrawal: the user asks for a verification code for a phone number, then submits
 * phone and code. On server success all local data is cleared and the app restarts at the login
 * screen. validationCode and validation check the input and fill the phone and code fields that
 * withDraw sends, so withDraw must follow a passing validation. Each server call acts only in its
 * onSuccess.
 */
package com.selviro.ysframework.activity.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.MyCountTimer;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.game.util.ShareePreferenceUtil;
import com.selviro.ysframework.mvp.login.LoginActivity;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.utils.cache.DataCleanManager;

public class WithDrawInfoActivity extends BaseActivity{

    @ViewInject(R.id.tb_title)
    private TitleBar titleBar;

    @ViewInject(R.id.et_phone)
    private EditText etPhone;

    @ViewInject(R.id.et_verify_code)
    private EditText etCode;

    @ViewInject(R.id.btn_get_code)
    TextView btn_get_code;

    /**
     * Set by validation and validationCode; withDraw reads them, so they hold the last validated
     * input.
     */
    private String phone,code;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    protected void init() {
        titleBar.setTitle(R.string.withdraw_text);
    }

    @OnClick({R.id.btn_get_code,R.id.btn_login})
    private void onClick(View v){
        switch (v.getId()){
            case R.id.btn_get_code:
                if (validationCode()){
                    getCode();
                }
                break;
            case R.id.btn_login:
                if (validation()){
                    withDraw();
                }
                break;
        }
    }

    private void withDraw(){
        // Same teardown as logout, in order: toast, clear the file cache, clear both preference
        // stores, finish tracked activities, then open login.
        getHttp().withDrawInfo(phone, code, new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(DataMessageDTO obj) {
                ToastTool.showNormalLong(WithDrawInfoActivity.this, R.string.withdraw_success_text);
                DataCleanManager.clearAllCache(WithDrawInfoActivity.this);
                SharePreferenceUser.clearAll(WithDrawInfoActivity.this);
                ShareePreferenceUtil.clearAll(WithDrawInfoActivity.this);
                ActivityCollectorUtils.finishAll();
                showActivity(LoginActivity.class);
            }
        });
    }

    /**
     * Sends the trimmed phone text. The countdown starts only after the server
     * accepts the request.
     */
    private void getCode(){
        // Reads the box again instead of the phone field; both hold the same trimmed text right
        // after validationCode.
        String phone = etPhone.getText().toString().trim();
        getHttp().writeVcode(phone, new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(DataMessageDTO obj) {
                new MyCountTimer(btn_get_code).start();
            }
        });
    }

    /**
     * The phone is trimmed but the code is taken as typed, so a code of only spaces passes the
     * empty check. Checks stop at the first failure: empty phone, bad phone format, then empty
     * code.
     */
    private boolean validation() {
        phone = etPhone.getText().toString().trim();
        code = etCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastTool.showNormalShort(this, R.string.failure_phone_null);
            return false;
        } else {
            if (!StringUtils.isPhone(phone)) {
                ToastTool.showNormalShort(this, R.string.failure_phone_format);
                return false;
            }
        }

        if (TextUtils.isEmpty(code)){
            ToastTool.showNormalShort(this, R.string.failure_code_null);
            return false;
        }

        return true;
    }

    /**
     * Phone-only part of validation, used before a code request; it also stores the trimmed phone
     * in the field.
     */
    private boolean validationCode() {
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastTool.showNormalShort(this, R.string.failure_phone_null);
            return false;
        } else {
            if (!StringUtils.isPhone(phone)) {
                ToastTool.showNormalShort(this, R.string.failure_phone_format);
                return false;
            }
        }
        return true;
    }

}
