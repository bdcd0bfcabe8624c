/*
 * Checks the conditioner (period) drill from the home screen. The two tests share state and run in
 * name order: "periodDrillOf…" sorts before "periodEntry…", so the drill and its sign-in always
 * come first. The first test adds a custom program and checks the device frame and the title. It
 * then runs and stops the drill, checks the listed record's wave and reads the saved record
 * straight from the backend. The second test opens the entry page directly and checks that its
 * program pages survive an activity recreate.
 */
package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.http.EasyHttp;
import com.hjq.http.model.ResponseClass;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.http.kfq.api.TjyRecordApi;
import com.selviro.ysframework.ui.drill.activity.DrillEntryActivity;
import com.selviro.ysframework.ui.login.activity.SignedIn;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;

/**
 * The conditioner (period) drill from the home screen: a custom program added (the device gets its values), run, stopped, its record found and listed with its wave.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PeriodDrillTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void periodDrillOfACustomProgramStopsAndSavesItsRecord() throws Exception {
        Activity home = SignedIn.home("13900000606");
        // Binds the device code to this phone's account and connects, so the drill screen can send
        // frames and save records for the account.
        bindAndConnect("E10002", "13900000606");
        home.findViewById(R.id.layout_tjy).performClick();
        Activity entry = next(home);
        // The program name and values given here must match the frame and the title asserted
        // below, so a change to one needs the other changed too.
        startCustomProgram(entry, "自定一", "10", "180", "2", "13", "14");
        Activity drill = next(entry);
        // channel 6, 10 Hz as tenths of Hz (0100), 180 µs as tens of µs (18), wave 2 s, work 13 s, rest 14 s
        Set<String> frames = framesUntil("S06000001001821314");
        assertTrue(frames.toString(), frames.contains("S06000001001821314"));
        assertEquals("自定一", drill.getTitle().toString());
        drill.findViewById(R.id.btn_start).performClick();
        run(drill, 15);
        RecyclerView records = stopAndLookUpRecords(drill);
        layOut(records);
        // the wave, URL-encoded in the record, reads decoded
        assertTrue(texts(records), texts(records).contains("波形：方波"));
        // Reads the record from the backend rather than from the list, so the check covers what
        // was saved and not only what the screen shows.
        TjyRecordApi.Bean saved = EasyHttp.post(null).api(new TjyRecordApi(0, 0, null))
                .execute(new ResponseClass<TjyRecordApi.Bean>() {
                });
        assertEquals("自定一", saved.data.get(0).projectdesc);
    }

    @Test
    public void periodEntryListsItsProgramsAgainOnceRecreated() throws Exception {
        // after the drill above: signed in, the conditioner's account logged in
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrillEntryActivity.class)
                .putExtra("title", "通经仪").putExtra("type", "444");
        // setup() takes the activity through create, start and resume, so its pager adapter starts
        // loading programs.
        ActivityController<DrillEntryActivity> entry = Robolectric.buildActivity(DrillEntryActivity.class, intent).setup();
        await(() -> ((ViewPager) entry.get().findViewById(R.id.view_pager)).getAdapter().getCount() > 0);
        // Stores the page count from before the recreate; the recreated screen must reach this
        // same count.
        int programs = ((ViewPager) entry.get().findViewById(R.id.view_pager)).getAdapter().getCount();
        entry.recreate();
        // The pager is looked up again because recreate() replaces the activity, and entry.get()
        // then returns the new instance with new views.
        ViewPager pager = entry.get().findViewById(R.id.view_pager);
        await(() -> pager.getAdapter().getCount() == programs);
        assertEquals(programs, pager.getAdapter().getCount());
    }
}
