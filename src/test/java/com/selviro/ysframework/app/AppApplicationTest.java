/*
 * Checks three things: that the application Robolectric builds from the manifest is the instance
 * AppApplication returns, that the HTTP client's configured server equals the backend.url system
 * property, and that a flag written through MMKVTools reads back.
 */
package com.selviro.ysframework.app;

import com.hjq.http.EasyConfig;
import com.i56s.haier.utils.MMKVTools;
import com.selviro.stub.server.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /** The manifest's application sets up requests to the server of the setting, and MMKV. */
    @Test
    public void startsTheAppWithTheServerOfTheSetting() {
        assertSame(RuntimeEnvironment.getApplication(), AppApplication.getInstance());
        assertEquals(System.getProperty("backend.url"), EasyConfig.getInstance().getServer());
        // A write and then a read of the flag go through MMKV end to end.
        MMKVTools.INSTANCE.setHaier(false);
        assertFalse(MMKVTools.INSTANCE.isHaier());
    }
}
