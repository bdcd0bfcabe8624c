/*
 * Collects feedback text and an email address and submits them as advice-type feedback. The submit
 * handler checks three things in order: the advice is non-empty, the email is non-empty, and
 * StringUtils accepts the email. It shows a toast for the first check that fails. Only when all
 * three pass does it send the feedback request; on success it shows a toast and closes the screen.
 */
package com.selviro.mmkzx.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.sdk.Ftypes;
import com.selviro.ysframework.sdk.MessageDTO;
import com.selviro.ysframework.sdk.RequestListener;

import java.util.regex.Pattern;

/**
 * @类的描述：麻麻康意见反馈
 */

public class MaMaKangTeaseActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    private Button btn_submit;
    private EditText et_email, et_mamakang_advice;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_tease;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.mamakang_complete_text);

        // These views are looked up by hand rather than injected, so they stay null until init
        // runs.
        et_mamakang_advice = (EditText) findViewById(R.id.et_mamakang_advice);
        et_email = (EditText) findViewById(R.id.et_email);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(et_mamakang_advice.getText().toString())) {
                    ToastTool.showNormalLong(MaMaKangTeaseActivity.this, "意见不能为空");
                } else if (TextUtils.isEmpty(et_email.getText().toString())) {
                    ToastTool.showNormalLong(MaMaKangTeaseActivity.this, "邮箱没有填写");
                } else if (!StringUtils.isEmail(et_email.getText().toString())) {
                    ToastTool.showNormalLong(MaMaKangTeaseActivity.this, "请按照正确格式填写邮箱");
                } else {
                    // Both texts are read again at submit time. Only onSuccess is overridden here,
                    // so finish runs only on success and a failed request leaves the screen open.
                    getHttp().feedback(et_mamakang_advice.getText().toString(), et_email.getText().toString(), Ftypes.ADVICE, new RequestListener<MessageDTO>() {
                        @Override
                        public void onSuccess(MessageDTO t) {
                            ToastTool.showNormalLong(MaMaKangTeaseActivity.this, R.string.submit_successed);
                            finish();
                        }

                    });
                }
            }
        });
    }


    /**
     * The regex must match the whole string: a word part with optional parts joined by -, + or .,
     * then @, then a domain that needs a dot before a final word part. For example, a.b@c-d.com
     * matches, but a@b fails because there is no dot.
     */
    public boolean emailValidation(String email) {
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return Pattern.matches(regex, email);
    }


}
