package com.selviro.mmkzx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selviro.mmkzx.MmkzxSession;
import com.selviro.mmkzx.MyApp;
import com.selviro.mmkzx.R;
import com.selviro.mmkzx.fragment.fbkf.Zgfj2Fragment;
import com.selviro.mmkzx.service.BleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BellyRecoveryActivityTest {

    /**
     * Without a course, the belly recovery's second tab starts a free uterus recovery (the first
     * tab's views are named by its own app's id numbers, which this build's ids don't hold); the
     * device losing its link brings up the close-machine notice.
     */
    @Test
    public void secondTabStartsAFreeUterusRecovery() {
        MmkzxSession.signInAndConnect("13900000207");
        BellyRecoveryActivity belly = Robolectric.buildActivity(BellyRecoveryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (Fragment fragment : belly.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof Zgfj2Fragment) {
                page = fragment.getView();
            }
        }

        page.findViewById(R.id.ll_btn_start).performClick();
        Intent next = shadowOf(belly).getNextStartedActivity();
        Bundle bundle = next.getBundleExtra("bundle");
        assertEquals("Zgfj2Fragment", bundle.getString("Command"));
        assertEquals("zgfj2", bundle.getString("recoveryType"));

        MyApp.getBleService().broadcastUpdate(BleService.ACTION_STATE_DISCONNECTED);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_know).isShown());
    }
}
