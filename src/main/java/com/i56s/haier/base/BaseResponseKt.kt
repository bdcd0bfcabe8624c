/*
 * Maps a throwable from a request to a numeric code and a user-facing Chinese message, checking
 * network, timeout, HTTP status, JSON and parser errors in turn.
 */
@file:JvmName("BaseResponseKt")

package com.i56s.haier.base

import com.google.gson.JsonSyntaxException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.TimeoutCancellationException
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.exception.ParseException

fun Throwable.getCode():Int{
    return if (this is HttpStatusCodeException){
        statusCode
    }else if (this is ParseException){
        // The parser's error code is a string: "6005" becomes 6005, and a non-numeric code gives
        // -1.
        errorCode.toIntOrNull() ?: -1
    }else {
        -1
    }
}

fun Throwable.getMsg():String{
    return if (this is UnknownHostException){
        "网络异常，请查看你的网络设置"
    }else if (this is SocketTimeoutException || this is TimeoutException || this is TimeoutCancellationException){
        "连接超时"
    }else if (this is ConnectException){
        "网络不给力"
    }else if (this is HttpStatusCodeException){
        // Only 404 and 500 get fixed texts; any other status, such as 403, yields "403异常".
        when(getCode()){
            404 -> "访问的资源不存在"
            500 -> "服务器异常"
            else -> "${getCode()}异常"
        }
    }else if (this is JsonSyntaxException){
        "数据解析失败，请检查数据是否正确"
    }else if (this is ParseException){
        // For parser errors the exception message is preferred, falling back to the error code
        // string.
        message ?: errorCode
    }else if (this is RuntimeException){
        this.message ?: "资源访问错误"
    }else {
        "资源访问错误"
    }
}
