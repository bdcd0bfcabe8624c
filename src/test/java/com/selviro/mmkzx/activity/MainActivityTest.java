package com.selviro.mmkzx.activity;

import static com.selviro.mmkzx.MmkzxSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selviro.mmkzx.MmkzxSession;
import com.selviro.ysframework.http.OkHttp;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;
import com.selviro.ysframework.shared.SharePreferenceUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The main screen keeps, for each recovery type, the days with a record of that type (which
     * the record screens mark): a chest recovery on one day is kept under chcr and under no other.
     */
    @Test
    public void keepsTheDaysOfEachRecoveryType() {
        MmkzxSession.signInAndConnect("13900000201");
        Application app = RuntimeEnvironment.getApplication();
        AtomicBoolean saved = new AtomicBoolean();
        new OkHttp(app).saveRecord(30, "2026-12-3", "9:30", 20, 1, 28, "标准疗程", "chcr", "",
                new RequestListener<DataMessageDTO>(false) {
                    @Override
                    public void onSuccess(DataMessageDTO data) {
                        saved.set(true);
                    }
                });
        await(saved::get);

        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> SharePreferenceUser.readPDJPGDate(app) != null);
        assertEquals(Collections.singletonList("2026-12-3"), SharePreferenceUser.readCHCRDate(app));
        assertTrue(SharePreferenceUser.readRXZSDate(app).isEmpty());
    }
}
