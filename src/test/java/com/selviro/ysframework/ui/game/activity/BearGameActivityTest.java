package com.selviro.ysframework.ui.game.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawnSurfaceView.class)
public class BearGameActivityTest {

    /**
     * The EMG bear game, opened as the drill entry opens it, starts on the connected device, the
     * bear catches fruit as the clock runs, and leaving the run ends the game and shows its score.
     */
    @Test
    public void bearFollowsTheDeviceAndTheEndShowsTheScore() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        OlderDrillSession.signIn("13900000091");
        OlderDrillSession.connect();
        Activity entry = Robolectric.buildActivity(Activity.class).setup().get();
        BearGameActivity.start(entry, 3, null);
        Intent intent = shadowOf(entry).getNextStartedActivity();
        BearGameActivity game = Robolectric.buildActivity(BearGameActivity.class, intent).setup().get();
        ShadowDrawnSurfaceView.create(game.mmkGame);
        game.bearPause.performClick();
        assertTrue(game.isDrilling());

        for (long until = System.currentTimeMillis() + 15000; System.currentTimeMillis() < until; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            Thread.sleep(40);
        }
        String score = game.tvScoreNow.getText().toString();
        assertTrue(Integer.parseInt(score) > 0);

        game.bearDelete.performClick();
        OlderDrillSession.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.this_score) != null);
        assertFalse(game.isDrilling());
        assertEquals(score, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.this_score)).getText().toString());
    }
}
