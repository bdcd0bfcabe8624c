/*
 * Follows saved records to their report screens. Each test posts SaveRecordApi with the CHART
 * curve, then walks the screens. At each step it builds the next activity from the intent the
 * previous one recorded, lays out its list and clicks a row. The first test goes from
 * RecordActivity's project counts to RecordListActivity to JdpdjpgReportActivity. The second
 * enters at RecordListActivity and ends at YlpdjpgReportActivity. The third signs in through
 * SignedIn.home and reads the count texts of RecordActivity's groups and drills; waiting is done
 * by OlderDrillSession.await.
 */
package com.selviro.ysframework.ui.record.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.model.ResponseClass;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.app.AppApplication;
import com.selviro.ysframework.bean.UserInfoBean;
import com.selviro.ysframework.http.api.SaveRecordApi;
import com.selviro.ysframework.http.model.HttpData;
import com.selviro.ysframework.other.LoginUtils;
import com.selviro.ysframework.ui.login.activity.SignedIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RecordReportTest {

    /**
     * Three points per line with flat template lines; every record these tests save carries this
     * same curve.
     */
    private static final String CHART = "{\"line1\":[10,20,30],\"line2\":[5,6,7],\"templateline1\":[15,15,15],\"templateline2\":[5,5,5]}";

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    /** An EMG assessment counted under its project (RecordActivity), listed and opened shows its report. */
    @Test
    public void emgAssessmentOpensItsReport() throws Exception {
        // The report JSON is the last SaveRecordApi argument, and its avg 4.5 is the value
        // expected in the report as "4.5↑".
        save(1101, 110101, "盆底肌肌电评估", "{\"avg\":4.5,\"byxs\":0.1}");
        Activity entry = Robolectric.buildActivity(Activity.class).setup().get();
        // The counts screen opened this way is expected to show one project row, the one just
        // saved.
        RecordActivity.start(entry, "肌电评估记录", "77777", new ArrayList<>());
        RecordActivity counts = Robolectric.buildActivity(RecordActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        RecyclerView projects = counts.findViewById(R.id.recycler_view);
        OlderDrillSession.await(() -> projects.getAdapter().getItemCount() == 1);
        // layOut returns the list, so the first row's sb_item can be clicked in the same
        // expression; the click records the next intent on counts.
        layOut(projects).getChildAt(0).findViewById(R.id.sb_item).performClick();

        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class, shadowOf(counts).getNextStartedActivity()).setup().get();
        RecyclerView records = list.findViewById(R.id.recycler_view);
        OlderDrillSession.await(() -> records.getAdapter().getItemCount() == 1);
        // Clicking jdpejpgRl must start JdpdjpgReportActivity, which is checked on the intent
        // below.
        layOut(records).getChildAt(0).findViewById(R.id.jdpejpgRl).performClick();

        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(JdpdjpgReportActivity.class.getName(), intent.getComponent().getClassName());
        JdpdjpgReportActivity report = Robolectric.buildActivity(JdpdjpgReportActivity.class, intent).setup().get();
        TextView average = report.findViewById(R.id.tv_qjxjd_average_result_value);
        // Waits for the text instead of reading it once, so the value may arrive after setup.
        OlderDrillSession.await(() -> average.getText().toString().contains("4.5↑"));
    }

    /** A pressure assessment listed and opened loads its report and shows its values. */
    @Test
    public void pressureAssessmentOpensItsReport() throws Exception {
        // jxy 31 and pdssy 48 in the report JSON are the values the report screen must show.
        save(1001, 100101, "盆底肌压力评估", "{\"jxy\":31,\"pdssy\":48,\"i_level\":3}");
        Activity entry = Robolectric.buildActivity(Activity.class).setup().get();
        // Enters at the list directly, passing type 1001 and project 100101 as its two codes.
        RecordListActivity.start(entry, "压力评估记录", "1001", "100101");
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        RecyclerView records = list.findViewById(R.id.recycler_view);
        OlderDrillSession.await(() -> records.getAdapter().getItemCount() == 1);
        layOut(records).getChildAt(0).findViewById(R.id.layout_item).performClick();

        // Waits for the start to be recorded, unlike the first test, which reads its intent right
        // after the click.
        OlderDrillSession.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        YlpdjpgReportActivity report = Robolectric.buildActivity(YlpdjpgReportActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) report.findViewById(R.id.tv_jxy)).getText().toString().contains("31"));
        assertTrue(((TextView) report.findViewById(R.id.tv_pdssy)).getText().toString().contains("48"));
    }

    /** The record tab's pelvic-floor groups, and the EMG group's drills, count the records the signed-in user made. */
    @Test
    public void recordTabCountsTheSignedInUsersRecords() throws Exception {
        // The user index is read back from the stored login, so the saves below belong to the user
        // that home signed in.
        Activity home = SignedIn.home("13900000631");
        int user = LoginUtils.readUserInfo().getDocmentidx();
        // Three saves, one of type 3105 and two of type 3201, with project codes equal to the
        // types; the counts below expect 1 and 2.
        for (int type : new int[]{3105, 3201, 3201}) {
            EasyHttp.post(null).api(new SaveRecordApi(user, "BAPJKDTN", type, type, "训练", 60, 60, "2026-12-17", "09:00:00",
                    "2026-12-17", "09:01:00", 0, 0, 0, 0, true, 0, "{}", CHART, "{}", "")).execute(new ResponseClass<HttpData<SaveRecordApi.Bean>>() {
            });
        }
        home.findViewById(R.id.homeRecord).performClick();
        // Clicking the record tab must fill mRecordCountBean before the groups screen is opened.
        OlderDrillSession.await(() -> AppApplication.getInstance().mRecordCountBean != null);
        home.findViewById(R.id.ll_pdjxl).performClick();
        RecyclerView groups = Robolectric.buildActivity(RecordActivity.class, shadowOf(home).getNextStartedActivity()).setup().get().findViewById(R.id.recycler_view);
        // Four group rows in order: the 3105 record counts 1 in the first, the two 3201 records
        // count 2 in the second, and the rest count 0.
        assertEquals("共1条记录|共2条记录|共0条记录|共0条记录|", counts(layOut(groups)));
        // Opens the second group, the one holding two records.
        groups.getChildAt(1).findViewById(R.id.sb_item).performClick();
        // The list's context is the RecordActivity that owns it, so its recorded intent is the one
        // this click started.
        RecyclerView drills = Robolectric.buildActivity(RecordActivity.class, shadowOf((Activity) groups.getContext()).getNextStartedActivity())
                .setup().get().findViewById(R.id.recycler_view);
        // Both 3201 records count under the first drill row as 2; the other drills show 0.
        assertEquals("共2条记录|共0条记录|共0条记录|共0条记录|", counts(layOut(drills)));
    }

    /**
     * Joins the tv_count text of each attached row, each followed by "|", so four rows give four
     * separators; rows not laid out are not read.
     */
    private static String counts(RecyclerView rows) {
        StringBuilder counts = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            counts.append(((TextView) rows.getChildAt(i).findViewById(R.id.tv_count)).getText()).append('|');
        }
        return counts.toString();
    }

    /**
     * Stores user 32 first so the screens opened after the save look up the same index the record
     * is saved for.
     */
    private static void save(int type, long project, String name, String report) throws Exception {
        UserInfoBean user = new UserInfoBean();
        user.docmentidx = 32;
        LoginUtils.saveUserInfo(user);
        EasyHttp.post(null).api(new SaveRecordApi(32, "BAPJKDTN", type, project, name, 120, 120,
                "2026-12-17", "09:00:00", "2026-12-17", "09:02:00", 0, 0, 0, 0, true, 0, "{}", CHART,
                "{\"pfmuscle\":\"42\",\"amuscle\":\"8\",\"thresholdcnt\":5}", report))
                .execute(new ResponseClass<HttpData<SaveRecordApi.Bean>>() {
                });
    }

    /**
     * A fixed 480x1600 EXACTLY size attaches the visible rows; the view is returned for chaining.
     */
    private static RecyclerView layOut(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 1600);
        return view;
    }
}
