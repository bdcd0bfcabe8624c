package com.selviro.ysframework.ui.drill;

import static com.selviro.ysframework.ui.drill.DrillSession.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.hjq.http.EasyHttp;
import com.hjq.http.model.ResponseClass;
import com.i56s.haier.game.activity.BearGameActivity;
import com.i56s.haier.game.activity.ShadowDrawnSurfaceView;
import com.i56s.haier.game.activity.SharkGameActivity;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.game.bear.BearFruitGameActivityTest;
import com.selviro.ysframework.other.BleUtils;
import com.selviro.ysframework.ui.drill.fragment.JdswfkxlEnterFragment;
import com.selviro.ysframework.ui.login.activity.SignedIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The games of the newer home's drill entry, on the device connected through its BleUtils. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawnSurfaceView.class)
public class DrillEntryGamesTest {

    @BeforeClass
    public static void startBackend() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        BackendServer.start();
    }

    /**
     * The pressure bear game from the pressure tab: inflated and started, the bear moves with the
     * device's pressure; the EMG shark game from the EMG tab: after the device's countdown it swims
     * with the device's values. Each, played to its end, has its score saved and shown in its end,
     * rank and record dialogs; the device lost during a run ends the game.
     */
    @Test
    public void gamesFollowTheDeviceAndTheirScoresAreSavedAndShown() throws Exception {
        SignedIn.home("13900000611");
        for (String electrode : new String[]{"E30001", "E20001"}) {
            EasyHttp.post(null).api(new BindElectrodeApi(electrode, "13900000611")).execute(new ResponseClass<Object>() {
            });
        }
        connect();
        Activity entry = entryPage("11111", R.id.tv_game_bear);
        entry.findViewById(R.id.tv_game_bear).performClick();
        BearGameActivity bear = (BearGameActivity) next(entry);
        ShadowDrawnSurfaceView.create(bear.findViewById(R.id.mmkGame));
        bear.findViewById(R.id.bearPause).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_level_start).performClick();
        bear.findViewById(R.id.ivBearInflate).performClick();
        run(bear, 17);
        ShadowDialog.getLatestDialog().findViewById(R.id.back).performClick();
        bear.findViewById(R.id.bearPause).performClick();
        await(bear::isDrilling);
        assertTrue(bear.isDrilling());
        BearFruitGameActivityTest.playsToItsEnd(bear.findViewById(R.id.mmkGame), "bearContro", bear::isDrilling,
                bear.findViewById(R.id.scoreNow), bear.findViewById(R.id.ivBearCup));
        bear.finish();

        FragmentActivity tabs = (FragmentActivity) entryPage("11111", R.id.sb_template_fast);
        tabs.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof JdswfkxlEnterFragment)
                .findFirst().get().getView().findViewById(R.id.tv_game_shark).performClick();
        SharkGameActivity shark = (SharkGameActivity) next(tabs);
        ShadowDrawnSurfaceView.create(shark.findViewById(R.id.mmkGame));
        shark.findViewById(R.id.sharkPause).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_level_start).performClick();
        run(shark, 1);
        shark.findViewById(R.id.sharkPause).performClick();
        await(shark::isDrilling);
        assertTrue(shark.isDrilling());
        BearFruitGameActivityTest.playsToItsEnd(shark.findViewById(R.id.mmkGame), "fishContro", shark::isDrilling,
                shark.findViewById(R.id.scoreNow), shark.findViewById(R.id.ivSharkCup));

        // the device lost during a run ends the game, its score shown
        shark.findViewById(R.id.sharkPause).performClick();
        await(shark::isDrilling);
        BleUtils.getInstance().disconnect(true);
        await(() -> !shark.isDrilling() && BearFruitGameActivityTest.dialogShows(R.id.this_score));
        assertTrue(BearFruitGameActivityTest.dialogShows(R.id.this_score));
    }
}
