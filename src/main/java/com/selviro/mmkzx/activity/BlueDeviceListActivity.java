/*
 * Lists nearby Bluetooth LE devices, lets the user connect to, disconnect from or rename one, and
 * keeps a nickname per MAC address in shared preferences. After init builds the list, a short
 * delayed task either asks the system to enable Bluetooth or starts a 15-second LE scan. Each scan
 * result is posted to the main-thread handler, which drops repeats by address and applies any
 * saved nickname. The same handler also applies renames from the edit dialog and reacts to
 * connection broadcasts from BleService. Scanning is stopped before a tap connects, on back and on
 * pause.
 */
package com.selviro.mmkzx.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.mmkzx.adapter.DeviceListAdapter;
import com.selviro.blue.bean.BlueDevice;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.shared.ShareperferencesDevice;
import com.selviro.ysframework.utils.DialogUtils;
import com.selviro.ysframework.utils.SoundPlayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BlueDeviceListActivity extends BaseActivity implements DeviceListAdapter.onItemClick {
    private static final String TAG = BlueDeviceListActivity.class.getSimpleName();
    /**
     * 蓝牙连接相关状态 常量
     */
    private static final int BLE_CONNECTED = 0x8092;           //连接成功
    private static final int BLE_DISCONNECTED = 0x8093;        //连接失败
    private static final int BLE_DISCOVERD_SERVICE = 0x8094;   //发现服务
    private static final int BLE_ABNORMALITY_DISCONNECTED = 0x8095; //异常断开连接
    private static final int ACTION_CONNECTING = 0x809F;        //连接中

    @ViewInject(R.id.ll_title_left)
    private LinearLayout back;
    /**
     * 添加设备
     */
    private static final int ADD_DEVICE = 0x7BE5;
    /**
     * 设备列表
     */
    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecylerView;
    /**
     * 开始扫描
     */
    private static final int START_SCAN_DEVICE = 0x7FCB;
    /**
     * 停止扫描
     */
    private static final int STOP_SCAN_DEVICE = 0x7FCC;

    /**
     * 蓝牙打开
     */
    private static final int BLE_REQUEST_ENABLE = 0x7FCA;

    BluetoothDevice bleDevice;
    /**
     * 广播
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * 蓝牙搜索时长 15s
     */
    private static final int TIME_OUT = 15 * 1000;

    /**
     * 蓝牙管理器
     */
    BluetoothManager bluetoothManager;

    /**
     * Stays null until the delayed task in initBluetooth runs; startScan and stopScan return early
     * while it is null or Bluetooth is off.
     */
    BluetoothAdapter bluetoothAdapter;
    /**
     * title
     */
    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    /**
     * 重新扫描
     */
    @ViewInject(R.id.right_image)
    private ImageView mIvrefresh;

    /**
     * Also handed to the edit dialog as the message code it sends back, so it must stay distinct
     * from every other code in the handler's switch.
     */
    private static final int BLUE_UPDATE_NAME = 0x0141;
    /**
     * Its list is the row store; positions passed by itemClick, editItem and the rename message
     * index into it.
     */
    private DeviceListAdapter mAdapter;
    /**
     * Built during construction on the main thread, so every message below runs there, including
     * those posted by the scan callback and the broadcast receiver, and may touch the adapter and
     * views.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @SuppressWarnings("unchecked")
        @Override
        public boolean handleMessage(Message msg) {
            int p;
            switch (msg.what) {
                case ADD_DEVICE: //添加设备
                    // A linear search by MAC keeps one row per address, so each repeated report of
                    // a device costs a pass over the current list.
                    BluetoothDevice found = (BluetoothDevice) msg.obj;
                    boolean known = false;
                    for (int i = 0; i < mAdapter.getList().size(); i++) {
                        if (found.getAddress().equals(mAdapter.getList().get(i).getDevice().getAddress())) {
                            known = true;
                            break;
                        }
                    }
                    if (known) break;
                    BlueDevice b = new BlueDevice(found);
                    b.setNickName(b.getDevice().getName());
                    //从  nickNameMaps 获取上次的昵称
                    if (stringBuilder.toString().contains(b.getMac())) {
                        b.setNickName(stringBuilder.toString().split(b.getMac() + ",")[1].split(",", -1)[0]);
                    } else {//否则新增
                        // A device seen for the first time is stored under its own name, so the
                        // saved map gains an entry for every address the scan finds.
                        nickNameMaps.put(b.getMac(), b.getName());
                    }
                    mAdapter.addItem(b);
                    mAdapter.notifyDataSetChanged();//添加当前值
                    // The whole map is written back after every newly added device.
                    SharePreferenceUser.saveBluMap(BlueDeviceListActivity.this, nickNameMaps);
                    break;
                case START_SCAN_DEVICE:
                    System.out.println("开始扫描");
                    break;
                case STOP_SCAN_DEVICE:
                    System.out.println("停止扫描");
                    break;
                case BLE_CONNECTED:
                    Log.e(TAG, "连接成功");
                    SoundPlayUtils.play(R.raw.ble_tooth_conn_success);
                    ToastTool.showNormalShort(BlueDeviceListActivity.this, "连接成功");
                    break;
                case BLE_DISCONNECTED:
                    Log.e(TAG, "连接失败");
                    SoundPlayUtils.play(R.raw.ble_tooth_dis_conn);
                    ToastTool.showNormalShort(BlueDeviceListActivity.this, "失去连接");
                    break;
                case BLE_DISCOVERD_SERVICE:
                    Log.e(TAG, "发现服务");
                    break;
                case ACTION_CONNECTING:
                    Log.e(TAG, "连接中");
                    ToastTool.showNormalShort(BlueDeviceListActivity.this, "连接中...");
                    break;
                case BLUE_UPDATE_NAME: // UPDATE NAME
                    //昵称
                    equipName = (String) msg.obj;
                    System.out.println(equipName);
                    //更新条木
                    p = msg.arg1;
                    nickNameMaps.put(mAdapter.getList().get(p).getMac(), equipName);
                    mAdapter.getList().get(p).setNickName(equipName);
                    // Prepending matters because the lookup in ADD_DEVICE uses the first match:
                    // after renaming CC:DD to Lab, "CC:DD,Desk," becomes "CC:DD,Lab,CC:DD,Desk,",
                    // so a later scan shows Lab.
                    stringBuilder.insert(0, mAdapter.getList().get(p).getMac() + "," + equipName + ",");
                    SharePreferenceUser.saveBluMap(BlueDeviceListActivity.this, nickNameMaps);//保存
                    mAdapter.notifyDataSetChanged();
                    break;

            }
            // Returning false lets the Handler's own handleMessage run as well, which does nothing
            // here since Handler is not subclassed.
            return false;
        }
    });
    /**
     * 更新昵称
     */
    String equipName;
    /**
     * nicknames 昵称之
     */
    Map<String, String> nickNameMaps;
    /**
     * 获取上次连接蓝牙设备的nickname
     */
    StringBuilder stringBuilder;
    /**
     * 蓝牙操作回调
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int i, byte[] bytes) {
            Log.e(TAG, "name:" + device.getName() +
                    "  mac:" + device.getAddress() +
                    "  uuid:" + device.getUuids() +
                    "  bondState:" + device.getBondState() +
                    " type:" + device.getType());
            // The same device is reported many times while scanning, so repeats are dropped by MAC
            // address in ADD_DEVICE. Each result is handed over in its own message.
            synchronized (BlueDeviceListActivity.class) {
                if (mAdapter != null && mAdapter.getList() != null) {
                    handler.obtainMessage(ADD_DEVICE, device).sendToTarget();
                }
            }

        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.activity_blue_device;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.equip_list_text);
        mTitleBar.setRightImage(R.mipmap.icon_refresh);
        //广播
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        //适配器
        mAdapter = new DeviceListAdapter(this);
        mAdapter.setOnItemClick(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecylerView.setLayoutManager(layoutManager);
        mRecylerView.setAdapter(mAdapter);

        //初始化蓝牙
        initBluetooth();
        //注册广播
        initReceiver();
        //添加监听
        addListener();
        //读取设备昵称
        initNickName();
        // Set up front, so the caller receives RESULT_OK however this screen is closed.
        setResult(RESULT_OK);
    }

    private void initNickName() {
        nickNameMaps = SharePreferenceUser.readBluMap(this);     //取出上次连接的Mac 与当前的 mac比较,比较上次保存的设备昵称，并作为初始值

        // For a saved map {AA:BB=Desk} the builder becomes "AA:BB,Desk,", which ADD_DEVICE
        // searches; it stays empty when nothing was saved.
        stringBuilder = new StringBuilder();
        if (nickNameMaps == null) {
            nickNameMaps = new HashMap<String, String>();
            return;
        }
        Set<Map.Entry<String, String>> entrySet = nickNameMaps.entrySet();
        for (Map.Entry<String, String> set : entrySet) {
            stringBuilder.append(set.getKey() + "," + set.getValue() + ",");
        }
    }

    private void addListener() {
        //重新扫描
        mIvrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current connection is dropped and the rows cleared before rescanning.
                // startScan is called directly, so no 15-second stop is scheduled, and the scan
                // runs until back, pause or a tap stops it.
                if (null == mAdapter) return;
                //取消当前连接
                MyApp.getBleService().disConnectBle();
                //清空Adapter 列表
                List<BlueDevice> list = mAdapter.getList();
                if (list != null) {
                    list.clear();
                }
                startScan();                     // start scan
                mAdapter.notifyDataSetChanged();
                //重置上次连接状态
                ShareperferencesDevice.cleanAll(BlueDeviceListActivity.this);
            }
        });
        //back
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan is stopped before leaving.
                stopScan();
                finish();
            }
        });

    }

    private void initReceiver() {
        //接受广播处理
        IntentFilter filter = new IntentFilter();
        //连接成功
        filter.addAction(BleService.ACTION_STATE_CONNECTED);
        //断开连接
        filter.addAction(BleService.ACTION_STATE_DISCONNECTED);
        //异常断开连接
        filter.addAction(BleService.ACTION_STATE_ABNORMALITY_CONNECT);
        //服务发现
        filter.addAction(BleService.ACTION_STATE_SERVICE_DISCOVERED);
        // Paired with the unregister in onDestroy.
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    /**
     * 初始化蓝牙
     */
    private void initBluetooth() {
        // Posted to the main-thread handler, so it runs only after init returns, when the nickname
        // map and string already exist for ADD_DEVICE.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                bluetoothAdapter = bluetoothManager.getAdapter();
                if (!bluetoothAdapter.isEnabled()) {
                    Intent gattSevirceIntent = new Intent();
                    gattSevirceIntent.setAction(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // If the user declines, onActivityResult starts no scan, and the refresh
                    // button's startScan also returns while Bluetooth is off.
                    startActivityForResult(gattSevirceIntent, BLE_REQUEST_ENABLE);
                } else {
                    scanLeDevice(true);     // 扫描当前附近的 蓝牙 设备
                }

            }
        }, 100);

    }

    /**
     * 打开蓝牙回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == BLE_REQUEST_ENABLE) {
                //开始扫描
                scanLeDevice(true);
            }
        }
    }

    /**
     * 扫描蓝牙
     *
     * @param enable
     */
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            if (mAdapter == null || handler == null) {
                System.out.println("adapter为空");
                return;
            }
            // Rows from any earlier scan are removed before the new scan fills the list again.
            mAdapter.clear();                   //清空之前列表
            startScan();
            // Ends the scan TIME_OUT, 15000 ms, after it was started.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopScan();
                }
            }, TIME_OUT);
        } else {
            stopScan();
        }
    }

    /**
     * STOP SCAN
     */
    private void stopScan() {
        // Removes only what was queued with leScanCallback as token, that is a start from
        // startScan that has not yet fired within its 200 ms. Posts without a token, such as the
        // 15-second stop, stay queued.
        handler.removeCallbacksAndMessages(leScanCallback);
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            return;
        }
        Log.e(TAG, "停止扫描");
        bluetoothAdapter.stopLeScan(leScanCallback);
        handler.sendEmptyMessage(STOP_SCAN_DEVICE);
    }

    /**
     * START SCAN
     */
    private void startScan() {
        // isDiscovering reports classic discovery; no LE scan is started while it runs.
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled() || handler == null || bluetoothAdapter.isDiscovering()) {
            return;
        }
        // The start is delayed 200 ms and tagged with leScanCallback so that stopScan can cancel
        // it before it fires.
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                bluetoothAdapter.startLeScan(leScanCallback);
            }
        }, leScanCallback, SystemClock.uptimeMillis() + 200);

        handler.sendEmptyMessage(START_SCAN_DEVICE);
    }

    /**
     * 长按事件编辑设备昵称,并保存 相当于rename
     *
     * @param v
     * @param position
     */
    @Override
    public void editItem(View v, int position) {
        DialogUtils.creatDialogForEdit(BlueDeviceListActivity.this, position, BLUE_UPDATE_NAME, handler);
    }

    /**
     * item 单击事件
     *
     * @param v
     * @param position
     */
    @Override
    public void itemClick(View v, int position) {
        String address = mAdapter.getList().get(position).getDevice().getAddress();
        LogUtils.e("itemClick address : " + address);
        if (StringUtils.isEmpty(address)) {
            return;
        }
        stopScan();                     //停止扫描
        // A tap toggles the connection: tapping the device BleService is connected to disconnects
        // it, and tapping any other device starts a connection to that one.
        if (BleService.isConnected() && BleService.device != null && address.equals(BleService.device.getAddress())) {
            //如果 连接上了,断开连接
            MyApp.getBleService().disConnectBle();
            // connect_flag is false after a user-requested disconnect and is set true before a
            // user-requested connect.
            BleService.connect_flag = false;
        } else {
            //未连接
            BleService.connect_flag = true;
            handler.sendEmptyMessage(ACTION_CONNECTING);
            Log.e(TAG, "Mac:" + address);
            MyApp.getBleService().connectBle(address);
            // The tapped address is saved for later use; the refresh button clears it with
            // cleanAll.
            ShareperferencesDevice.saveAddress(BlueDeviceListActivity.this, address);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the scan from running while the screen is not in front.
        stopScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * 蓝牙连接相关广播
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter admits only the four BleService actions, so action is always one of the
            // cases here.
            switch (action) {
                case BleService.ACTION_STATE_CONNECTED:         //已连接
                    handler.sendEmptyMessage(BLE_CONNECTED);
                    break;
                case BleService.ACTION_STATE_DISCONNECTED:      //已断开连接
                    handler.sendEmptyMessage(BLE_DISCONNECTED);
                    break;
                case BleService.ACTION_STATE_ABNORMALITY_CONNECT: //异常断开
                    handler.sendEmptyMessage(BLE_ABNORMALITY_DISCONNECTED);
                    break;
                case BleService.ACTION_STATE_SERVICE_DISCOVERED:
                    handler.sendEmptyMessage(BLE_DISCOVERD_SERVICE);
                    break;
            }

        }
    };
}
