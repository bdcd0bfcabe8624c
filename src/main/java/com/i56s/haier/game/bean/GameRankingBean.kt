/*
 * Holds one ranking entry read from JSON, with SerializedName mapping the long tbidocmentscore
 * keys to shorter properties. Its nested score details arrive as a JSON string and are decoded
 * through getScoreparam.
 */
package com.i56s.haier.game.bean

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.annotations.SerializedName

data class GameRankingBean(
        @SerializedName("tbidocmentscoreDocmentidx")
        val scoredocmentidx: Int,
        @SerializedName("tbidocmentscoreRecordcode")
        val scorerecordcode: String?,
        @SerializedName("tbidocmentscoreKind")
        val scorekind: String?,//游戏类型
        @SerializedName("tbidocmentscoreValue")
        val scorevalue: Int,//游戏分数
        @SerializedName("tbidocmentscoreCount")
        var scorecount: String?,//时长
        @SerializedName("tbidocmentscorePraise")
        var scorepraise: Int
) {
    /**
     * Gson fills this private field from the JSON key of the same name and keeps the details as
     * raw text.
     */
    private var tbidocmentscoreParam: String? = null

    private var scoreparam: GameRecordDataBean.ScoreParam? = null

    fun getScoreparam(): GameRecordDataBean.ScoreParam? {
        // Returns scoreparam when it is set; otherwise it decodes the raw text into
        // GameRecordDataBean.ScoreParam on every call.
        return scoreparam ?: GsonUtils.fromJson(tbidocmentscoreParam, GameRecordDataBean.ScoreParam::class.java)
    }
}
