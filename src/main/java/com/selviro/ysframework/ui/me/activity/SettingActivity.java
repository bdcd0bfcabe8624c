/*
 * Settings screen that binds its bars and switches in initView, fills them in initData from the
 * cache size, app version, saved preferences and stored user info, and refills them in onRestart
 * when the user comes back from a screen it opened. Clicks go through onClick to navigation, web
 * pages, dialing, cache clearing, account and logout flows, or Bluetooth commands that run only
 * when a connection check passes. Switch changes go through onCheckedChanged, which saves each
 * preference and applies it. Device-count and volume values arrive later as events, handled on the
 * main thread in onMessageEvent.
 */
package com.selviro.ysframework.ui.me.activity;

import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.SwitchButton;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.app.AppConstant;
import com.selviro.ysframework.dfu.DfuActivity;
import com.selviro.ysframework.http.api.LogoutApi;
import com.selviro.ysframework.http.glide.GlideApp;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.manager.CacheDataManager;
import com.selviro.ysframework.manager.ThreadPoolManager;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.DialogUtils;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.other.UserSPUtils;
import com.selviro.ysframework.other.event.MessageEvent;
import com.selviro.ysframework.ui.common.dialog.DeviceVolumeDialog;
import com.selviro.ysframework.ui.common.dialog.MessageDialog;
import com.selviro.ysframework.ui.login.activity.GesturesLockActivity;
import com.selviro.ysframework.widget.helper.HelperView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 系统设置
 */
public final class SettingActivity extends AppActivity implements SwitchButton.OnCheckedChangeListener {

