package com.selviro.ysframework.activity.base;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selviro.blue.BleManage;
import com.selviro.blue.enums.DeviceState;
import com.selviro.blue.listener.BleDataListener;
import com.selviro.blue.listener.BleStateListener;
import com.selviro.ysframework.LocalConstant;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.service.BleDeal;
import com.selviro.ysframework.ble.service.DisConnctUtil;
import com.selviro.ysframework.ble.service.WriteOrNotify;

import java.io.Serializable;

/**
 * Base of the screen that stays open under the drills (MainActivity): it takes the device's
 * notifications from the single driver, BleDeal decodes them, and each value goes out as a local
 * broadcast ("...BleService.ACTION_...") that the drill screens receive. It also tells them of the
 * connection, as mmkzx's BleService does: once the device's notifications are on it asks for its
 * serial (its model, and so the functions it offers), and a connection that drops is broadcast
 * and reported to DisConnctUtil.
 */
public abstract class BaseReconnectActivity extends BaseActivity {

    private final BleDeal bleDeal = new BleDeal();
    private final BleDataListener dataListener = (uuid, value) -> bleDeal.dealData(value, this);
    private BleStateListener stateListener;

    @Override
    protected void init() {
        BleManage.getInstance().getMySingleDriver().addBleDataListener(dataListener);
        BleManage.getInstance().getMySingleDriver().addBleStateListener(stateListener = new BleStateListener() {
            private boolean connected;

            @Override
            public void deviceStateChange(String macAddress, DeviceState deviceState) {
                if (deviceState == DeviceState.CONNECT) {
                    connected = true;
                    broadcastUpdate(LocalConstant.ACTION_STATE_CONNECTED);
                } else if (deviceState == DeviceState.DISCONNECT && connected) {
                    connected = false;
                    broadcastUpdate(LocalConstant.ACTION_STATE_DISCONNECTED);
                    DisConnctUtil.disConnect();
                }
            }

            @Override
            public void onNotifySuccess(String uuid) {
                WriteOrNotify.writeData(Command.BluCommand);
                WriteOrNotify.writeData(Command.XLHCommand);
            }

            @Override
            public void reConnected(String connectDevice) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A screen that is gone takes the device's notifications no more (a new one adds its own).
        BleManage.getInstance().getMySingleDriver().removeBleDataListener(dataListener);
        BleManage.getInstance().getMySingleDriver().removeBleStateListener(stateListener);
        super.onDestroy();
    }

    public void broadcastUpdate(String action) {
        send(new Intent(action));
    }

    public void broadcastUpdate(String action, String key, int value) {
        send(new Intent(action).putExtra(key, value));
    }

    public void broadcastUpdate(String action, String key, String value) {
        send(new Intent(action).putExtra(key, value));
    }

    public void broadcastUpdate(String action, String key, Serializable value) {
        send(new Intent(action).putExtra(key, value));
    }

    public void brocastUpdate2(String action, String key, String value) {
        send(new Intent(action).putExtra(key, value));
    }

    private void send(Intent intent) {
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
    }
}
