/*
 * Exercises the older main screen in four ways. It reaches the screen from the code sign-in and
 * password setup, then switches its three tabs and the user tab's rows. It checks the prompt shown
 * when pelvic recovery is tapped with no device. It also checks that a destroyed main screen no
 * longer reacts to a low-battery broadcast and adds no listeners to the single BLE driver. The
 * backend is started once for the class before any test runs, and each test signs in its own phone
 * number.
 */
package com.selviro.ysframework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selviro.blue.BleManage;
import com.selviro.blue.SingleDriver;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.LocalConstant;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.activity.my.MaMaKangTeaseActivity;
import com.selviro.ysframework.activity.my.UserInfoActivity;
import com.selviro.ysframework.activity.my.UserSettingActivity;
import com.selviro.ysframework.fragment.RecordFragment;
import com.selviro.ysframework.fragment.UserFragment;
import com.selviro.ysframework.mvp.login.LoginActivityTest;
import com.selviro.ysframework.shared.SharePreferenceUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class MainActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /**
     * The older sign-in of a member who keeps no gesture lock leads to the older main screen, whose
     * tabs switch; the user tab opens this app's settings, profile, feedback and clocks.
     */
    @Test
    public void olderSignInLeadsToTheMainScreenAndItsTabs() throws Exception {
        // signInByCode returns the set-password screen reached after a code sign-in. The lock flag
        // is cleared before confirming, so the flow continues to the main screen.
        Activity password = LoginActivityTest.signInByCode("13800000111");
        SharePreferenceUser.saveIsLock(password, false);
        ((EditText) password.findViewById(R.id.et_new_pswd)).setText("abc12345");
        ((EditText) password.findViewById(R.id.et_config_pswd)).setText("abc12345");
        // Both fields hold the same password before confirming. The next screen may start only
        // after the request completes, so await polls with peek, which leaves the intent queued
        // for the next line.
        password.findViewById(R.id.btn_config).performClick();
        OlderDrillSession.await(() -> shadowOf(password).peekNextStartedActivity() != null);

        // The main screen is built from the intent the password screen started, as the system
        // would start it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(password).getNextStartedActivity()).setup().get();
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        // The tab count is checked first because the clicks below rely on indexes 1 and 2 being
        // the record and user tabs.
        assertEquals(3, tabs.getTabWidget().getTabCount());
        tabs.getTabWidget().getChildAt(1).performClick();
        // A tab switch commits its fragment transaction on the main looper, so the looper is idled
        // before the fragment is looked up by its tab's tag.
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.record_text)) instanceof RecordFragment);
        tabs.getTabWidget().getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        // The user fragment must also be visible, not just added to the manager.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.user_text)).isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.user_text)) instanceof UserFragment);

        View user = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.user_text)).requireView();
        // Rows and screens are parallel arrays: clicking the i-th row must start the i-th
        // activity.
        int[] rows = {R.id.rl_setting, R.id.rl_user_info, R.id.rl_tease, R.id.rl_order};
        Class<?>[] screens = {UserSettingActivity.class, UserInfoActivity.class, MaMaKangTeaseActivity.class, OrderActivity.class};
        for (int i = 0; i < rows.length; i++) {
            user.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes each intent off the queue, so each row's check sees
            // only the start it caused.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** With no device connected, 骨盆康复 on the home tab asks, in a titled dialog, to connect the device first. */
    @Test
    public void pelvicRecoveryWithoutADeviceAsksToConnectIt() {
        // This test connects no device before tapping the pelvic recovery icon.
        OlderDrillSession.signIn("13800000112");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.iv_muscle).performClick();
        // awaitDialog waits for a dialog with this title; the message is then read from that
        // dialog's tv_reminder view.
        OlderDrillSession.awaitDialog("提示");
        assertEquals("请先连接设备", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_reminder)).getText().toString());
    }

    /** A main screen that is gone hears no more device broadcasts: a low battery then opens no dialog on it. */
    @Test
    public void aDestroyedMainScreenOpensNoDialogOnALowBattery() {
        OlderDrillSession.signIn("13800000113");
        // setup() followed by destroy() runs the whole lifecycle, so any receiver registered on
        // creation should have been removed by the end.
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        // The latest dialog is noted before the broadcast. If the destroyed screen still listened,
        // the low-battery broadcast would open a new dialog and assertSame would fail.
        Dialog before = ShadowDialog.getLatestDialog();
        // sendBroadcastSync delivers to every matching receiver before it returns, so no looper
        // idling is needed before the check.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcastSync(
                new Intent(LocalConstant.ACTION_NOTIFY_LOW).putExtra(LocalConstant.NOTIFY_KEY_LOW, 0));
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /** Nor does it still take the device's frames and states: each recreated one would decode every frame once more. */
    @Test
    public void aDestroyedMainScreenLeavesTheDevicesListeners() {
        OlderDrillSession.signIn("13800000114");
        SingleDriver driver = BleManage.getInstance().getMySingleDriver();
        // The driver's listener sets are read by reflection under these field names, so renaming
        // those fields breaks this test. getField returns the Set object the field holds, so its
        // size can be read again after the screen is gone.
        Set<?> data = ReflectionHelpers.getField(driver, "dataListeners");
        Set<?> states = ReflectionHelpers.getField(driver, "stateListeners");
        int dataBefore = data.size(), statesBefore = states.size();
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        // Equal sizes before and after mean the destroyed screen left no listener behind; a count
        // that grew by one for each screen would show here.
        assertEquals(dataBefore, data.size());
        assertEquals(statesBefore, states.size());
    }
}
