/*
 * Screen for changing the signed-in user's password. The confirm button runs the input checks, and
 * only when they pass is the encrypted new password sent to the server. After the server call
 * succeeds, the same encrypted value is written into the locally saved member record, a toast is
 * shown and the screen closes.
 */
package com.selviro.ysframework.mvp.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.Md5AES;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.MessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

public class AlterPswdActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    TitleBar tb_title;

    @ViewInject(R.id.et_new_pswd)
    EditText et_new_pswd;
    @ViewInject(R.id.et_config_pswd)
    EditText et_config_pswd;

    /**
     * Filled by validation() from the inputs on each press and read later by the success callback.
     */
    private String newPwd, surePwd, password;


    @Override
    protected int setLayoutId() {
        return R.layout.activity_alter_pswd;
    }

    @Override
    protected void init() {
        tb_title.setTitle(R.string.alter_pswd_text);
    }

    @OnClick(R.id.btn_action_sure)
    public void config(View view) {
        if (validation()) {
            getHttp().updateUsrInfo(Md5AES.encryption(newPwd), new RequestListener<MessageDTO>() {
                @Override
                public void onSuccess(MessageDTO messageDTO) {
                    // Reads the saved member, replaces its password with the encrypted form just
                    // sent and writes it back, so the local record matches the request.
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
     * Checks run in order, and the first failure shows its own message and returns false. The
     * order is: new password empty, confirmation empty, new password length outside 6 to 16
     * characters after trimming, then a mismatch. Example: "abc12" has length 5 and is rejected
     * before the two inputs are compared.
     */
    private boolean validation() {
        newPwd = et_new_pswd.getText().toString().trim();
        surePwd = et_config_pswd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd)) {
            ToastTool.showNormalShort(this, R.string.input_new_pswd_text);
            return false;
        }
        if (TextUtils.isEmpty(surePwd)) {
            ToastTool.showNormalShort(this, R.string.input_config_pswd_text);
            return false;
        }
        if (newPwd.length() < 6 || newPwd.length() > 16) {
            ToastTool.showNormalShort(this, R.string.input_vaild_new_pswd_text);
            return false;
        }
        if (!newPwd.equals(surePwd)) {
            ToastTool.showNormalShort(this, R.string.input_pswd_disagree_text);
            return false;
        }
        return true;
    }
}
