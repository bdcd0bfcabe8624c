/*
 * Signs a user in with a phone number and password, then sends them on to the gesture-lock screens
 * or to the main screen. validation checks the input and stores the trimmed phone and password in
 * fields that login later reads, so it must succeed before login runs. login chooses how to handle
 * success by comparing the typed phone with the mobile cached under "GestureMobil". A phone that
 * matches follows the saved lock flag, and any other phone goes on to gesture creation. On a
 * response with data, each path saves the returned user to shared preferences, caches its mobile
 * again, and finishes this screen after starting the next one.
 */
package com.selviro.mmkzx.mvp.login;

import android.content.Intent;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.AppUtils;
import com.ys.module.utils.Md5AES;
import com.ys.module.utils.StringUtils;
import com.ys.module.utils.permission.PermissionsManager;
import com.selviro.mmkzx.R;
import com.selviro.mmkzx.activity.CreateGestureActivity;
import com.selviro.mmkzx.activity.GestureLoginActivity;
import com.selviro.mmkzx.activity.MainActivity;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.utils.cache.ACache;
import com.selviro.ysframework.mvp.login.DeviceType;

public class PswdLoginActivity extends BaseActivity {

    @ViewInject(R.id.et_phone)
    private EditText etPhone;

    @ViewInject(R.id.et_new_pswd)
    private EditText et_new_pswd;

    @ViewInject(R.id.tb_title)
    private TitleBar titleBar;

    /**
     * Set only by validation; login sends these values, and pswd goes through Md5AES.encryption
     * first.
     */
    private String phone;
    private String pswd;

    /**
     * Created in init and used by login, loginSucc and isCommon to reach the cached mobile and
     * gesture password.
     */
    private ACache aCache;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pswd_login;
    }

    @Override
    protected void init() {
        aCache = ACache.get(this);
        titleBar.setTitle(R.string.pswd_login_title_text);
    }

    @OnClick({ 2131230777, 2131230776, 2131231264 })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // A failed check has already shown its own toast, so nothing else happens when it
                // returns false.
                if (validation()) {
                    login();
                }
                break;
            // Switches back to LoginActivity and finishes this screen, so it is no longer on the
            // back stack.
            case R.id.tv_pswd_login:
                showActivity(LoginActivity.class);
                finish();
                break;
        }
    }

    private void login() {

        // Decided before the request is sent, from the phone typed now and the mobile cached by an
        // earlier successful login.
        if (isCommon()) {

            getHttp().passwordLogin("YOUR_APP_ID", AppUtils.getIMEI(this), DeviceType.APP, phone,
                    Md5AES.encryption(pswd), new RequestListener<DataMessageDTO<LoginUsrInfo>>(false) {
                @Override
                public void onSuccess(DataMessageDTO<LoginUsrInfo> respones) {
                    // A response with null data is ignored, and the user stays on this screen.
                    if (respones.getData() != null) {
                        LoginUsrInfo user = respones.getData();
                        SharePreferenceUser.saveShareMember(PswdLoginActivity.this, user);
                        byte[] mobile = user.getMobile().getBytes();
                        // Stores the returned mobile under the key that isCommon reads on the next
                        // login attempt.
                        aCache.put("GestureMobil", mobile);
                        // With the lock flag on, loginSucc picks gesture creation or gesture
                        // login; otherwise the user goes straight to MainActivity.
                        if (Boolean.valueOf(SharePreferenceUser.readIsLock(PswdLoginActivity.this))) {
                            loginSucc();
                        }else{
                            startActivity(new Intent(PswdLoginActivity.this,MainActivity.class));
                            finish();
                        }
                    }
                }
            });

        } else {

            getHttp().passwordLogin("YOUR_APP_ID", AppUtils.getIMEI(this), DeviceType.APP, phone,
                    Md5AES.encryption(pswd), new RequestListener<DataMessageDTO<LoginUsrInfo>>(false) {
                @Override
                public void onSuccess(DataMessageDTO<LoginUsrInfo> respones) {
                    if (respones.getData() != null) {
                        LoginUsrInfo user = respones.getData();

                        // Saved through the application context here, while the matching-phone
                        // path above passes the activity.
                        SharePreferenceUser.saveShareMember(PswdLoginActivity.this.getApplication(), user);
                        byte[] mobile = user.getMobile().getBytes();
                        aCache.put("GestureMobil", mobile);
                        // A phone that differs from the cached one always leads to gesture
                        // creation, whatever the lock flag says.
                        showActivity(CreateGestureActivity.class);
                        finish();

                    }

                }
            });

        }
    }

    private void loginSucc() {
        // A null or empty "GesturePassword" entry is treated as having no gesture, which leads to
        // CreateGestureActivity; any other value leads to GestureLoginActivity.
        String gesturePassowrd = aCache.getAsString("GesturePassword");
        if (gesturePassowrd == null || "".equals(gesturePassowrd)) {
            showActivity(CreateGestureActivity.class);
            finish();
        } else {
            showActivity(GestureLoginActivity.class);
            finish();
        }
    }

    /** 验证是否为常用手机登录 **/
    private boolean isCommon() {
        // This is false when there is no saved member, no cache, or no non-empty cached mobile. It
        // compares the trimmed phone.
        LoginUsrInfo user = SharePreferenceUser.readShareMember(this);
        if (user == null) {
            return false;
        }
        if (aCache == null) {
            return false;
        }
        String mobile = aCache.getAsString("GestureMobil");
        Log.d("hhhh", "isCommon: "+mobile);
        if(!"".equals(mobile)&&mobile!=null){
            // The typed phone is trimmed the same way validation trims it, so surrounding spaces
            // do not prevent a match.
            if(!mobile.equals(etPhone.getText().toString().trim())){
                return false;
            }else{
                return true;
            }
        }
        return false;
    }

    private boolean validation() {
        // The trimmed values are what get checked and sent, so a password typed with leading or
        // trailing spaces loses them.
        phone = etPhone.getText().toString().trim();
        pswd = et_new_pswd.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            ToastTool.showNormalShort(this, R.string.failure_phone_null);
            return false;
        }

        if (!StringUtils.isPhone(phone)) {
            ToastTool.showNormalShort(this, R.string.failure_phone_format);
            return false;
        }

        if (TextUtils.isEmpty(pswd)) {
            ToastTool.showNormalShort(this, R.string.input_new_pswd_text);
            return false;
        }

        // The length bounds are inclusive: 6 and 16 characters pass, and 5 or 17 are rejected.
        if (pswd.length() < 6 || pswd.length() > 16) {
            ToastTool.showNormalShort(this, R.string.input_vaild_new_pswd_text);
            return false;
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands every permission result to the shared PermissionsManager instance rather than to
        // the superclass.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
