/*
 * Phone-and-code login screen that also sends an already signed-in user onward. When consent was
 * stored earlier, setup first checks the app signature and stops on a mismatch. Otherwise start()
 * either opens the consent dialog or routes a saved session to password setup, gesture login or
 * the main screen. A login with phone and code calls the OTP request, saves the returned member
 * and caches the phone, so the next login can tell whether the same number, and so its gesture
 * lock, is in use. A Handler takes codes from the consent texts and dialog to open the guide,
 * agreement or privacy screens.
 */
package com.selviro.ysframework.mvp.login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.AppUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.CreateGestureActivity;
import com.selviro.ysframework.activity.GestureLoginActivity;
import com.selviro.ysframework.activity.GuideActivity;
import com.selviro.ysframework.activity.MainActivity;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.dialog.TextClick;
import com.selviro.ysframework.dialog.UserfulProtocolUtil;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.userful.PrivacyPolicyActivity;
import com.selviro.ysframework.userful.SPHelper;
import com.selviro.ysframework.userful.UserfulProtocolActivity;
import com.selviro.ysframework.utils.CustomDialog;
import com.selviro.ysframework.utils.cache.ACache;
import com.selviro.ysframework.utils.dialog.ConfigDialogUtils;
import com.selviro.ysframework.view.floatingview.FloatingView;

public class LoginActivity extends BaseActivity implements LoginView {

    /**
     * 点击获取验证码
     */
    @ViewInject(R.id.btn_get_code)
    private Button btn;
    /**
     * Read on each login press just before validation(), which rejects an empty value.
     */
    private String deviceIMEI;
    private ACache aCache;
    private String phone, code, deviceName;
    @ViewInject(R.id.et_phone)
    private EditText etPhone;
    @ViewInject(R.id.et_verify_code)
    private EditText etCode;
    @ViewInject(R.id.tv_privacy)
    private TextView tv_privacy;
    @ViewInject(R.id.tb_title)
    private TitleBar titleBar;
    @ViewInject(R.id.ll_title_left)
    private LinearLayout llBack;
    private Loginpresenter loginpresenter;
    @ViewInject(R.id.cb_check)
    private CheckBox cb_check;

    /**
     * Countdown length handed to the presenter after a code request succeeds.
     */
    private int second = 60;
    /**
     * Set when message 2 is handled, so that onRestart calls startInit every time the activity
     * restarts after that.
     */
    boolean mIsFistStart;

