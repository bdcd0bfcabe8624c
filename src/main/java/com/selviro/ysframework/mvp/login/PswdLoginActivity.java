/*
 * Password login screen: it validates the typed phone and password, requires the stored agreement
 * flag, requests the phone-state permission, and then sends the login with the password hashed. A
 * successful response saves the user and caches the mobile under GestureMobil. The next screen
 * depends on whether the typed phone already matched that cached mobile, on the gesture-lock
 * setting, and on a cached gesture password. The agreement checkbox and the clickable protocol
 * text share one preference key through the handler, and checking the box starts app
 * initialization.
 */
package com.selviro.ysframework.mvp.login;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.AppUtils;
import com.ys.module.utils.Md5AES;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.CreateGestureActivity;
import com.selviro.ysframework.activity.GestureLoginActivity;
import com.selviro.ysframework.activity.MainActivity;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.dialog.TextClick;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.userful.PrivacyPolicyActivity;
import com.selviro.ysframework.userful.SPHelper;
import com.selviro.ysframework.userful.UserfulProtocolActivity;
import com.selviro.ysframework.utils.cache.ACache;

public class PswdLoginActivity extends BaseActivity {
    @ViewInject(R.id.et_phone)
    private EditText etPhone;
    @ViewInject(R.id.et_new_pswd)
    private EditText et_new_pswd;
    @ViewInject(R.id.cb_check)
    private CheckBox cb_check;
    @ViewInject(R.id.tv_privacy)
    private TextView tv_privacy;
    @ViewInject(R.id.tb_title)
    private TitleBar titleBar;

    private ACache aCache;
    private String phone;
    private String pswd;


