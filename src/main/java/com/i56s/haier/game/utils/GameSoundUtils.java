/*
 * Holds one looping background track and a two-stream sound pool in static fields shared by the
 * whole app. init releases any earlier players through destroy and then builds new ones. destroy
 * sets every field to null, so playSound does nothing until init runs again.
 */
package com.i56s.haier.game.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.i56s.haier.R;

public class GameSoundUtils {

    private static MediaPlayer music;
    private static Context context;

    /**
     * startMusic uses the player created here; if it is called before init, the exception is
     * caught and printed.
     */
    public static void init(Context context) {
        destroy();
        GameSoundUtils.context = context;
        music = MediaPlayer.create(context, R.raw.game_bg_music);
        music.setLooping(true);
        initSound();
    }

    private static SoundPool soundPool;
    private static Integer soundId;
    private static Integer countdownId;

    private static void initSound() {
        SoundPool.Builder builder = new SoundPool.Builder();
        //传入音频数量
        builder.setMaxStreams(2);
        soundPool = builder.build();
        soundId = soundPool.load(context, R.raw.music_effect, 1);
        countdownId = soundPool.load(context, R.raw.sound_countdown, 1);
    }

    /**
     * Toggles playback: a playing track is paused and a stopped one is started, so two calls in a
     * row return to the first state.
     */
    public static void startMusic() {
        try {
            if (music.isPlaying()) {
                music.pause();
                return;
            } else {
                music.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void destroy() {
        if (music != null)
            music.release();
        music = null;
        if (soundPool != null)
            soundPool.release();
        soundPool = null;
        soundId = null;
        countdownId = null;
    }

    /**
     * Plays the loaded effect once at full volume on both channels, with no loop and normal rate.
     */
    public static void playSound(boolean canPlay) {
        if (soundId != null && canPlay) {
            soundPool.play(soundId, 1, 1, 1, 0, 1);
        }
    }
}
