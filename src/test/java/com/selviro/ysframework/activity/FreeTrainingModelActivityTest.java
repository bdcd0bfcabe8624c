/*
 * Drives two paths of the older training screens, with a member signed in and the device connected
 * through OlderDrillSession. One test walks free training from the drill hub's first tab through
 * inflation, the ten-minute run and the closing dialog. It advances the main looper's clock
 * instead of waiting in real time. The other test feeds one raw frame to BleDeal and counts the
 * local broadcasts that reach a receiver.
 */
package com.selviro.ysframework.activity;

import static com.selviro.ysframework.activity.base.OlderDrillSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.ble.service.BleDeal;
import com.selviro.ysframework.fragment.drill.activity.PdjxlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class FreeTrainingModelActivityTest {

    /**
     * Free training inflates the probe, waits for the inflation, shows the probe's pressure while
     * it runs its ten minutes (inflating again when the pressure drops), then says it is done and
     * goes back to ready.
     */
    @Test
    public void inflatesRunsItsTenMinutesAndEnds() {
        OlderDrillSession.signIn("13900000077");
        OlderDrillSession.connect('4');
        PdjxlActivity pdjxl = Robolectric.buildActivity(PdjxlActivity.class).setup().get();
        // openTab shows hub tab 0 and clicks its free-training entry, which starts the training
        // screen; the next line builds that screen from the started intent.
        OlderDrillSession.openTab(pdjxl, 0, R.id.rl_free_tm);
        FreeTrainingModelActivity free = Robolectric.buildActivity(FreeTrainingModelActivity.class,
                shadowOf(pdjxl).getNextStartedActivity()).setup().get();

        // Inflation starts first, and the clock is moved 16 seconds so the inflation wait is over
        // before start is pressed.
        free.findViewById(R.id.tv_air_contral).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        free.findViewById(R.id.btn_start).performClick();
        // Once the run starts, the stop button is the one shown.
        assertEquals(View.VISIBLE, free.findViewById(R.id.btn_stop).getVisibility());
        TextView strength = free.findViewById(R.id.tv_num);
        // Five seconds into the run the pressure reading has left 0, so the device's frames reach
        // the display.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotEquals("0", strength.getText().toString());

        // Ten minutes of training are covered in at most 20 one-minute steps, stopping as soon as
        // the latest dialog is an AlertDialog. The limit keeps the loop finite if no such dialog
        // opens, and in that case the lines below fail.
        for (int i = 0; i < 20 && !(ShadowDialog.getLatestDialog() instanceof AlertDialog); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        }
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // await from OlderDrillSession rechecks the condition until it holds, because the return
        // to ready may follow later steps.
        await(() -> free.findViewById(R.id.btn_start).getVisibility() == View.VISIBLE);
        // Back at ready, the reading is reset to 0.
        assertEquals("0", strength.getText().toString());
    }

    /** A start/stop frame from the device (here its channel 6 stopped) reaches the training screens as one broadcast. */
    @Test
    public void aStartOrStopFrameIsBroadcastOnce() {
        // The main screen is built here only to serve as the context for the broadcast manager and
        // BleDeal.
        OlderDrillSession.signIn("13900000178");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AtomicInteger heard = new AtomicInteger();
        // LocalBroadcastManager.getInstance returns the application's single manager, so this
        // receiver hears any local broadcast that dealData sends with the same action.
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.incrementAndGet();
            }
        }, new IntentFilter("com.selviro.ysframework.ble.BleService.ACTION_NOTIFY_STARTORSTOP"));

        // The raw frame goes straight to dealData, with no device connection involved.
        new BleDeal().dealData(new byte[]{0x02, 0x45, 0x36, 0x30, 0x03}, main);
        // Idling delivers broadcasts that were queued for the main looper; the count is read only
        // after that.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one delivery is expected: a frame broadcast twice would count 2.
        assertEquals(1, heard.get());
    }
}
