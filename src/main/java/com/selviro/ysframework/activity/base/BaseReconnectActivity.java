package com.selviro.ysframework.activity.base;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selviro.blue.BleManage;
import com.selviro.ysframework.ble.service.BleDeal;

import java.io.Serializable;

/**
 * Base of the screen that stays open under the drills (MainActivity): it takes the device's
 * notifications from the single driver, BleDeal decodes them, and each value goes out as a local
 * broadcast ("...BleService.ACTION_...") that the drill screens receive.
 */
public abstract class BaseReconnectActivity extends BaseActivity {

    private final BleDeal bleDeal = new BleDeal();

    @Override
    protected void init() {
        BleManage.getInstance().getMySingleDriver().addBleDataListener((uuid, value) -> bleDeal.dealData(value, this));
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
