/*
 * Serializes a drill-save request to JSON, strips the fields that do not belong to its type id,
 * and posts the rest to the record-save endpoint. The one suspend method turns the request into a
 * JSONObject through Gson, prunes it by type id, sends it, and then pulls the record code out of
 * the reply.
 */
package com.i56s.haier.vm

import com.blankj.utilcode.util.GsonUtils
import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.request.DrillSaveReq
import com.i56s.ktlib.utils.LogUtils
import org.json.JSONObject
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class DrillModel:BaseViewModel(){
    suspend fun drillSave(req: DrillSaveReq):String?{
       val json=GsonUtils.getGson("gsonEmpty").toJson(req)
        val obj=JSONObject(json)
          // Drop the fields that do not apply to this drill type
          if (req.typeId!=1001&&req.typeId!=1101&&req.typeId!=1102&&req.typeId!=11){
              obj.remove("docmentreportparam")
          }
         // Score kind, parameter and value are kept only for type ids 3103, 3104, 3205 and 3206,
         // so typeId 1001 loses all three fields.
         if (req.typeId!=3103&&req.typeId!=3104&&req.typeId!=3205&&req.typeId!=3206){
           obj.remove("docmentscorekind")
           obj.remove("docmentscoreparam")
           obj.remove("docmentscorevalue")
         }
         // This test is a removal list, unlike the two keep lists above, so typeId 3103 keeps its
         // score fields but loses the data parameter.
         if (req.typeId==101||req.typeId==2001||req.typeId==2101||req.typeId==2201||req.typeId==401||req.typeId==402||req.typeId==3103||req.typeId==3104||req.typeId==3205||req.typeId==3206){
             obj.remove("docmentdataparam")
         }

            // The end date is removed when it is absent or holds the text "null", and the same
            // test guards the end time and project kind below.
            if(obj.opt("docmentrecordenddate")==null|| "null"==obj.opt("docmentrecordenddate")){
                obj.remove("docmentrecordenddate")
            }
            if(obj.opt("docmentrecordendtime")==null|| "null"==obj.opt("docmentrecordendtime")){

                obj.remove("docmentrecordendtime")
            }
            if(obj.opt("docmentrecordprojectkind")==null|| "null"==obj.opt("docmentrecordprojectkind")){

                obj.remove("docmentrecordprojectkind")
            }

        // The pruned object is merged into the body by addAll after defineid 2101 is added, and
        // the response is read as raw text.
        val recordCode = RxHttp.postJson("/haier/recordapi/BISaveDocmentRecord")
            .add("defineid", "2101")
            .addAll(obj.toString())
            .toAwait<String?>()
            .await()


        // A null reply gives null, and a reply that is not JSON or lacks tbidocmentrecordcode is
        // printed by the catch and also yields null instead of throwing.
        return  recordCode?.let {
            var code: String? = null
            try {
                code = JSONObject(it).getString("tbidocmentrecordcode")
                LogUtils.e("保存的记录编码：$code")
            }catch (e:Exception){
                e.printStackTrace()
            }
            code
        }
    }
}
