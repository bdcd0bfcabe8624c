package com.selviro.mmkzx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.app.Application;

import com.selviro.mmkzx.service.BleService;
import com.selviro.stub.device.TrainingDevice;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.app.ShadowServiceHost;
import com.selviro.ysframework.http.OkHttp;
import com.selviro.ysframework.mvp.login.DeviceType;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.LoginUsrInfo;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the older version's screens find when a member opens them: signed in through the older
 * account API and the stand-in device connected through mmkzx's own BleService (as its
 * BlueDeviceListActivity connects it).
 */
public final class MmkzxSession {

    private MmkzxSession() {
    }

    /** Signs in by SMS code through the older account API and keeps the member, as mvp.login.LoginActivity does. */
    public static void signIn(String phone) {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        OkHttp http = new OkHttp(app);
        http.loginVcode(phone, new RequestListener<DataMessageDTO>(false) {
            @Override
            public void onSuccess(DataMessageDTO data) {
            }
        });
        await(() -> BackendServer.smsCode(phone) != null);
        http.otpLogin("mmk", "", phone, BackendServer.smsCode(phone), DeviceType.APP,
                new RequestListener<DataMessageDTO<LoginUsrInfo>>(false) {
                    @Override
                    public void onSuccess(DataMessageDTO<LoginUsrInfo> data) {
                        SharePreferenceUser.saveShareMember(app, data.getData());
                    }
                });
        await(() -> SharePreferenceUser.readShareMember(app) != null);
    }

    public static void signInAndConnect(String phone) {
        newProcess();
        signIn(phone);
        TrainingDevice.start();
        MyApp.getInstance();
        await(() -> MyApp.getBleService() != null);
        MyApp.getBleService().connectBle(TrainingDevice.MAC);
        await(BleService::isConnected);
    }

    /**
     * The older version keeps its service and link in static fields, which an earlier test of this
     * JVM leaves set, as does the service host: cleared, as in a new process.
     */
    private static void newProcess() {
        ShadowServiceHost.reset();
        try {
            for (String name : new String[] {"sInstance", "sBleService", "sFunctionBean"}) {
                Field field = MyApp.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        BleService.connect_flag = false;
        BleService.deviceAddress = null;
        BleService.device = null;
        BleService.isDisAlarm = false;
    }

    /** Runs the main looper 100 ms at a time until the condition holds (answers come on OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
