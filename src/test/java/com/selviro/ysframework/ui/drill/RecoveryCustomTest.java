package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;

import com.selviro.stub.device.TrainingDevice;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.ui.login.activity.SignedIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * A custom recovery program from the home screen: added with its values, then started; the device gets its
 * custom-parameter frame.
 */
@RunWith(RobolectricTestRunner.class)
public class RecoveryCustomTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void customRecoveryProgramSendsItsValuesToTheDevice() throws Exception {
        Activity home = SignedIn.home("13900000632");
        connect();
        home.findViewById(R.id.layout_pdjkf).performClick();
        Activity entry = next(home);
        startCustomProgram(entry, "自定康复", "45", "250", "2", "6", "8");
        next(entry);

        // the frames the app writes to the device, one at a time: channel 3, 45 Hz, 250 us, 2.0 s, 6 s, 8 s
        List<BluetoothGatt> gatts = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(TrainingDevice.MAC)).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        Set<String> frames = new HashSet<>();
        for (int i = 0; i < 100 && !frames.contains("S0304525200608"); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            byte[] written = shadowOf(gatt).getLatestWrittenBytes();
            if (written != null && written.length > 2) {
                frames.add(new String(written, 1, written.length - 2));
            }
        }
        assertTrue(frames.toString(), frames.contains("S0304525200608"));
    }
}
