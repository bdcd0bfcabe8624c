/*
 * Drives the home screen: it shows the Bluetooth link status and battery level, reconnects to the
 * last saved device and lets the pelvic, chest and belly recovery screens open only with an active
 * connection and an enabled flag in MyApp's function bean. init registers a local broadcast
 * receiver first, then runs the optional profile check and starts a connection. Broadcasts are
 * forwarded as handler messages, and the handler updates views, plays sounds and sends the
 * follow-up command. The saved device address keys the nickname map read from user preferences,
 * and BleService.connect_flag and the MyApp function bean are set or cleared here on connect and
 * disconnect.
 */
package com.selviro.mmkzx.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.title.TitleBar;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.mmkzx.activity.BellyRecoveryActivity;
import com.selviro.mmkzx.activity.BlueDeviceListActivity;
import com.selviro.mmkzx.activity.ChestRecoveryActivity;
import com.selviro.mmkzx.activity.MuscleTrainingActivity;
import com.selviro.mmkzx.activity.PelvicFloorMuscleActivity;
import com.selviro.mmkzx.activity.UserInfoActivity;
import com.selviro.ysframework.fragment.base.BaseFragment;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.shared.ShareperferencesDevice;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.SoundPlayUtils;

import java.util.ArrayList;
import java.util.Map;

public class HomeFragment extends BaseFragment {

