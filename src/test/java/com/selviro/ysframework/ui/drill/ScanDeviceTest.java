/*
 * Checks device scanning and connecting from the home screen's scan dialog. In name order
 * "deviceWithout…" runs before "homeScans…", so the stub training device starts only in the second
 * test. The first test places a device in the scan results that offers a different GATT service.
 * It taps connect and expects the app to drop that device and clear its connecting state. The
 * second test starts the stub training device, connects to it from the dialog and checks the
 * connected MAC. The helper openScanDialog does the shared setup: it signs in, grants the
 * permissions, turns on GPS and opens the dialog.
 */
package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.clj.fastble.BleManager;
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

import java.util.UUID;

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

    /** A nearby device without the training service is dropped, and its row can be tapped again. */
    @Test
    public void deviceWithoutTheTrainingServiceIsDroppedAndNotLeftConnecting() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The shadow adapter must be enabled, or the scan and the connect would not proceed.
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice other = adapter.getRemoteDevice("C0:FF:EE:00:00:02");
        shadowOf(other).setName("Medical_0002");
        boolean[] reached = new boolean[1];
        // This interceptor runs when the app opens a GATT connection to this device. It records
        // that the connect was reached and offers only one service, which is not the training one.
        shadowOf(other).setGattConnectionInterceptor(gatt -> {
            reached[0] = true;
            shadowOf(gatt).addDiscoverableService(new BluetoothGattService(UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB"),
                    BluetoothGattService.SERVICE_TYPE_PRIMARY));
            // Posts the connection notice to the main looper rather than sending it inside the
            // interceptor, so it arrives after the connect call returns, as a real callback would.
            new Handler(Looper.getMainLooper()).post(() -> shadowOf(gatt).notifyConnection(other.getAddress()));
        });
        // Places the device in the scanner's results with an RSSI of -60, so it is listed in the
        // dialog.
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(other, null, -60, 0));
        Activity home = openScanDialog("13900000608");
        assertTrue(tap(dialog(), home.getString(R.string.scan_device_connect)));
        // Lays out the dialog on every check so its rows reflect the state. The wait ends only
        // after the connect was attempted and the app has stopped connecting.
        await(() -> {
            layOut(dialog());
            return reached[0] && !BleUtils.getInstance().isConnecting();
        });
        assertFalse(BleManager.getInstance().isConnected(other.getAddress()));
        assertFalse(BleUtils.getInstance().isConnecting());
        layOut(dialog());
        // The connect label shows again in the dialog, so the row is not left connecting.
        assertTrue(texts(dialog()).contains(home.getString(R.string.scan_device_connect) + "|"));
    }

    @Test
    public void homeScansForTheDeviceAndConnectsToIt() throws Exception {
        // Starts the stub training device before the dialog opens, so the scan can find it by
        // name.
        TrainingDevice.start();
        Activity home = openScanDialog("13900000607");
        assertTrue(texts(dialog()).contains(TrainingDevice.NAME));
        assertTrue(tap(dialog(), home.getString(R.string.scan_device_connect)));
        await(() -> BleUtils.getInstance().isConnected());
        assertEquals(TrainingDevice.MAC, BleUtils.getInstance().getDeviceInfo().getMac());
    }

    /** Signs in, opens the home screen's scan dialog and waits for its first device. */
    private static Activity openScanDialog(String phone) throws Exception {
        Activity home = SignedIn.home(phone);
        // Grants the location, storage and Bluetooth permissions at once, so no permission prompt
        // stops the scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Turns the GPS provider on; this test expects the scan to need location to be on.
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        home.findViewById(R.id.layout_connect_device).performClick();
        // Waits for both the dialog and at least one scanned row, since tests then tap a row's
        // connect label.
        await(() -> ShadowDialog.getLatestDialog() != null
                && ((RecyclerView) dialog().findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        // Lays out the dialog so its rows are measured and the tap below can find them.
        layOut(dialog());
        return home;
    }
}
