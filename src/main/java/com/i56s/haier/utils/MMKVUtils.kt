/*
 * Wraps one shared MMKV key-value store with typed put and get helpers, so callers can read and
 * write strings, booleans, numbers and Parcelable objects by key without touching the MMKV
 * instance. Each put returns MMKV's success flag, and each single-argument get falls back to a
 * fixed default when the key is absent. It also hands out separate MMKV instances by ID, using the
 * mode constants it re-exports.
 */
package com.i56s.haier.utils

import android.os.Parcelable

import com.tencent.mmkv.MMKV

import kotlin.jvm.JvmStatic

object MMKVUtils {

    @JvmStatic
    private val mk: MMKV = MMKV.defaultMMKV()

    @JvmStatic
    fun putString(key: String, value: String?): Boolean {
        return mk.encode(key, value)
    }

    @JvmStatic
    fun getString(key: String): String? {
        // A missing key reads as an empty string here, not as null.
        return getString(key, "")
    }

    @JvmStatic
    fun getString(key: String, defValue: String): String? {
        return mk.decodeString(key, defValue)
    }

    @JvmStatic
    fun putBoolean(key: String, value: Boolean): Boolean {
        return mk.encode(key, value)
    }

    @JvmStatic
    fun getBoolean(key: String): Boolean {
        return getBoolean(key, false)
    }

    @JvmStatic
    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return mk.decodeBool(key, defValue)
    }

    @JvmStatic
    fun putLong(key: String, value: Long): Boolean {
        return mk.encode(key, value)
    }

    @JvmStatic
    fun getLong(key: String): Long {
        // An absent key reads as 0, the same default that getInt uses.
        return getLong(key, 0)
    }

    @JvmStatic
    fun getLong(key: String, defValue: Long): Long {
        return mk.decodeLong(key, defValue)
    }

    @JvmStatic
    fun putInt(key: String, value: Int): Boolean {
        return mk.encode(key, value)
    }

    @JvmStatic
    fun getInt(key: String): Int {
        return getInt(key, 0)
    }

    @JvmStatic
    fun getInt(key: String, defValue: Int): Int {
        return mk.decodeInt(key, defValue)
    }

    @JvmStatic
    fun <T : Parcelable> putAny(key: String, value: T): Boolean {
        return mk.encode(key, value)
    }

    @JvmStatic
    fun <T : Parcelable> getAny(key: String, clazz: Class<T>?): T? {
        // The class tells MMKV which Parcelable type to rebuild, and a key that was never stored
        // gives null.
        return mk.decodeParcelable(key, clazz)
    }

    @JvmStatic
    fun removeValueForKey(key: String) {
        mk.removeValueForKey(key)
    }

    @JvmStatic
    fun removeValueForKeys(array: Array<String?>) {
        mk.removeValuesForKeys(array)
    }




    const val SINGLE_PROCESS_MODE = MMKV.SINGLE_PROCESS_MODE
    const val MULTI_PROCESS_MODE = MMKV.MULTI_PROCESS_MODE

    /**
     * 单例获取一个 MMKV 实例，它的编码实例是独立的，可以当作独立存储容器使用
     */
    @JvmStatic
    fun mmkvWithID(mmapID: String): MMKV {
        return MMKV.mmkvWithID(mmapID)
    }

    /**
     * 单例获取一个 MMKV 实例，它的编码实例是独立的，可以当作独立存储容器使用
     */
    @JvmStatic
    fun mmkvWithID(mmapID: String, mode: Int): MMKV {
        // The mode is meant to be SINGLE_PROCESS_MODE or MULTI_PROCESS_MODE from above, and each
        // ID names its own store, kept apart from the default one.
        return MMKV.mmkvWithID(mmapID, mode)
    }

}
