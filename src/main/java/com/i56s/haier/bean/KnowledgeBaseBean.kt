/*
 * Knowledge entry deserialized by Gson, whose content JSON string array is parsed lazily and
 * cached.
 */
package com.i56s.haier.bean

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.annotations.SerializedName

data class KnowledgeBaseBean(
    @SerializedName("tbaknowledgeCode")
    val code: String?,
    @SerializedName("tbaknowledgeDesc")
    val name: String?,
    @SerializedName("tbaknowledgeTypeid")
    val typeId: String?
) {

    /**
     * Gson fills it from the key of the same name.
     */
    private var tbaknowledgeContent: String? = null

    private var contentBean: List<String>? = null

    fun getContentBean(): List<String>? {
        if (contentBean == null) {
            // Empty or missing content is parsed as [], giving an empty list.
            if (tbaknowledgeContent.isNullOrEmpty()) {
                tbaknowledgeContent = "[]"
            }
            contentBean = GsonUtils.fromJson(
                tbaknowledgeContent,
                GsonUtils.getListType(String::class.java)
            )
        }
        return contentBean
    }
}
