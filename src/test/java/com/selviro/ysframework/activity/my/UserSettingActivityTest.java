package com.selviro.ysframework.activity.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.widget.TextView;

import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The older settings screen: the cache's size, emptied on confirmation; the version check.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSettingActivityTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        try (FileOutputStream out = new FileOutputStream(new File(cache, "picture.jpg"))) {
            out.write(new byte[2048]);
        }
        Activity setting = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        TextView size = setting.findViewById(R.id.tv_cache);
        assertNotEquals("0B", size.getText().toString());

        setting.findViewById(R.id.rl_clean_up_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("0B", size.getText().toString());
        assertEquals(0, cache.list().length);
    }

    @Test
    public void theVersionCheckTellsThisIsTheLatest() throws Exception {
        Activity setting = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        setting.findViewById(R.id.rl_update_version).performClick();
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(setting.getString(R.string.latest_new_version), ShadowToast.getTextOfLatestToast());
    }
}
