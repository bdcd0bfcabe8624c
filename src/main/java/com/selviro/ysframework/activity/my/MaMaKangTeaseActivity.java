/*
 * Collects feedback text and an email address and submits them in two server steps. The click
 * handler first checks both fields on the device. It then sends the text to checkContent. Only
 * when that call succeeds does it post the feedback with type Ftypes.ADVICE, and a successful post
 * shows a toast and closes the screen.
 */
package com.selviro.ysframework.activity.my;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.sdk.Ftypes;
import com.selviro.ysframework.sdk.MessageDTO;
import com.selviro.ysframework.sdk.RequestListener;

import java.util.regex.Pattern;

public class MaMaKangTeaseActivity extends BaseActivity {
    @ViewInject(R.id.et_mamakang_advice)
    private EditText et_mamakang_advice;

    @ViewInject(R.id.et_email)
    private EditText et_email;
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_tease;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.mamakang_complete_oem_text);
        et_mamakang_advice.setHint(R.string.tease_oem_text);
    }

    @OnClick(R.id.bt_confirm_tease)
    void click(View view){
        // Each failed check shows a toast and returns, so no request goes out until the text is
        // non-empty and the email is present and passes StringUtils.isEmail.
        if(TextUtils.isEmpty(et_mamakang_advice.getText().toString())){
            ToastTool.showNormalLong(this, "意见不能为空");
        return;

        }
        if(TextUtils.isEmpty(et_email.getText().toString())){
            ToastTool.showNormalLong(this, "邮箱没有填写");
            return;

        }
        if(!StringUtils.isEmail(et_email.getText().toString())){
            ToastTool.showNormalLong(this, "请按照正确格式填写邮箱");
            return;
        }

        // The field text is read again inside the success callback, so the posted feedback is
        // whatever the fields hold when checkContent answers.
        getHttp().checkContent(et_mamakang_advice.getText().toString(), new RequestListener<Boolean>() {

            @Override
            public void onSuccess(Boolean bean) {
                //敏感词检测通过，提交
                getHttp().feedback(et_mamakang_advice.getText().toString(), et_email.getText().toString(),Ftypes.ADVICE, new RequestListener<MessageDTO>() {
                    @Override
                    public void onSuccess(MessageDTO bean) {
                        ToastTool.showNormalLong(MaMaKangTeaseActivity.this, R.string.submit_successed);
                        finish();
                    }
                });
            }
        });
    }
    /**
     * Accepts word characters, optionally joined by -, + or ., before the @, then a domain that
     * must end in a dot followed by word characters; for example, "a.b@c-d.com" matches, while
     * "a@b" fails because it has no dotted part.
     */
    public boolean emailValidation(String email) {
        Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        return p.matcher(email).matches();
    }



}
