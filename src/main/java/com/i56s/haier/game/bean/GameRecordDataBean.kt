/*
 * Holds a score value from JSON plus a nested details object that arrives as a JSON string and is
 * decoded on first read.
 */
package com.i56s.haier.game.bean

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.annotations.SerializedName

/**
 * 用户排行的bean
 */
data class GameRecordDataBean(
        @SerializedName("tbidocmentscoreValue")
        val scoreValue: String?
) {
    /**
     * Gson fills this from the matching JSON key; only the scoreParam getter reads it.
     */
    private var tbidocmentscoreParam: String? = null

    // 首次读取时从 JSON 字符串解析并缓存
    var scoreParam: ScoreParam? = null
        get() {
            // A null parse result leaves field null, so the next read parses again.
            if (field == null) {
                field = GsonUtils.fromJson(tbidocmentscoreParam, ScoreParam::class.java)
            }
            return field
        }

    /**
     * Gson matches these property names to the keys in the nested JSON text.
     */
    data class ScoreParam(
            val docmentrecorddatetime: Long,
            val recordlongtime: Int,
            val recorddatetime: Long,
            val userphone: String?,
            val recordusedtime: String?,
            val usernick: String?,
            val usedtime: String?//游戏用时
    )
}
