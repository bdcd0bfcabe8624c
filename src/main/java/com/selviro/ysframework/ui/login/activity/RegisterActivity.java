/*
 * Registration screen that checks the phone number, SMS code, password and privacy box, and makes
 * the user connect a Bluetooth device through the bound BleService before an account is created. A
 * register-button tap validates the form, sets a scan rule and opens the service's device dialog.
 * Two observers then drive the flow: the connected-device LiveData starts a 20-second timeout when
 * a device connects, and the "serial" event cancels it and either opens the info screen or asks
 * for confirmation before registerSubmit. registerSubmit posts the form, logs in with the returned
 * user and routes by client type. The isJump flag and mHandler's timeout are shared between these
 * observers and are reset when the device disconnects.
 */
package com.selviro.ysframework.ui.login.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.blankj.utilcode.util.LogUtils;
import com.clj.fastble.BleManager;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.i56s.haier.activity.RegisterInfoActivity;
import com.i56s.haier.activity.SkipMainActivity;
import com.i56s.haier.service.BleService;
import com.i56s.haier.utils.DialogUtils;
import com.i56s.haier.utils.LiveDataBus;
import com.i56s.haier.utils.MMKVTools;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.databinding.ActivityRegisterBinding;
import com.selviro.ysframework.http.api.GetCodeApi;
import com.selviro.ysframework.http.api.RegisterApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.ui.main.activity.HomeActivity;
import com.selviro.ysframework.ui.main.fragment.HomeFragment;

import kotlin.Unit;

import okhttp3.Call;

public final class RegisterActivity extends AppActivity {

    ActivityRegisterBinding mBinding = null;

    /**
     * Stays null until onServiceConnected runs, so every use after binding depends on the bind
     * having completed.
     */
    private BleService mService = null;

    /**
     * Holds the connected device's BLE name so the "serial" handler can put it back on the button
     * after the waiting text.
     */
    private String deviceName = null;

    /**
     * Makes sure each connection triggers the "serial" handling only once, because the observer
     * may receive the event again. It is cleared only when the connected device becomes null.
     */
    private boolean isJump = false;