    /**
     * Code 2 opens GuideActivity while the isFistStart preference is true or absent, and sets
     * mIsFistStart. Codes 3 and 4 come from the clickable spans and open UserfulProtocolActivity
     * and PrivacyPolicyActivity with an extra argument of 1. Other codes are ignored.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 2:
                    if (SPHelper.getInstance().get("isFistStart", true)) {
                        showActivity(GuideActivity.class);
                    }
                    mIsFistStart = true;
                    break;
                case 3:
                    showActivity(UserfulProtocolActivity.class,1);

                    break;
                case 4:
                    showActivity(PrivacyPolicyActivity.class,1);

                    break;
            }
        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void init() {
        // Only when consent was already stored: a signature that does not start with the fixed
        // prefix, in either letter case, brings up a warning dialog. Its single button finishes
        // every activity, and setup returns early, so the cache, presenter and view setup after
        // this are skipped.
        if (SPHelper.get("SPHELPER_APP_PRIVACY_POLICY_TEMP", false)) {
            String signature = AppUtils.getSignature(this);
            if (!signature.startsWith("1c97582ee") && !signature.startsWith("1C97582EE")) {
                ConfigDialogUtils configDialogUtils = new ConfigDialogUtils(this).builder();
                configDialogUtils.setTitle(R.string.warn_text)
                        .setContent(R.string.pse_update_text)
                        .setLeftVis(false)
                        .setRightBack(new ConfigDialogUtils.RightCallBack() {
                            @Override
                            public void rightBtn(int yesOrNo) {
                                ActivityCollectorUtils.finishAll();
                            }
                        }).show();
                return;
            }
        }

        aCache = ACache.get(this);
        titleBar.setTitle(R.string.phone_quick_login_text);
        llBack.setVisibility(View.GONE);
        // Created only after the signature check passes; onDestroy checks it for null because of
        // the early return.
        loginpresenter = new LoginPresenterImpl(this);


        String checkStr = getResources().getString(R.string.userful_protocol_title_text_check);
        SpannableStringBuilder checkStyle = new SpannableStringBuilder(checkStr);

        //设置部分文字点击事件
        ClickableSpan spanUserFul = new TextClick(this,handler,3);
        ClickableSpan spanPriv = new TextClick(this,handler,4);
        // The span offsets are fixed character positions in the resource string: characters 7 to
        // 12 send code 3 and 14 to the end send code 4. Editing or translating the string needs
        // new offsets.
        checkStyle.setSpan(spanUserFul, 7, 13,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkStyle.setSpan(spanPriv, 14, checkStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod the clickable spans would not receive taps.
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy.setText(checkStyle);

        // The box mirrors the stored consent flag. Each toggle saves the new state, and checking
        // it also calls MyApp startInit.
        cb_check.setChecked(SPHelper.get("SPHELPER_APP_PRIVACY_POLICY_TEMP", false));
        cb_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SPHelper.put("SPHELPER_APP_PRIVACY_POLICY_TEMP", isChecked);
            if (isChecked) MyApp.getInstance().startInit();
        });

        // Routing runs here at once and again from okPermissions.
        start();

        initLittleHelper();
    }

    private void initLittleHelper(){
        FloatingView.get().icon(R.mipmap.ic_helper).add();

    }


    @Override
    public void okPermissions() {
        super.okPermissions();
        // Re-runs routing once permissions are granted, so a saved session is forwarded without
        // further input.
        start();
    }

    @Override
    public void notPermissions() {
        super.notPermissions();
        CustomDialog.showMissingPermissionDialog(this);
    }

    private void start() {
        // Without consent nothing is routed; the consent dialog gets the handler, so its choices
        // arrive as messages.
        if (cb_check.isChecked()) {

            try {
                // Any earlier chat session is logged out first; a failure is only printed, so
                // routing still goes ahead.
                EMClient.getInstance().logout(true);

            }catch (Exception e ){
                e.printStackTrace();
            }

            LoginUsrInfo loginUsrInfo = SharePreferenceUser.readShareMember(this);
            Boolean isLock = SharePreferenceUser.readIsLock(this);
            // A saved session counts only if it has a token. No password opens SetPswdActivity
            // without finishing, which leaves this screen beneath it. A set lock opens gesture
            // login, otherwise the main screen opens, and both of those finish this one. With no
            // token the user stays here.
            if (loginUsrInfo != null && loginUsrInfo.getToken() != null) {
                if (StringUtils.isEmpty(loginUsrInfo.getPassword())) {
                    showActivity(SetPswdActivity.class);
                } else if (isLock) {
                    showActivity(GestureLoginActivity.class);
                    finish();
                } else {
                    showActivity(MainActivity.class);
                    finish();
                }
            }
        } else {
            UserfulProtocolUtil.creatDialogToUserInfo(this,handler);

        }
    }

    @OnClick({R.id.btn_get_code, R.id.btn_login, R.id.tv_pswd_login})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                // A code request needs a valid phone and consent before any network call.
                if (validationCode()) {
                    getCode();
                }
                break;
            case R.id.btn_login:
                registerCode();
                break;
            case R.id.tv_pswd_login:
                showActivity(PswdLoginActivity.class);
                finish();
                break;
        }
    }

    /**
     * The phone is read again from the field, not from the value validationCode stored. The
     * countdown on the button starts only after the request succeeds.
     */
    private void getCode() {
        String phone = etPhone.getText().toString().trim();
        getHttp().loginVcode(phone, new RequestListener<DataMessageDTO>() {
            @Override
            public void onSuccess(DataMessageDTO dataMessageDTO) {
                loginpresenter.sendVerifyCode(etPhone, btn, second);
            }
        });
    }

    private void registerCode() {
        if (cb_check.isChecked()) {
            // The IMEI must be read before validation(), which treats an empty one as a missing
            // permission and shows the permission dialog.
            deviceIMEI = AppUtils.getIMEI(this);
            if (validation()) {
                register();
            }
        } else {
            ToastTool.showNormalShort(this, R.string.privacy_prolicy_nocheck);
        }
    }

