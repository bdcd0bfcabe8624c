/*
 * Phone-and-code login screen that also routes an already logged-in user onward before its layout
 * is shown. Get code checks the phone, requests a code and starts the button countdown through the
 * presenter. Login asks for phone-state permission, reads the device IMEI, checks the fields and
 * calls otpLogin. On success the user record is saved, the phone is cached under GestureMobil, and
 * the next screen is picked from the stored password, the lock flag and the cached gesture
 * password.
 */
package com.selviro.mmkzx.mvp.login;

import android.Manifest;
import android.content.Intent;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.AppUtils;
import com.ys.module.utils.StringUtils;
import com.ys.module.utils.permission.PermissionsManager;
import com.ys.module.utils.permission.PermissionsResultAction;
import com.selviro.mmkzx.R;
import com.selviro.mmkzx.activity.CreateGestureActivity;
import com.selviro.mmkzx.activity.GestureLoginActivity;
import com.selviro.mmkzx.activity.MainActivity;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.utils.CustomDialog;
import com.selviro.ysframework.utils.cache.ACache;
import com.selviro.ysframework.mvp.login.LoginView;
import com.selviro.ysframework.mvp.login.Loginpresenter;
import com.selviro.ysframework.mvp.login.LoginPresenterImpl;
import com.selviro.ysframework.mvp.login.DeviceType;

public class LoginActivity extends BaseActivity implements LoginView {
    @ViewInject(R.id.et_phone)
    private EditText etPhone;
    @ViewInject(R.id.et_verify_code)
    private EditText etCode;
    private Loginpresenter loginpresenter;
    @ViewInject(R.id.tb_title)
    private TitleBar titleBar;
    @ViewInject(R.id.ll_title_left)
    private LinearLayout llBack;
    @ViewInject(R.id.btn_get_code)
    private Button btn;

    private String phone;
    private String code;
    /**
     * Countdown length in seconds, handed to the presenter on each get-code tap; nothing here
     * changes it.
     */
    private int second = 60;
    /**
     * Set only in the permission callbacks of init and registerCode, and sent with otpLogin, so it
     * stays null if permission was never granted.
     */
    private String deviceIMEI;
    private String deviceName;
    private ACache aCache;

