package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertTrue;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.app.Activity;

import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.ui.login.activity.SignedIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Set;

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

        // channel 3, 45 Hz, 250 us, 2.0 s, 6 s, 8 s
        Set<String> frames = framesUntil("S0304525200608");
        assertTrue(frames.toString(), frames.contains("S0304525200608"));
    }
}
