package com.i56s.haier.activity

import com.i56s.haier.utils.MMKVTools

/**
 * Registers consumable use with code "20" for the stored user's phone; starts the drill only on a
 * non-null result. Without a model it does nothing.
 */
internal suspend fun useConsumableAndStart(activity: EMGDrillActivity) {
    val model = activity.mModel ?: return
    val cnt = model.useConsumable(MMKVTools.userInfo?.phone, "20")
    if (cnt != null) {
            //获取成功开始康复
            activity.start()
    }
}
