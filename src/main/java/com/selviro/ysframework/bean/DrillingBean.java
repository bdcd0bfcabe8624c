/*
 * Both LiveData fields start with a value, 0 and false, so an observer receives a state at once,
 * before any drill starts.
 */
package com.selviro.ysframework.bean;

import androidx.lifecycle.MutableLiveData;

/**
 * 训练中的状态：剩余时间（毫秒）和是否在训练
 */
public class DrillingBean {

    public final MutableLiveData<Long> currentTime = new MutableLiveData<>(0L);

    public final MutableLiveData<Boolean> isDrilling = new MutableLiveData<>(false);
}
