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
import com.selviro.ysframework.bean.RecoveryDrillParam;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.api.LoadRecordListDataByProjectCodeApi;
import com.selviro.ysframework.http.api.LoginApi;
import com.selviro.ysframework.http.api.RegisterApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.CommandUtils;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.ui.drill.activity.DrillEntryActivity;
import com.selviro.ysframework.ui.drill.activity.KfqxlDrillActivity;
import com.selviro.ysframework.ui.drill.activity.KfqxlDrillResultActivity;
import com.selviro.ysframework.ui.drill.activity.RecoveryDrillActivity;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The drills as the app runs them: signed in, connected to the device stand-in, each kind of drill
 * run to its end and its record saved; with no device the drill's own prompt.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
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

    /** Connects afresh to a newly started device stand-in by its address and waits for its functions and uses. */
    private static void connect() throws Exception {
        BleUtils.getInstance().disconnect(true);
        await(() -> !BleUtils.getInstance().isConnected());
        TrainingDevice.start();
        BleUtils.getInstance().connect(TrainingDevice.MAC);
        await(() -> BleUtils.getInstance().isConnected() && BleUtils.getInstance().getDeviceInfo().getFunction() != null
                && BleUtils.getInstance().getDeviceInfo().getLeaseCount() > 0);
        assertTrue(BleUtils.getInstance().isConnected());
    }

    /** Binds an electrode to the phone, as the consumable screen does with a scanned code. */
    private static final class BindElectrodeApi implements IRequestApi {
        private final String barcode;
        private final String phone;

        BindElectrodeApi(String barcode, String phone) {
            this.barcode = barcode;
            this.phone = phone;
        }

        @Override
        public String getApi() {
            return "dboapi/AppendUserConsumable";
        }
    }

    /** Lets the drill's clock run for the seconds given, answering requests on the way. */
    private static void run(Activity activity, int seconds) throws Exception {
        for (int i = 0; i < seconds * 5 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(1);
        }
        await(() -> false);
    }

    private static Activity recoveryDrill() {
        RecoveryDrillParam param = new RecoveryDrillParam(false, 0, 0, "腹直肌分离修复", "200100000000000001", "BAPJKDSS",
                2001, 60, 0L, 0L, 0L, 0L, 0L, null);
        return Robolectric.buildActivity(RecoveryDrillActivity.class, new Intent(RuntimeEnvironment.getApplication(), RecoveryDrillActivity.class)
                .putExtra("type", "2001").putExtra("data", param)).setup().get();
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

    @Test
    public void electricalRecoveryDrillRunsToItsEndAndSavesItsRecord() throws Exception {
        signIn("13900000602");
        EasyHttp.post(null).api(new BindElectrodeApi("E10001", "13900000602")).execute(new ResponseClass<Object>() {
        });
        connect();
        Activity drill = recoveryDrill();
        drill.findViewById(R.id.btn_start).performClick();
        run(drill, 70);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(drill.getString(R.string.cure_completed_end_tip)));
        HttpData<List<LoadRecordListDataByProjectCodeApi.Bean>> records = EasyHttp.post(null)
                .api(new LoadRecordListDataByProjectCodeApi(LoginUtils.readUserInfo().getDocmentidx(), 200100000000000001L, null))
                .execute(new ResponseClass<HttpData<List<LoadRecordListDataByProjectCodeApi.Bean>>>() {
                });
        assertEquals(1, records.getData().size());
        assertTrue(records.getData().get(0).isComplete());
    }

    /**
     * The lease check stays in force: with the device's uses spent, a drill does not start. (Runs
     * last: the app keeps the spent count it was told.)
     */
    @Test
    public void whenTheDeviceHasNoUsesLeftNoDrillStarts() throws Exception {
        signIn("13900000603");
        connect();
        for (int i = 0; i < TrainingDevice.LEASE; i++) {
            CommandUtils.sendDrillStatus(true);
            CommandUtils.sendDrillStatus(false);
        }
        BleUtils.getInstance().sendCommand(AppConstant.Command.LEASE_REMAINING_NUMBER);
        await(() -> BleUtils.getInstance().getDeviceInfo().getLeaseCount() == 0);
        Activity drill = recoveryDrill();
        drill.findViewById(R.id.btn_start).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(drill.getString(R.string.lease_remaining_number_not_enough)));
    }
}