    /**
     * Codes 3 and 4 are the ones given to the TextClick spans in init and open the protocol and
     * privacy pages. Codes 1 and 2 set the agreement flag and checkbox off or on, and 2 also
     * starts app initialization.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    SPHelper.put("SPHELPER_APP_PRIVACY_POLICY_TEMP", false);
                    cb_check.setChecked(false);
                    break;
                case 2:
                    SPHelper.put("SPHELPER_APP_PRIVACY_POLICY_TEMP", true);
                    cb_check.setChecked(true);
                    MyApp.getInstance().startInit();
                    break;
                case 3:
                    showActivity(UserfulProtocolActivity.class, 1);
                    break;
                case 4:
                    showActivity(PrivacyPolicyActivity.class, 1);
                    break;
            }
        }
    };


    @Override
    protected void init() {
        aCache = ACache.get(this);
        titleBar.setTitle(R.string.pswd_login_title_text);
        String mes = getResources().getString(R.string.userful_protocol_title_text_check);
        SpannableStringBuilder builder = new SpannableStringBuilder(mes);
        ClickableSpan clickableSpan = new TextClick(this, handler, 3);
        // The span offsets are fixed character positions in the resource string, so changing its
        // text changes which characters are clickable. The second span runs from 14 to the end.
        builder.setSpan(clickableSpan, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clickableSpan = new TextClick(this, handler, 4);
        builder.setSpan(clickableSpan, 14, mes.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        tv_privacy.setMovementMethod(LinkMovementMethod.getInstance());
        tv_privacy.setText(builder);

        // The checkbox starts from the stored flag, unchecked by default, and each toggle writes
        // the flag back.
        cb_check.setChecked(SPHelper.get("SPHELPER_APP_PRIVACY_POLICY_TEMP", false));
        cb_check.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SPHelper.put("SPHELPER_APP_PRIVACY_POLICY_TEMP", isChecked);
            if (isChecked) {
                MyApp.getInstance().startInit();
            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_pswd_login;
    }

    @OnClick({2131296388, 2131296385, 2131297413})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                loginStart();
                break;
            case R.id.tv_pswd_login:
                showActivity(LoginActivity.class);
                finish();
                break;
        }
    }

    private void loginStart() {
        // Validation fills the phone and pswd fields that login and isCommon read, so it must run
        // first.
        if (!validation()) {
            return;
        }
        // Without the stored agreement flag only a toast is shown, and no permission is requested.
        if (SPHelper.get("SPHELPER_APP_PRIVACY_POLICY_TEMP", false)) {
            requestPermission(new String[]{Manifest.permission.READ_PHONE_STATE});
        } else {
            ToastTool.showNormalShort(this, R.string.privacy_prolicy_nocheck);
        }
    }

    @Override
    public void okPermissions() {
        super.okPermissions();
        // login is reached only through this override; loginStart only requests the permission.
        login();
    }

    private void login() {
        //从本地数据中取出GestureMobil判断是不是同一个用户
        if (isCommon()) {
            getHttp().passwordLogin("mmk", AppUtils.getIMEI(this), DeviceType.APP, phone, Md5AES.encryption(pswd)
                    , new RequestListener<DataMessageDTO<LoginUsrInfo>>(false) {
                @Override
                public void onSuccess(DataMessageDTO<LoginUsrInfo> dataMessageDTO) {
                    // A response without data does nothing, so the screen stays open.
                    if (dataMessageDTO.getData() != null) {
                        LoginUsrInfo usr = dataMessageDTO.getData();
                        //保存用户信息
                        SharePreferenceUser.saveShareMember(PswdLoginActivity.this, usr);
                        // Caching the mobile here is what lets isCommon recognise this user on the
                        // next login.
                        byte[] bytes = usr.getMobile().getBytes();
                        aCache.put("GestureMobil", bytes);
                        //是否开启手势密码
                        Boolean isGesturePassword = SharePreferenceUser.readIsLock(PswdLoginActivity.this);
                        if (isGesturePassword) {
                            //判断跳手势登录还是创建手势
                            loginSucc();
                        } else {
                            // Like the other success paths, this one finishes the
                            // activity.
                            startActivity(new Intent(PswdLoginActivity.this, MainActivity.class));
                            finish();
                        }
                    }
                }
            });
        } else {
            // A different or first-time user always goes on to gesture creation after success,
            // whatever the lock setting. Here the user is saved with the application context
            // rather than the activity.
            getHttp().passwordLogin("mmk", AppUtils.getIMEI(this), DeviceType.APP, phone, Md5AES.encryption(pswd),
                    new RequestListener<DataMessageDTO<LoginUsrInfo>>(false) {
                        @Override
                        public void onSuccess(DataMessageDTO<LoginUsrInfo> dataDTO) {
                            if (dataDTO.getData() != null) {
                                LoginUsrInfo usr = dataDTO.getData();
                                //保存用户信息
                                SharePreferenceUser.saveShareMember(getApplication(), usr);
                                byte[] bytes = usr.getMobile().getBytes();
                                aCache.put("GestureMobil", bytes);
                                //跳转创建手势界面
                                showActivity(CreateGestureActivity.class);
                                finish();
                            }
                        }
                    });
        }
    }

    /**
     * 登录成功后如何跳转
     */
    private void loginSucc() {
        // A missing or empty cached gesture password means none has been set, so the user creates
        // one; otherwise the gesture login screen follows. Both paths finish this activity.
        String gesturePassword = aCache.getAsString("GesturePassword");
        if (null != gesturePassword && !"".equals(gesturePassword)) {
            showActivity(GestureLoginActivity.class);
            finish();
        } else {
            showActivity(CreateGestureActivity.class);
            finish();
        }
    }

    /**
     * 判断是不是同一个用户
     */
    private boolean isCommon() {
        // Every check must pass: a saved member, a cache, a non-empty cached mobile, and an exact
        // match with the typed phone. Any failure counts as a different user.
        LoginUsrInfo usr = SharePreferenceUser.readShareMember(this);
        if (usr == null) {
            return false;
        }
        if (aCache == null) {
            return false;
        }
        String mobile = aCache.getAsString("GestureMobil");
        Log.d("hhhh", "isCommon: " + mobile);
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // This compares the trimmed phone, so surrounding spaces do not count as a different
        // user.
        if (!mobile.equals(phone)) {
            return false;
        }
        return true;
    }

    private boolean validation() {
        // Both values are trimmed, so a password made only of spaces counts as empty.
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
        // The length is that of the trimmed password and must be 6 to 16 inclusive: 5 characters
        // fail, 6 and 16 pass, and 17 fail.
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
}
