/*
 * Home screen of the app, which shows the Bluetooth device state and opens the recovery and
 * training screens. During init it registers a local broadcast receiver for the BLE service
 * actions. The receiver turns connection events into handler messages and updates the battery icon
 * directly. The same handler also serves the user-info dialog. A first-run guide highlights the
 * connect area and then passes control to MainActivity's own guide. Connecting a device runs
 * through BlueDeviceListActivity for a result, and onActivityResult refreshes the device label
 * from the stored device map.
 */
package com.selviro.ysframework.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.binioter.guideview.Component;
import com.binioter.guideview.GuideBuilder;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.utils.StringUtils;
import com.selviro.ysframework.MyApp;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.BlueDeviceListActivity;
import com.selviro.ysframework.activity.MainActivity;
import com.selviro.ysframework.activity.my.UserInfoActivity;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.service.WriteOrNotify;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.fragment.drill.activity.FbkfActivity;
import com.selviro.ysframework.fragment.drill.activity.PdjkfActivity;
import com.selviro.ysframework.fragment.drill.activity.PdjxlActivity;
import com.selviro.ysframework.fragment.drill.activity.XbkfActivity;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.userful.SPHelper;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.SoundPlayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//首页
public class HomeFragment extends BaseFragment {
    /**
     * Log tag taken from the class's simple name, used when a disconnect is logged.
     */
    private static final String TAG =  HomeFragment.class.getSimpleName();

    @ViewInject(R.id.iv_battery)
    private ImageView iv_battery;

    /**
     * Handler message codes: 1001 is the user-info prompt and 1033 to 1035 are BLE connection
     * events. Each one is matched in handleMessage.
     */
    private static final int USERINFO_NULL = 1001;
    private static final int BLE_CONN_SUCCESS = 1033;
    private static final int BLE_CONN_FAILURE = 1034;
    private static final int BLE_ABNORMALITY_CONN = 1035;
    @ViewInject(R.id.ll_title_left)
    private LinearLayout llBack;

    @ViewInject(R.id.iv_belly)
    private ImageView ivBelly;

    @ViewInject(R.id.iv_chest)
    private ImageView imChest;

    @ViewInject(R.id.iv_muscle)
    private ImageView ivMuscle;

    @ViewInject(R.id.iv_muscle_training)
    private ImageView ivMuscleTraining;

    @ViewInject(R.id.ll_connect_device)
    private LinearLayout llConnectDevice;

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.tv_reminder)
    private TextView mTvReminder;

    @ViewInject(R.id.tv_under_line_reminder)
    private TextView bleReminder;

    @ViewInject(R.id.view_ble_guide)
    private LinearLayout view_ble_guide;

    private ArrayList<String> tmpTL;

    /**
     * Request code for the device list screen; onActivityResult only reacts when it sees this code
     * together with RESULT_OK.
     */
    private static final int BLE_FLASH_CODE = 1002;

    /**
     * Kept as a field so onDestroy can unregister the same receiver that initReceiver registered.
     */
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Set on every call to checkBle to the current host activity, before that activity is used to
     * look up the Bluetooth service.
     */
    private Activity activity;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void init() {
        // Sound is switched on each time the home screen initialises, so the connect and
        // disconnect sounds played in the handler are enabled.
        MyApp.getInstance().setSoundSwitch(true);
        // The receiver is registered before anything else, so BLE broadcasts sent while the rest
        // of init runs still reach the handler.
        initReceiver();
        mTitleBar.setTitle(R.string.recovery_circle_text);
        llBack.setVisibility(View.GONE);
        //检测用户个人信息
        if (SharePreferenceUser.readIsPush(getContext())) {
            SharePreferenceUser.saveIsPush(getContext(), false);
            checkUserInfo();
        }
        // Only sets the reminder text; the guide chooses its own target by calling checkBle again.
        checkBleToggle();
        showGuideView();
    }

    private void showGuideView() {
        // The guide is shown only while the stored flag is false. The flag is set in onDismiss, so
        // after one dismissal the code goes straight to MainActivity's guide.
        if (!SPHelper.getInstance().get("isShowHomeBleGuide", false)) {
            // Posting to the view defers building the guide until the view has been laid out, so
            // the highlighted bounds are real.
            view_ble_guide.post(() -> {
                GuideBuilder builder = new GuideBuilder();
                // If a Bluetooth adapter is found, the connect-device row is highlighted;
                // otherwise the BLE guide view is highlighted instead.
                builder.setTargetView(checkBle() ? llConnectDevice : view_ble_guide)
                        .setAlpha(150)
                        .setHighTargetCorner(100)
                        .setHighTargetPaddingTop(30)
                        .setHighTargetPaddingBottom(30)
                        .setHighTargetPaddingLeft(100)
                        .setHighTargetPaddingRight(100);
                builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        // The flag is saved before the next guide is chained, so a crash or
                        // restart in MainActivity's guide will not show this one again. The cast
                        // requires the host activity to be MainActivity.
                        SPHelper.getInstance().put("isShowHomeBleGuide", true);
                        ((MainActivity) getActivity()).showGuideView();
                    }
                });
                // Adds one overlay component inflated from view_guide_top, placed by the library's
                // anchor and fit-position values with no extra offset.
                builder.addComponent(new Component() {
                    @Override
                    public View getView(LayoutInflater inflater) {
                        View view = inflater.inflate(R.layout.view_guide_top, null);
                        return view;
                    }

                    @Override
                    public int getAnchor() {
                        return 2;
                    }

                    @Override
                    public int getFitPosition() {
                        return 32;
                    }

                    @Override
                    public int getXOffset() {
                        return 0;
                    }

                    @Override
                    public int getYOffset() {
                        return 0;
                    }
                });
                builder.createGuide().show(getActivity());
            });
        } else {
            ((MainActivity) getActivity()).showGuideView();
        }
    }

    private void checkBleToggle() {
        // Clears the reminder when an adapter is present and shows the pairing message when it is
        // not.
        if (checkBle()){
            bleReminder.setText("");
        } else {
            bleReminder.setText(R.string.bluetooth_pair_msg_text);
        }
    }

    /**
     * Returns true as soon as the system gives back a Bluetooth adapter object. Whether the
     * adapter is switched on is not checked here.
     */
    private boolean checkBle(){
        activity = getActivity();
        BluetoothManager bluetoothManager = (BluetoothManager)activity.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            // 手机不支持蓝牙
            return false;
        }
