/*
 * Shows a dialog that lists Bluetooth devices found by a scan and lets the user connect,
 * disconnect or rename each one. The Builder inflates the layout and seeds the list with the
 * currently connected device. It starts a scan each time the dialog is shown, provided
 * MyUtils.startCheckBle reports success, and stops the scan on dismissal. Scan progress and
 * results arrive through onMessageEvent, which appends devices not yet listed, keyed by MAC, and
 * redraws the rows. Each row reads its connection state from BleUtils when it is bound, so
 * notifyDataSetChanged is enough to refresh the buttons.
 */
package com.selviro.ysframework.ui.common.dialog;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.selviro.ysframework.R;
import com.selviro.ysframework.aop.SingleClick;
import com.selviro.ysframework.app.AppActivity;
import com.selviro.ysframework.app.AppAdapter;
import com.selviro.ysframework.bean.DeviceInfo;
import com.selviro.ysframework.http.api.CheckTextApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.AppSPUtils;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.MyUtils;
import com.selviro.ysframework.other.event.EventUtils;
import com.selviro.ysframework.other.event.MessageEvent;

/**
 * 扫描设备列表对话框
 */
public final class ScanDeviceListDialog {

    public final static class Builder extends BaseDialog.Builder<Builder> {

        private final View progress_bar;
        private final ImageView iv_refresh;
        private final RecyclerView recycler_view;

        /**
         * Created once and reused for the dialog's whole life; a refresh empties it with clearData
         * and refills it with initData.
         */
        private final ScanDeviceListAdapter mScanDeviceListAdapter;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.scan_device_list_dialog);
            setAnimStyle(R.style.IOSAnimStyle);
            progress_bar = findViewById(R.id.progress_bar);
            iv_refresh = findViewById(R.id.iv_refresh);
            recycler_view = findViewById(R.id.recycler_view);

            mScanDeviceListAdapter = new ScanDeviceListAdapter(getContext());
            // Both child clicks look up the device by adapter position at click time: the name
            // opens the rename dialog and the status button toggles the connection.
            mScanDeviceListAdapter.setOnChildClickListener(R.id.tv_name, (recyclerView, view, position) -> editDeviceName(mScanDeviceListAdapter.getItem(position)));
            mScanDeviceListAdapter.setOnChildClickListener(R.id.btn_device_status, (recyclerView, view, position) -> connect(mScanDeviceListAdapter.getItem(position)));
            recycler_view.setAdapter(mScanDeviceListAdapter);

            // Only the refresh icon is routed to onClick.
            iv_refresh.setOnClickListener(this);

            // Runs before any scan, so the connected device is already the first row when scan
            // results start arriving.
            initData();

