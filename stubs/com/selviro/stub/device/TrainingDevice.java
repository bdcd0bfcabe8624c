/*
 * Stand-in for the training device (the pelvic-floor EMG and stimulation unit that the app talks
 * to over Bluetooth LE), for the app running under Robolectric. start() switches Bluetooth on and
 * puts one device named "Medical_0001" into Robolectric's Bluetooth: a scan with
 * BluetoothLeScanner finds it, connectGatt connects to it, and it has the service the app looks
 * for (CDEACB80-..., notify CDEACB81-..., write CDEACB82-...); it notifies only once the app has
 * switched notifications on (client configuration 0x2902). It reads each frame written to it
 * (0x02, a command byte, ASCII digits, 0x03) and answers with the frames the app's parsers read:
 * an acknowledgement ('r' and the command) for every frame, the serial ('S','N', the model: '4'
 * unless a test picks another), version ('V'), battery ('G'), volume ('L'), lease count ('K': the
 * uses left of the 20 a started device has, one taken by each drill start), channel strength ('C';
 * on channel '7' the heat level that was sent), the assessment reports ('O' 0..4, 'P' '6'), the
 * muscle values gathered ('h' 'a'/'c' after the seconds asked, 'h' 'b' with a threshold when read
 * with 'h' 'd'), the program switched to ('F', as sent), the conditioner's state on its channels 6 and 7
 * ('E', as sent) and, while a drill runs ('E' channel '1', 'P' '0' or an inflation: 'G', or the
 * pressure assessment's 'P' '1'; until 'E' ... '0', 'P' '5' or the minutes set with 'D'), every
 * 200 ms a pressure value
 * (a '0'/'1' frame) and two EMG values ('Y' '1', 'Y' '2'), then 'E' channel '0' at its end.
 * Values follow a plain rule (for the pressure a triangle wave, 20 higher once inflated; for the
 * EMG in µV a rest of 4 and a contraction to 44 (abdominal: 0 to 16) in every 4 s, the values
 * gathered its peak; fixed report figures): no physiology.
 */
package com.selviro.stub.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

public class TrainingDevice extends BluetoothGattCallback {

    public static final String NAME = "Medical_0001";
    public static final String MAC = "C0:FF:EE:00:00:01";
    private static final UUID SERVICE = UUID.fromString("CDEACB80-5235-4C07-8846-93A37EE6B86D");
    private static final UUID NOTIFY = UUID.fromString("CDEACB81-5235-4C07-8846-93A37EE6B86D");
    private static final UUID WRITE = UUID.fromString("CDEACB82-5235-4C07-8846-93A37EE6B86D");
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final long TICK = 200;
    /** The tick of the EMG's peak in its round of 20: the muscle values gathered ('h') are its. */
    private static final int CONTRACTION = 16;

    /** The uses a started device is leased for; each drill start (E, channel, 1) takes one, none come back. */
    public static final int LEASE = 20;

    /** The model in the serial answer: '4' (this one), 'H' for the model with the jd_* drills. */
    public static char model = '4';

    private static BluetoothDevice started;
    private static int lease;

