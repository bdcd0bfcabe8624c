package com.selviro.ysframework.activity.base;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lidroid.xutils.util.LogUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.shared.ShareperferencesDevice;

import java.util.List;

/**
 * Base for screens that follow BLE connection broadcasts. Subclasses supply the reconnect attempt.
 */
public abstract class BleDeviceActivity extends BaseActivity {
    protected LocalBroadcastManager localBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLBM();

    }

    /**
     * Only the two actions in the filter below reach this receiver.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_CONNECTED":
                    break;
                case "com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED":
                    //断开后尝试重连
                    boolean reConn = reConnBle();

                    String reconectAddress = ShareperferencesDevice.getAddress(BleDeviceActivity.this);
                    // One more attempt is made when the first failed, a saved address exists and the
                    // service reports no connection; this runs on the main thread, so it never spins.
                    if (!reConn && !StringUtils.isEmpty(reconectAddress) && !BleService.isConnected()) {
                        reConnBle();
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * 初始化本程序 的广播接收者
     */
    private void initLBM() {
        // Registered here and unregistered in onDestroy, and the two calls must stay paired.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_CONNECTED");
        filter.addAction("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED");
        //注册广播
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**
         * 注销本地广播对象
         */
        localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Reconnects mmkzx's BleService after a drop; the ysframework screens' single driver
     * reconnects by itself, so for them there is nothing to do (true).
     */
    public boolean reConnBle() {
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        //判断程序是否在前台
        boolean appOnForeground = isAppOnForeground();
        // backRun fires only when the whole app has left the foreground, not when moving between
        // its own screens.
        if (!appOnForeground) {
            backRun();
        }
    }

    /**
     * 如果程序在后台进行的操作
     */
    public void backRun() {
        //程序在后台进行的操作
        LogUtils.e("进程" + this.toString() + "进入了后台进程");
    }

    /**
     * 程序是否在前台运行
     *
     * @return 是否在前台
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the device

        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated as background.
        if (appProcesses == null)
            return false;

        // Only the process named after the package counts, and it must be at foreground
        // importance.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

}
