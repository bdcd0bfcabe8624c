/*
 * Runs record-list screens under Robolectric. The first test saves a record for user 31 and opens
 * RecordListActivity through its start helper. It lays out the group list and the nested record
 * list, taps playback, and steps the main looper's clock to watch RecordPlaybackActivity's seek
 * bar run over the ten saved points. The second test binds one RecordListAdapter view holder
 * twice, first to a P7 record and then to a P1 one, and checks that the setting lines are visible
 * again. layOut gives views a fixed size so children exist to click, and await polls main-looper
 * work until a condition holds.
 */
package com.selviro.ysframework.ui.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.model.ResponseClass;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.bean.RecordListBean;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.api.SaveRecordApi;
import com.selviro.ysframework.http.kfq.api.TjyRecordApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.ui.record.adapter.RecordListAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecordListActivityTest {

    /**
     * A record saved as the EMG trigger drill saves it is listed under its drill, and its playback
     * replays the saved curve to its end.
     */
    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void savedRecordIsListedAndPlayedBack() throws Exception {
        // Stores user 31, the same index the record is saved under (the first SaveRecordApi
        // argument), which the listing is expected to match.
        UserInfoBean user = new UserInfoBean();
        user.docmentidx = 31;
        LoginUtils.saveUserInfo(user);
        // line1 and templateline1 each hold ten points, and that length becomes the seek bar's max
        // of 10 below.
        EasyHttp.post(null).api(new SaveRecordApi(31, "BAPJKDTN", 3401, 3401, "肌电触发训练", 2, 2,
                "2026-12-17", "09:00:00", "2026-12-17", "09:00:02", 0, 0, 0, 0, true, 0, "{}",
                "{\"line1\":[10,20,30,40,50,60,70,80,90,100],\"templateline1\":[50,50,50,50,50,50,50,50,50,50]}",
                "{\"pfmuscle\":\"42\",\"thresholdcnt\":\"3\"}", "{}"))
                .execute(new ResponseClass<HttpData<SaveRecordApi.Bean>>() {
                });

        // A bare Activity serves only as the caller of start: Robolectric records the started
        // intent instead of launching it, and that intent then builds the real screen.
        Activity drill = Robolectric.buildActivity(Activity.class).setup().get();
        RecordListActivity.start(drill, "肌电触发训练", "3401", "3401");
        Intent intent = shadowOf(drill).getNextStartedActivity();
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class, intent).setup().get();
        RecyclerView groups = list.findViewById(R.id.recycler_view);
        await(() -> groups.getAdapter().getItemCount() == 1);
        layOut(groups);
        // Each group row holds its own RecyclerView with the same id, which needs its own layout
        // pass before its first row exists.
        RecyclerView records = groups.getChildAt(0).findViewById(R.id.recycler_view);
        layOut(records);
        records.getChildAt(0).findViewById(R.id.btn_playback).performClick();

        Intent playback = shadowOf(list).getNextStartedActivity();
        RecordPlaybackActivity player = Robolectric.buildActivity(RecordPlaybackActivity.class, playback).setup().get();
        SeekBar progress = player.findViewById(R.id.seek_bar_play);
        // Waits for max 10, the number of saved points, before pressing play.
        await(() -> progress.getMax() == 10);
        player.findViewById(R.id.iv_play_start_pause).performClick();
        // Advances the main looper's clock by 900 ms, running the tasks due by then. Progress
        // strictly between 0 and 10 shows playback has started but not finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertTrue(progress.getProgress() > 0 && progress.getProgress() < 10);
        // Three more seconds cover the remaining points, so the bar must stand at its end, 10.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(10, progress.getProgress());
    }

    /** A row that showed a P7 record (heat only) shows every setting line again when it is reused for another record. */
    @Test
    public void reusedRowShowsTheSettingsOfANonP7Record() {
        Activity drill = Robolectric.buildActivity(Activity.class).setup().get();
        RecordListActivity.start(drill, "电疗记录", "444", "444");
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class, shadowOf(drill).getNextStartedActivity()).setup().get();
        // A separate adapter lets the test choose the data; the activity only supplies the
        // context.
        RecordListAdapter adapter = new RecordListAdapter(list);
        adapter.setList(Arrays.asList(new RecordListBean("444", tjy("P7")), new RecordListBean("444", tjy("P1"))));
        RecyclerView parent = new RecyclerView(list);
        parent.setLayoutManager(new LinearLayoutManager(list));
        // One holder bound to two positions imitates a scrolled row being reused: position 0 (P7)
        // first, then position 1 (P1).
        BaseViewHolder row = adapter.createViewHolder(parent, RecordListAdapter.ITEM_TYPE_TJY);
        adapter.bindViewHolder(row, 0);
        layOut(row.itemView);
        adapter.bindViewHolder(row, 1);
        layOut(row.itemView);
        // Checked only after the second bind, so whatever the P7 bind hid must have been shown
        // again when the row was rebound.
        assertEquals(View.VISIBLE, row.getView(R.id.recordFrequency).getVisibility());
        assertEquals(View.VISIBLE, row.getView(R.id.recordSquare).getVisibility());
        assertEquals(View.VISIBLE, row.getView(R.id.recordHeat).getVisibility());
    }

    private static TjyRecordApi.DataBean tjy(String projectCode) {
        TjyRecordApi.DataBean bean = new TjyRecordApi.DataBean();
        bean.projectcode = projectCode;
        // Both records share this parameter string, so only the project code differs between the
        // two binds.
        bean.projectparam = "0;square;25;20;5;0;6;10;T";
        return bean;
    }

    /**
     * EXACTLY specs force a 480x1600 size whatever the layout params, so a RecyclerView attaches
     * its visible rows.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
    }

    /**
     * Polls like the other tests, but at most 200 rounds (about 4 s) and sleeping before each
     * idle; it fails through assertTrue if the condition never holds.
     */
    private static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
