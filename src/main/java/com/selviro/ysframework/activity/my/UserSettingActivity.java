/*
 * Runs the settings screen: init fills the cache size, app version, helper and push check boxes,
 * asks a connected device for its version and registers a local receiver that onDestroy
 * unregisters. Taps on rows go through onClick to other screens, dialogs, logout or BLE commands
 * written with WriteOrNotify. Dialogs are given the handler, whose message codes cover volume
 * steps and cache clearing. The receiver brings volume and lease counts back in. The volume dialog
 * is kept in dialog so incoming volume values can redraw its icon while it is open.
 */
package com.selviro.ysframework.activity.my;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.AppUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.LocalConstant;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.UpdatePhoneNumActivity;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.activity.game.util.ShareePreferenceUtil;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.service.BleUtils;
import com.selviro.ysframework.ble.service.WriteOrNotify;
import com.selviro.ysframework.mvp.login.AlterPswdActivity;
import com.selviro.ysframework.mvp.login.LoginActivity;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.userful.PrivacyPolicyActivity;
import com.selviro.ysframework.userful.UserfulProtocolActivity;
import com.selviro.ysframework.utils.AutoUpdate;
import com.selviro.ysframework.utils.CustomDialog;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.cache.DataCleanManager;
import com.selviro.ysframework.utils.dialog.ConfigDialogUtils;
import com.selviro.ysframework.view.floatingview.FloatingView;

