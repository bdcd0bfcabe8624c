/*
 * Sets up the process once in onCreate. It stores the single instance, marks its own lifecycle
 * resumed, and then initializes the utility, sound, storage and HTTP libraries in that order. The
 * HTTP server address comes from a system property, with a built-in default when the property is
 * absent. Bluetooth starts in onCreate only when the stored privacy flag is already true, and
 * initSDK can also be called later.
 */
package com.selviro.ysframework.app;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.Utils;
import com.clj.fastble.BleManager;
import com.hjq.http.EasyConfig;
import com.i56s.haier.C;
import com.i56s.haier.HaierApp;
import com.selviro.ysframework.http.api.LoadRecordCountApi;
import com.selviro.ysframework.http.model.RequestHandler;
import com.selviro.ysframework.other.AppSPUtils;
import com.selviro.ysframework.other.SoundUtils;
import com.tencent.mmkv.MMKV;

import java.util.List;

import okhttp3.OkHttpClient;

/**
 * 应用入口：初始化工具库、本地存储和网络请求；同意隐私政策后再初始化其他 SDK
 */
public final class AppApplication extends Application implements LifecycleOwner {

    private static AppApplication sInstance;

    /** 未读的系统消息，我的页面据此显示红点 */
    public static final MutableLiveData<List<?>> sysMsgUnreadList = new MutableLiveData<>();

    /** 登录用户是否使用 WebSocket */
    public boolean mIsWebSocket;

    /** 最近一次加载的训练记录条数 */
    public LoadRecordCountApi.Bean mRecordCountBean;

    /** 应用的生命周期：与进程相同，供不属于某个页面的请求使用 */
    private final LifecycleRegistry mLifecycle = new LifecycleRegistry(this);

    public static AppApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so code run by the initializers below can already reach getInstance().
        sInstance = this;
        // Moved straight to RESUMED and never lowered here, so anything bound to this owner stays
        // active for the whole process.
        mLifecycle.setCurrentState(Lifecycle.State.RESUMED);
        Utils.init(this);
        SoundUtils.getInstance().init();
        HaierApp.INSTANCE.init();
        MMKV.initialize(this);
        // 服务器地址由系统属性 backend.url 给出（以 / 结尾），没有时用正式地址
        EasyConfig.with(new OkHttpClient.Builder().build())
                .setServer(System.getProperty("backend.url", C.Url.HOST))
                .setHandler(new RequestHandler())
                .into();
        // With the flag false, Bluetooth stays uninitialized until initSDK is called.
        if (AppSPUtils.readIsAgreePrivacy()) {
            initSDK();
        }
    }

    /**
     * 同意隐私政策后初始化的 SDK
     */
    public void initSDK() {
        BleManager.getInstance().init(this);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return mLifecycle;
    }
}
