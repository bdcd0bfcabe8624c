package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.model.ResponseClass;
import com.selviro.stub.device.TrainingDevice;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppConstant;
import com.selviro.ysframework.bean.KfqDrillResult;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.api.LoginApi;
import com.selviro.ysframework.http.api.RegisterApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.ui.drill.activity.DrillEntryActivity;
import com.selviro.ysframework.ui.drill.activity.KfqxlDrillActivity;
import com.selviro.ysframework.ui.drill.activity.KfqxlDrillResultActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The drills as the app runs them: signed in, connected to the device stand-in, each kind of drill
 * run to its end and its record saved; with no device the drill's own prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class DrillJobsTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /** The SMS request as GetCodeApi sends it. */
    private static final class SendCodeApi implements IRequestApi {
        private final String userphone;

        SendCodeApi(String userphone) {
            this.userphone = userphone;
        }

        @Override
        public String getApi() {
            return "mmk/userapi/sendPhoneSms";
        }
    }

    private static void signIn(String phone) throws Exception {
        EasyHttp.post(null).api(new SendCodeApi(phone)).execute(new ResponseClass<HttpData<Void>>() {
        });
        EasyHttp.post(null).api(new RegisterApi(phone, BackendServer.smsCode(phone), "123456"))
                .execute(new ResponseClass<HttpData<Object>>() {
                });
        HttpData<UserInfoBean> user = EasyHttp.post(null).api(new LoginApi(phone, null, "123456", null))
                .execute(new ResponseClass<HttpData<UserInfoBean>>() {
                });
        LoginUtils.saveUserInfo(user.getData());
    }

    /** Scans for nothing: connects to the stand-in by its address and waits for its functions. */
    private static void connect() throws Exception {
        TrainingDevice.start();
        BleUtils.getInstance().connect(TrainingDevice.MAC);
        await(() -> BleUtils.getInstance().isConnected() && BleUtils.getInstance().getDeviceInfo().getFunction() != null);
        assertTrue(BleUtils.getInstance().isConnected());
    }

    /** Runs the main looper (and its clock) while requests answer on OkHttp's threads. */
    private static void await(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        }
    }

    private static Activity next(Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from, intent);
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** The texts a view shows. */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    @Test
    public void startingWithNoDeviceShowsTheConnectPrompt() throws Exception {
        BleUtils.getInstance().disconnect(true);
        await(() -> !BleUtils.getInstance().isConnected());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrillEntryActivity.class)
                .putExtra("title", "盆底训练").putExtra("type", "11111");
        Activity entry = Robolectric.buildActivity(DrillEntryActivity.class, intent).setup().get();
        await(() -> entry.findViewById(R.id.btn_start) != null);
        entry.findViewById(R.id.btn_start).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(entry.getString(R.string.please_select_device_connect)));
    }

    @Test
    public void kegelBallDrillRunsToItsEndAndSavesItsRecord() throws Exception {
        signIn("13900000601");
        connect();
        Activity free = Robolectric.buildActivity(KfqxlDrillActivity.class, new Intent(RuntimeEnvironment.getApplication(), KfqxlDrillActivity.class)
                .putExtra("title", "爆发力训练").putExtra("data", AppConstant.KfqDrill.getFreeParam("F3"))).setup().get();
        free.findViewById(R.id.btn_start).performClick();
        // 100 times 1 s shrink and 2 s relax
        for (int i = 0; i < 310 && !free.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(2);
        }
        Activity result = next(free);
        KfqDrillResult drillResult = (KfqDrillResult) result.getIntent().getSerializableExtra("data");
        assertTrue(result instanceof KfqxlDrillResultActivity);
        assertEquals(100, drillResult.getPercent());
        assertEquals(1, drillResult.getDrillDay());
    }
}
