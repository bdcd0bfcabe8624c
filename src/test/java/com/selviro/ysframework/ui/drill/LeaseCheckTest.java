/*
 * Checks that a drill refuses to start once the device's lease uses are spent. The test signs in,
 * connects to the training device and sends start/stop drill statuses to use up the lease. It then
 * asks the device for its remaining count, opens the recovery drill and presses start. It expects
 * a dialog that says the lease is not enough.
 */
package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertTrue;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.app.Activity;

import com.selviro.stub.device.TrainingDevice;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.app.AppConstant;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.other.CommandUtils;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The lease check: with the device's uses spent, a drill does not start.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LeaseCheckTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /** The lease check stays in force: with the device's uses spent, a drill does not start. */
    @Test
    public void whenTheDeviceHasNoUsesLeftNoDrillStarts() throws Exception {
        signIn("13900000603");
        connect();
        // Runs one start/stop pair for each of the device's TrainingDevice.LEASE uses, so nothing
        // is left for the drill below.
        for (int i = 0; i < TrainingDevice.LEASE; i++) {
            CommandUtils.sendDrillStatus(true);
            CommandUtils.sendDrillStatus(false);
        }
        // Asks the device for its remaining count, and the wait that follows holds until the
        // device info reads zero; without it the start press could see a stale count.
        BleUtils.getInstance().sendCommand(AppConstant.Command.LEASE_REMAINING_NUMBER);
        await(() -> BleUtils.getInstance().getDeviceInfo().getLeaseCount() == 0);
        Activity drill = recoveryDrill();
        drill.findViewById(R.id.btn_start).performClick();
        // Drains the main looper so the dialog that the click posts exists before
        // ShadowDialog.getLatestDialog() reads it.
        ShadowLooper.idleMainLooper();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(drill.getString(R.string.lease_remaining_number_not_enough)));
    }
}
