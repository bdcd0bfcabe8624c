/*
 * Parses responses whose envelope carries a numeric code and a message. HTTP 404 is rejected
 * first, and any non-200 status or nonzero code afterwards, before the raw body is decoded into T.
 */
package com.i56s.haier.base

import com.blankj.utilcode.util.GsonUtils
import com.i56s.ktlib.utils.LogUtils
import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.parse.TypeParser

open class KQFResponse<T> : TypeParser<T> {

    protected constructor() : super()

    constructor(type: Type) : super(type)

    override fun onParse(response: Response): T? {
        if (response.code == 404) throw ParseException(response.code.toString(), "访问的资源不存在", response)
        val body = response.body
        // The body can be read only once, so the string is kept and reused for logging and for
        // both decodes.
        val json = body?.string()

        LogUtils.d("地址：${response.request.url}\n响应的数据：$json")

        val result = GsonUtils.fromJson(json, BaseKQFResponse::class.java)

        if (response.code != 200 || result.code != 0) throw ParseException(result.code.toString(), result.message, response)

        // When the requested type is String, the raw JSON text is returned unchanged instead of
        // being parsed.
        return if (types[0] == String::class.java) json as T else GsonUtils.fromJson<T>(json, types[0])
    }
}
