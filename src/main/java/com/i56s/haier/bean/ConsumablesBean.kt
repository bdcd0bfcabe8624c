/*
 * Holds a name, count, time and optional phone on top of BaseKQFResponse.
 */
package com.i56s.haier.bean

import com.i56s.haier.base.BaseKQFResponse

data class ConsumablesBean(
    val name: String?,
    val count: String?,
    val time: Long,
    val phone: String? = null
) : BaseKQFResponse() {

}
