/*
 * Checks the electrical recovery drill and its treatment choice. The first test runs a drill with
 * a bound device for 70 s and expects the cure-completed dialog. It then queries the backend for
 * the account's records under a project code and expects one complete record. The second test
 * opens the treatment list from the recovery entry and taps a row. It then hands the list's result
 * back to the entry by hand and checks that the entry shows the chosen course.
 */
package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.model.ResponseClass;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.http.api.LoadRecordListDataByProjectCodeApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.LoginUtils;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The electrical recovery drill run to its end with its record, and its treatment chosen from the list.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RecoveryDrillTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void electricalRecoveryDrillRunsToItsEndAndSavesItsRecord() throws Exception {
        signIn("13900000602");
        bindAndConnect("E10001", "13900000602");
        Activity drill = recoveryDrill();
        drill.findViewById(R.id.btn_start).performClick();
        // Runs the drill long enough for it to end on its own; the dialog check below depends on
        // that end.
        run(drill, 70);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(drill.getString(R.string.cure_completed_end_tip)));
        // Queries by the signed-in user's document id, so only records of this test's account are
        // counted.
        HttpData<List<LoadRecordListDataByProjectCodeApi.Bean>> records = EasyHttp.post(null)
                .api(new LoadRecordListDataByProjectCodeApi(LoginUtils.readUserInfo().getDocmentidx(), 200100000000000001L, null))
                .execute(new ResponseClass<HttpData<List<LoadRecordListDataByProjectCodeApi.Bean>>>() {
                });
        assertEquals(1, records.getData().size());
        // Checks that the one record is marked complete, which a stop before the end would not
        // give.
        assertTrue(records.getData().get(0).isComplete());
    }

    @Test
    public void recoveryTreatmentChosenFromItsListIsShownOnTheDrillEntry() throws Exception {
        signIn("13900000609");
        Activity entry = entryPage("2001", R.id.sb_recovery_treatment);
        entry.findViewById(R.id.sb_recovery_treatment).performClick();
        Activity treatments = next(entry);
        RecyclerView list = treatments.findViewById(R.id.recycler_view);
        // The list loads asynchronously; it is laid out only once both treatments are present, so
        // the tap can find its row.
        await(() -> list.getAdapter().getItemCount() == 2);
        layOut(list);
        assertTrue(tap(list, "强化疗程（20）"));
        // Tapping a row is expected to finish the list screen, and the result is read only after
        // that.
        await(treatments::isFinishing);
        // Robolectric does not deliver a started activity's result by itself, so the list's result
        // code and intent are passed to the entry's onActivityResult here.
        shadowOf(entry).receiveResult(treatments.getIntent(), shadowOf(treatments).getResultCode(), shadowOf(treatments).getResultIntent());
        // The row labelled with a total of 20 shows on the entry as 0 of 20, which this line waits
        // for.
        await(() -> texts(entry.getWindow().getDecorView()).contains("强化疗程（0/20）"));
        assertTrue(texts(entry.getWindow().getDecorView()).contains("强化疗程（0/20）"));
    }
}