    /**
     * Assigned in initView; initData, onRestart and the handlers dereference them, so they stay
     * null until initView has run.
     */
    SettingBar sb_clear_cache;
    SettingBar sb_app_version_update;
    SettingBar sb_change_phone_number;
    SwitchButton switch_floating_window;
    SwitchButton switch_gesture_lock;
    SwitchButton switch_little_helper;

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_activity;
    }

    @Override
    protected void initView() {
        sb_clear_cache = findViewById(R.id.sb_clear_cache);
        sb_app_version_update = findViewById(R.id.sb_app_version_update);
        switch_floating_window = findViewById(R.id.switch_floating_window);
        switch_gesture_lock = findViewById(R.id.switch_gesture_lock);
        switch_little_helper = findViewById(R.id.switch_little_helper);
        sb_change_phone_number = findViewById(R.id.sb_change_phone_number);

        // Only the helper row is hidden; its switch is still bound below and still loaded in
        // initData.
        findViewById(R.id.layout_little_helper).setVisibility(View.GONE);

        // All three switches share this activity as listener, and onCheckedChanged tells them
        // apart by view id.
        switch_floating_window.setOnCheckedChangeListener(this);
        switch_gesture_lock.setOnCheckedChangeListener(this);
        switch_little_helper.setOnCheckedChangeListener(this);

        // Each listed id is routed to onClick, which switches on the same ids; an id left out here
        // never reaches its case.
        setOnClickListener(R.id.sb_change_phone_number, R.id.sb_change_login_password, R.id.sb_device_volume_setting,
                R.id.sb_query_device_count,
                R.id.sb_app_version_update, R.id.sb_device_info, R.id.sb_about, R.id.sb_privacy,
                R.id.sb_user_agreement, R.id.sb_contact_us, R.id.sb_clear_cache, R.id.sb_close_account,
                R.id.btn_exit_login);
    }

    @Override
    protected void initData() {
        // The cache label shows the current total size; clearCache refreshes it after clearing.
        sb_clear_cache.setRightText(CacheDataManager.getTotalCacheSize(this));
        sb_app_version_update.setRightText(AppUtils.getAppVersionName());
        // Each switch is loaded from the same preference that onCheckedChanged writes for it, so
        // reopening the screen shows the last saved choice.
        switch_floating_window.setChecked(UserSPUtils.readIsFloatingWindow(), false);
        switch_gesture_lock.setChecked(UserSPUtils.readIsLock(), false);
        switch_little_helper.setChecked(UserSPUtils.readIsLittleHelper(), false);
        // The stored phone number is shown masked through getHidePhone; readUserInfo must return a
        // user here, as its result is dereferenced directly.
        sb_change_phone_number.setRightText(MyUtils.getHidePhone(LoginUtils.readUserInfo().getPersonphone()));
        MyUtils.showGuideView(this, "guide_me_setting_floating_window",
                findViewById(R.id.view_guide_floating_window),
                R.string.guide_me_setting_floating_window,
                false, false, 0, 15, 15, 100,
                null);
    }

    @Override
    protected void onRestart() {
        // Re-running initData when the activity comes back to the front picks up changes made in
        // screens it launched, such as a new phone number.
        super.onRestart();
        initData();
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sb_change_phone_number: // 修改手机号
                startActivity(ChangePhoneActivity.class);
                break;
            case R.id.sb_change_login_password: // 修改登录密码
                startActivity(ForgotPasswordActivity.class);
                break;
            case R.id.sb_app_version_update: // 检查更新
                versionUpdate();
                break;
            case R.id.sb_device_info: // 设备信息
                // The device-info screen opens only when the connection check passes; otherwise
                // the click does nothing.
                if (MyUtils.checkConnect(getContext())) {
                    startActivity(new Intent(mContext, DfuActivity.class));
                }
                break;
            case R.id.sb_user_agreement: // 用户协议
                MyUtils.startLoadWebUrl(this, StringUtils.getString(R.string.user_agreement), "12");
                break;
            case R.id.sb_privacy: // 隐私政策
                MyUtils.startLoadWebUrl(this, StringUtils.getString(R.string.privacy), "11");
                break;
            case R.id.sb_about: // 关于我们
                MyUtils.startLoadWebUrl(this, StringUtils.getString(R.string.setting_about), "10");
                break;
            case R.id.sb_contact_us: // 联系我们
                callPhoneNumber();
                break;
            case R.id.sb_clear_cache: // 清除缓存
                clearCache();
                break;
            case R.id.sb_close_account: // 注销账号
                cancelAccount();
                break;
            case R.id.btn_exit_login: // 退出登录
                // Logout needs confirmation first; exitLogin runs only from the confirm callback.
                DialogUtils.showConfirm(mContext, "\u786e\u5b9a\u9000\u51fa\u767b\u5f55\uff1f", v -> exitLogin());
                break;
            case R.id.sb_device_volume_setting:
                showDeviceVolumeDialog();
                break;
            case R.id.sb_query_device_count:
                queryDeviceCount();
                break;
        }
    }

    /**
     * Built lazily on first use and kept, so later shows reuse one builder whose show listener
     * re-reads the volume each time.
     */
    DeviceVolumeDialog.Builder mDeviceVolumeDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Type 1010 carries an int count and 1009 an int passed to updateVolume; any other type is
        // ignored.
        switch (event.type) {
            case 1010:
                int count = (int) event.data;
                // Counts up to and including 100 are shown: 57 gives a tip with 57, while 150
                // shows the function-not-open tip instead.
                if (count <= 100) {
                    DialogUtils.showTip(getContext(), R.string.query_device_count,
                            StringUtils.getString(R.string.query_device_count_d, count));
                } else {
                    DialogUtils.showTip(getContext(), R.string.function_no_open);
                }
                break;
            case 1009:
                // The value is dropped when the dialog was never built or is not showing.
                if (mDeviceVolumeDialog != null && mDeviceVolumeDialog.isShowing()) {
                    mDeviceVolumeDialog.updateVolume((int) event.data);
                }
                break;
        }
    }

    private void showDeviceVolumeDialog() {
        // 获取音量
        if (MyUtils.checkConnectFunction("isVolume")) {
            if (mDeviceVolumeDialog == null) {
                mDeviceVolumeDialog = new DeviceVolumeDialog.Builder(getActivity())
                        .setTitle(R.string.device_volume_setting)
                        .setCancel(null)
                        .addOnShowListener(dialog -> BleUtils.getInstance().sendCommand(AppConstant.Command.VOLUME_READ));
            }
            mDeviceVolumeDialog.show();
        }
    }

    /**
     * 查询剩余条数
     */
    private void queryDeviceCount() {
        // The command goes out only when the isLease check passes; nothing is shown here, the
        // count is displayed only when event 1010 arrives.
        if (MyUtils.checkConnectFunction("isLease")) {
            BleUtils.getInstance().sendCommand(AppConstant.Command.LEASE_REMAINING_NUMBER);
        }
    }

    /**
     * 版本更新
     */
    private void versionUpdate() {
        // The cast relies on getActivity returning this AppActivity.
        MyUtils.checkAppVersionUpdate((AppActivity) getActivity(), false);
    }

    /**
     * 打开系统拨打电话
     */
    private void callPhoneNumber() {
        // Opens the dialer with the number filled in rather than placing the call.
        PhoneUtils.dial("4000000000");
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Glide requires clearMemory on the main thread and clearDiskCache off it, so the memory
        // clear runs here and the disk work runs on the pool thread.
        GlideApp.get(getActivity()).clearMemory();
        ThreadPoolManager.getInstance().execute(() -> {
            CacheDataManager.clearAllCache(this);
            GlideApp.get(getActivity()).clearDiskCache();
            // The size is re-read only after both clears finish, and is posted so the label is set
            // on the UI thread.
            post(() -> {
                sb_clear_cache.setRightText(CacheDataManager.getTotalCacheSize(getActivity()));
            });
        });
    }

    /**
     * 注销账号
     */
    private void cancelAccount() {
        // CancelAccountActivity opens only after the user confirms; this method does not touch
        // account data itself.
        DialogUtils.showConfirm(getContext(), R.string.cancel_account, R.string.cancel_account_hint,
                dialog -> startActivity(CancelAccountActivity.class));
    }

    /**
     * 退出登录
     */
    private void exitLogin() {
        // Sends the stored phone number; loginOut runs only in onSucceed, so a failed request
        // leaves local login state as it was.
        EasyHttp.post(this)
                .api(new LogoutApi(LoginUtils.readUserInfo().getPersonphone()))
                .request(new HttpCallback<HttpData<Void>>(this) {

                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        LoginUtils.loginOut();
                    }
                });
    }

    @Override
    public void onCheckedChanged(SwitchButton switchButton, boolean isChecked) {
        switch (switchButton.getId()) {
            case R.id.switch_floating_window:
                if (isChecked) {
                    // With overlay permission the choice is saved at once; without it nothing is
                    // saved here and the user is asked through a confirm dialog.
                    if (PermissionUtils.isGrantedDrawOverlays()) {
                        UserSPUtils.saveIsFloatingWindow(true);
                        toast(R.string.floating_window_on);
                    } else {
                        DialogUtils.showConfirm(getContext(), R.string.title_floating_window_permission,
                                R.string.tip_floating_window_permission,
                                new MessageDialog.OnListener() {

                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        // The switch follows the permission result: granted sets
                                        // it checked, denied sets it back off.
                                        PermissionUtils.requestDrawOverlays(new PermissionUtils.SimpleCallback() {
                                            @Override
                                            public void onGranted() {
                                                switch_floating_window.setChecked(true);
                                            }

                                            @Override
                                            public void onDenied() {
                                                switch_floating_window.setChecked(false);
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                        // Cancelling the prompt turns the switch back off to match
                                        // the unsaved choice.
                                        switch_floating_window.setChecked(false);
                                    }
                                });
                    }

                } else {
                    // Turning it off needs no permission, so false is saved directly.
                    UserSPUtils.saveIsFloatingWindow(false);
                    toast(R.string.floating_window_off);
                }
                break;
            case R.id.switch_gesture_lock:
                // The choice is saved before anything else; turning it on then starts
                // GesturesLockActivity with a false flag.
                UserSPUtils.saveIsLock(isChecked);
                if (isChecked) {
                    GesturesLockActivity.start(this, false);
                } else {
                    toast(R.string.gesture_lock_on);
                }
                break;
            case R.id.switch_little_helper:
                // The helper view is added or removed straight away to match the saved choice,
                // then a toast names the new state.
                UserSPUtils.saveIsLittleHelper(isChecked);
                if (isChecked) {
                    HelperView.get().icon(R.mipmap.ic_helper)
                            .add();
                } else {
                    HelperView.get().remove();
                }
                toast(isChecked ? R.string.little_helper_on : R.string.little_helper_off);
                break;
        }
    }
}
