/*
 * Response beans extend this class; code defaults to 0 and message to null.
 */
package com.i56s.haier.base

/**
 * KQFResponse读取的外壳：code为0时成功，否则message为原因
 */
open class BaseKQFResponse {
    var code: Int = 0
    var message: String? = null
}
