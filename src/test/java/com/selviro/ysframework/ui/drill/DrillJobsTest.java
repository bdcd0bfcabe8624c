package com.selviro.ysframework.ui.drill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.selviro.ysframework.ui.drill.DrillSession.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.bean.KfqDrillParam;
import com.selviro.ysframework.bean.KfqDrillResult;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.ui.drill.activity.DrillEntryActivity;
import com.selviro.ysframework.ui.drill.activity.KfqxlDrillActivity;
import com.selviro.ysframework.ui.drill.activity.KfqxlDrillResultActivity;
import com.selviro.ysframework.ui.login.activity.SignedIn;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The kegel-ball drill (free mode, the burst drill with a ball picked) run to its end with its result,
 * a scene picked in the scene mode, a stage plan picked in the stage mode and its first stage started, the plan screen, and with no device the
 * connect prompt, reached as the app reaches them.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DrillJobsTest {

    @BeforeClass
    public static void startBackend() {
        BackendServer.start();
    }

    @Test
    public void kegelBallDrillRunsToItsEndAndSavesItsRecord() throws Exception {
        signIn("13900000601");
        connect();
        Activity entry = entryPage("11111", R.id.sb_free_drill_mode);
        entry.findViewById(R.id.sb_free_drill_mode).performClick();
        Activity modes = next(entry);
        modes.findViewById(R.id.layout_bfl).performClick();
        Activity ball = next(modes);
        ball.findViewById(R.id.layout_ball).performClick();
        dialog().findViewById(R.id.rb_ball_2).performClick();
        dialog().findViewById(R.id.tv_ui_confirm).performClick();
        ball.findViewById(R.id.btn_start).performClick();
        Activity prepare = next(ball);
        prepare.findViewById(R.id.btn_start).performClick();
        Activity free = next(prepare);
        assertTrue(free instanceof KfqxlDrillActivity);
        free.findViewById(R.id.btn_start).performClick();
        // 100 times 1 s shrink and 2 s relax
        for (int i = 0; i < 310 && !free.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(2);
        }
        Activity result = next(free);
        KfqDrillResult drillResult = (KfqDrillResult) result.getIntent().getSerializableExtra("data");
        assertTrue(result instanceof KfqxlDrillResultActivity);
        assertEquals(100, drillResult.getPercent());
        assertEquals(1, drillResult.getDrillDay());
    }

    @Test
    public void kfqxlSceneModeOpensTheBallScreenOfTheScenePicked() throws Exception {
        signIn("13900000611");
        Activity entry = entryPage("11111", R.id.sb_scene_drill_mode);
        entry.findViewById(R.id.sb_scene_drill_mode).performClick();
        Activity scenes = next(entry);
        scenes.findViewById(R.id.layout_xingzou).performClick();
        Activity ball = next(scenes);
        assertEquals(ball.getString(R.string.kfqxl_xingzou), ball.getTitle().toString());
        assertEquals(ball.getString(R.string.kfqxl_select_ball_drill_content_s2), ((TextView) ball.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void kfqxlStageModeOpensTheStagesOfThePlanPickedAndStartsTheFirst() throws Exception {
        signIn("13900000612");
        Activity entry = entryPage("11111", R.id.sb_stage_drill_mode);
        entry.findViewById(R.id.sb_stage_drill_mode).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && dialog().findViewById(R.id.rb_stage_5) != null);
        dialog().findViewById(R.id.rb_stage_5).performClick();
        dialog().findViewById(R.id.tv_ui_confirm).performClick();
        Activity stages = next(entry);
        ViewPager pager = stages.findViewById(R.id.view_pager);
        await(() -> pager.getAdapter() != null);
        assertEquals(5, pager.getAdapter().getCount());
        await(() -> false);
        pager.getChildAt(0).findViewById(R.id.btn_start).performClick();
        Activity prepare = next(stages);
        KfqDrillParam param = (KfqDrillParam) prepare.getIntent().getSerializableExtra("data");
        assertEquals(prepare.getString(R.string.stage_drill_1), prepare.getTitle().toString());
        assertEquals(1, param.getStage());
    }

    @Test
    public void myPlanOpensAPlanWithItsStagesAndTheirDrills() throws Exception {
        Activity home = SignedIn.home("13900000608");
        home.findViewById(R.id.layout_my_plan).performClick();
        Activity plans = next(home);
        RecyclerView list = plans.findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() == 1);
        layOut(list);
        assertTrue(tap(list, "产后盆底康复计划"));
        await(() -> "产后盆底康复计划".contentEquals(plans.getTitle()));
        await(() -> false);
        layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("肌电生物反馈训练"));
    }

    @Test
    public void startingWithNoDeviceShowsTheConnectPrompt() throws Exception {
        BleUtils.getInstance().disconnect(true);
        await(() -> !BleUtils.getInstance().isConnected());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DrillEntryActivity.class)
                .putExtra("title", "盆底训练").putExtra("type", "11111");
        Activity entry = Robolectric.buildActivity(DrillEntryActivity.class, intent).setup().get();
        await(() -> entry.findViewById(R.id.btn_start) != null);
        entry.findViewById(R.id.btn_start).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(entry.getString(R.string.please_select_device_connect)));
    }
}
