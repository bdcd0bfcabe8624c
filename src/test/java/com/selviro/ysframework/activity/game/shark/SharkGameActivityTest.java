package com.selviro.ysframework.activity.game.shark;

import static com.selviro.ysframework.activity.base.OlderDrillSession.await;
import static com.selviro.ysframework.activity.base.OlderDrillSession.tapDialog;
import static com.selviro.ysframework.activity.game.bear.BearFruitGameActivityTest.dialogShows;
import static com.selviro.ysframework.activity.game.bear.BearFruitGameActivityTest.playsToItsEnd;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;


import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.i56s.haier.game.activity.ShadowDrawnSurfaceView;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.fragment.drill.activity.PdjxlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDrawnSurfaceView.class, ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class SharkGameActivityTest {

    /**
     * The pressure shark game, opened from the biofeedback tab: it inflates the probe for 15 s, a
     * first start asks for a level, the shark swims with the device's pressure values, and played
     * to its end its score is saved and shown in its end, rank and record dialogs; the share screen
     * tells that the season's best wins the gift, and offers the share dialog; its setting dialog
     * shows the music switched off there as off.
     */
    @Test
    public void sharkInflatesFollowsThePressureAndItsSavedScoreIsShownAndShared() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        OlderDrillSession.signIn("13900000092");
        OlderDrillSession.connect('4');
        PdjxlActivity pdjxl = Robolectric.buildActivity(PdjxlActivity.class).setup().get();
        OlderDrillSession.openTab(pdjxl, 0, R.id.rl_shark_tm);
        SharkGameActivity game = Robolectric.buildActivity(SharkGameActivity.class, shadowOf(pdjxl).getNextStartedActivity()).setup().get();
        ShadowDrawnSurfaceView.create(game.mmkGame);

        game.sharkPause.performClick();
        assertFalse(game.mmkGame.isRunState());
        game.sharkInflate.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        tapDialog(R.id.back);
        game.sharkPause.performClick();
        tapDialog(R.id.ll_level_start);
        assertTrue(game.mmkGame.isRunState());

        String score = playsToItsEnd(game.mmkGame, "fishContro", game.mmkGame::isRunState, game.tvScoreNow, game.sharkCup);

        // the season's best beats the gift's score: the share screen says the gift is won
        ShadowDialog.getLatestDialog().findViewById(R.id.back).performClick();
        game.sharkCup.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.share).performClick();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        TextView won = share.findViewById(R.id.grade_2_big);
        await(() -> "您已收获小礼品".equals(won.getText().toString()));
        share.findViewById(R.id.tv_train_keep).performClick();
        assertTrue(dialogShows(R.id.share_qq));

        game.sharkSetting.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.game_shark_music).performClick();
        game.sharkSetting.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.game_shark_music)).isChecked());
    }

    /** A disconnect during the 15 s inflation closes its countdown, and no dialog is left up. */
    @Test
    public void aDisconnectDuringInflationClosesItsCountdown() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        SharkGameActivity game = Robolectric.buildActivity(SharkGameActivity.class).setup().get();
        game.sharkInflate.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LocalBroadcastManager.getInstance(game).sendBroadcast(
                new Intent("com.selviro.ysframework.ble.BleService.ACTION_STATE_DISCONNECTED"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