    @Override
    protected int setLayoutId() {
        // Runs before the layout is returned, when a stored record has a token. An empty password
        // opens SetPswdActivity and leaves this screen open. A locked app opens gesture login, and
        // otherwise MainActivity opens; both of these finish this screen. The layout is still
        // returned in every case.
        LoginUsrInfo loginUsrInfo = SharePreferenceUser.readShareMember(this);
        Boolean isLocked = SharePreferenceUser.readIsLock(this);
        if (loginUsrInfo != null && loginUsrInfo.getToken() != null) {
            if (StringUtils.isEmpty(loginUsrInfo.getPassword())) {
                showActivity(SetPswdActivity.class);
            } else if (isLocked) {
                showActivity(GestureLoginActivity.class);
                finish();
            } else {
                showActivity(MainActivity.class);
                this.finish();
            }
        }

        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        aCache = ACache.get(this);
        titleBar.setTitle(R.string.phone_quick_login_text);
        llBack.setVisibility(View.GONE);

        loginpresenter = new LoginPresenterImpl(this);
        //权限申请
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this, new PermissionsResultAction() {
            @Override
            public void onGranted() {

                // The IMEI is read as soon as the full manifest request is granted; a denial does
                // nothing here, and registerCode asks again before login.
                deviceIMEI = AppUtils.getIMEI(LoginActivity.this);
            }

            @Override
            public void onDenied(String permission) {
            }
        });

    }

    @OnClick({R.id.btn_login, R.id.btn_get_code, R.id.tv_pswd_login})

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // Only a well-formed phone sends the code request and starts the 60-second
                // countdown; a bad one just shows a toast.
                if (validationCode()) {
                    getCode();
                    loginpresenter.sendVerifyCode(etPhone, btn, second);
                }
                break;
            case R.id.btn_login:
                registerCode();
                break;
            case R.id.tv_pswd_login:
                showActivity(PswdLoginActivity.class);
                this.finish();
                break;
        }
    }

    private void getCode() {
        String mobile = etPhone.getText().toString().trim();
        // Fires the code request for the trimmed phone; the success handler is empty, so the
        // countdown started right after is the only visible result.
        getHttp().loginVcode(mobile, new RequestListener<DataMessageDTO>(false) {
            @Override
            public void onSuccess(DataMessageDTO data) {


            }
        });
    }

    private void registerCode() {

        // Login needs READ_PHONE_STATE. On grant, the IMEI is read again, then the fields are
        // validated and the request is sent. On denial, a missing-permission dialog opens and no
        // request is made.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionsResultAction() {

            @Override
            public void onGranted() {
                deviceIMEI = AppUtils.getIMEI(LoginActivity.this);
                if (validation()) {
                    register();
                }
            }


            @Override
            public void onDenied(String permission) {

                CustomDialog.showMissingPermissionDialog(LoginActivity.this);
            }
        });
    }

    private void register() {
        // isCommon picks the branch: it is true when the typed phone equals the one cached by the
        // last login, and only then can the lock flag lead to existing gesture screens.
        if (isCommon()) {
            getHttp().otpLogin("15236shshs", deviceIMEI, etPhone.getText().toString().trim(), etCode.getText().toString().trim(), DeviceType.APP, new RequestListener<DataMessageDTO<LoginUsrInfo>>(false) {
                @Override
                public void onSuccess(DataMessageDTO<LoginUsrInfo> data) {
                    if (data.getData() != null) {
                        LoginUsrInfo loginUsrInfo = data.getData();
                        SharePreferenceUser.saveShareMember(LoginActivity.this, loginUsrInfo);
                        // The mobile is cached under GestureMobil, the key isCommon compares with
                        // the typed phone on the next login.
                        byte bytes[] = loginUsrInfo.getMobile().getBytes();
                        aCache.put("GestureMobil", bytes);
                        Boolean isLocked = SharePreferenceUser.readIsLock(LoginActivity.this);
                        // With no password, SetPswdActivity opens without finishing this screen.
                        // With the lock flag set, loginSucc picks the gesture screen. Otherwise
                        // MainActivity opens and this screen closes.
                        if (StringUtils.isEmpty(loginUsrInfo.getPassword())) {
                            showActivity(SetPswdActivity.class);
                        } else if (isLocked) {
                            loginSucc();
                        } else {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                }

            });
        } else {
            // A different or first phone: the record is saved with the application context and,
            // unless the password is missing, a new gesture is always created; this screen closes
            // either way.
            getHttp().otpLogin("15236shshs", deviceIMEI, etPhone.getText().toString().trim(), etCode.getText().toString().trim(), DeviceType.APP, new RequestListener<DataMessageDTO<LoginUsrInfo>>(false) {
                @Override
                public void onSuccess(DataMessageDTO<LoginUsrInfo> data) {
                    if (data.getData() != null) {
                        {
                            LoginUsrInfo loginUsrInfo = data.getData();
                            SharePreferenceUser.saveShareMember(LoginActivity.this.getApplication(), loginUsrInfo);
                            byte bytes[] = loginUsrInfo.getMobile().getBytes();
                            aCache.put("GestureMobil", bytes);
                            if (StringUtils.isEmpty(loginUsrInfo.getPassword())) {
                                showActivity(SetPswdActivity.class);
                            } else {
                                showActivity(CreateGestureActivity.class);
                            }
                            finish();
                        }
                    }
                }

            });
        }

    }

    private void loginSucc() {
        // A null or empty GesturePassword means no gesture is set yet, so CreateGestureActivity
        // opens; any other value opens GestureLoginActivity, and both finish this screen.
        String password = aCache.getAsString("GesturePassword");
        if (password == null || "".equals(password)) {
            showActivity(CreateGestureActivity.class);
            finish();
        } else {
            showActivity(GestureLoginActivity.class);
            finish();
        }
    }

    /**
     * True only if a user record is stored, the cache exists, GestureMobil holds a non-empty
     * value, and that value equals the trimmed phone field; any missing piece gives false.
     */
    private boolean isCommon() {
        LoginUsrInfo loginUsrInfo = SharePreferenceUser.readShareMember(this);
        if (loginUsrInfo == null)
            return false;
        if (aCache == null)
            return false;
        String lockPhone = aCache.getAsString("GestureMobil");
        Log.d("hhhh", "isCommon: " + lockPhone);
        if ("".equals(lockPhone) || lockPhone == null) {
            return false;
        } else if (!lockPhone.equals(etPhone.getText().toString().trim())) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Checks phone present, phone format, then code present, toasting the first failure. The phone
     * is trimmed but the code is not, so a code of only spaces passes the empty check.
     */
    private boolean validation() {

        phone = etPhone.getText().toString().trim();
        code = etCode.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastTool.showNormalShort(this, R.string.failure_phone_null);
            return false;
        } else if (!StringUtils.isPhone(phone)) {
            ToastTool.showNormalShort(this, R.string.failure_phone_format);
            return false;
        } else if (TextUtils.isEmpty(code)) {
            ToastTool.showNormalShort(this, R.string.failure_code_null);
            return false;
        }
        return true;
    }

    /**
     * The phone checks of validation without the code, run before a code is requested.
     */
    private boolean validationCode() {
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastTool.showNormalShort(this, R.string.failure_phone_null);
            return false;
        } else if (!StringUtils.isPhone(phone)) {
            ToastTool.showNormalShort(this, R.string.failure_phone_format);
            return false;
        }
        return true;
    }


    /**
     * View callbacks driven by the presenter: field errors go onto the edit texts, and home
     * navigation opens MainActivity and closes this screen.
     */
    @Override
    public void setUsernameError() {
        etPhone.setError(getString(R.string.phone_num_no_null_text));
    }

    @Override
    public void setVerifyCodeError() {
        etCode.setError(getString(R.string.verify_code_no_null_text));
    }

    @Override
    public void navigateToHome() {
        showActivity(MainActivity.class);
        finish();
    }

    @Override
    public void showToast() {
        ToastTool.showNormalShort(this, "登录失败，请重新登录");
    }

    @Override
    public void setPhoneNumFormatError() {
        etPhone.setError(getString(R.string.phone_num_format_error_text));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loginpresenter is assigned only in init, which must have run before teardown reaches
        // this call.
        loginpresenter.onDestory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Every permission result goes to PermissionsManager, which issued the requests in init
        // and registerCode.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

}
