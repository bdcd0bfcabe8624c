/*
 * Plays a fixed set of raw sound resources through one shared SoundPool that allows a single
 * stream, with the instance created on the first getInstance call. init must run before play so
 * each sample is loaded; play converts a resource id into a sound id from its place in mRawIdList.
 * The last stream id is kept so stop and pause act on the most recently played sound.
 */
package com.selviro.ysframework.other;

import android.media.SoundPool;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.selviro.ysframework.R;

import java.util.ArrayList;
import java.util.List;

public class SoundUtils {
    private static SoundUtils instance;

    private SoundPool mSoundPool;

    private List<Integer> mRawIdList;

    private int mSoundId;

    /**
     * Stream id from the latest play, used by stop and pause.
     */
    private int mPlayId;

    private int mRawId;

    public static SoundUtils getInstance() {
        if (instance == null) {
            instance = new SoundUtils();
        }
        return instance;
    }

    private SoundUtils() {
        // One stream at most, so only one sound is heard at a time.
        mSoundPool = new SoundPool.Builder().setMaxStreams(1).build();

        // The order here sets the sound ids that getRawId hands to play, so new sounds are added
        // at the end to keep earlier ids unchanged.
        mRawIdList = new ArrayList<>();
        mRawIdList.add(R.raw.ble_connect_success);
        mRawIdList.add(R.raw.ble_disconnect);
        mRawIdList.add(R.raw.drill_start);
        mRawIdList.add(R.raw.drill_end);
        mRawIdList.add(R.raw.cure_start);
        mRawIdList.add(R.raw.cure_end);
        mRawIdList.add(R.raw.leak);
        mRawIdList.add(R.raw.electrode_drop);
        mRawIdList.add(R.raw.countdown);
        mRawIdList.add(R.raw.frag);
        mRawIdList.add(R.raw.relax);
        mRawIdList.add(R.raw.quick_shirk);
        mRawIdList.add(R.raw.evaluate_start);
        mRawIdList.add(R.raw.evaluate_end);
        mRawIdList.add(R.raw.cough);
        mRawIdList.add(R.raw.rest);
        mRawIdList.add(R.raw.training_bg_p);
        mRawIdList.add(R.raw.quick_shirk_relax);
        mRawIdList.add(R.raw.stress_error);
    }

    public void init() {
        for (Integer rawId : mRawIdList) {
            // Loads every listed resource in list order with priority 1.
            mSoundPool.load(Utils.getApp(), rawId, 1);
        }
    }

    public void play(int rawId) {
        play(rawId, false);
    }

    public void play(int rawId, boolean loop) {
        mRawId = rawId;
        mSoundId = getRawId(rawId);

        // 播放键值
        mPlayId = mSoundPool.play(mSoundId, 1, 1, 0, loop ? -1 : 0, 1);
        mSoundPool.setLoop(mPlayId, loop ? -1 : 0);
    }

    public void stop() {
        try {
            if (mSoundPool != null) {
                mSoundPool.stop(mPlayId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        try {
            if (mSoundPool != null) {
                mSoundPool.pause(mPlayId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int getRawId(int rawId) {
        // A resource not in the list gives index -1, so the returned sound id is 0.
        int index = mRawIdList.indexOf(rawId);
        LogUtils.d("Sound getRawId", rawId, index + 1);
        return index + 1;
    }

    public int getLastRawId() {
        return mRawId;
    }
}
