/*
 * Holds playback status, progress and speed as static LiveData, so any observer in the process
 * sees what the playback screen posts.
 */
package com.selviro.ysframework.other;

import androidx.lifecycle.MutableLiveData;

/**
 * 记录回放的状态、进度和速度，回放画面写入，别处可以观察
 */
public final class RecordPlaybackData {

    public static final MutableLiveData<Integer> playStatus = new MutableLiveData<>();
    public static final MutableLiveData<Integer> playProgress = new MutableLiveData<>();
    public static final MutableLiveData<Integer> playSpeed = new MutableLiveData<>();

    private RecordPlaybackData() {
    }

    /** 回放画面关闭时清空，下次回放不带上次的值 */
    public static void clear() {
        // postValue works from any thread, and the nulls arrive on the main thread later, so
        // observers must expect null after clear.
        playStatus.postValue(null);
        playProgress.postValue(null);
        playSpeed.postValue(null);
    }
}
