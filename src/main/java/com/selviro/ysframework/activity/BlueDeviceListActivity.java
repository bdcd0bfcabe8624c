/*
 * Lists nearby Bluetooth devices and lets the user connect, disconnect, switch or rename them.
 * init sets up the list, stops any running scan, then check verifies location, storage and, from
 * Android 12, Bluetooth permissions before scan starts a delayed scan through the BleManage
 * scanner driver. Results come back through the scan(BlueDevice) and scanState callbacks. bleSet,
 * keyed by MAC address, keeps each device in the adapter once, and refrshData resets both
 * together. Taps go to itemClick, which acts on the single driver's current DeviceState. The
 * handler receives rename messages from the edit dialog and stores nicknames by address in
 * preferences.
 */
package com.selviro.ysframework.activity;

import android.Manifest;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.ys.module.toast.ToastTool;
import com.selviro.blue.BleManage;
import com.selviro.blue.bean.BlueDevice;
import com.selviro.blue.enums.BleScannerState;
import com.selviro.blue.enums.DeviceState;
import com.selviro.blue.enums.ScanNameType;
import com.selviro.blue.listener.BleScannerListener;
import com.selviro.blue.listener.BleStateListener;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.BaseActivity;
import com.selviro.ysframework.adapter.DeviceListAdapter;
import com.selviro.ysframework.ble.BleConstans;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.service.WriteOrNotify;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;
import com.selviro.ysframework.userful.SPHelper;
import com.selviro.ysframework.utils.DialogUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BlueDeviceListActivity extends BaseActivity implements DeviceListAdapter.onItemClick, BleScannerListener, BleStateListener {

    /**
     * Holds the most recent name from the rename dialog; the handler sets it before the server
     * check and reads it again inside onSuccess.
     */
    String equipName;

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecylerView;

    private DeviceListAdapter mAdapter;

    /**
     * Message code handed to the edit dialog in editItem; the handler acts only on this what value
     * and expects the new name in obj and the row position in arg1.
     */
    public static final int BLUE_UPDATE_NAME = 101;
    /**
     * Address-to-nickname map, reloaded from SharePreferenceUser on each successful rename so
     * previously saved entries are kept when the new one is added and the whole map is written
     * back.
     */
    Map<String, String> nickNameMaps;

    /**
     * MAC addresses already shown in the adapter; scan results whose address is in this set are
     * dropped, so it must be cleared together with the adapter, as refrshData does.
     */
    Set<String> bleSet = new HashSet<>();


    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == BLUE_UPDATE_NAME) {
                equipName = (String) msg.obj;
                final int position = msg.arg1;
                // The nickname is stored only inside onSuccess of getHttp().checkContent for the
                // entered name.
                getHttp().checkContent(equipName, new RequestListener<Boolean>() {

                    @Override
                    public void onSuccess(Boolean data) {
                        System.out.println(equipName);
                        nickNameMaps = SharePreferenceUser.readBluMap(BlueDeviceListActivity.this);
                        if (nickNameMaps == null) {
                            nickNameMaps = new HashMap<>();
                        }
                        // Keyed by the MAC address of the row at the message's position, not by
                        // the position itself.
                        nickNameMaps.put(mAdapter.getList().get(position).getDevice().getAddress(), equipName);
                        SharePreferenceUser.saveBluMap(BlueDeviceListActivity.this, nickNameMaps);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            // Returning false lets Handler.handleMessage run as well; it is not overridden here,
            // so nothing further happens.
            return false;
        }
    });

    /**
     * Left empty: this screen does not react to notify or reconnect events from BleStateListener.
     */
    @Override
    public void onNotifySuccess(String uuid) {
    }

    @Override
    public void reConnected(String connectDevice) {
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_blue_device;
    }

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.equip_list_text);
        mTitleBar.setRightImage(R.mipmap.icon_refresh);
        initRecycleView();

        // Set up front so the calling screen receives RESULT_OK however this one is closed.
        setResult(RESULT_OK);

        // Clears the shared BleConstans flag before this screen starts its own scans.
        BleConstans.isOpenReconnectScanner = false;

        // Shows the currently connected device, if any, before any scan results arrive.
        refrshData();

        // 先关闭
        BleManage.getInstance().getMyBleScannerDriver().stop();

        // check may start scan at once, but scan waits 2000 ms, so the listeners registered just
        // below are in place before any result can arrive.
        check();


        // Registered here and removed in onDestroy; both drivers are shared through
        // BleManage.getInstance().
        BleManage.getInstance().getMyBleScannerDriver().addBleScannerLister(this);
        BleManage.getInstance().getMySingleDriver().addBleStateListener(this);
    }

    /**
     * The location-service test only shows a toast and does not stop the permission check. Storage
     * means MANAGE_EXTERNAL_STORAGE from Android 11 (R) and read/write storage below it. The
     * Bluetooth pair is required only from Android 12 (S) and counts as granted earlier. Scanning
     * starts only when all three groups pass; otherwise a dialog asks for them first.
     */
    private void check() {
        if (!isLocServiceEnable()) {
            ToastTool.showNormalLong(this, "请在系统设置中开启位置服务");
        }
        boolean locationAlwaysGranted = XXPermissions.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);

        boolean storageAlwaysGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ?
                XXPermissions.isGranted(this, Manifest.permission.MANAGE_EXTERNAL_STORAGE) :
                XXPermissions.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

        boolean bluePermissionsGranted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? XXPermissions.isGranted(this,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT) : true;

        if (locationAlwaysGranted && storageAlwaysGranted && bluePermissionsGranted) {
            scan();
        } else {
            DialogUtils.creatDialog(this, "", "搜索连接蓝牙设备，需要您授予APP相关权限", "", v -> {
                // Location and storage go through XXPermissions; the Android 12 Bluetooth pair is
                // asked for separately inside onGranted.
                XXPermissions permissions = XXPermissions.with(this)
                        .permission(Manifest.permission.ACCESS_COARSE_LOCATION)
                        .permission(Manifest.permission.ACCESS_FINE_LOCATION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    permissions.permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                } else {
                    permissions.permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                permissions.request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {// Android 12 需要特殊获取
                            // Request code 99 routes the answer to onRequestPermissionsResult,
                            // which starts the scan; returning here keeps scan from running before
                            // that answer.
                            ActivityCompat.requestPermissions(BlueDeviceListActivity.this,
                                    new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}, 99);
                            return;
                        }
                        scan();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Opens the app's permission settings page for the denied permissions
                        // instead of scanning.
                        XXPermissions.startPermissionActivity(BlueDeviceListActivity.this, permissions);
                    }
                });
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 99 matches the Bluetooth request made in check. The length test guards against the empty
        // arrays delivered when a request is interrupted. Both BLUETOOTH_SCAN and BLUETOOTH_CONNECT
        // must be granted to scan.
        if (requestCode == 99 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                scan();
                return;
            }
            // Any other outcome sends the user to the permission settings page for the requested
            // names.
            XXPermissions.startPermissionActivity(BlueDeviceListActivity.this, permissions);
        }

    }

    /**
     * Overload called after the permission check, distinct from the scanner callback
     * scan(BlueDevice). The delay is posted on handler, so onDestroy cancels it; the list is
     * cleared only when the delay ends, just before scanning, so entries from before the wait are
     * dropped.
     */
    final void scan() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refrshData();
                BleManage.getInstance().getMyBleScannerDriver().scan("Medical", ScanNameType.START);
            }
        }, 2000);

    }

    private void initRecycleView() {
        mAdapter = new DeviceListAdapter(this);
        mAdapter.setOnItemClick(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecylerView.setLayoutManager(layoutManager);
        mRecylerView.setAdapter(mAdapter);

    }

    /**
     * Empties the adapter and bleSet together, then re-adds the connected device, if any, and
     * records its address so a scan result cannot add it a second time.
     */
    private void refrshData() {
        bleSet.clear();
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        if (BleManage.getInstance().getMySingleDriver().getConnectDevice() != null) {
            mAdapter.addItem(new BlueDevice(BleManage.getInstance().getMySingleDriver().getConnectDevice(), -60, null));
            bleSet.add(BleManage.getInstance().getMySingleDriver().getConnectDevice().getAddress());
        }
    }


    @Override
    public void editItem(View view, int position) {
        // The dialog gets handler and BLUE_UPDATE_NAME so it can post the edited name back for the
        // row at position.
        DialogUtils.creatDialogForEdit(this, position, BLUE_UPDATE_NAME, handler);
    }

    @Override
    public void itemClick(View view, int position) {
        BlueDevice blueDevice = mAdapter.getList().get(position);
        DeviceState state = BleManage.getInstance().getMySingleDriver().getDeviceState();
        BluetoothDevice bluetoothDevice = BleManage.getInstance().getMySingleDriver().getConnectDevice();
        // In CONNECT state the connected device is expected to be non-null. Tapping that same
        // device sends the disconnect command, clears the saved deviceInfo and turns reconnect off
        // before disconnecting; tapping another device does the same clean-up and then connects to
        // the new address.
        if (state == DeviceState.CONNECT) {
            if (bluetoothDevice.getAddress().equals(blueDevice.getDevice().getAddress())) {

                WriteOrNotify.writeData(Command.DisBluCommand);
                SPHelper.getInstance().put("deviceInfo", null);
                BleManage.getInstance().getMySingleDriver().setReconnect(false);
                BleManage.getInstance().getMySingleDriver().disConnect(false);
            } else { // 切换了设备
                WriteOrNotify.writeData(Command.DisBluCommand);
                SPHelper.getInstance().put("deviceInfo", null);
                BleManage.getInstance().getMySingleDriver().setReconnect(false); // 先关闭自动重连
                BleManage.getInstance().getMySingleDriver().connect(blueDevice.getDevice().getAddress(),blueDevice.getDevice(),false);
            }
        } else if (state == DeviceState.CONNECTING) {
            // While a connect or disconnect is in progress, a tap only shows a toast.
            ToastTool.showNormalShort(BlueDeviceListActivity.this, R.string.wait_connect_finish_text);
        } else if (state == DeviceState.DISCONNECTING) {
            ToastTool.showNormalShort(BlueDeviceListActivity.this, R.string.wait_disconnect_finish_text);
        } else {
            // In any other state scanning is stopped first, then the tapped device is connected.
            BleManage.getInstance().getMyBleScannerDriver().stop();
            BleManage.getInstance().getMySingleDriver().connect(blueDevice.getDevice().getAddress(),blueDevice.getDevice(),false);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters both listeners and drops every pending handler task, including delayed scans
        // and queued rename messages, so none of them runs after the screen is gone.
        BleManage.getInstance().getMyBleScannerDriver().removeBleScannerLister(this);
        BleManage.getInstance().getMySingleDriver().removeBleStateListener(this);
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void scanState(BleScannerState state) {
        LogUtils.e("扫描的状态：" + state.toString());

        // Only SCAN_ERROR triggers action: the list is cleared and the same scan retried after
        // 5000 ms on handler, which onDestroy cancels; other states are only logged.
        if (state == BleScannerState.SCAN_ERROR) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refrshData();
                    BleManage.getInstance().getMyBleScannerDriver().scan("Medical", ScanNameType.START);
                }
            }, 5000L);
        }
    }

    @Override
    public void scan(BlueDevice blueDevice) {
        LogUtils.e("扫描到设备=" + blueDevice.getDevice().getName());
        // The first result for an address is kept; later results for it, including the connected
        // device added by refrshData, are ignored.
        if (!bleSet.contains(blueDevice.getDevice().getAddress())) {
            bleSet.add(blueDevice.getDevice().getAddress());
            mAdapter.addItem(blueDevice);
        }

    }

    @Override
    public void deviceStateChange(String macAddress, DeviceState deviceState) {
        // Redraws every row on any device's state change; the address and state arguments are not
        // used.
        mAdapter.notifyDataSetChanged();
    }



    /**
     * 判断定位是否开启
     *
     * @return true:已开启定位服务  false:未开启
     */
    private boolean isLocServiceEnable() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER); //gps定位
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER); //网络定位
        // One enabled provider is enough; a false result only makes check show a warning.
        if (gps || network) {
            return true;
        }
        return false;
    }


}
