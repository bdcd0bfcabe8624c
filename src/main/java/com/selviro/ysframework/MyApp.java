/*
 * A lazily created singleton that wraps AppApplication's instance as a Context and holds app-wide
 * settings. The device's FunctionBean sits in a static field, while the close and sound switches
 * live on the instance. getDriver goes straight to BleManage's single driver, and startInit hands
 * off to AppApplication.initSDK.
 */
package com.selviro.ysframework;

import android.content.ContextWrapper;

import com.selviro.blue.BleManage;
import com.selviro.blue.SingleDriver;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.function.FunctionBean;

/**
 * 旧版界面使用的全局上下文：包装唯一的 AppApplication，保存设备功能和训练中的开关
 */
public class MyApp extends ContextWrapper {

    private static MyApp sInstance;
    /** 当前设备支持的功能 */
    private static FunctionBean sFunctionBean;
    /** 训练中是否可以关闭页面 */
    private boolean mCanClose;
    /** 声音开关 */
    private boolean mSoundSwitch;

    private MyApp() {
        super(AppApplication.getInstance());
    }

    public static MyApp getInstance() {
        // Built on the first call, wrapping whatever AppApplication.getInstance returns at that
        // moment.
        if (sInstance == null) {
            sInstance = new MyApp();
        }
        return sInstance;
    }

    /** 连接设备的蓝牙驱动 */
    public static SingleDriver getDriver() {
        return BleManage.getInstance().getMySingleDriver();
    }

    public static FunctionBean getFunctionBean() {
        return sFunctionBean;
    }

    /**
     * Static, so it is shared by every caller and stays null until this is called.
     */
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

    /**
     * 同意隐私政策后初始化第三方 SDK
     */
    public void startInit() {
        AppApplication.getInstance().initSDK();
    }
}
