package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.stub.device.TrainingDevice;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.ui.login.activity.SignedIn;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Scanning for the device from the home screen and connecting to it in the scan dialog.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ScanDeviceTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void homeScansForTheDeviceAndConnectsToIt() throws Exception {
        TrainingDevice.start();
        Activity home = SignedIn.home("13900000607");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        home.findViewById(R.id.layout_connect_device).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null
                && ((RecyclerView) dialog().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        layOut(dialog());
        assertTrue(texts(dialog()).contains(TrainingDevice.NAME));
        assertTrue(tap(dialog(), home.getString(R.string.scan_device_connect)));
        await(() -> BleUtils.getInstance().isConnected());
        assertEquals(TrainingDevice.MAC, BleUtils.getInstance().getDeviceInfo().getMac());
    }
}