    /** Switches Bluetooth on and makes the device findable and connectable; returns it. */
    public static BluetoothDevice start() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        shadowOf(device).setName(NAME);
        shadowOf(device).setGattConnectionInterceptor(gatt -> new TrainingDevice(gatt).attach());
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -60, 0));
        started = device;
        lease = LEASE;
        return device;
    }

    /**
     * Robolectric's BluetoothAdapter, but the older LE scan (startLeScan) finds the started device
     * too. Registered in src/test/resources/robolectric.properties (shadows=).
     */
    @Implements(BluetoothAdapter.class)
    public static class Adapter extends ShadowBluetoothAdapter {

        @Implementation
        @Override
        protected boolean startLeScan(UUID[] serviceUuids, BluetoothAdapter.LeScanCallback callback) {
            boolean scanning = super.startLeScan(serviceUuids, callback);
            BluetoothDevice device = started;
            if (scanning && device != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onLeScan(device, -60, new byte[0]));
            }
            return scanning;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothGatt gatt;
    private final ShadowBluetoothGatt shadow;
    private BluetoothGattCallback app;
    private final BluetoothGattCharacteristic notify =
            new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
    private final int[] strength = new int[10];
    private final int[] minutes = new int[10];
    private int volume = 5;
    private int drillChannel = -1;
    private long drillEnd;
    private int tick;
    /** Inflated once ('G' or 'P' '1'): the ball holds air, its pressure stays 20 higher. */
    private boolean inflated;
    private final Runnable ticker = this::tick;
    /** Frames reach the app only once it has switched notifications on (client configuration). */
    private boolean notifying;

    private TrainingDevice(BluetoothGatt gatt) {
        this.gatt = gatt;
        this.shadow = shadowOf(gatt);
    }

    private void attach() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        notify.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        app = shadow.getGattCallback();
        shadow.setGattCallback(this);
        handler.post(() -> shadow.notifyConnection(MAC));
    }

    // What Robolectric reports on this connection goes on to the app; writes are read first.

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        app.onConnectionStateChange(g, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        app.onServicesDiscovered(g, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        if (WRITE.equals(characteristic.getUuid())) {
            receive(characteristic.getValue());
        }
        app.onCharacteristicWrite(g, characteristic, status);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
        if (CLIENT_CONFIG.equals(descriptor.getUuid())) {
            byte[] value = descriptor.getValue();
            notifying = value != null && value.length > 0 && value[0] != 0;
        }
        app.onDescriptorWrite(g, descriptor, status);
    }

    @Override
    public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
        app.onMtuChanged(g, mtu, status);
    }

    /** Bytes may split or join frames: a frame runs from 0x02 to the next 0x03. */
    private void receive(byte[] bytes) {
        for (byte b : bytes) {
            if (b == 0x02) {
                frame.reset();
            } else if (frame.size() == 0) {
                continue;
            }
            frame.write(b);
            if (b == 0x03) {
                handle(frame.toByteArray());
                frame.reset();
            }
        }
    }

    private void handle(byte[] f) {
        if (f.length < 3) {
            return;
        }
        char cmd = (char) f[1];
        char a = f.length > 3 ? (char) f[2] : 0;
        char b = f.length > 4 ? (char) f[3] : 0;
        send(cmd == 'h' ? "rh" + a + "0" : "r" + cmd);
        int channel = Math.max(0, Character.digit(a, 10));
        switch (cmd) {
            case 'T':
                send("G4");
                break;
            case 'A':
                if (a == '9' && b == '1') {
                    send("G4");
                } else if (a == '8') {
                    send(b == '1' ? "SN" + model + "0000001" : "V1020");
                } else if (a == '6') {
                    volume = Math.max(0, Math.min(9, volume + (b == '1' ? 1 : b == '0' ? -1 : 0)));
                    send("L" + volume);
                } else if (a == '2' && b == '5') {
                    send("K" + digits(lease, 3));
                }
                break;
            case 'G':
                inflated = true;
                drill(0);
                break;
            case 'C':
                if (a == '7') {
                    strength[7] = Character.digit(b, 10);
                } else {
                    strength[channel] = Math.max(0, Math.min(99, strength[channel] + (b == '1' ? 1 : -1)));
                }
                send("C" + a + digits(strength[channel], 3));
                break;
            case 'D':
                minutes[channel] = number(f, 3, 5);
                break;
            case 'E':
                if (b == '1') {
                    lease = Math.max(0, lease - 1);
                    drill(channel);
                } else {
                    strength[channel] = 0;
                    stopDrill();
                }
                if (channel >= 6) {
                    send("E" + a + b);
                }
                break;
            case 'F':
                send(new String(f, 1, f.length - 2));
                break;
            case 'P':
                if (a == '1') {
                    inflated = true;
                }
                if (a == '0' || a == '1') {
                    drill(0);
                } else if (a == '5') {
                    stopDrill();
                    send("P6" + "020" + "045" + "56" + "030" + "5" + "040" + "3" + "4");
                }
                break;
            case 'O':
                if (a == '9') {
                    send("O0" + "01234" + "050");
                    send("O1" + "04500" + "030");
                    send("O2" + "02500" + "040" + "060");
                    send("O3" + "01300" + "045");
                    send("O4" + "012" + "015" + "010");
                }
                break;
            case 'h':
                if (a == 'a' || a == 'c') {
                    handler.postDelayed(() -> send("h" + a + digits(a == 'a' ? abdominal(CONTRACTION) : pelvic(CONTRACTION), 4)),
                            number(f, 3, 5) * 1000L);
                } else if (a == 'd') {
                    send("hb" + digits(pelvic(CONTRACTION), 4) + digits(pelvic(CONTRACTION) * 6 / 10, 4));
                }
                break;
            default:
                break;
        }
    }

    private void drill(int channel) {
        drillChannel = channel;
        drillEnd = minutes[channel] > 0 ? SystemClock.uptimeMillis() + minutes[channel] * 60000L : 0;
        handler.removeCallbacks(ticker);
        handler.postDelayed(ticker, TICK);
    }

    private void stopDrill() {
        drillChannel = -1;
        handler.removeCallbacks(ticker);
    }

    /** While a drill runs: a pressure value and two EMG values; at its set end, 'E' channel '0'. */
    private void tick() {
        if (drillChannel < 0 || !shadow.isConnected()) {
            return;
        }
        if (drillEnd > 0 && SystemClock.uptimeMillis() >= drillEnd) {
            send("E" + drillChannel + "0");
            stopDrill();
            return;
        }
        tick++;
        send(digits(value() + (inflated ? 20 : 0), 3));
        send("Y1" + digits(pelvic(tick), 4));
        send("Y2" + digits(abdominal(tick), 4));
        handler.postDelayed(ticker, TICK);
    }

    /**
     * The pelvic-floor EMG in µV, 20 ticks a round: at rest 4 for 12 ticks, then a contraction
     * rising by 10 a tick to 44 at tick 16 ({@link #CONTRACTION}) and back.
     */
    private static int pelvic(int tick) {
        int step = tick % 20 - 12;
        return 4 + (step < 0 ? 0 : 10 * (4 - Math.abs(step - 4)));
    }

    /** The abdominal EMG in µV: 0 at rest, up to 16 with the pelvic contraction. */
    private static int abdominal(int tick) {
        return (pelvic(tick) - 4) * 2 / 5;
    }

    /** A triangle wave between 20 and 100 over 20 ticks. */
    private int value() {
        int step = tick % 20;
        return 20 + 8 * (step < 10 ? step : 20 - step);
    }

    /** Notifies 0x02, the text's bytes, 0x03 to the app, after what was sent before. */
    private void send(String text) {
        byte[] bytes = new byte[text.length() + 2];
        bytes[0] = 0x02;
        for (int i = 0; i < text.length(); i++) {
            bytes[i + 1] = (byte) text.charAt(i);
        }
        bytes[bytes.length - 1] = 0x03;
        handler.post(() -> {
            if (shadow.isConnected() && notifying) {
                notify.setValue(bytes);
                app.onCharacteristicChanged(gatt, notify, bytes);
            }
        });
    }

    private static String digits(int value, int width) {
        String text = "000000" + value;
        return text.substring(text.length() - width);
    }

    /** The ASCII digits f[from] to f[to - 1] as a number. */
    private static int number(byte[] f, int from, int to) {
        int value = 0;
        for (int i = from; i < to && i < f.length - 1; i++) {
            value = value * 10 + (f[i] - '0');
        }
        return value;
    }
}
