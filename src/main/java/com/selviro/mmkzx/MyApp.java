/*
 * Wraps the one AppApplication as a lazily created global context for the older screens. It binds
 * BleService when created and keeps the device's function set and the in-drill flags.
 */
package com.selviro.mmkzx;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.selviro.mmkzx.function.FunctionBean;
import com.selviro.mmkzx.service.BleService;
import com.selviro.ysframework.app.AppApplication;

/**
 * 旧版（mmkzx）界面使用的全局上下文：包装唯一的 AppApplication，绑定蓝牙服务，保存设备功能和训练中的开关
 */
public class MyApp extends ContextWrapper {

    private static MyApp sInstance;
    /**
     * Set only by mConnection, so it is null until the binding completes and again after the
     * service disconnects.
     */
    private static BleService sBleService;
    /** 当前设备支持的功能 */
    private static FunctionBean sFunctionBean;
    /** 训练中是否可以关闭页面 */
    private boolean mCanClose;
    /** 声音开关 */
    private boolean mSoundSwitch;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires BleService to hand back its LocalBinder, so the service must run
            // in this process.
            sBleService = ((BleService.LocalBinder) service).getInstance();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            sBleService = null;
        }
    };

    private MyApp() {
        super(AppApplication.getInstance());
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(new Intent(this, BleService.class), mConnection, Context.BIND_AUTO_CREATE);
    }

    public static MyApp getInstance() {
        if (sInstance == null) {
            sInstance = new MyApp();
        }
        return sInstance;
    }

    public static BleService getBleService() {
        // Creating the instance starts the binding, which completes later, so the first call
        // typically returns null.
        getInstance();
        return sBleService;
    }

    public static FunctionBean getFunctionBean() {
        return sFunctionBean;
    }

    public static void setFunctionBean(FunctionBean functionBean) {
        sFunctionBean = functionBean;
    }

    public boolean getCanClose() {
        return mCanClose;
    }

    public void setCanClose(boolean canClose) {
        mCanClose = canClose;
    }

    public void setSoundSwitch(boolean soundSwitch) {
        mSoundSwitch = soundSwitch;
    }
}
