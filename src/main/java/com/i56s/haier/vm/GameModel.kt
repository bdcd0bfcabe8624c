/*
 * Wraps the game record endpoints: loading a user's scores or the ranking for a game, liking or
 * unliking a record, and saving a game record. Every request sends the stored user id from
 * MMKVTools. The score and ranking calls turn the game type id into a score kind through getKind.
 * Score, ranking and save are suspend calls that await one reply, while like returns a Flow the
 * caller must collect.
 */
package com.i56s.haier.vm

import com.blankj.utilcode.util.GsonUtils
import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.game.bean.GameRankingBean
import com.i56s.haier.game.bean.GameRecordDataBean
import com.i56s.haier.request.DrillSaveReq
import com.i56s.haier.utils.MMKVTools
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.toFlow
import rxhttp.wrapper.param.RxHttp

class GameModel : BaseViewModel() {

    /**
     * isHighest picks defineid 2132 instead of 2131, and a type id without a mapping sends a null
     * score kind.
     */
    suspend fun getGameScore(typeId: Int,isHighest:Boolean= false): List<GameRecordDataBean>? {
        return RxHttp.postJson("/haier/recordapi/BILoadDocmentScore")
            .add("defineid", if (isHighest) "2132" else "2131")
            .add("docmentrecorddocmentidx", MMKVTools.userId)
            .add("docmentscorekind", getKind(typeId))
            .toAwait<List<GameRecordDataBean>?>()
            .await()
    }

    /**
     * Uses the same kind mapping as getGameScore, so an unmapped type id also sends a null kind
     * here.
     */
    suspend fun getGameRanking(typeId: Int): List<GameRankingBean>? {
        return RxHttp.postJson("/haier/recordapi/BISLoadDocmentScoreRanking")
            .add("defineid", "2135")
            .add("docmentrecorddocmentidx", MMKVTools.userId)
            .add("docmentscorekind", getKind(typeId))
            .toAwait<List<GameRankingBean>?>()
            .await()
    }

    /**
     * isLike picks defineid 2133, otherwise 2134, and recordCode is sent as given even when null.
     */
    fun like(recordCode: String?,isLike:Boolean): Flow<Any> {
       return RxHttp.postJson("/haier/recordapi/BISaveDocmentScoreCount")
            .add("defineid",if(isLike)"2133"else "2134")
            .add("docmentrecorddocmentidx", MMKVTools.userId)
            .add("docmentrecordcode",recordCode)
            .toFlow()
    }

    /**
     * Unlike DrillModel.drillSave, this always removes the data, project-kind and report
     * parameters whatever the type id, keeps the score fields, and returns the raw response text
     * without extracting a record code.
     */
    suspend fun drillSave(req: DrillSaveReq): String? {

        val json = GsonUtils.getGson("gsonEmpty").toJson(req)
        val obj = JSONObject(json)
        obj.remove("docmentdataparam")
        obj.remove("docmentrecordprojectkind")
        obj.remove("docmentreportparam")

        return RxHttp.postJson("/haier/recordapi/BISaveDocmentRecord")
            .add("defineid", "2101")
            .addAll(obj.toString())
            .toAwait<String?>()
            .await()
    }

    // Maps a game type id to the score kind used by the server
    private fun getKind(typeId: Int):String?{
        // Ids 21 and 3205 share one kind and 22 and 3206 share another, while any other id, such
        // as 11, falls to the outer else and returns null.
        return when(typeId){
            21,
            22,3103,3104,3205,3206->{
                when(typeId){
                    21,3205->{
                        "BIDSJDSY"
                    }
                    22,3206->{
                        "BIDSJDXX"
                    }
                    3103->{
                        "BIDSKDSY"
                    }
                    3104->{
                        "BIDSKDXX"
                    }else->{
                    null
                }
                }

            }else->{
                null
            }
        }
    }

}
