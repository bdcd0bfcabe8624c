/*
 * Runs the settings screen: cache size and app version, links to password, phone-number, about and
 * update screens, Bluetooth device volume and version, and logout. init reads the cache size and
 * version, asks a connected device for its version and registers a local broadcast receiver that
 * onDestroy unregisters. Volume reports arrive through that receiver and redraw the open volume
 * dialog. The volume and cache dialogs reply through handler with message codes.
 */
package com.selviro.mmkzx.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.AppUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.Constant;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.mmkzx.mvp.login.AlterPswdActivity;
import com.selviro.mmkzx.mvp.login.LoginActivity;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.utils.AutoUpdate;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.cache.DataCleanManager;
import com.selviro.ysframework.activity.UpdatePhoneNumActivity;
import com.selviro.ysframework.activity.my.AboutUSWebViewActivity;

/**
 * 设置
 */
public class UserSettingActivity extends BaseActivity {


    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.rl_update_phone_num)
    private RelativeLayout rlUpdatePhone;

    @ViewInject(R.id.rl_update_version)
    private RelativeLayout rlUpdateVersion;
    @ViewInject(R.id.tv_version)
    private TextView tvVersion;

    @ViewInject(R.id.rl_clean_up_cache)
    private RelativeLayout rl_clean_up_cache;
    @ViewInject(R.id.tv_cache)
    private TextView tv_cache;

    @ViewInject(R.id.rl_contact_us)
    private RelativeLayout rl_contact_us;
    @ViewInject(R.id.tv_tel)
    private TextView tv_tel;

    @ViewInject(R.id.rl_about_us)
    private RelativeLayout rlAboutUs;


    @ViewInject(R.id.btn_un_sign_up)
    private Button btnUnSignup;

    @ViewInject(R.id.tv_device_version)
    private TextView tv_device_version;

    @ViewInject(R.id.rl_set_volume)
    private RelativeLayout rl_set_volume;

    /**
     * Created in initReceiver during init; onDestroy uses it, so init must have run.
     */
    private LocalBroadcastManager localBroadcastManager;

    private int versionCode;
    private String version;
    private String totalCacheSize;
    /**
     * Handler codes for the cleanup dialogs; 0 and 1 are the volume dialog's minus and plus.
     */
    private static final int CLEAN_UP_ALL_RECORD = 201712,
            CLEAN_UP_ALL_CACHE = 201713;
    /**
     * Receives the device's volume reports; the stored value seeds the next volume dialog and
     * redraws the open one.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VOLUME":
                    volume = intent.getIntExtra(Constant.VOLUME_VALUE, 0);
                    initShowVolume(volume);
                    break;
            }
        }
    };
    /**
     * Last volume reported by the device, 0 until the first report.
     */
    int volume = 0;
    /**
     * The volume dialog last opened, kept so initShowVolume can find its image.
     */
    Dialog dialog;

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.setting_text);
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_cache.setText(totalCacheSize + "");

        version = AppUtils.getVersion(UserSettingActivity.this);
        versionCode = AppUtils.getVersionCode(UserSettingActivity.this);//获取版本号
        tvVersion.setText("V" + version);
        // Only a connected device is asked; no reply is read here.
        if (BleService.isConnected()) {
            MyApp.getBleService().writeValue(Command.DEVICE_VERSION);
        }

        initReceiver();
    }

    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(this);  //创建LocalBroadcastManager实例
        //注册本地广播监听音量变化
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_VOLUME");
        localBroadcastManager.registerReceiver(receiver, intentFilter1);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so reports stop reaching this finished screen.
        localBroadcastManager.unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_user_setting;
    }

    @OnClick({R.id.rl_update_phone_num, R.id.rl_about_us,
            R.id.btn_un_sign_up, R.id.rl_contact_us,
            R.id.rl_clean_up_cache, R.id.rl_set_volume,
            R.id.rl_update_version, R.id.rl_alter_pswd,
            R.id.rl_device_version})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_set_volume:
                // Volume needs a connection and a device feature description; a missing
                // description shows an error, and a device without the volume feature gets the
                // not-supported dialog.
                if (BleService.isConnected()) {
                    if (MyApp.getFunctionBean() == null) {
                        ToastTool.showNormalLong(UserSettingActivity.this, R.string.error_device_message);
                    } else {
                        if (MyApp.getFunctionBean().isVolume) {
                            // The dialog opens with the last known volume, and VOLUME_READ then
                            // asks the device for the current one, which arrives through receiver.
                            dialog = DialogUtils.creatDialogShowVolume(UserSettingActivity.this, volume, handler);
                            MyApp.getBleService().writeValue(Command.VOLUME_READ);
                        } else {
                            showNotSupport();
                        }
                    }
                } else {
                    ToastTool.showNormalLong(UserSettingActivity.this, "蓝牙未连接");
                }
                break;
            case R.id.rl_alter_pswd:
                showActivity(AlterPswdActivity.class);
                break;
            case R.id.rl_update_phone_num://修改手机号
                showActivity(UpdatePhoneNumActivity.class);
                break;
            case R.id.rl_about_us://关于我们
                // Opens a bundled asset page under the about-us title.
                showActivity(AboutUSWebViewActivity.class, getString(R.string.about_us_text), "file:///android_asset/aboutus.html");
                break;
            case R.id.rl_clean_up_cache://清除缓存
                DialogUtils.cleanCacheDialog(this, CLEAN_UP_ALL_CACHE, handler);
                break;
            case R.id.rl_update_version://更新版本
                new AutoUpdate(UserSettingActivity.this, true);
                break;
            case R.id.rl_contact_us://联系我们  联系电话
                break;
            case R.id.rl_device_version://  设备版本
                //蓝牙没有连接成功 不再执行
                if (BleService.isConnected()) {
                    MyApp.getBleService().writeValue(Command.DEVICE_VERSION);
                }
                if (BleService.isConnected()) {
                    // The dialog shows the version already stored in preferences, read as hardware
                    // version, comma, software version; the write above only requests a fresh
                    // report. Empty stored text shows nothing.
                    String s = SharePreferenceUser.readDeviceVersion(getApplicationContext());
                    if (!StringUtils.isEmpty(s)) {
                        String[] split = s.split(",");
                        DialogUtils.creatDialog(this, "硬件设备信息", "硬件版本：" + split[0] + "\n软件版本：" + split[1]);
                    }
                } else {
                    // Without a connection a dialog with null title and message is shown.
                    DialogUtils.creatDialog(this, null, null);
                }

                break;

            case R.id.btn_un_sign_up://退出登录
                // Local data is wiped only after the server confirms logout: cache, all
                // preferences and every tracked activity, then the login screen opens.
                getHttp().logout(new RequestListener<DataMessageDTO>() {
                    @Override
                    public void onSuccess(DataMessageDTO dataMessageDTO) {
                        ToastTool.showNormalLong(UserSettingActivity.this, R.string.quit_text);
                        DataCleanManager.clearAllCache(UserSettingActivity.this);
                        SharePreferenceUser.clearAll(UserSettingActivity.this);
                        ActivityCollectorUtils.finishAll();
                        showActivity(LoginActivity.class);
                    }
                });
                break;
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0://音量减
                    // Each press sends one step command; the icon changes only when a volume
                    // broadcast arrives, not here.
                    if (BleService.isConnected()) {
                        MyApp.getBleService().writeValue(Command.VOLUME_REDUCE);
                    } else {
                        ToastTool.showNormalLong(UserSettingActivity.this, "蓝牙未连接");
                    }
                    break;
                case 1://音量加
                    if (BleService.isConnected()) {
                        MyApp.getBleService().writeValue(Command.VOLUME_ADD);
                    } else {
                        ToastTool.showNormalLong(UserSettingActivity.this, "蓝牙未连接");
                    }
                    break;

                case CLEAN_UP_ALL_RECORD:
                    ToastTool.showNormalShort(UserSettingActivity.this, "清除记录");
                    break;
                case CLEAN_UP_ALL_CACHE:
                    ToastTool.showNormalShort(UserSettingActivity.this, "清除缓存");
                    // The 0B label marks a cache already cleared on this screen, so repeat
                    // confirmations only show the toast.
                    if (!tv_cache.getText().toString().equals("0B")) {
                        DataCleanManager.clearAllCache(UserSettingActivity.this);
                        tv_cache.setText("0B");
                    }
                    break;
            }
            // Returning false lets Handler's own empty handleMessage run too.
            return false;
        }
    });

    private void initShowVolume(int volume) {
        if (dialog != null && dialog.isShowing()) {
            ImageView iv_volume = (ImageView) dialog.findViewById(R.id.iv_volume);
            // Only levels 0 to 3 have icons; any other value leaves the image as it was, and
            // nothing happens while the dialog is closed.
            switch (volume) {
                case 0:
                    iv_volume.setBackgroundResource(R.mipmap.ico_zero);
                    break;
                case 1:
                    iv_volume.setBackgroundResource(R.mipmap.ico_one);
                    break;
                case 2:
                    iv_volume.setBackgroundResource(R.mipmap.ico_two);
                    break;
                case 3:
                    iv_volume.setBackgroundResource(R.mipmap.ico_three);
                    break;
            }
        }
    }

    /**
     * 硬件不支持时弹出dialog提示用户
     */
    private void showNotSupport() {
        // Shown when the device's feature description lacks volume support.
        DialogUtils.creatDialogShowNotSupport(this, null, null);
    }
}