    /**
     * Main-looper handler whose only pending work is the serial timeout, so
     * removeCallbacksAndMessages(null) cancels exactly that timeout.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only a LocalBinder gives direct access to the service object, and any other binder
            // leaves mService null.
            if (service instanceof BleService.LocalBinder) {
                BleService.LocalBinder binder = (BleService.LocalBinder) service;
                mService = binder.getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        // The generated binding attaches to the first child of the content view rather than
        // inflating its own layout.
        mBinding = ActivityRegisterBinding.bind(getContentView().getChildAt(0));
    }

    @Override
    protected void initData() {
        // Clears the stored device type before any connection happens, so a type left over from an
        // earlier session cannot pick the branch in the "serial" handler.
        MMKVTools.INSTANCE.setHaier(true);
        MMKVTools.INSTANCE.setRegister(true);
        MMKVTools.INSTANCE.setDeviceType(null);
        Intent serviceIntent = new Intent(mContext, BleService.class);
        // BIND_AUTO_CREATE creates the service if needed. The binding lasts until the unbind in
        // onDestroy.
        bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
        mBinding.registerPrivacyChecked.setOnCheckedChangeListener(MyUtils.getPrivacyCheckedListener());
        setOnClickListener(mBinding.registerCountdown, mBinding.registerBtn, mBinding.registerLogin);
        MyUtils.setPrivacyText(this, mBinding.registerPrivacy);
        LiveDataBus.INSTANCE
                .with("serial")
                .observe(this, it -> {

                    // A second "serial" event for the same connection is ignored.
                    if (isJump) return;
                    isJump = true;
                    mBinding.registerBtn.setEnabled(true);
                    mBinding.registerBtn.setText(deviceName);

                    // The serial has arrived, so the pending 20-second failure timeout is
                    // cancelled.
                    mHandler.removeCallbacksAndMessages(null);

                    // A null stored type becomes "" so that the string switch below does not
                    // throw, and it then falls through to the confirmation dialog.
                    String type = MMKVTools.INSTANCE.getDeviceType() == null ? "" : MMKVTools.INSTANCE.getDeviceType();
                    switch (type) {
                        // These single-letter types skip account creation here and pass the
                        // unsubmitted form, along with the device name from the button, to
                        // RegisterInfoActivity. The BLE link is then dropped.
                        case "p":
                        case "q":
                        case "r":
                        case "s":
                        case "t":
                        case "u":
                        case "v":
                        case "w":
                        case "x":
                            String phone = mBinding.registerAccount.getText().toString();
                            String code = mBinding.registerCode.getText().toString();
                            String pwd = mBinding.registerPassword.getText().toString();
                            MMKVTools.INSTANCE.setHaier(true);
                            Intent intent = new Intent(mContext, RegisterInfoActivity.class);
                            intent.putExtra("deviceName", mBinding.registerBtn.getText().toString());
                            intent.putExtra("phone", phone);
                            intent.putExtra("verifyCode", code);
                            intent.putExtra("password", pwd);
                            intent.putExtra("isRegister", true);
                            startActivity(intent);
                            mService.disConnect();
                            break;
                        default:
                            // The button labelled "注册" is wired to the dialog's cancel listener
                            // and submits the registration. The "取消" button is on the confirm
                            // listener and only disconnects.
                            DialogUtils
                                    .INSTANCE
                                    .showTipsDialog(mContext, "确定注册？", "注册") //
                                    .setOnCancelListener("注册", () -> {
                                        registerSubmit();
                                        return true;
                                    }) //
                                    .setOnConfirmListener("取消", () -> {
                                        mService.disConnect();
                                        return true;
                                    });
                    }

                });
        MMKVTools
                .INSTANCE
                .getConnectedDevice()
                .observe(this, mBleBean -> {
                    // A non-null value means a device has just connected. The button is locked and
                    // shows a waiting text until a serial arrives or the timeout fires.
                    if (mBleBean != null) {
                        mBinding.registerBtn.setEnabled(false);
                        deviceName = mBleBean.getBleName();
                        mBinding.registerBtn.setText("正在获取设备信息...");
                        // If no "serial" event cancels this within 20000 ms (20 s), the device is
                        // disconnected and the button is re-enabled with a failure toast.
                        mHandler.postDelayed(() -> {
                            mService.disConnect();
                            mBinding.registerBtn.setEnabled(true);
                            toast("设备序列号获取失败，请重新连接");
                        }, 20000);
                    } else {
                        // On disconnect the screen resets: isJump allows the next connection to be
                        // handled, the button text goes back, and any pending timeout is dropped.
                        isJump = false;
                        mBinding.registerBtn.setText("连接我的设备");
                        mBinding.registerBtn.setEnabled(true);
                        mHandler.removeCallbacksAndMessages(null);
                    }
                });


    }

    /**
     * {@link View.OnClickListener}
     *
     * @param view
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        // Going to login replaces this screen, and finish() keeps it from staying in the back
        // stack.
        if (view == mBinding.registerLogin) {//去登录
            startActivity(LoginActivity.class);
            finish();
            return;
        }

        // The number and privacy check are validated before requesting the SMS code. The request
        // is sent with the fixed arguments 1 and "commonapi".
        if (view == mBinding.registerCountdown) {//获取验证码
            String phone = mBinding.registerAccount.getText().toString();

            if (TextUtils.isEmpty(phone)) {
                mBinding.registerAccount.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_hint);
                return;
            }
            if (!MyUtils.checkPhone(phone)) {
                mBinding.registerAccount.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }
            if (!mBinding.registerPrivacyChecked.isChecked()) {
                mBinding.registerPrivacyChecked.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_privacy_check);
                return;
            }
            EasyHttp
                    .post(this)//
                    .api(new GetCodeApi(1, phone, "commonapi"))//
                    .request(new HttpCallback<HttpData<Void>>(this) {
                        @Override
                        public void onSucceed(HttpData<Void> result) {
                            toast(R.string.common_code_send_hint);
                            // The countdown starts on both success and failure, so the resend
                            // button is throttled either way.
                            mBinding.registerCountdown.start();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);

                            mBinding.registerCountdown.start();
                        }
                    });

        }

        if (view == mBinding.registerBtn) {
            String phone = mBinding.registerAccount.getText().toString();

            if (TextUtils.isEmpty(phone)) {
                mBinding.registerAccount.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_hint);
                return;
            }
            if (!MyUtils.checkPhone(phone)) {
                mBinding.registerAccount.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_phone_input_error);
                return;
            }
            String code = mBinding.registerCode.getText().toString();

            if (TextUtils.isEmpty(code)) {
                mBinding.registerCode.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_code_input_hint);
                return;
            }
            // The minimum length comes from a resource. For example, with a value of 6, the code
            // "1234" is rejected here.
            if (code.length() < getResources().getInteger(R.integer.sms_code_length)) {
                mBinding.registerCode.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_code_error_hint);
                return;
            }
            if (TextUtils.isEmpty(mBinding.registerPassword.getText().toString())) {
                mBinding.registerPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_password_input_error);
                return;
            }
            if (!MyUtils.checkPwdLength(mBinding.registerPassword.getText().toString())) {
                mBinding.registerPassword.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.pwd_lenght_errer);
                return;
            }
            if (!mBinding.registerPrivacyChecked.isChecked()) {
                mBinding.registerPrivacyChecked.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim));
                toast(R.string.common_privacy_check);
                return;
            }

            hideKeyboard(getCurrentFocus());

            // Without a bound service there is no way to connect a device, so the tap does nothing
            // past validation.
            if (mService != null) {
                // With fuzzy name matching on, the scan keeps only devices whose names match
                // "Medical", "DT" or "HYY". It does not auto-connect and stops after 60000 ms (60
                // s).
                BleManager.getInstance().initScanRule((new BleScanRuleConfig.Builder()) //
                        .setDeviceName(true, //
                                "Medical", //
                                "DT", //
                                "HYY") //
                        .setAutoConnect(false) //
                        .setScanTimeOut((long) 60000) //
                        .build());
                mService.showBleDialog(mContext, this::onBleDialogConfirmed);
            }

        }

    }

    /**
     * Called from the service's device dialog. It returns Unit to satisfy the Kotlin function
     * type, clears the stored device type and serial, and then submits the registration directly.
     */
    private Unit onBleDialogConfirmed() {

        LogUtils.d("执行了");
        MMKVTools.INSTANCE.setDeviceType(null);
        MMKVTools.INSTANCE.setRegisterSerial(null);
        registerSubmit();
        return null;
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        return super.createStatusBarConfig()
                .navigationBarColor(R.color.white)
                .keyboardEnable(true);
    }


