/*
 * Keeps one app-wide looping background track and one click sound effect in static state, both
 * loaded from raw resources when init is given a Context. The start, pause and setMusicSt methods
 * drive the track and playSound fires the effect. Each call is gated by the SettingBean passed in
 * and, for music, also by the static musicSt flag. destroy releases both players.
 */
package com.selviro.ysframework.activity.game.gamedialog.music;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.selviro.ysframework.R;
import com.selviro.ysframework.activity.game.bean.SettingBean;

/**
 * 音频播放管理类
 */
public class SoundPlayer {

    private static Context context;
    private static MediaPlayer music;     // 背景音乐
    private static boolean musicSt = true;     // 音乐播放状态

    private static SoundPool soundPool;     // 点击游戏时音效管理
    private static Integer soundId;
    private static boolean soundSt = true;     // 音效播放状态

    /**
     * 初始化音乐和音效
     */
    public static void init(Context context) {
        // The context is stored first because both init helpers below read it.
        SoundPlayer.context = context;
        initMusic();
        initSound();
    }

    private static void initSound() {
        // 短音效用SoundPool播放
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        // 播放短音的文件
        soundId = soundPool.load(context, R.raw.music_effect, 1);
    }

    private static void initMusic() {
        //初始化音频
        music = MediaPlayer.create(context, R.raw.game_bg_music);
        //设置循环播放
        music.setLooping(true);
    }

    public static void pauseMusic() {
        try {
            // The track is paused only while it is playing. Any exception, including a
            // NullPointerException when init has not run, is printed and swallowed.
            if (music.isPlaying()) {
                music.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void startMusic(SettingBean settingBean) {
        // Null settings start the track unconditionally; otherwise both the static musicSt and the
        // saved music flag must be true.
        if (settingBean == null) {
            music.start();
        } else {
            if (musicSt && settingBean.getMusicOpen()) {
                music.start();
            }
        }

    }


    public static void destroy() {
        if (music != null) {
            music.release();
        }
        if (soundPool != null) {
            soundPool.release();
        }
    }

    public static boolean isMusicSt() {
        return musicSt;
    }

    public static void setMusicSt(boolean musicSt) {
        SoundPlayer.musicSt = musicSt;
        if (musicSt) {
            // Turning music on restarts the track from its beginning rather than resuming it.
            music.seekTo(0);
            music.start();
        } else {
            music.pause();
        }
    }

    public static boolean isSoundSt() {
        return soundSt;
    }

    public static void setSoundSt(boolean soundSt) {
        // This only records the flag; playSound gates on the SettingBean's sound flag instead.
        SoundPlayer.soundSt = soundSt;
    }

    /**
     * 播放点击音效
     */
    public static void playSound(SettingBean settingBean) {
        if (settingBean==null){
            // The play arguments give full left and right volume, priority 1, loop 0 (play once)
            // and normal rate 1f.
            soundPool.play(soundId, 1, 1, 1, 0, 1f);
        }else{
            if(soundId!=null && settingBean.getSoundOpen()){
                soundPool.play(soundId, 1, 1, 1, 0, 1f);
            }
        }

    }
}
