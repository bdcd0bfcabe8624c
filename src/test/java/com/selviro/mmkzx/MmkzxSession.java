package com.selviro.mmkzx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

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
import com.selviro.ysframework.userful.SPHelper;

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
        newProcess();
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        OkHttp http = new OkHttp(app);
        String earlier = BackendServer.smsCode(phone);
        http.loginVcode(phone, new RequestListener<DataMessageDTO>(false) {
            @Override
            public void onSuccess(DataMessageDTO data) {
            }
        });
        await(() -> BackendServer.smsCode(phone) != null && !BackendServer.smsCode(phone).equals(earlier));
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
        signIn(phone);
        TrainingDevice.start();
        MyApp.getInstance();
        await(() -> MyApp.getBleService() != null);
        MyApp.getBleService().connectBle(TrainingDevice.MAC);
        await(BleService::isConnected);
    }

    /**
     * The older version keeps its service and link in static fields, which an earlier test of this
     * JVM leaves set, as do the service host, the local broadcasts (with the receivers of that
     * test's screens) and the saved preferences: cleared, as in a new process of a new install.
     */
    public static void newProcess() {
        // The phone's clock shows today (Robolectric's starts at 1970), as the record lists ask for this month.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        ShadowServiceHost.reset();
        SPHelper.clear();
        try {
            for (String name : new String[] {"sInstance", "sBleService", "sFunctionBean"}) {
                Field field = MyApp.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
            Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        BleService.connect_flag = false;
        BleService.deviceAddress = null;
        BleService.device = null;
        BleService.isDisAlarm = false;
    }

    /** The view of the screen's fragment of the given class (a tab or page it holds). */
    public static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** Runs the main looper 100 ms at a time until the condition holds (answers come on OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
