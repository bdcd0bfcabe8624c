package com.selviro.ysframework.ui.drill;

import static com.selviro.ysframework.ui.drill.DrillSession.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.hjq.http.EasyHttp;
import com.hjq.http.model.ResponseClass;
import com.i56s.haier.game.activity.BearGameActivity;
import com.selviro.stub.server.BackendServer;
import com.selviro.ysframework.R;
import com.selviro.ysframework.ui.game.activity.BearGameActivityTest;
import com.selviro.ysframework.ui.game.activity.ShadowDrawnSurfaceView;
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
        BackendServer.start();
    }

    /**
     * The pressure bear game from the pressure tab: inflated, started, the bear moves with the
     * device's pressure; played to its end, its score is saved and shown in its end, rank and record dialogs.
     */
    @Test
    public void pressureBearFollowsTheDeviceAndItsScoreIsSavedAndShown() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        SignedIn.home("13900000611");
        EasyHttp.post(null).api(new BindElectrodeApi("E30001", "13900000611")).execute(new ResponseClass<Object>() {
        });
        connect();
        Activity entry = entryPage("11111", R.id.tv_game_bear);
        entry.findViewById(R.id.tv_game_bear).performClick();
        BearGameActivity game = (BearGameActivity) next(entry);
        ShadowDrawnSurfaceView.create(game.findViewById(R.id.mmkGame));
        game.findViewById(R.id.bearPause).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_level_start).performClick();
        game.findViewById(R.id.ivBearInflate).performClick();
        run(game, 17);
        ShadowDialog.getLatestDialog().findViewById(R.id.back).performClick();
        game.findViewById(R.id.bearPause).performClick();
        await(game::isDrilling);
        assertTrue(game.isDrilling());

        BearGameActivityTest.playsToItsEnd(game.findViewById(R.id.mmkGame), "bearContro", game::isDrilling,
                game.findViewById(R.id.scoreNow), game.findViewById(R.id.ivBearCup));
    }
}
