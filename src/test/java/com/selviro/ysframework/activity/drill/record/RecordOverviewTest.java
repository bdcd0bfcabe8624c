package com.selviro.ysframework.activity.drill.record;

import static com.selviro.ysframework.activity.base.OlderDrillSession.await;
import static com.selviro.ysframework.activity.base.OlderDrillSession.awaitDialog;
import static com.selviro.ysframework.activity.base.OlderDrillSession.tapDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;
import androidx.recyclerview.widget.RecyclerView;

import cn.aigestudio.datepicker.bizs.calendars.DPCManager;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.MainActivity;
import com.selviro.ysframework.activity.PdjpgDrillActivity;
import com.selviro.ysframework.activity.PelvicAssessResultActivity;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.activity.drill.type.TypeUtil;
import com.selviro.ysframework.activity.my.UserInfoActivity;
import com.selviro.ysframework.fragment.drill.activity.FbkfActivity;
import com.selviro.ysframework.fragment.drill.activity.PdjkfActivity;
import com.selviro.ysframework.fragment.drill.activity.PdjxlActivity;
import com.selviro.ysframework.fragment.drill.activity.XbkfActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.jdsx.OneJdPdgPgActivity;
import com.selviro.ysframework.fragment.drill.jdpdj.record.JdsxRecordActivity;
import com.selviro.ysframework.shared.SharePreferenceUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;