            // Ties scanning to the dialog's visible lifetime: a scan is requested on every show
            // and stopScan is called on every dismissal.
            addOnShowListener(dialog -> clickStartScan());
            addOnDismissListener(dialog -> stopScan());
        }

        /**
         * Adds the device from BleUtils only while it is connected; otherwise the list starts
         * empty.
         */
        private void initData() {
            if (BleUtils.getInstance().isConnected()) {
                mScanDeviceListAdapter.addItem(BleUtils.getInstance().getDeviceInfo());
            }
        }

        /**
         * Dispatches on event.type and ignores any type not listed. 1003 redraws the list and then
         * also closes the dialog, while 1006 and 1008 only toggle the progress bar.
         */
        public void onMessageEvent(MessageEvent event) {
            switch (event.type) {
                case 1001:
                case 1002:
                case 1004:
                case 1005:
                    mScanDeviceListAdapter.notifyDataSetChanged();
                    break;
                case 1003:
                    mScanDeviceListAdapter.notifyDataSetChanged();
                    dismiss();
                    break;
                case 1006:
                    progress_bar.setVisibility(View.VISIBLE);
                    break;
                case 1007:
                    // 1007 carries a DeviceInfo, which is appended only if no listed item has the
                    // same MAC. For example, with rows AA and BB, an event for BB sets exist and
                    // adds nothing, while an event for CC becomes the third row. This also keeps
                    // the connected device added by initData from appearing twice.
                    DeviceInfo data = (DeviceInfo) event.data;
                    boolean exist = false;
                    if (mScanDeviceListAdapter != null && mScanDeviceListAdapter.getCount() > 0) {
                        for (DeviceInfo item : mScanDeviceListAdapter.getData()) {
                            if (data.getMac().equals(item.getMac())) {
                                exist = true;
                                break;
                            }
                        }
                    }
                    if (!exist) {
                        mScanDeviceListAdapter.addItem(data);
                    }
                    break;
                case 1008:
                    progress_bar.setVisibility(View.GONE);
                    break;
            }
        }

        /**
         * Acts only after the BLE check passes true, and handles three cases. If this device is
         * connected, it is disconnected. If this device is already connecting, nothing happens.
         * Otherwise, if another connection is in progress, a toast is shown and disDevices is
         * called instead of connecting, so the user has to tap again; if none is in progress, the
         * device is connected by MAC.
         */
        private void connect(DeviceInfo deviceInfo) {
            MyUtils.startCheckBle((AppActivity) getActivity(), v -> {
                if (v) {
                    boolean isSelfConnect = BleUtils.getInstance().isConnected(deviceInfo.getMac());
                    boolean isSelfConnecting = BleUtils.getInstance().isConnecting(deviceInfo.getMac());
                    boolean isOtherConnecting = BleUtils.getInstance().isConnecting();
                    if (isSelfConnect) {
                        BleUtils.getInstance().disconnect(true);
                    } else if (isSelfConnecting) {
                        // 正在连接该设备，不处理
                    } else {
                        if (isOtherConnecting) {
                            ToastUtils.show(R.string.other_device_connecting);
                            BleUtils.getInstance().disDevices();
                        } else {
                            BleUtils.getInstance().connect(deviceInfo.getMac());
                        }
                    }
                }
            });
        }

        /**
         * Uses the same BLE check as connect; when the check reports false, no scan is started.
         */
        private void clickStartScan() {
            MyUtils.startCheckBle((AppActivity) getActivity(), b -> {
                if (b) {
                    startScan();
                }
            });
        }

        /**
         * 开始扫描
         */
        private void startScan() {
            BleUtils.getInstance().startScan();
        }

        /**
         * 停止扫描
         */
        private void stopScan() {
            // Hides the progress bar directly instead of waiting for a 1008 event.
            progress_bar.setVisibility(View.GONE);
            BleUtils.getInstance().stopScan();
        }

        private void editDeviceName(DeviceInfo info) {
            // The input dialog does not close itself on confirm, so empty input leaves it open.
            // Non-empty input closes it and sends the text to CheckTextApi. Only on success is the
            // name saved under the device's MAC, the list redrawn and event 1014 posted, so a
            // rejected name leaves the stored one unchanged.
            new InputDialog.Builder(getContext())
                    .setTitle(getString(R.string.change_device_name))
                    .setInputRegex("[[\\u4e00-\\u9fa5]|[a-zA-Z]|\\d]*")
                    .setInputMaxLength(20)
                    .setInputType(InputType.TYPE_CLASS_TEXT)
                    .setAutoDismiss(false)// 点击确定后不自动关闭弹窗
                    .setListener(new InputDialog.OnListener() {
                        @Override
                        public void onConfirm(BaseDialog dialog, String content) {
                            if (!TextUtils.isEmpty(content)) {
                                dialog.dismiss();

                                EasyHttp.post((AppActivity) getContext())
                                        .api(new CheckTextApi(content))
                                        .request(new HttpCallback<HttpData<Void>>((AppActivity) getContext()) {
                                            @Override
                                            public void onSucceed(HttpData<Void> result) {
                                                AppSPUtils.saveDeviceName(info.getMac(), content);// 本地存储名字
                                                mScanDeviceListAdapter.notifyDataSetChanged();
                                                EventUtils.post(1014);// 通知刷新名字
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            // Stops the running scan before clearing the list, reseeds the connected device and
            // then restarts the scan through the BLE check.
            if (view.getId() == R.id.iv_refresh) {
                stopScan();
                mScanDeviceListAdapter.clearData();
                initData();
                clickStartScan();
            }
        }
    }

    public static class ScanDeviceListAdapter extends AppAdapter<DeviceInfo> {

        public ScanDeviceListAdapter(@NonNull Context context) {
            super(context);
        }

        @NonNull
        @Override
        public BaseAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends BaseAdapter<?>.ViewHolder {

            private final TextView tv_name;
            private final TextView tv_mac;
            private final Button btn_device_status;

            private ViewHolder() {
                super(R.layout.scan_device_list_item);

                tv_name = findViewById(R.id.tv_name);
                tv_mac = findViewById(R.id.tv_mac);
                btn_device_status = findViewById(R.id.btn_device_status);
            }

            @Override
            public void onBindView(int position) {
                // Button text priority is connected, then connecting, then connect. The button is
                // disabled only while this device is connecting, so a pending connection cannot be
                // tapped again.
                DeviceInfo deviceInfo = getItem(position);
                tv_name.setText(deviceInfo.getName());
                tv_mac.setText(deviceInfo.getMac());
                boolean isConnected = BleUtils.getInstance().isConnected(deviceInfo.getMac());
                boolean isConnecting = BleUtils.getInstance().isConnecting(deviceInfo.getMac());
                btn_device_status.setText(isConnected ? R.string.scan_device_disconnect : isConnecting ? R.string.scan_device_connecting : R.string.scan_device_connect);
                btn_device_status.setEnabled(!isConnecting);
            }
        }
    }
}
