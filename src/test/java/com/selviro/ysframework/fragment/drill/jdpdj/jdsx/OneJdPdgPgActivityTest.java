package com.selviro.ysframework.fragment.drill.jdpdj.jdsx;

import static com.selviro.ysframework.activity.base.OlderDrillSession.await;
import static com.selviro.ysframework.activity.base.OlderDrillSession.awaitDialog;
import static com.selviro.ysframework.activity.base.OlderDrillSession.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.fragment.drill.activity.PdjxlActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.record.JdsxDetailsActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.record.JdsxRecordActivity;
import com.selviro.ysframework.view.datepicker.MamaDatePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class OneJdPdgPgActivityTest {

    /**
     * The first assessment runs its 80 seconds on the stand-in device, reads the device's report
     * (five parts), saves it and shows it on the result screen; the saved run is listed in the
     * assessment records and opens its report, which its 保存 saves as a picture.
     */
    @Test
    public void assessmentRunsAndItsReportIsShown() {
        OlderDrillSession.signIn("13900000075");
        OlderDrillSession.connect('H');
        PdjxlActivity pdjxl = Robolectric.buildActivity(PdjxlActivity.class).setup().get();
        OlderDrillSession.openTab(pdjxl, 6, R.id.rl_one_pdjpg);
        OneJdPdgPgActivity jdsx = Robolectric.buildActivity(OneJdPdgPgActivity.class, shadowOf(pdjxl).getNextStartedActivity()).setup().get();

        jdsx.findViewById(R.id.btn_drill).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        awaitDialog(jdsx.getString(R.string.already_finish_text));
        tapDialog(R.id.tv_cancel);
        JdsxFinishResultActivity result = Robolectric.buildActivity(JdsxFinishResultActivity.class,
                shadowOf(jdsx).getNextStartedActivity()).setup().get();
        assertEquals("12.34", ((TextView) result.findViewById(R.id.tv_qjx_avg)).getText().toString());
        assertEquals("10", ((TextView) result.findViewById(R.id.tv_fj_involvement)).getText().toString());

        OlderDrillSession.openTab(pdjxl, 6, R.id.rl_check_record);
        JdsxRecordActivity records = Robolectric.buildActivity(JdsxRecordActivity.class, shadowOf(pdjxl).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.rv);
        await(() -> list.getAdapter().getItemCount() == 1);
        // a member whose 28th birthday is tomorrow is shown in the report as 27
        OlderDrillSession.turnsTomorrow(28);
        OlderDrillSession.tapItem(list, 0, R.id.ll_item);
        JdsxDetailsActivity details = Robolectric.buildActivity(JdsxDetailsActivity.class, shadowOf(records).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) details.findViewById(R.id.tv_qjx_avg)).getText().toString().startsWith("12.34μVr.m.s"));
        assertEquals("27", ((TextView) details.findViewById(R.id.tv_age)).getText().toString());
        // its title bar's 保存 puts the report's picture in the media store
        details.findViewById(R.id.right_btn).performClick();
        assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());

        // the calendar turned to a year with no runs empties the list: the month's row goes
        Calendar now = Calendar.getInstance();
        ((MamaDatePicker) records.findViewById(R.id.date_picker)).setDate(now.get(Calendar.YEAR) - 1, now.get(Calendar.MONTH) + 1);
        await(() -> records.findViewById(R.id.ll_no_record).getVisibility() == View.VISIBLE);
        assertEquals(0, list.getChildCount());
    }
}
