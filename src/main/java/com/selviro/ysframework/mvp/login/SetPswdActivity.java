/*
 * Screen for setting a new password. After the two entries pass validation, the hashed new
 * password is sent to the server, and on success the locally stored user is updated with a hash of
 * the same password. The user then goes on to the gesture screens when the lock setting is on, or
 * to the main screen otherwise.
 */
package com.selviro.ysframework.mvp.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.Md5AES;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.CreateGestureActivity;
import com.selviro.ysframework.activity.GestureLoginActivity;
import com.selviro.ysframework.activity.MainActivity;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.MessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.utils.cache.ACache;

public class SetPswdActivity extends BaseActivity {
    @ViewInject(R.id.tb_title)
    TitleBar tb_title;
    @ViewInject(R.id.et_new_pswd)
    EditText et_new_pswd;
    @ViewInject(R.id.et_config_pswd)
    EditText et_config_pswd;
    private String newPwd;
    private String surePwd;
    private String password;
    private ACache aCache;

    @Override
    protected void init() {
        aCache = ACache.get(this);
        tb_title.setTitle(R.string.set_pswd_text);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_alter_pswd;
    }

    @OnClick({R.id.btn_config})
    public void config(View view) {
        if (!validation()) {
            return;
        }
        // The same Md5AES.encryption call is applied both to the password sent and to the copy
        // stored locally in onSuccess.
        getHttp().updateUsrInfo(Md5AES.encryption(newPwd), new RequestListener<MessageDTO>() {
            @Override
            public void onSuccess(MessageDTO messageDTO) {
                ToastTool.showNormalShort(SetPswdActivity.this, R.string.set_success_text);
                LoginUsrInfo loginUsrInfo = SharePreferenceUser.readShareMember(SetPswdActivity.this);
                loginUsrInfo.setPassword(Md5AES.encryption(newPwd));
                SharePreferenceUser.saveShareMember(SetPswdActivity.this,loginUsrInfo);
                // With the lock on, loginSucc chooses the gesture screen; otherwise the main
                // screen opens directly. Every path finishes this activity.
                Boolean isLock = SharePreferenceUser.readIsLock(SetPswdActivity.this);
                if (isLock) {
                    loginSucc();
                } else {
                    startActivity(new Intent(SetPswdActivity.this,MainActivity.class));
                    finish();
                }
            }
        });
    }

    private void loginSucc() {
        // A missing or empty cached gesture password sends the user to create one.
        String gesturePassword = aCache.getAsString("GesturePassword");
        if (null != gesturePassword && !"".equals(gesturePassword)) {
            showActivity(GestureLoginActivity.class);//创建了手势密码就跳手势登陆界面
            finish();
        } else {
            showActivity(CreateGestureActivity.class);
            finish();
        }
    }

    /**
     * The checks stop at the first failure, in this order: empty new password, empty confirmation,
     * length of the new one, then equality. Only the new password's length is checked, which is
     * enough because the confirmation must equal it. For example, a new "abc12" fails on length
     * before any mismatch is reported.
     */
    private boolean validation() {
        // Both entries are trimmed, so "abc123 " and "abc123" count as equal.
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