    /**
     * Back is swallowed, so leaving this screen only happens through the login link or a finish
     * after registering.
     */
    @Override
    public void onBackPressed() {
        // 不调用父类方法，做成假死就行
    }

    @Override
    protected void onDestroy() {
        LogUtils.d("注册页面销毁");
        // Drops any live BLE connection before the screen goes away.
        if (mService != null) {
            mService.disConnect();
        }
        MMKVTools.INSTANCE.setRegister(false);
        // Cancels a pending serial timeout so it cannot touch this activity's views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        // Must match the bindService in initData.
        unbindService(mConnection);
        super.onDestroy();
    }

    /**
     * 注册
     */
    private void registerSubmit() {

        String phone = mBinding.registerAccount.getText().toString();
        String code = mBinding.registerCode.getText().toString();
        String pwd = mBinding.registerPassword.getText().toString();


        EasyHttp.post(this).api(new RegisterApi(phone, code, pwd)) //
                .request(new HttpCallback<HttpData<UserInfoBean>>(this) {

                    @Override
                    public void onStart(Call call) {
                        showDialog();
                    }

                    @Override
                    public void onEnd(Call call) {
                        hideDialog();
                    }

                    @Override
                    public void onSucceed(HttpData<UserInfoBean> data) {

                        toast("注册成功");
                        // The returned user is stored as logged in before routing. Type 12 goes to
                        // the info screen with the device name shown on the button, type 10 goes
                        // to SkipMainActivity, and any other type goes to HomeActivity with the
                        // flag cleared.
                        LoginUtils.loginSucceed(RegisterActivity.this, data.getData(), false);
                        if (data.getData().getUserclienttypeid() == 12) {
                            MMKVTools.INSTANCE.setHaier(true);
                            startActivity(new Intent(mContext, RegisterInfoActivity.class)
                                    .putExtra("deviceName", mBinding.registerBtn.getText().toString()));
                        } else if (data.getData().getUserclienttypeid() == 10) {
                            MMKVTools.INSTANCE.setHaier(true);
                            startActivity(SkipMainActivity.class);
                        } else {
                            MMKVTools.INSTANCE.setHaier(false);
                            HomeActivity.start(mContext, HomeFragment.class);
                        }
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed registration also drops the BLE connection, so the user must
                        // connect again to retry.
                        mService.disConnect();
                    }
                });
    }

}
