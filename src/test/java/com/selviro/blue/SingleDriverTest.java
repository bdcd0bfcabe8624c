/*
 * Runs the BLE stack against the TrainingDevice started in the test: a name scan feeds a scanner
 * listener, the single driver connects to the first device found, written commands come back as
 * frames to a data listener, and disconnecting changes the driver's state. Each step idles the
 * main looper before its assertion, so the callbacks queued there have run by then.
 */
package com.selviro.blue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selviro.blue.bean.BlueDevice;
import com.selviro.blue.enums.BleScannerState;
import com.selviro.blue.enums.DeviceState;
import com.selviro.blue.enums.ScanNameType;
import com.selviro.blue.listener.BleScannerListener;
import com.selviro.stub.device.TrainingDevice;
import com.selviro.ysframework.ble.Command;
import com.selviro.ysframework.ble.util.AsiiUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleDriverTest {

    /**
     * The device list's scan for "Medical" finds the device, the single driver connects to it,
     * and the project's commands get their answers: the volume it was raised to, and once a drill
     * starts the EMG values that the JD drills read (8-byte 'Y' frames of ASCII digits).
     */
    @Test
    public void scanConnectCommandAndAnswer() {
        TrainingDevice.start();
        List<BlueDevice> found = new ArrayList<>();
        BleManage.getInstance().getMyBleScannerDriver().addBleScannerLister(new BleScannerListener() {
            @Override
            public void scanState(BleScannerState state) {
            }

            @Override
            public void scan(BlueDevice blueDevice) {
                found.add(blueDevice);
            }
        });
        BleManage.getInstance().getMyBleScannerDriver().scan("Medical", ScanNameType.START);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TrainingDevice.NAME, found.get(0).getName());

        SingleDriver driver = BleManage.getInstance().getMySingleDriver();
        BleManage.getInstance().getMyBleScannerDriver().stop();
        // The MAC and the device both come from the scan result; the driver's state is read only
        // after the looper idles, once the connection callbacks have run.
        driver.connect(found.get(0).getMac(), found.get(0).getDevice(), false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DeviceState.CONNECT, driver.getDeviceState());

        List<byte[]> frames = new ArrayList<>();
        // The listener is added after connecting, so frames holds only what arrives from here on.
        driver.addBleDataListener((uuid, value) -> frames.add(value));
        assertTrue(driver.writeData(Command.VOLUME_ADD));
        shadowOf(Looper.getMainLooper()).idle();
        // The last frame received is taken as the answer to VOLUME_ADD and compared byte for byte.
        assertArrayEquals(new byte[]{0x02, 'L', '6', 0x03}, frames.get(frames.size() - 1));

        driver.writeData(Command.PDJXL.JDXL.JD_START);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Picks the first frame of 8 bytes whose second byte is 'Y'; get() throws if none came
        // within the second of looper time, which fails the test.
        byte[] emg = frames.stream().filter(f -> f.length == 8 && f[1] == 'Y').findFirst().get();
        // Bytes 3 to 6 (copyOfRange's end is exclusive) hold the value's digits, which
        // AsiiUtil.byteOrInt turns into an int; the test accepts 4 to 44.
        int microvolts = AsiiUtil.byteOrInt(Arrays.copyOfRange(emg, 3, 7));
        assertTrue(microvolts >= 4 && microvolts <= 44);

        driver.disConnect(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DeviceState.DISCONNECT, driver.getDeviceState());
    }
}