public class UserSettingActivity extends BaseActivity {

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.rl_update_phone_num)
    private RelativeLayout rlUpdatePhone;
    @ViewInject(R.id.rl_about_us)
    private RelativeLayout rlAboutUs;
    @ViewInject(R.id.rl_update_version)
    private RelativeLayout rlUpdateVersion;
    @ViewInject(R.id.tv_version)
    private TextView tvVersion;
    @ViewInject(R.id.btn_un_sign_up)
    private Button btnUnSignup;

    @ViewInject(R.id.tv_cache)
    private TextView tv_cache;

    @ViewInject(R.id.rl_clean_up_cache)
    private RelativeLayout rl_clean_up_cache;

    @ViewInject(R.id.rl_contact_us)
    private RelativeLayout rl_contact_us;

    @ViewInject(R.id.tv_tel)
    private TextView tv_tel;

    @ViewInject(R.id.rl_set_volume)
    private RelativeLayout rl_set_volume;

    /**
     * Version name from AppUtils, shown with a leading V, e.g. 1.2.3 displays as V1.2.3.
     */
    private String version;
    private int versionCode;

    /**
     * Message codes handed to cleanCacheDialog; they stay apart from 0 and 1, which the handler
     * reads as volume down and volume up.
     */
    private static final int CLEAN_UP_ALL_RECORD = 201712;
    private static final int CLEAN_UP_ALL_CACHE = 201713;

    @ViewInject(R.id.cb_little_helper)
    private CheckBox cb_little_helper;

    @ViewInject(R.id.cb_notify_push)
    private CheckBox cb_notify_push;

    private String totalCacheSize;

    private LocalBroadcastManager localBroadcastManager;

    /**
     * Volume dialog from the last volume tap; it may be null or already dismissed, so
     * initShowVolume checks that it is showing before touching it.
     */
    Dialog dialog;

    @ViewInject(R.id.tv_device_version)
    private TextView tv_device_version;


    /**
     * Last volume level reported by the device; starts at 0 and is passed to the volume dialog
     * when it opens.
     */
    int volume = 0;

    /**
     * Built in a field initializer, so it uses the looper of the thread creating the activity.
     * Returning false lets Handler's own handleMessage run as well, which is not overridden here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Volume steps go out over BLE only while connected; when disconnected, the
                    // down path shows a toast and the up path shows the generic dialog.
                    if (isConnected()) {
                        WriteOrNotify.writeData(Command.VOLUME_REDUCE);
                    } else {
                        ToastTool.showNormalLong(UserSettingActivity.this, "蓝牙未连接");
                    }
                    break;
                case 1:
                    if (isConnected()) {
                        WriteOrNotify.writeData(Command.VOLUME_ADD);
                    } else {
                        DialogUtils.creatDialog(UserSettingActivity.this, null, null);
                    }
                    break;
                case CLEAN_UP_ALL_RECORD:
                    ToastTool.showNormalShort(UserSettingActivity.this, "清除记录");
                    break;
                case CLEAN_UP_ALL_CACHE:
                    ToastTool.showNormalShort(UserSettingActivity.this, "清除缓存");
                    // Skips the clear when the label already reads 0B, e.g. after an earlier clean
                    // on this screen; after clearing, the label is set to 0B rather than measured
                    // again.
                    if (!tv_cache.getText().toString().equals("0B")) {
                        DataCleanManager.clearAllCache(UserSettingActivity.this);
                        tv_cache.setText("0B");
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.setting_text);
        // A failed size lookup is only logged, so the rest of init still runs.
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_cache.setText("" + totalCacheSize);
        version = AppUtils.getVersion(this);
        versionCode = AppUtils.getVersionCode(this);
        tvVersion.setText("V" + version);

        // Requests the device version when connected; the device version row later reads a saved
        // string from SharePreferenceUser instead of waiting for this reply.
        if (isConnected()) {
            WriteOrNotify.writeData(Command.DEVICE_VERSION);
        }
        // Registered here and unregistered in onDestroy; init must have run before onDestroy, or
        // localBroadcastManager is still null there.
        initReceiver();

        // Hides the about and contact rows; their cases stay in onClick.
        rlAboutUs.setVisibility(View.GONE);
        rl_contact_us.setVisibility(View.GONE);

        // The box is set before its listener is attached, so restoring the saved state does not
        // save it again, change the floating view or show a toast.
        boolean isShow = SharePreferenceUser.readIsLittleHelper(this);
        cb_little_helper.setChecked(isShow);

        cb_little_helper.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharePreferenceUser.saveIsLittleHelper(this, isChecked);

            // Checked adds the floating helper icon and unchecked removes it, keeping it in step
            // with the saved flag.
            if (isChecked)
                FloatingView.get().icon(R.mipmap.ic_helper).add();
            else
                FloatingView.get().remove();

            ToastTool.showNormalLong(this, getString(isChecked ? R.string.show_little_helper : R.string.hide_little_helper));
        });


        // The box shows the inverse of JPush's stopped state; as with the helper box, it is set
        // before the listener so setup neither resumes nor stops push.
        boolean stop = JPushInterface.isPushStopped(getApplicationContext());
        cb_notify_push.setChecked(!stop);

        cb_notify_push.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                JPushInterface.resumePush(this.getApplicationContext());
            } else {
                JPushInterface.stopPush(this.getApplicationContext());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Uses LocalBroadcastManager, so only in-process broadcasts from this app with the two actions
     * below reach the receiver.
     */
    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VOLUME");
        filter.addAction("com.selviro.ysframework.ACTION_LEASE_NUMBER");
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Switching on a String needs a non-null action; the filter only admits the two listed
            // actions.
            switch (intent.getAction()) {
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VOLUME":
                    // A missing extra gives 0, which initShowVolume shows as the lowest level; the
                    // value is also kept so the next volume dialog opens with it.
                    volume = intent.getIntExtra(LocalConstant.VOLUME_VALUE, 0);
                    initShowVolume(volume);
                    break;
                case "com.selviro.ysframework.ACTION_LEASE_NUMBER":

                    int leaseNumber = intent.getIntExtra(LocalConstant.LEASE_NUMBER, 0);
                    // Counts of 100 or less, including 0 and negatives, open the remaining-count
                    // dialog; above that, e.g. 101, shows the function-not-open message instead.
                    if (leaseNumber <= 100)
                        DialogUtils.leaseRemainingNumberDialog(UserSettingActivity.this, leaseNumber);
                    else
                        DialogUtils.creatDialogShowNotSupport(UserSettingActivity.this, null, getString(R.string.function_not_open_text));

                    break;
            }
        }
    };


    /**
     * Acts only while the volume dialog is showing; levels outside 0 to 3 leave the icon
     * unchanged. Example: volume 2 sets ico_two.
     */
    private void initShowVolume(int volume) {
        if (dialog != null && dialog.isShowing()) {
            ImageView view = dialog.findViewById(R.id.iv_volume);
            switch (volume) {
                case 0:
                    view.setBackgroundResource(R.mipmap.ico_zero);
                    break;
                case 1:
                    view.setBackgroundResource(R.mipmap.ico_one);
                    break;
                case 2:
                    view.setBackgroundResource(R.mipmap.ico_two);
                    break;
                case 3:
                    view.setBackgroundResource(R.mipmap.ico_three);
                    break;
            }
        }
    }

    /**
     * xUtils binds this method to every listed view id; each case opens a screen, shows a dialog,
     * calls the server or writes a BLE command.
     */
    @OnClick({R.id.rl_alter_pswd, R.id.rl_update_phone_num, R.id.rl_about_us, R.id.rl_update_version, R.id.btn_un_sign_up,
            R.id.rl_userful_protocol, R.id.rl_privacy_policy, R.id.rl_withdraw,
            R.id.rl_clean_up_cache, R.id.rl_contact_us, R.id.rl_set_volume,
            R.id.rl_lease_remaining_number, R.id.rl_device_version})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_alter_pswd:
                showActivity(AlterPswdActivity.class);
                break;
            case R.id.rl_update_phone_num:
                showActivity(UpdatePhoneNumActivity.class);
                break;
            case R.id.rl_about_us:
                showActivity(AboutUSWebViewActivity.class,
                        getString(R.string.about_us_text),
                        "file:///android_asset/aboutus_oem.html");
                break;
            case R.id.rl_update_version:
                // The new AutoUpdate is not kept; any work it does happens inside its constructor.
                new AutoUpdate(this, true);
                break;
            case R.id.btn_un_sign_up:
                // Local data is wiped only after the server reports success, in order: toast,
                // clear the file cache, clear both preference stores, finish every tracked
                // activity, then open login. Only onSuccess is overridden here.
                getHttp().logout(new RequestListener<DataMessageDTO>() {
                    @Override
                    public void onSuccess(DataMessageDTO obj) {
                        ToastTool.showNormalLong(UserSettingActivity.this, R.string.quit_text);
                        DataCleanManager.clearAllCache(UserSettingActivity.this);
                        SharePreferenceUser.clearAll(UserSettingActivity.this);
                        ShareePreferenceUtil.clearAll(UserSettingActivity.this);
                        ActivityCollectorUtils.finishAll();
                        showActivity(LoginActivity.class);
                    }
                });
                break;
            case R.id.rl_userful_protocol:
                showActivity(UserfulProtocolActivity.class, 1);
                break;
            case R.id.rl_privacy_policy:
                showActivity(PrivacyPolicyActivity.class, 1);
                break;
            case R.id.rl_withdraw:
                // The withdrawal screen opens only from the warning's right button; the type
                // argument is ignored.
                new ConfigDialogUtils(this)
                        .builder()
                        .setTitle(R.string.warn_text)
                        .setContent(R.string.with_drae_info_text)
                        .setRightBack(new ConfigDialogUtils.RightCallBack() {
                            @Override
                            public void rightBtn(int type) {
                                showActivity(WithDrawInfoActivity.class);
                            }
                        })
                        .show();
                break;
            case R.id.rl_clean_up_cache:
                // The dialog receives CLEAN_UP_ALL_CACHE and the handler, and the handler's case
                // for that code does the clearing.
                DialogUtils.cleanCacheDialog(this, CLEAN_UP_ALL_CACHE, handler);
                break;
            case R.id.rl_contact_us:
                // The call is placed in okPermissions once CALL_PHONE is granted; a denial goes to
                // notPermissions.
                requestPermission(new String[]{Manifest.permission.CALL_PHONE});
                break;
            case R.id.rl_set_volume:
                // Needs a connection, a loaded function bean and its isVolume flag. The dialog
                // opens with the last known volume, then VOLUME_READ is sent so the receiver can
                // redraw the icon when a volume value arrives.
                if (isConnected()) {
                    if (MyApp.getFunctionBean() == null) {
                        ToastTool.showNormalLong(this, R.string.error_device_message);
                    } else {
                        if (MyApp.getFunctionBean().isVolume) {
                            dialog = DialogUtils.creatDialogShowVolume(this, volume, handler);
                            WriteOrNotify.writeData(Command.VOLUME_READ);
                        } else
                            showNotSupport();
                    }
                } else
                    DialogUtils.creatDialog(this, null, null);
                break;
            case R.id.rl_lease_remaining_number:
                if (isConnected()) {
                    // A true result shows the not-supported toast; false shows nothing here, and
                    // lease counts are shown by the receiver when ACTION_LEASE_NUMBER arrives.
                    if (BleUtils.getLeaseRemainingNumber())
                        ToastTool.showNormalLong(this, "不支持此项功能");
                } else
                    DialogUtils.creatDialog(this, null, null);
                break;
            case R.id.rl_device_version:
                // The request and the read run back to back, so the dialog shows the string saved
                // earlier, not this request's reply. The saved value is split on commas, hardware
                // version first and software second, e.g. "H1,S2" shows H1 and S2; an empty saved
                // value shows nothing.
                if (isConnected()) {
                    WriteOrNotify.writeData(Command.DEVICE_VERSION);
                }
                if (isConnected()) {
                    String deviceVer = SharePreferenceUser.readDeviceVersion(getApplicationContext());
                    if (!StringUtils.isEmpty(deviceVer)) {
                        String[] deviceVerArr = deviceVer.split(",");
                        DialogUtils.creatDialog(this, "硬件设备信息",
                                "硬件版本：" + deviceVerArr[0] + "\n"
                                        + "软件版本：" + deviceVerArr[1]);
                    }
                } else {
                    DialogUtils.creatDialog(this, null, null);
                }
                break;
        }
    }

    private void showNotSupport() {
        DialogUtils.creatDialogShowNotSupport(this, null, null);
    }

    @Override
    public void okPermissions() {
        super.okPermissions();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL); //设置行为：调用电话动作
        intent.setData(Uri.parse("tel:" + tv_tel.getText().toString()));
        startActivity(intent); //开启activity
    }

    @Override
    public void notPermissions() {
        super.notPermissions();
        CustomDialog.showMissingPermissionDialog(this);
    }
}
