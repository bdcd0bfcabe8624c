package com.selviro.ysframework.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.blue.BleManage;
import com.selviro.blue.enums.DeviceState;
import com.selviro.stub.device.TrainingDevice;
import com.selviro.ysframework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BlueDeviceListActivityTest {

    /**
     * The device list scans for "Medical" two seconds after it opens, lists the device once, and
     * a tap on it connects the single driver; a second tap disconnects it.
     */
    @Test
    public void listsTheDeviceAndConnectsOnTap() {
        BlueDeviceListActivity activity = open().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        activity.itemClick(null, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(DeviceState.CONNECT, BleManage.getInstance().getMySingleDriver().getDeviceState());
        assertEquals(TrainingDevice.MAC, BleManage.getInstance().getMySingleDriver().getConnectDevice().getAddress());

        activity.itemClick(null, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(DeviceState.DISCONNECT, BleManage.getInstance().getMySingleDriver().getDeviceState());
    }

    /** A list left before its scan is due starts none: the pending scan goes with the screen. */
    @Test
    public void aListLeftAtOnceStartsNoScan() {
        open().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty());
    }

    /** Opens the list with the device on and the permissions that its scan needs granted. */
    private static ActivityController<BlueDeviceListActivity> open() {
        TrainingDevice.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        return Robolectric.buildActivity(BlueDeviceListActivity.class).setup();
    }
}