    private static final String TAG = "HomeFragment";
    /**
     * Message codes for handler; they share one switch, so each value must stay distinct.
     * USERINFO_NULL is also passed to the profile dialog together with handler.
     */
    private static final int USERINFO_NULL = 1001;
    private static final int BLE_FLASH_CODE = 1002;//从设备列表返回的标识
    private static final int BLE_CONN_SUCCESS = 1033;
    private static final int BLE_CONN_FAILURE = 1034;
    private static final int BLE_ABNORMALITY_CONN = 1035;
    /**
     * Filled each time checkBle runs; the dialogs use mActivity instead, which init sets.
     */
    private Activity activity;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home;
    }

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.ll_title_left)
    private LinearLayout llBack;

    @ViewInject(R.id.tv_reminder)
    private TextView mTvReminder;

    @ViewInject(R.id.iv_muscle_training)
    private ImageView ivMuscleTraining;
    @ViewInject(R.id.iv_muscle)
    private ImageView ivMuscle;
    @ViewInject(R.id.iv_chest)
    private ImageView imChest;
    @ViewInject(R.id.iv_belly)
    private ImageView ivBelly;
    @ViewInject(R.id.iv_dianliang)
    private ImageView iv_dianliang;
    @ViewInject(R.id.tv_under_line_reminder)
    private TextView bleReminder;
    private Activity mActivity;
    private ArrayList<String> tmpTL;
    /**
     * Kept so onDestroy can unregister the same receiver that initReceiver registered.
     */
    private LocalBroadcastManager localBroadcastManager;

    /**
     * The receiver is registered before connBluetooth runs, so connection broadcasts that follow
     * the attempt reach this fragment. The push flag is cleared before checkUserInfo, so the
     * profile prompt comes up once for each push.
     */
    @Override
    protected void init() {
        MyApp.getInstance().setSoundSwitch(true);
        initReceiver();
        mActivity = getActivity();
        mTitleBar.setTitle(R.string.recovery_circle_text);
        llBack.setVisibility(View.GONE);
        if (SharePreferenceUser.readIsPush(getContext())) {//来自推送时检查个人信息是否完整

            SharePreferenceUser.saveIsPush(getContext(), false);
            checkUserInfo();
        }
        checkBleToggle();
        connBluetooth();
    }

    /**
     * Only the reminder text changes: it is empty when an adapter exists and shows the pairing
     * message otherwise.
     */
    private void checkBleToggle() {
        if (checkBle()) {
            bleReminder.setText("");

        } else {
            bleReminder.setText(R.string.bluetooth_pair_msg_text);

        }

    }

    /**
     * Returns true whenever the Bluetooth system service and its adapter both exist; it does not
     * consult whether the adapter is switched on.
     */
    private boolean checkBle() {
        activity = getActivity();
        final BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return false;
        }
        BluetoothAdapter blueadapter = bluetoothManager.getAdapter();
        if (blueadapter == null) {
            return false;
        }
        return true;
    }

    /**
     * Checks due date, birthday, birth type, fetus count, avatar and nickname in that order. The
     * first empty one shows the completion dialog and returns, so one call shows at most one
     * dialog. The dialog receives handler and USERINFO_NULL, and handler's case for that code
     * opens UserInfoActivity.
     */
    private void checkUserInfo() {
        LoginUsrInfo member = SharePreferenceUser.readShareMember(getContext());
        String dueDate = member.getDueDate();
        String birthday = member.getBirthday();
        String birthType = member.getBirthType();
        String fetusNum = member.getFetusNum();
        String avatar = member.getAvatar();
        String nickName = member.getNickName();
        if (StringUtils.isEmpty(dueDate)) {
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

    /**
     * Shown in place of navigation when a recovery card is tapped without a BLE connection.
     */
    private void showNotConnectBle() {
        DialogUtils.creatDialog(mActivity, null, null);
    }

    /**
     * Each recovery card uses the same gate. With no connection, the not-connected dialog shows.
     * With the card's flag on in MyApp's function bean, the screen opens. Otherwise
     * Command.XLHCommand, the same command sent after a successful connect, is written, the
     * not-supported dialog shows and the flag is read once more. The muscle-training card opens
     * with no checks.
     */
    @OnClick({R.id.tv_reminder, R.id.iv_muscle, R.id.iv_chest, R.id.iv_belly, R.id.iv_muscle_training})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_reminder:
                // Opened for a result, so onActivityResult can refresh the status when the user
                // comes back with RESULT_OK.
                showActivitySetResult(BlueDeviceListActivity.class, BLE_FLASH_CODE);
                break;
            case R.id.iv_muscle://骨盆肌训练
                if (!BleService.isConnected()) {
                    showNotConnectBle();
                    return;
                } else if (MyApp.getFunctionBean() != null && MyApp.getFunctionBean().isPDJKFOpen) {
                    showActivity(PelvicFloorMuscleActivity.class);
                } else {
                    // The flag is read again right after the write in this same call, so the
                    // screen opens here only if the bean already holds the flag turned on by then.
                    MyApp.getBleService().writeValue(Command.XLHCommand);
                    showNotSupport();
                    if (MyApp.getFunctionBean() != null && MyApp.getFunctionBean().isPDJKFOpen) {
                        showActivity(PelvicFloorMuscleActivity.class);
                    }

                }

                break;
            case R.id.iv_chest://胸部康复

                if (!BleService.isConnected()) {
                    showNotConnectBle();
                    return;
                } else if (MyApp.getFunctionBean() != null && MyApp.getFunctionBean().isXBKFOpen) {
                    showActivity(ChestRecoveryActivity.class);
                } else {
                    MyApp.getBleService().writeValue(Command.XLHCommand);
                    showNotSupport();
                    if (MyApp.getFunctionBean() != null && MyApp.getFunctionBean().isXBKFOpen) {
                        showActivity(ChestRecoveryActivity.class);
                    }
                }

                break;
            case R.id.iv_belly://腹部康复
                if (!BleService.isConnected()) {
                    showNotConnectBle();
                    return;
                } else if (MyApp.getFunctionBean() != null && MyApp.getFunctionBean().isFBKFOpen) {
                    showActivity(BellyRecoveryActivity.class);
                } else {
                    MyApp.getBleService().writeValue(Command.XLHCommand);
                    showNotSupport();
                    if (MyApp.getFunctionBean() != null && MyApp.getFunctionBean().isFBKFOpen) {
                        showActivity(BellyRecoveryActivity.class);
                    }
                }
                break;

            case R.id.iv_muscle_training:
                showActivity(MuscleTrainingActivity.class);
                break;
        }
    }

    private void showNotSupport() {
        DialogUtils.creatDialogShowNotSupport(mActivity, null, null);
    }

    /**
     * Built with no Looper argument, so it runs on the Looper of the thread that creates the
     * fragment, and it applies every view change that a broadcast triggers. Returning false passes
     * each message on to Handler's own handleMessage, which is empty in the base class.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case BLE_CONN_SUCCESS:
                    SoundPlayUtils.play(R.raw.ble_tooth_conn_success);
                    BleService.connect_flag = true;
                    // The nickname comes from the preference map, looked up by the saved address;
                    // if the address is not in the map the lookup gives null.
                    String address = ShareperferencesDevice.getAddress(getActivity());
                    Map<String, String> stringStringMap = SharePreferenceUser.readBluMap(getContext());
                    String s = stringStringMap.get(address);
                    bleReminder.setText("已连接");
                    mTvReminder.setText(s);
                    mTvReminder.invalidate();
                    //连接成功 发送请求
                    MyApp.getBleService().writeValue(Command.XLHCommand);
                    LogUtils.e("发送请求---设备号");
                    break;
                case BLE_CONN_FAILURE:
                    Log.e(TAG, "Homedisconnect");
                    BleService.connect_flag = false;
                    bleReminder.setText("蓝牙失去连接");
                    mTvReminder.setText("蓝牙失去连接");
                    iv_dianliang.setImageResource(R.mipmap.icon_bluetooth);
                    mTvReminder.invalidate();
                    SoundPlayUtils.play(R.raw.ble_tooth_dis_conn);
                    // With the bean cleared, after a reconnect every recovery card in onClick
                    // falls into the not-supported branch until a new bean is set.
                    MyApp.setFunctionBean(null);
                    break;
                case BLE_ABNORMALITY_CONN:
                    // Runs the same reconnect path as startup, which only logs when no address is
                    // saved.
                    connBluetooth();
                    break;
                case USERINFO_NULL://用户基本信息为空
                    showActivity(UserInfoActivity.class);
                    break;
            }
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTvReminder.setText("蓝牙失去连接");

        // Without this call the local broadcast manager would keep the receiver, and through it
        // this fragment's views, reachable after destroy.
        localBroadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the device list is handled; any other result leaves the
        // status as it was. When connected, the nickname shows only if the saved address is
        // non-empty and equals BleService.deviceAddress. When not connected, the views are reset
        // as on a disconnect broadcast, except that the function bean is kept.
        if (resultCode == Activity.RESULT_OK && requestCode == BLE_FLASH_CODE) {
            if (BleService.isConnected()) {
                String address = ShareperferencesDevice.getAddress(getActivity());
                if (address.equals(BleService.deviceAddress)) {
                    if (!StringUtils.isEmpty(address)) {
                        Map<String, String> stringStringMap = SharePreferenceUser.readBluMap(getContext());
                        String s = stringStringMap.get(address);
                        bleReminder.setText("已连接");
                        mTvReminder.setText(s);
                    }
                }

            } else {
                BleService.connect_flag = false;
                bleReminder.setText("蓝牙失去连接");
                mTvReminder.setText("蓝牙失去连接");
                iv_dianliang.setImageResource(R.mipmap.icon_bluetooth);
                mTvReminder.invalidate();
                SoundPlayUtils.play(R.raw.ble_tooth_dis_conn);
            }
        }
    }

    /**
     * Registration goes through LocalBroadcastManager, so only broadcasts sent inside this app
     * process arrive; each action string must match its case in receiver character for character.
     */
    private void initReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_CONNECTED");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_ABNORMALITY_CONNECT");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_SERVICE_DISCOVERED");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_TYPE");
        intentFilter.addAction("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_LOW");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Connection actions are forwarded to handler as empty messages, while the two battery
            // actions set the icon directly.
            switch (intent.getAction()) {
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_CONNECTED":
                    handler.sendEmptyMessage(BLE_CONN_SUCCESS);
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":
                    handler.sendEmptyMessage(BLE_CONN_FAILURE);
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_ABNORMALITY_CONNECT":
                    handler.sendEmptyMessage(BLE_ABNORMALITY_CONN);
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_TYPE":
                    // When the bean reports battery support, the icon is left for
                    // ACTION_NOTIFY_LOW to set; otherwise the plain Bluetooth icon is shown.
                    if (MyApp.getFunctionBean() != null && MyApp.getFunctionBean().isBattery) {

                    } else {
                        iv_dianliang.setImageResource(R.mipmap.icon_bluetooth);
                    }
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_LOW":
                    // A missing extra reads as 0, which shows the empty-battery icon when battery
                    // support is on.
                    int low = intent.getIntExtra("com.selviro.ysframework.ble.BleService.NOTIFY_KEY_LOW", 0);
                    LogUtils.e("电量--" + low);

                    if (MyApp.getFunctionBean() != null && MyApp.getFunctionBean().isBattery) {
                        // Levels 0 to 3 each map to their own icon; any other value, such as 5 or
                        // -1, falls to default and shows the level-3 icon.
                        switch (low) {
                            case 0:
                                iv_dianliang.setImageResource(R.mipmap.icon_bluetooth_0);
                                break;
                            case 1:
                                iv_dianliang.setImageResource(R.mipmap.icon_bluetooth_1);
                                break;
                            case 2:
                                iv_dianliang.setImageResource(R.mipmap.icon_bluetooth_2);
                                break;
                            case 3:
                                iv_dianliang.setImageResource(R.mipmap.icon_bluetooth_3);
                                break;
                            default:
                                iv_dianliang.setImageResource(R.mipmap.icon_bluetooth_3);
                                break;
                        }
                        iv_dianliang.invalidate();
                    } else {
                        iv_dianliang.setImageResource(R.mipmap.icon_bluetooth);
                    }
                    break;
            }
        }
    };

    /**
     * The connection is checked when the write is scheduled, not when it runs millis milliseconds
     * later. A false return from writeValue triggers one more write, whose result is ignored.
     */
    private void writeCommand(byte[] command, int millis) {
        if (BleService.isConnected()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    boolean flag = MyApp.getBleService().writeValue(command);
                    LogUtils.e("flag" + flag);
                    if (!flag) {
                        MyApp.getBleService().writeValue(command);
                    }
                }
            }, millis);
        } else {
            LogUtils.e("蓝牙未连接");
        }

    }

    /**
     * There are three outcomes: with no saved address it only logs; with a saved address and no
     * connection it calls connectBle and prints any exception; with a connection already up it
     * just shows the stored nickname. This method does not check whether a connect attempt
     * succeeds; the connected state is applied when ACTION_STATE_CONNECTED arrives in receiver.
     */
    private void connBluetooth() {
        String address = ShareperferencesDevice.getAddress(getActivity());
        Log.e("hhhh", "address :" + address);
        if (!StringUtils.isEmpty(address)) {

            if (!BleService.isConnected()) {
                try {
                    //链接蓝牙
                    MyApp.getBleService().connectBle(address);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Map<String, String> stringStringMap = SharePreferenceUser.readBluMap(getContext());
                String s = stringStringMap.get(address);
                mTvReminder.setText(s);
            }
        } else {
            Log.e("hhhh", "address 为null");
        }
    }

}
