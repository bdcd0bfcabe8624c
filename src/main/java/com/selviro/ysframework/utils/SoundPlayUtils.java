package com.selviro.ysframework.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.blankj.utilcode.util.Utils;

/**
 * Plays the drills' voice cues (res/raw) one at a time: a new cue stops the one before.
 * initAndPlayWalk loops a background track (the state training's music) until pasue or stop.
 */
public class SoundPlayUtils {

    private static MediaPlayer player;

    public static void play(int rawId) {
        initAndPlay(Utils.getApp(), rawId);
    }

    public static void initAndPlay(Context context, int rawId) {
        start(context, rawId, false);
    }

    public static void initAndPlayWalk(Context context, int rawId) {
        start(context, rawId, true);
    }

    public static synchronized void pasue() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public static synchronized void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private static synchronized void start(Context context, int rawId, boolean looping) {
        stop();
        player = MediaPlayer.create(context.getApplicationContext(), rawId);
        if (player != null) {
            player.setLooping(looping);
            player.start();
        }
    }
}
