package com.selviro.mmkzx.activity;

import static com.selviro.mmkzx.MmkzxSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.mmkzx.MmkzxSession;
import com.selviro.mmkzx.R;
import com.selviro.ysframework.shared.SharePreferenceUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PostpartumAdjustActivityTest {

    /**
     * A chest recovery (as ChcrFragment opens it, no course chosen) runs on the device to the end
     * of its time, is saved, and "check" opens its record list, which shows it.
     */
    @Test
    public void runsToItsEndAndItsRecordIsListed() throws Exception {
        MmkzxSession.signInAndConnect("13900000202");
        Bundle bundle = new Bundle();
        bundle.putString("Command", "ChcrFragment");
        bundle.putString("recoveryType", "chcr");
        bundle.putBoolean("isChecked", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostpartumAdjustActivity.class).putExtra("bundle", bundle);
        PostpartumAdjustActivity drill = Robolectric.buildActivity(PostpartumAdjustActivity.class, intent).setup().get();

        drill.findViewById(R.id.tv_start).performClick();
        // Back during the run asks first, and the screen stays; "cancel" trains on.
        drill.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        drill.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(drill.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        for (int i = 0; i < 3600 && !ended(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            if (i % 60 == 59) {
                Thread.sleep(1200);
            }
        }
        await(PostpartumAdjustActivityTest::ended);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(drill).getNextStartedActivity();
        assertEquals("chcr", next.getStringExtra("type"));
        // The list reads the days the drill screen fetched back from the server after saving.
        await(() -> SharePreferenceUser.readCHCRDate(drill) != null);
        PostpartumLacationRecordActivity records = Robolectric.buildActivity(PostpartumLacationRecordActivity.class, next).setup().get();
        RecyclerView list = records.findViewById(R.id.rv);
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    private static boolean ended() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_cancel) != null;
    }
}
