/*
 * Maps each string key to one MutableLiveData, created on first request, so every caller of with
 * for that key shares the same object.
 */
package com.i56s.haier.utils

import androidx.lifecycle.MutableLiveData

/**
 * 按名字共享的LiveData：同一名字总是同一个对象，后注册的观察者也会收到最后的值
 */
object LiveDataBus {

    private val mBus = mutableMapOf<String, MutableLiveData<Any>>()

    fun with(key: String): MutableLiveData<Any> = synchronized(mBus) {
        mBus.getOrPut(key) { MutableLiveData() }
    }

    /**
     * Both overloads erase to with(String) on the JVM, so this one is renamed withType. The
     * unchecked cast fails only when a value of the wrong type is read.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("withType")
    fun <T> with(key: String): MutableLiveData<T> = with(key) as MutableLiveData<T>

    /**
     * 显示或隐藏加载框，由前台的BaseActivity观察
     */
    fun showLoading(isShow: Boolean) {
        with("isShowLoading").postValue(isShow)
    }
}
