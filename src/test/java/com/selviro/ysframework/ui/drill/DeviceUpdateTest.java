/*
 * Follows the settings path from the mine tab to the device info row in a signed-in, connected
 * session. It checks that DfuActivity shows the connected device's software and hardware versions.
 * It also checks that the start button, after a backend check, shows a toast saying the firmware
 * is the latest. SignedIn.home and the static DrillSession helpers connect, next, await and texts
 * provide the session and navigation.
 */
package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.app.Activity;

import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.dfu.DfuActivity;
import com.selviro.ysframework.ui.login.activity.SignedIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The firmware update screen that the settings' device info opens, with the connected device's versions;
 * its start finds on the backend that the device's firmware is the latest.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceUpdateTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void settingsDeviceInfoShowsTheConnectedDeviceVersionsAndStartFindsThemTheLatest() throws Exception {
        Activity home = SignedIn.home("13900000613");
        connect();
        home.findViewById(R.id.homeMine).performClick();
        // Idles the main looper so the mine tab's content is in place before tv_setting is looked
        // up.
        ShadowLooper.idleMainLooper();
        home.findViewById(R.id.tv_setting).performClick();
        Activity settings = next(home);
        settings.findViewById(R.id.sb_device_info).performClick();
        Activity update = next(settings);
        assertTrue(update instanceof DfuActivity);
        // The versions arrive from the device asynchronously, so the software version is polled
        // for. The hardware version is checked only once that has appeared.
        await(() -> texts(update.getWindow().getDecorView()).contains(update.getString(R.string.dfu_software_version, "2.0")));
        assertTrue(texts(update.getWindow().getDecorView()).contains(update.getString(R.string.dfu_hardware_version, "1.0")));
        update.findViewById(R.id.dfuStart).performClick();
        // Polls until the toast text matches, then asserts, so a timeout fails showing the
        // expected text.
        await(() -> update.getString(R.string.latest_new_version).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(update.getString(R.string.latest_new_version), ShadowToast.getTextOfLatestToast());
    }
}
