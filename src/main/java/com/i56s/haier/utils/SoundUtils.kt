/*
 * Loads a fixed set of raw sound resources into a single SoundPool and plays, stops or pauses them
 * by resource ID. loadData must run first, because it fills mMap from resource ID to pool sound
 * ID. play then records the returned stream ID in mStreams and playingId, and stop and pause use
 * those stream IDs. isPlaySound mutes play globally, and after release the pool is gone, so
 * loadData must be called again.
 */
package com.i56s.haier.utils

import android.content.Context
import android.media.SoundPool

import com.i56s.haier.R
import com.i56s.ktlib.utils.LogUtils

/**
 * 音频文件播放管理
 */
object SoundUtils {

    private var mSoundPool: SoundPool? = null
    private val mMap = mutableMapOf<Int, Int>()
    private val mStreams = mutableMapOf<Int, Int>()

    //正在播放的音频
    private var playingId: Int = -1

    var isPlaySound = true

    fun loadData(context: Context) {
        if (mSoundPool == null) {
            // Only one stream is allowed, so starting a sound can displace one that is still
            // playing.
            val builder = SoundPool.Builder().setMaxStreams(1)
            mSoundPool = builder.build()
        }

        val sourceList = listOf(
            R.raw.sound_ble_connect_success,
            R.raw.sound_ble_disconnect,
            R.raw.sound_drill_start,
            R.raw.sound_drill_end,
            R.raw.sound_cure_start,
            R.raw.sound_cure_end,
            R.raw.sound_leak,
            R.raw.sound_electrode_drop,
            R.raw.sound_countdown,
            R.raw.sound_frag,
            R.raw.sound_relax,
            R.raw.sound_quick_shirk,
            R.raw.sound_evaluate_start,
            R.raw.sound_evaluate_end,
            R.raw.sound_cough,
            R.raw.sound_rest,
            R.raw.sound_training_bg_p,
            R.raw.sound_quick_shirk_relax,
            R.raw.sound_stress_error,
            R.raw.training_bg_p,
            R.raw.sound_shirk_keep
        )

        // Calling loadData again loads every sound again and replaces the earlier sound IDs in the
        // map.
        mMap.putAll(sourceList.associateBy(
            { it },
            //load - (Context, resId, priority)
            { mSoundPool?.load(context, it, 1) ?: 0 }
        ))
    }

    /**
     * 播放音效
     * @param rawId 音频ID（R.raw.xxx  音频文件必须是raw文件下）
     * @param isLoop 默认为不循环，设置循环的未见记得手动停止
     */
    fun play(rawId: Int, isLoop: Boolean = false) {

        if (!isPlaySound) return

        mMap[rawId]?.let {
            playingId = mSoundPool?.play(
                it,//soundId
                1f,//leftVolume
                1f,//rightVolume
                0,//priority 优先级,
                if (isLoop) -1 else 0,//loop 0为不循环，-1：循环
                1f//rate 播放速率（0.5 - 2.0），1.0为原始速率
            ) ?: 0
            // The stream is keyed by resource so that stop can find it later, and a play that
            // fails stores 0.
            mStreams[rawId] = playingId
        }
    }

    /**
     * 停止播放该音频
     */
    fun stop(rawId: Int) {
        playingId = -1
        // A resource that was loaded but has no tracked stream passes stream ID 0 to the pool.
        mMap[rawId]?.let { mSoundPool?.stop(mStreams.remove(rawId) ?: 0) } ?: run {
            LogUtils.e("音频播放", "音频ID：$rawId 未加载")
        }
    }

    /**
     * 暂停当前正在播放音频
     */
    fun pause() {
        try {
            if (playingId != -1)
                mSoundPool?.pause(playingId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 释放音频资源
     */
    fun release() {
        mSoundPool?.release()
        mMap.clear()
        mSoundPool = null
    }
}