// 得到蓝牙适配器
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter != null) {
            //获取成功
            return true;
        }
        //未获取成功
        return false;
    }

    //强制用户填写个人所需信息
    private void checkUserInfo() {
        // Reads the stored member. If there is none, all six fields stay null and the first check
        // below fires.
        LoginUsrInfo usrInfo = null;
        usrInfo = SharePreferenceUser.readShareMember(mActivity);
        String protectTimeHS = null;
        String birthday = null;
        String birthType = null;
        String fetusNum = null;
        String avatar = null;
        String nickName = null;
        if (usrInfo != null) {
            protectTimeHS = usrInfo.getDueDate();
            birthday = usrInfo.getBirthday();
            birthType = usrInfo.getBirthType();
            fetusNum = usrInfo.getFetusNum();
            avatar = usrInfo.getAvatar();
            nickName = usrInfo.getNickName();
        }
        // The fields are checked in a fixed order, and each failure returns right away, so at most
        // one dialog is shown. The dialog gets USERINFO_NULL and the handler, whose USERINFO_NULL
        // case opens UserInfoActivity.
        if (StringUtils.isEmpty(protectTimeHS)) {
            DialogUtils.creatDialogToUserInfo(getActivity(), "提示", "请完善个人信息", USERINFO_NULL, handler);
            return;
        }
        if (StringUtils.isEmpty(birthday)) {
            DialogUtils.creatDialogToUserInfo(getActivity(), "提示", "请完善个人信息", USERINFO_NULL, handler);
            return;
        }
        if (StringUtils.isEmpty(birthType)) {
            DialogUtils.creatDialogToUserInfo(getActivity(), "提示", "请完善个人信息", USERINFO_NULL, handler);
            return;
        }
        if (StringUtils.isEmpty(fetusNum)) {
            DialogUtils.creatDialogToUserInfo(getActivity(), "提示", "请完善个人信息", USERINFO_NULL, handler);
            return;
        }
        if (StringUtils.isEmpty(avatar)) {
            DialogUtils.creatDialogToUserInfo(getActivity(), "提示", "请完善个人信息", USERINFO_NULL, handler);
            return;
        }
        if (StringUtils.isEmpty(nickName)) {
            DialogUtils.creatDialogToUserInfo(getActivity(), "提示", "请完善个人信息", USERINFO_NULL, handler);
            return;
        }

    }

    private void showNotConnectBle() {
        // Shows the generic dialog with no title or message, used when a recovery screen needs a
        // connected device.
        DialogUtils.creatDialog(mActivity, null, null);
    }

    @OnClick({R.id.iv_muscle_training, R.id.iv_chest, R.id.iv_belly, R.id.iv_muscle, R.id.ll_connect_device})
    private void onClick(View view) {
        // Every entry in the @OnClick list has a case here; views not in that list never reach
        // this method.
        switch (view.getId()) {
            case R.id.ll_connect_device: // 连接设备
                // Opens the device list for a result, and the outcome is handled in
                // onActivityResult under BLE_FLASH_CODE.
                showActivitySetResult(BlueDeviceListActivity.class, BLE_FLASH_CODE);
                break;
            case R.id.iv_muscle_training: // 肌肉通过训练
                // This screen opens without any connection or feature check, unlike the three
                // recovery entries below.
                showActivity(PdjxlActivity.class);
                break;
            case R.id.iv_chest:
                // The three recovery entries share one pattern. With no connection, show the
                // not-connected dialog. If the device feature flag is already set, open the
                // screen. Otherwise send XLHCommand, show the not-supported dialog, and read the
                // flag once more.
                if (!mActivity.isConnected()) {
                    showNotConnectBle();
                    break;
                }
                // getFunctionBean is checked for null first because the disconnect handler sets it
                // to null.
                if (MyApp.getFunctionBean() != null && MyApp.getFunctionBean().isXBKFOpen) {
                    showActivity(XbkfActivity.class);
                    break;
                }
                // Written to the device before the not-supported dialog appears, whenever the
                // feature flag is missing or false.
                WriteOrNotify.writeData(Command.XLHCommand);
                //不支持的功能
                showNotSupport();
                // The flag is read again right after the write. If it has been set in the
                // meantime, the screen opens as well as the dialog.
                if (MyApp.getFunctionBean() != null && MyApp.getFunctionBean().isXBKFOpen) {
                    showActivity(XbkfActivity.class);
                    break;
                }
                break;
            case R.id.iv_muscle: // 骨盆康复
                // Same flow as the chest entry, gated by isPDJKFOpen and leading to PdjkfActivity.
                if (!mActivity.isConnected()) {
                    showNotConnectBle();
                    break;
                }
                if (MyApp.getFunctionBean() != null && MyApp.getFunctionBean().isPDJKFOpen) {
                    showActivity(PdjkfActivity.class);
                    break;
                }
                WriteOrNotify.writeData(Command.XLHCommand);
                //不支持的功能
                showNotSupport();
                if (MyApp.getFunctionBean() != null && MyApp.getFunctionBean().isPDJKFOpen) {
                    showActivity(PdjkfActivity.class);
                }
                break;
            case R.id.iv_belly:  // 腹部康复
                // Same flow again, gated by isFBKFOpen and leading to FbkfActivity.
                if (!mActivity.isConnected()) {
                    showNotConnectBle();
                    break;
                }
                if (MyApp.getFunctionBean() != null && MyApp.getFunctionBean().isFBKFOpen) {
                    showActivity(FbkfActivity.class);
                    break;
                }
                WriteOrNotify.writeData(Command.XLHCommand);
                //不支持的功能
                showNotSupport();
                if (MyApp.getFunctionBean() != null && MyApp.getFunctionBean().isFBKFOpen) {
                    showActivity(FbkfActivity.class);
                    break;
                }
                break;

        }
    }

    private void showNotSupport()
    {

        // Passes null for both the title and the message, the same way showNotConnectBle does.
        DialogUtils.creatDialogShowNotSupport(mActivity, null, null);
    }

    /**
     * The handler joins two sources: the user-info dialog posts USERINFO_NULL, and the broadcast
     * receiver posts the BLE state codes, so the view updates run in handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case USERINFO_NULL: //个人信息弹窗
                    showActivity(UserInfoActivity.class);
                    break;
                case BLE_CONN_SUCCESS:
                    SoundPlayUtils.play(R.raw.ble_tooth_conn_success);
                    // The stored device key is looked up in the saved device map. A non-empty
                    // value there is shown as the device label; otherwise the connected device's
                    // name is shown.
                    String deviceInfo = SPHelper.getInstance().get("deviceInfo", "");
                    Map<String, String> map = SharePreferenceUser.readBluMap(getContext());
                    // A missing map is replaced by an empty one, so the lookup below returns null
                    // and the device-name fallback is used.
                    if (map == null) map = new HashMap<>();
                    String emotion = map.get(deviceInfo);
                    if (TextUtils.isEmpty(emotion)) {
                        // The name is only read when a device is actually connected, and
                        // getNotNullString protects the label from a null name.
                        if (MyApp.getDriver().getConnectDevice() != null) {
                            mTvReminder.setText(StringUtils.getNotNullString(
                                    MyApp.getDriver().getConnectDevice().getName()));
                        }
                    } else {
                        mTvReminder.setText(emotion);
                    }
                    bleReminder.setText("已连接");
                    mTvReminder.invalidate();
                    break;
                case BLE_CONN_FAILURE:
                    Log.e(TAG, "Homedisconnect");
                    bleReminder.setText("蓝牙失去连接");
                    mTvReminder.setText("蓝牙失去连接");
                    iv_battery.setVisibility(View.GONE);
                    mTvReminder.invalidate();
                    SoundPlayUtils.play(R.raw.ble_tooth_dis_conn);
                    // Clearing the feature bean makes later taps on the recovery entries take the
                    // not-supported path and keeps the battery icon hidden until new feature data
                    // arrives.
                    MyApp.setFunctionBean(null);
                    break;
                case BLE_ABNORMALITY_CONN:
                    // Abnormal disconnects are received and handled as a no-op; the view is left
                    // as it was.
                    break;
            }
            // Returning false tells Handler the callback did not fully consume the message, so
            // Handler's own handleMessage is called too.
            return false;
        }
    });


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before init has registered anything.
        if (null != localBroadcastManager) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result, including a cancelled device list, leaves the view
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == BLE_FLASH_CODE) {
            if (mActivity.isConnected()) {
                String deviceInfo = SPHelper.getInstance().get("deviceInfo", "");
                // The label is updated only when the stored device key equals the connected
                // device's address. When they differ, the texts stay as they were.
                if (deviceInfo.equals(MyApp.getDriver().getConnectDevice().getAddress())) {
                    // An empty key can only get here if the address is also empty. In that case
                    // the device name is shown without a map lookup.
                    if (!StringUtils.isEmpty(deviceInfo)) {
                        Map<String, String> map = SharePreferenceUser.readBluMap(getContext());
                        if (map == null) map = new HashMap<>();
                        String emotion = map.get(deviceInfo);
                        if (TextUtils.isEmpty(emotion)) {
                            mTvReminder.setText(StringUtils.getNotNullString(
                                    MyApp.getDriver().getConnectDevice().getName()));
                        } else {
                            mTvReminder.setText(emotion);
                        }
                        bleReminder.setText("已连接");
                    } else {
                        bleReminder.setText("已连接");
                        mTvReminder.setText(MyApp.getDriver().getConnectDevice().getName());
                    }
                }
            } else {
                // If no device is connected after the list closes, the same lost-connection state
                // is shown as in the BLE_CONN_FAILURE case, but without the sound and without
                // clearing the feature bean.
                bleReminder.setText("蓝牙失去连接");
                mTvReminder.setText("蓝牙失去连接");
                iv_battery.setVisibility(View.GONE);
                mTvReminder.invalidate();
            }
        }
    }

    /**
     * 蓝牙广播
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Connection actions are passed on to the handler, while the battery actions update
            // iv_battery here in onReceive.
            switch (action) {
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_CONNECTED":    //连接成功，自动连接成功
                    handler.sendEmptyMessage(BLE_CONN_SUCCESS);
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":  //连接中断
                    handler.sendEmptyMessage(BLE_CONN_FAILURE);
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_ABNORMALITY_CONNECT": //异常中断
                    handler.sendEmptyMessage(BLE_ABNORMALITY_CONN);
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_TYPE":
                    // When no feature bean exists or it reports no battery support, the icon is
                    // hidden.
                    if (MyApp.getFunctionBean() == null || !MyApp.getFunctionBean().isBattery) {
                        iv_battery.setVisibility(View.GONE);
                    }
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_LOW":
                    // A missing extra reads as 0, so the icon for an empty battery is shown.
                    int low = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_LOW", 0);
                    LogUtils.e("电量--"+low);
                    if (MyApp.getFunctionBean() != null &&  MyApp.getFunctionBean().isBattery) {
                        iv_battery.setVisibility(View.VISIBLE);
                        // Levels 0 to 3 each map to their own icon. Any other value falls to the
                        // default and shows the level-3 icon; for example, 7 or -1 both show
                        // icon_bluetooth_3.
                        switch (low) {
                            case 0: //0电
                                iv_battery.setImageResource(R.mipmap.icon_bluetooth_0);
                                break;
                            case 1:
                                iv_battery.setImageResource(R.mipmap.icon_bluetooth_1);
                                break;
                            case 2:
                                iv_battery.setImageResource(R.mipmap.icon_bluetooth_2);
                                break;
                            case 3:
                                iv_battery.setImageResource(R.mipmap.icon_bluetooth_3);
                                break;
                            default:
                                iv_battery.setImageResource(R.mipmap.icon_bluetooth_3);
                                break;


                        }
                        iv_battery.invalidate();
                    } else {
                        // Battery reports are ignored for display when the device has no battery
                        // feature, so the icon stays hidden.
                        iv_battery.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    private void initReceiver() {
        // LocalBroadcastManager only delivers broadcasts sent through it inside this app process,
        // so the BLE service has to send its actions the same way.
        localBroadcastManager = LocalBroadcastManager.getInstance(mActivity);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_CONNECTED");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_ABNORMALITY_CONNECT");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_SERVICE_DISCOVERED");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_TYPE");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_LOW");
        // Registered here and removed in onDestroy, so the receiver lives only as long as the
        // fragment.
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

}
