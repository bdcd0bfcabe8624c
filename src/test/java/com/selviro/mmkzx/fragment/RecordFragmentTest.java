/*
 * Checks the records tab of the main screen. A profile name and a chest recovery dated today are
 * saved, and then the member signs in again. The tab's chest total, the record overview's chcr
 * count and the chcr record list must each show the one run. One listener counts both saves, so
 * the test waits for two callbacks.
 */
package com.selviro.mmkzx.fragment;

import static com.selviro.mmkzx.MmkzxSession.await;
import static com.selviro.mmkzx.MmkzxSession.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.mmkzx.MmkzxSession;
import com.selviro.mmkzx.R;
import com.selviro.mmkzx.activity.MainActivity;
import com.selviro.mmkzx.activity.PostpartumLacationRecordActivity;
import com.selviro.mmkzx.activity.TreatmentRecordActivity;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.http.OkHttp;
import com.selviro.ysframework.sdk.DataMessageDTO;
import com.selviro.ysframework.sdk.RequestListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class RecordFragmentTest {

    /**
     * The records tab counts this month's recoveries by type: a chest recovery (chcr) shows in the
     * chest total and, under "check", as one chcr run, whose row lists it.
     */
    @Test
    public void countsThisMonthsRecoveriesByType() {
        MmkzxSession.signIn("13900000215");
        OkHttp http = new OkHttp(RuntimeEnvironment.getApplication());
        AtomicInteger done = new AtomicInteger();
        RequestListener<DataMessageDTO> counted = new RequestListener<DataMessageDTO>(false) {
            @Override
            public void onSuccess(DataMessageDTO data) {
                done.incrementAndGet();
            }
        };
        // The record is dated today, so it falls in the month the tab counts.
        LocalDate today = LocalDate.now();
        http.updateUsrInfo("小美", null, null, null, null, null, null, counted);
        // The day is built without zero padding, e.g. month 3 and day 5 give year-3-5, the same
        // form the other tests pass to saveRecord.
        http.saveRecord(30, today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth(), "9:30", 20, 1,
                28, "标准疗程", "chcr", "", counted);
        await(() -> done.get() == 2);
        // Signed in again, the member has the name (the tab asks for a profile first).
        MmkzxSession.signIn("13900000215");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        View records = page(main, RecordFragment.class);
        TextView chest = records.findViewById(R.id.tv_times_1);
        // The chest total is awaited, since it appears only after the tab's answers arrive.
        await(() -> chest.getText().toString().equals("1"));
        records.findViewById(R.id.rl_check_record).performClick();
        TreatmentRecordActivity chestRecords = Robolectric.buildActivity(TreatmentRecordActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The overview screen, built from the tab's intent, shows the same single chcr run.
        assertEquals("1次", ((TextView) chestRecords.findViewById(R.id.tv_chcr)).getText().toString());
        // This row opens the list screen whose rows are counted below.
        chestRecords.findViewById(R.id.rl_lactation).performClick();
        PostpartumLacationRecordActivity list = Robolectric.buildActivity(PostpartumLacationRecordActivity.class,
                shadowOf(chestRecords).getNextStartedActivity()).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv);
        await(() -> rows.getAdapter().getItemCount() == 1);
    }
}
