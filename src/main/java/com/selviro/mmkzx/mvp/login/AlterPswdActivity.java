/*
 * Screen for choosing a new password. Tapping the confirm button runs the field checks, then sends
 * the encrypted new password to the server. Only on success is the same encrypted value written
 * into the stored user record, followed by a success toast, and then the screen closes.
 */
package com.selviro.mmkzx.mvp.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.Md5AES;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.MessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

public class AlterPswdActivity extends BaseActivity {
    @ViewInject(R.id.et_new_pswd)
    EditText et_new_pswd;
    @ViewInject(R.id.et_config_pswd)
    EditText et_config_pswd;
    @ViewInject(R.id.tb_title)
    TitleBar tb_title;
    private String newPwd;
    private String surePwd;
    private String password;

    @Override
    protected void init() {
        tb_title.setTitle(R.string.alter_pswd_text);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_alter_pswd;
    }

    @OnClick(R.id.btn_config)
    public void config(View view) {
        if (validation()) {
            // The server receives Md5AES.encryption(newPwd), and onSuccess stores the result of
            // the same call, so the server and the local record hold the password in the same
            // form.
            getHttp().updateUsrInfo(Md5AES.encryption(newPwd), new RequestListener<MessageDTO>() {
                @Override
                public void onSuccess(MessageDTO data) {
                    LoginUsrInfo loginUsrInfo = SharePreferenceUser.readShareMember(AlterPswdActivity.this);
                    loginUsrInfo.setPassword(Md5AES.encryption(newPwd));
                    SharePreferenceUser.saveShareMember(AlterPswdActivity.this, loginUsrInfo);
                    ToastTool.showNormalShort(AlterPswdActivity.this, R.string.update_success_text);
                    finish();
                }
            });
        }
    }

    /**
     * Reads both fields, trimmed, into newPwd and surePwd, then stops at the first failing check
     * with its own toast: new empty, confirm empty, new length outside 6 to 16, then mismatch.
     * Example: "abc12" typed in both fields has length 5 and fails the range check before the two
     * are ever compared.
     */
    private boolean validation() {
        newPwd = et_new_pswd.getText().toString().trim();
        surePwd = et_config_pswd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            ToastTool.showNormalShort(this, R.string.input_new_pswd_text);
            return false;
        } else if (TextUtils.isEmpty(surePwd)) {
            ToastTool.showNormalShort(this, R.string.input_config_pswd_text);
            return false;
        } else if (newPwd.length() < 6 || newPwd.length() > 16) {
            ToastTool.showNormalShort(this, R.string.input_vaild_new_pswd_text);
            return false;
        } else if (!newPwd.equals(surePwd)) {
            ToastTool.showNormalShort(this, R.string.input_pswd_disagree_text);
            return false;
        }

        return true;
    }

}
