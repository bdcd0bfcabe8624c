/*
 * Fetches the knowledge-base entries for one knowledge type id, tagged with the stored device
 * model and a fixed software name, and returns the parsed list.
 */
package com.i56s.haier.vm

import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.bean.KnowledgeBaseBean
import com.i56s.haier.utils.MMKVTools
import rxhttp.toAwait
import rxhttp.wrapper.param.RxHttp

class KnowledgeModel : BaseViewModel() {

    suspend fun loadWebUrl(knowledgeId: Int): List<KnowledgeBaseBean>? {
        return RxHttp.postJson("/haier/tbaknowledgeapi/BALoadKnowledge")
            .add("defineid", "4311")
            .add("knowledgeparentidx", null)
            .add("knowledgetypeid", knowledgeId)
            .add("knowledgekind", null)
            .add("devicemodel", MMKVTools.deviceType)
            .add("softname", "degas_android")
            .toAwait<List<KnowledgeBaseBean>?>()
            .await()
    }
}
