package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.app.Activity;

import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.ui.drill.activity.StressDrillActivity;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

/**
 * The preset stress stages: a stage started opens the stress drill on its project.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PresetStressDrillTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void presetStressStageStartsTheStressDrillWithItsProject() throws Exception {
        signIn("13900000610");
        connect();
        Activity entry = entryPage("11111", R.id.sb_preset_drill_mode);
        entry.findViewById(R.id.sb_preset_drill_mode).performClick();
        Activity preset = next(entry);
        await(() -> preset.findViewById(R.id.btn_start) != null);
        preset.findViewById(R.id.btn_start).performClick();
        Activity drill = next(preset);
        assertTrue(drill instanceof StressDrillActivity);
        assertEquals("压力生物反馈训练", drill.getTitle().toString());
    }
}
