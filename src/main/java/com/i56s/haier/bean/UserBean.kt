/*
 * Holds a user profile that Gson maps from the JSON keys given in @SerializedName. The nested
 * DocumentParam fields travel as one JSON string in docmentparam. The documentParam property
 * converts between that string and the object, caching the parsed result so later reads reuse it.
 */
package com.i56s.haier.bean

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.annotations.SerializedName

data class UserBean(
        @SerializedName("personphone")
        var phone: String? = null,
        val useraccode: String? = null,
        @SerializedName("personsex")
        var sex: String? = null,
        @SerializedName("personage")
        var age: String? = null,
        @SerializedName("usernick")
        var nickName: String? = null,
        @SerializedName("userimagename")
        var photoUrl: String? = null,
        @SerializedName("userparam")
        var userParam: String? = null,
        @SerializedName("docmentidx")
        var userId: Int = 0,
        var docmentparam: String? = null,
        @SerializedName("docmenttoken")
        var token: String? = null) {

    /**
     * Declared in the body rather than the constructor, so it takes no part in the generated
     * equals, hashCode, copy or toString, though Gson can still fill it.
     */
    var userclienttypeid: Int = 0


    /**
     * Once non-null, reads return this object without parsing docmentparam again.
     */
    private var documentParamCache: DocumentParam? = null

    // Parsed lazily from the docmentparam JSON and kept in sync with it on write
    var documentParam: DocumentParam?
        get() {
            // Null or empty text becomes "{}" so Gson builds an object with all fields null
            // instead of returning null. The getter also writes docmentparam as a side effect.
            if (TextUtils.isEmpty(docmentparam)) {
                docmentparam = "{}"
            }
            val param = documentParamCache ?: GsonUtils.fromJson(docmentparam, DocumentParam::class.java)
            documentParamCache = param

            return param
        }
        set(value) {
            // Assigning null stores the JSON text "null", which parses back to null on the next
            // uncached read.
            docmentparam = GsonUtils.toJson(value)
            documentParamCache = value
        }

    data class DocumentParam(var parity: String?,//胎次
                             var height: String?,//身高
                             var weight: String?,//体重
                             @SerializedName("deliverymode")
                             var deliveryMode: String?,//分娩方式
                             @SerializedName("deliverydate")
                             var deliveryDate: String?,//分娩孕周
                             @SerializedName("lateralepisiotomy")
                             var lateralEpisiotomy: String?,//侧切
                             @SerializedName("muscletear")
                             var muscleTear: String?,//肌肉撕裂
                             @SerializedName("birthdate")
                             var birthday: String?,//出生日期
                             var abortion: String?//流产
    )
}
