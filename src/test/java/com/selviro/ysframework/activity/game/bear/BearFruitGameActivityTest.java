package com.selviro.ysframework.activity.game.bear;

import static com.selviro.ysframework.activity.base.OlderDrillSession.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.i56s.haier.game.activity.ShadowDrawnSurfaceView;
import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.base.OlderDrillSession;
import com.selviro.ysframework.activity.base.ShadowRealTabHost;
import com.selviro.ysframework.activity.game.gamedialog.music.SoundPlayer;
import com.selviro.ysframework.fragment.drill.activity.PdjxlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowDrawnSurfaceView.class, ShadowRealTabHost.class, ShadowRealTabHost.Spec.class})
public class BearFruitGameActivityTest {

    /**
     * The EMG bear game, opened from the EMG training tab, starts on the connected device and the
     * bear moves with the device's values; played to its end, its score is saved and shown in its
     * end, rank and record dialogs; its music, switched off in its setting dialog, stays off.
     */
    @Test
    public void bearFollowsTheDeviceAndItsScoreIsSavedAndShown() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        OlderDrillSession.signIn("13900000091");
        OlderDrillSession.connect('H');
        PdjxlActivity pdjxl = Robolectric.buildActivity(PdjxlActivity.class).setup().get();
        OlderDrillSession.openTab(pdjxl, 3, R.id.rl_bear_tm);
        Intent intent = shadowOf(pdjxl).getNextStartedActivity();
        BearFruitGameActivity game = Robolectric.buildActivity(BearFruitGameActivity.class, intent).setup().get();
        ShadowDrawnSurfaceView.create(game.mmkGame);
        assertTrue(music().isPlaying());
        game.bearPause.performClick();
        assertTrue(game.mmkGame.isRunState());

        String score = playsToItsEnd(game.mmkGame, "bearContro", game.mmkGame::isRunState, game.tvScoreNow, game.bearCup);

        // the music switched off in the setting dialog stays off when the game opens again
        ShadowDialog.getLatestDialog().findViewById(R.id.back).performClick();
        game.bearSetting.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.game_bear_music).performClick();
        assertFalse(music().isPlaying());
        game.finish();
        Robolectric.buildActivity(BearFruitGameActivity.class, intent).setup();
        assertFalse(music().isPlaying());
    }

    /**
     * Once the device's values have raised the game's strength above its resting level, the game plays until it scores; its
     * clock then runs to the last frame, the end dialog shows the score, and the cup's rank dialog
     * and its record dialog list it. Gives the score.
     */
    public static String playsToItsEnd(Object mmkGame, String contro, BooleanSupplier drilling, TextView scoreNow, View cup)
            throws Exception {
        await(() -> ReflectionHelpers.getField(mmkGame, contro) != null && (int) ReflectionHelpers.callInstanceMethod(
                ReflectionHelpers.getField(mmkGame, contro), "getCurretStrength") > (int) ReflectionHelpers.getField(
                ReflectionHelpers.getField(mmkGame, contro), "lowStrength"));
        // the fruit takes ten seconds of play to fall to the bear
        for (long until = System.currentTimeMillis() + 30000; "0".equals(scoreNow.getText().toString())
                && System.currentTimeMillis() < until; Thread.sleep(40)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        }
        assertNotEquals("0", scoreNow.getText().toString());

        // the game's clock runs to its last frame
        ReflectionHelpers.setField(mmkGame, "lastTime", 40L);
        await(() -> !drilling.getAsBoolean() && dialogShows(R.id.this_score));
        String score = scoreNow.getText().toString();
        assertEquals(score, text(R.id.this_score));

        cup.performClick();
        await(() -> dialogShows(R.id.recycler_view) && ((RecyclerView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        assertEquals(score, firstRowText(R.id.score));
        ShadowDialog.getLatestDialog().findViewById(R.id.record).performClick();
        await(() -> dialogShows(R.id.recycler_view) && ((RecyclerView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        assertEquals(score, firstRowText(R.id.score));
        return score;
    }

    private static MediaPlayer music() {
        return ReflectionHelpers.getStaticField(SoundPlayer.class, "music");
    }

    public static boolean dialogShows(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
    }

    static String text(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** The text of the view of this id in the first row of the latest dialog's list. */
    public static String firstRowText(int id) {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.measure(800, 480);
        list.layout(0, 0, 800, 480);
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
