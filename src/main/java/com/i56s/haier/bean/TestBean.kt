package com.i56s.haier.bean

/**
 * 用于测试界面的bean
 * resId:  资源id
 * typeId: 类型id
 * title:  标题
 * recordCount: 记录数量
 */

data class TestBean(
    val resId: Int = 0,
    val typeId: Int = 0,
    val title: String? = null,
    val recordCount: Int = 0
)
