/*
 * Stores the bear and shark game switches for music, sound effects and ranking through MMKVUtils.
 * Each reader asks MMKVUtils for the value under a fixed key and passes true as the default. Each
 * writer stores the value under that same key and then copies it into the matching property of
 * this object. The readers never read those properties.
 */
package com.i56s.haier.game

import com.i56s.haier.utils.MMKVUtils

object GameSettingManager {

    // 熊配置
    private var isBearMusicEnable = true
    private var isBearMusicEffectsEnable = true
    private var isBearRankEnable = true

    fun isBearMusicEnable():Boolean{
        return MMKVUtils.getBoolean("isBearMusicEnable",true)
    }

    /**
     * The key string must match the one read in isBearMusicEnable exactly. The same pairing holds
     * for every reader and writer here, so renaming a key on one side only splits the setting into
     * two separate stored values.
     */
    fun setBearMusicEnable(value:Boolean){
        MMKVUtils.putBoolean("isBearMusicEnable",value)
        isBearMusicEnable = value
    }

    fun isBearMusicEffectsEnable():Boolean{
        return MMKVUtils.getBoolean("isBearMusicEffectsEnable",true)
    }

    fun setBearMusicEffectsEnable(value:Boolean){
        MMKVUtils.putBoolean("isBearMusicEffectsEnable",value)
        isBearMusicEffectsEnable = value
    }

    fun isBearRankEnable():Boolean{
        return MMKVUtils.getBoolean("isBearRankEnable",true)
    }

    fun setBearRankEnable(value:Boolean){
        MMKVUtils.putBoolean("isBearRankEnable",value)
        isBearRankEnable = value
    }

    // 鲨鱼配置
    internal var isSharkMusicEnable = true
    internal var isSharkMusicEffectsEnable = true
    internal var isSharkRankEnable = true

    fun isSharkMusicEnable():Boolean{
        return MMKVUtils.getBoolean("isSharkMusicEnable",true)
    }

    fun setSharkMusicEnable(value:Boolean){
        MMKVUtils.putBoolean("isSharkMusicEnable",value)
        isSharkMusicEnable = value
    }

    fun isSharkMusicEffectsEnable():Boolean{
        return MMKVUtils.getBoolean("isSharkMusicEffectsEnable",true)
    }

    fun setSharkMusicEffectsEnable(value:Boolean){
        MMKVUtils.putBoolean("isSharkMusicEffectsEnable",value)
        isSharkMusicEffectsEnable = value
    }

    fun isSharkRankEnable():Boolean{
        return MMKVUtils.getBoolean("isSharkRankEnable",true)
    }

    fun setSharkRankEnable(value:Boolean){
        MMKVUtils.putBoolean("isSharkRankEnable",value)
        isSharkRankEnable = value
    }

}