/**
 * The record overviews that the older main screen's record tab opens, each from its card, once
 * the member has filled the profile that the tab's prompt asks for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class RecordOverviewTest {

    /** A pelvic recovery run is counted on the tab and in its overview, which marks its day; its row lists the run. */
    @Test
    public void pelvicOverviewListsTheRun() {
        OlderDrillSession.signIn("13900000301");
        MainActivity home = OlderDrillSession.connect('4');
        OlderDrillSession.runFirstProgram(home, R.id.iv_muscle, PdjkfActivity.class, 26);
        PdjkfRecordActivity overview = overview(home, R.id.rl_check_record_3, R.id.tv_times_3, "1",
                PdjkfRecordActivity.class);
        assertEquals("1次", ((TextView) overview.findViewById(R.id.tv_p1)).getText().toString());
        LocalDate today = LocalDate.now();
        assertTrue(DPCManager.getInstance().isDecorT(today.getYear(), today.getMonthValue(), today.getDayOfMonth()));
        listed(overview, R.id.rl_p1, PostpartumLacationRecordActivity.class);
    }

    /** A chest recovery run is counted in the chest overview, whose row lists it. */
    @Test
    public void chestOverviewListsTheRun() {
        OlderDrillSession.signIn("13900000302");
        MainActivity home = OlderDrillSession.connect('4');
        OlderDrillSession.runFirstProgram(home, R.id.iv_chest, XbkfActivity.class, 21);
        XbkfRecordActivity overview = overview(home, R.id.rl_check_record, R.id.tv_times_1, "1", XbkfRecordActivity.class);
        assertEquals("1次", ((TextView) overview.findViewById(R.id.tv_chcr)).getText().toString());
        listed(overview, R.id.rl_lactation, PostpartumLacationRecordActivity.class);
    }

    /** An abdomen recovery run is counted in the abdomen overview, whose row lists it. */
    @Test
    public void bellyOverviewListsTheRun() {
        OlderDrillSession.signIn("13900000303");
        MainActivity home = OlderDrillSession.connect('4');
        OlderDrillSession.runFirstProgram(home, R.id.iv_belly, FbkfActivity.class, 21);
        FbkfRecordActivity overview = overview(home, R.id.rl_check_record_2, R.id.tv_times_2, "1", FbkfRecordActivity.class);
        assertEquals("1次", ((TextView) overview.findViewById(R.id.tv_zgfj)).getText().toString());
        listed(overview, R.id.rl_lactation, PostpartumLacationRecordActivity.class);
    }

    /** A pelvic-floor assessment is counted in the pelvic training overview, whose row lists it. */
    @Test
    public void pelvicTrainingOverviewListsTheAssessment() {
        OlderDrillSession.signIn("13900000304");
        MainActivity home = OlderDrillSession.connect('4');
        PdjxlActivity pdjxl = Robolectric.buildActivity(PdjxlActivity.class).setup().get();
        OlderDrillSession.openTab(pdjxl, 1, R.id.ll_btn_start);
        PdjpgDrillActivity drill = Robolectric.buildActivity(PdjpgDrillActivity.class, shadowOf(pdjxl).getNextStartedActivity()).setup().get();
        drill.findViewById(R.id.tv_air_contral).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        drill.findViewById(R.id.btn_start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(75));
        awaitDialog(drill.getString(R.string.already_finish_text));
        tapDialog(R.id.tv_cancel);
        Robolectric.buildActivity(PelvicAssessResultActivity.class, shadowOf(drill).getNextStartedActivity()).setup();

        PdjxlRecordActivity overview = overview(home, R.id.rl_check_record_4, R.id.tv_times_5, "1", PdjxlRecordActivity.class);
        assertEquals("1次", ((TextView) overview.findViewById(R.id.tv_pdjpg)).getText().toString());
        listed(overview, R.id.rl_lactation_2, PDJPGRecordActivity.class);
    }

    /** An EMG assessment is counted in the assessments' overview, whose row lists it. */
    @Test
    public void assessmentOverviewListsTheEmgAssessment() {
        OlderDrillSession.signIn("13900000305");
        MainActivity home = OlderDrillSession.connect('H');
        PdjxlActivity pdjxl = Robolectric.buildActivity(PdjxlActivity.class).setup().get();
        OlderDrillSession.openTab(pdjxl, 6, R.id.rl_one_pdjpg);
        OneJdPdgPgActivity jdsx = Robolectric.buildActivity(OneJdPdgPgActivity.class, shadowOf(pdjxl).getNextStartedActivity()).setup().get();
        jdsx.findViewById(R.id.btn_drill).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        awaitDialog(jdsx.getString(R.string.already_finish_text));

        PdjpgAllRecordActivity overview = overview(home, R.id.rl_check_record_5, R.id.tv_times_5, "1", PdjpgAllRecordActivity.class);
        assertEquals("1次", ((TextView) overview.findViewById(R.id.tv_jd_pdjpg)).getText().toString());
        listed(overview, R.id.rl_lactation_8, JdsxRecordActivity.class);
    }

    /** Taps an overview's row (shown, so a finger can reach it) and waits for the record list it opens to list one record. */
    private static void listed(Activity overview, int row, Class<? extends Activity> list) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overview.findViewById(row).getHeight() > 0);
        overview.findViewById(row).performClick();
        Activity records = Robolectric.buildActivity(list, shadowOf(overview).getNextStartedActivity()).setup().get();
        RecyclerView shown = records.findViewById(R.id.rv);
        await(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 1);
    }

    /**
     * Once the main screen has kept the days of each record type (the overviews mark them), opens
     * the record tab, waits for the card's count, and taps the card: the tab first asks for a
     * profile, its prompt opens the profile screen, a nickname is kept there, and the card then
     * opens its overview.
     */
    private static <T extends Activity> T overview(MainActivity home, int card, int count, String counted, Class<T> screen) {
        for (String type : TypeUtil.RECORD_ALL_TYPE.split(",")) {
            await(() -> SharedUtil.readRecordDate(home, type, String.class) != null);
        }
        FragmentTabHost tabs = home.findViewById(android.R.id.tabhost);
        tabs.getTabWidget().getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = home.getSupportFragmentManager().findFragmentByTag(home.getString(R.string.record_text)).requireView();
        await(() -> counted.equals(((TextView) tab.findViewById(count)).getText().toString()));
        tab.findViewById(card).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_know).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toProfile = shadowOf(home).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), toProfile.getComponent().getClassName());
        Activity profile = Robolectric.buildActivity(UserInfoActivity.class, toProfile).setup().get();
        profile.findViewById(R.id.rl_nickname).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_equip_name)).setText("小燕");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> "小燕".equals(SharePreferenceUser.readShareMember(home).getNickName()));
        profile.finish();

        tab.findViewById(card).performClick();
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
    }
}
