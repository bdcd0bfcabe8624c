/*
 * Lets the user set a new password typed twice, sends it encrypted through updateUsrInfo, and then
 * routes them the same way a password login does. validation fills newPwd and surePwd from the
 * trimmed fields before the request is built. On success, the stored member's password is replaced
 * with the same encrypted value that was sent. The saved lock flag then chooses between the
 * gesture screens and MainActivity.
 */
package com.selviro.mmkzx.mvp.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.Md5AES;
import com.selviro.mmkzx.R;
import com.selviro.mmkzx.activity.CreateGestureActivity;
import com.selviro.mmkzx.activity.GestureLoginActivity;
import com.selviro.mmkzx.activity.MainActivity;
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

    /**
     * Filled by validation; newPwd is the value that gets encrypted and sent.
     */
    private String newPwd;
    private String surePwd;
    private String password;
    private ACache aCache;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_alter_pswd;
    }

    @Override
    protected void init() {
        aCache=ACache.get(this);
        tb_title.setTitle(R.string.set_pswd_text);
    }

    @OnClick(R.id.btn_confirm)
    public void config(View v) {
        if (validation()) {
            // Runs only after all four checks pass; the request carries just the encrypted
            // password.
            getHttp().updateUsrInfo(Md5AES.encryption(newPwd), new RequestListener<MessageDTO>() {
                @Override
                public void onSuccess(MessageDTO respones) {
                    ToastTool.showNormalShort(SetPswdActivity.this, R.string.set_success_text);
                    Boolean isLock = SharePreferenceUser.readIsLock(SetPswdActivity.this);
                    LoginUsrInfo user= SharePreferenceUser.readShareMember(SetPswdActivity.this);
                    // Encrypts newPwd again, so the locally saved member holds the same value the
                    // request carried.
                    user.setPassword(Md5AES.encryption(newPwd));
                    SharePreferenceUser.saveShareMember(SetPswdActivity.this,user);
                    // With the lock on, loginSucc picks a gesture screen; with it off,
                    // MainActivity opens directly.
                    if(isLock){
                        loginSucc();
                    }else{
                        startActivity(new Intent(SetPswdActivity.this,MainActivity.class));
                        finish();
                    }
                }
            });


        }
    }

    private void loginSucc(){
        // Same rule as the password login screen: a null or empty "GesturePassword" entry leads to
        // gesture creation, and anything else leads to gesture login.
        String gesturePassowrd = aCache.getAsString("GesturePassword");
        if(gesturePassowrd==null||"".equals(gesturePassowrd)){
            showActivity(CreateGestureActivity.class);
            finish();
        }else{
            showActivity(GestureLoginActivity.class);
            finish();
        }
    }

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

        // Only newPwd is length-checked, because the equality test below forces surePwd to the
        // same length; the bounds are inclusive, so 6 and 16 characters pass.
        if (newPwd.length() < 6 || newPwd.length() > 16) {
            ToastTool.showNormalShort(this, R.string.input_vaild_new_pswd_text);
            return false;
        }

        // Runs last, so an empty or wrongly sized entry reports that problem rather than a
        // mismatch.
        if (!newPwd.equals(surePwd)) {
            ToastTool.showNormalShort(this, R.string.input_pswd_disagree_text);
            return false;
        }

        return true;
    }

}