    private void register() {
        // Same phone as the cached gesture phone: the stored lock state picks the next screen. A
        // different phone always leads to setting a password or creating a new gesture, then
        // finishes.
        if (isCommon()) {
            getHttp().otpLogin("mmk", deviceIMEI, etPhone.getText().toString().trim(), etCode.getText().toString().trim(), DeviceType.APP, new RequestListener<DataMessageDTO<LoginUsrInfo>>(false) {
                @Override
                public void onSuccess(DataMessageDTO<LoginUsrInfo> loginUsrInfoDataMessageDTO) {
                    // A reply without data does nothing, so the user stays on this screen.
                    if (loginUsrInfoDataMessageDTO.getData() != null) {
                        LoginUsrInfo info = loginUsrInfoDataMessageDTO.getData();
                        SharePreferenceUser.saveShareMember(LoginActivity.this, info);
                        String mobil = info.getMobile();//缓存手机号
                        byte[] mobilBYte = mobil.getBytes();
                        // Stored as bytes but read back as a string by isCommon, which compares it
                        // on the next login.
                        aCache.put("GestureMobil", mobilBYte);//手机
                        Boolean isLock = SharePreferenceUser.readIsLock(LoginActivity.this);
                        // An empty password opens SetPswdActivity without finishing, unlike the
                        // other two outcomes.
                        if (StringUtils.isEmpty(info.getPassword())) {
                            showActivity(SetPswdActivity.class);
                        } else if (isLock) {
                            loginSucc();
                        } else {
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                }
            });
        } else {
            getHttp().otpLogin("mmk", deviceIMEI, etPhone.getText().toString().trim(), etCode.getText().toString().trim(), DeviceType.APP, new RequestListener<DataMessageDTO<LoginUsrInfo>>(false) {
                @Override
                public void onSuccess(DataMessageDTO<LoginUsrInfo> loginUsrInfoDataMessageDTO) {
                    if (loginUsrInfoDataMessageDTO.getData() != null) {
                        LoginUsrInfo info = loginUsrInfoDataMessageDTO.getData();
                        SharePreferenceUser.saveShareMember(getApplication(), info);
                        String mobil = info.getMobile();
                        byte[] mobilBYte = mobil.getBytes();
                        aCache.put("GestureMobil", mobilBYte);//手机
                        if (StringUtils.isEmpty(info.getPassword())) {
                            showActivity(SetPswdActivity.class);
                        } else {
                            // Any stored password leads here whatever the saved lock flag says.
                            showActivity(CreateGestureActivity.class);
                        }
                        finish();
                    }
                }
            });
        }
    }

    private void loginSucc() {
        // An absent or empty cached gesture means a new one is created; otherwise the existing
        // gesture is checked. Both paths finish this screen.
        String pwd = aCache.getAsString("GesturePassword");
        if (pwd == null || "".equals(pwd)) {
            showActivity(CreateGestureActivity.class);
            finish();
        } else {
            showActivity(GestureLoginActivity.class);
            finish();
        }
    }

    /**
     * 判断登录手机号是否相同
     */
    private boolean isCommon() {
        // Returns false when anything is missing: no saved member, no cache, or no cached phone.
        // Otherwise it compares the cached phone with the trimmed input; for example, cached 12345
        // and typed " 12345 " match.
        String gesturePhone = null;
        LoginUsrInfo info = SharePreferenceUser.readShareMember(this);
        if (info == null) {
            return false;
        }
        if (aCache == null) {
            return false;
        }
        gesturePhone = aCache.getAsString("GestureMobil");
        Log.d("hhhh", "isCommon: " + gesturePhone);
        if ("".equals(gesturePhone) || gesturePhone == null) {
            return false;
        }
        if (gesturePhone.equals(etPhone.getText().toString().trim())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores phone and code in fields; the phone is trimmed but the code is taken as typed. The
     * first failing check shows its message and returns false, in this order: empty phone, bad
     * format, empty code, then missing IMEI.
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
        if (TextUtils.isEmpty(code)) {
            ToastTool.showNormalShort(this, R.string.failure_code_null);
            return false;
        }
        if (TextUtils.isEmpty(deviceIMEI)) {
            CustomDialog.showMissingPermissionDialog(this);
            return false;
        }
        return true;
    }


    /**
     * Same phone checks as validation(), plus the consent box; the first failing check shows its
     * message.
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
            } else {
                if(cb_check.isChecked()){
                    return true;
                }else {
                    ToastTool.showNormalShort(this, R.string.privacy_prolicy_nocheck);
                    return false;
                }
            }
        }
    }

    /**
     * Presenter callbacks: each marks the matching input with an error message.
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
        // Uses fixed message text here instead of a string resource.
        ToastTool.showNormalShort(this, "\u767b\u5f55\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
    }

    @Override
    public void setPhoneNumFormatError() {
        etPhone.setError(getString(R.string.phone_num_format_error_text));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds when the screen is destroyed.
        if (loginpresenter != null) {
            loginpresenter.onDestory();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Calls startInit on every restart once message 2 has been handled.
        if (mIsFistStart)
            MyApp.getInstance().startInit();
    }
}
