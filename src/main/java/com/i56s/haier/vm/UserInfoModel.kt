/*
 * Handles account data: registering a user, saving profile edits and uploading a file. Register
 * and save send JSON POSTs whose document parameters are serialized to a JSON string with Gson
 * before being added. Upload instead sends a multipart form. Every reply is parsed through
 * wrapBaseResponse.
 */
package com.i56s.haier.vm

import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.GsonBuilder
import com.i56s.haier.base.BaseViewModel
import com.i56s.haier.bean.UserBean
import com.i56s.haier.orders.EmptyFieldExclusionStrategy
import com.i56s.haier.utils.MMKVTools
import rxhttp.wrapper.utils.javaTypeOf
import rxhttp.toAwait
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.param.RxHttp
import java.io.File

class UserInfoModel : BaseViewModel() {
    /**
     * The serial in userparam comes from MMKVTools.registerSerial, not from an argument, so it
     * must be stored before registering.
     */
    suspend fun register(
        phone: String?,
        code: String?,
        password: String?,
        bean: UserBean?
    ): UserBean? =
        RxHttp.postJson("/haier/userapi/ACRegisterPerson")
            .add("defineid", "1001")
            .add("userphone", phone)
            .add("usersmscode", code)
            .add("userpass", password)
            .add("usernick", bean?.nickName)
            .add(
                "userparam",
                "{\"devicemodel\":\"${MMKVTools.deviceType}\",\"serialno\":\"${MMKVTools.registerSerial}\"}"
            )
            .add("docmentparam", bean?.let {
                // With a null bean the let yields null for docmentparam. Otherwise documentParam
                // is serialized with the Gson instance GsonUtils holds under "gsonNull".
                GsonUtils.getGson("gsonNull").toJson(it.documentParam)
            })
            .toAwait(BaseRxHttp.wrapBaseResponse<UserBean?>(javaTypeOf<UserBean?>())).await()

    /**
     * Empty sex, age, nickname or photo URL are turned into null, so "" and null reach the server
     * alike. A fresh Gson with EmptyFieldExclusionStrategy serializes documentParam on each call,
     * leaving out the fields that strategy excludes.
     */
    suspend fun saveUserInfo(userInfo: UserBean): Any? =
        RxHttp.postJson("/haier/userapi/ACSavePerson")
            .add("defineid", "1501")
            .add("personphone", userInfo.phone)
            .add("personsex", if (TextUtils.isEmpty(userInfo.sex)) null else userInfo.sex)
            .add("personage", if (TextUtils.isEmpty(userInfo.age)) null else userInfo.age)
            .add("usernick", if (TextUtils.isEmpty(userInfo.nickName)) null else userInfo.nickName)
            .add(
                "userimagename",
                if (!TextUtils.isEmpty(userInfo.photoUrl)) userInfo.photoUrl else null
            )
            .add("docmentidx", userInfo.userId)
            .add(
                "docmentparam",
                GsonBuilder().setExclusionStrategies(EmptyFieldExclusionStrategy()).create()
                    .toJson(userInfo.documentParam)
            )
            .toAwait(BaseRxHttp.wrapBaseResponse<Any?>(javaTypeOf<Any?>())).await()

    /**
     * The file is posted as form data under the part "file", and the reply body is parsed as a
     * single nullable String.
     */
    suspend fun upload(file: File): String? =
        RxHttp.postForm("/haier/fileapi/upload")
            .add("defineid", "11")
            .addFile("file", file)
            .toAwait(BaseRxHttp.wrapBaseResponse<String?>(javaTypeOf<String?>())).await()
}
