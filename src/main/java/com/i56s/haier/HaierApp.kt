package com.i56s.haier

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.GsonBuilder

/**
 * 海尔模块的全局开关（应用对象是 AppApplication，这里不是第二个 Application）
 */
object HaierApp {

	/** 调试模式：跳过部分设备校验，发布版为 false */
	@get:JvmName("debugMode")
	val isDebug: Boolean = false

	fun isDebug(): Boolean = isDebug

	/**
	 * 应用启动时调用：登记模块按名字取用的 Gson，gsonNull 写出值为 null 的字段，gsonEmpty 略去它们
	 */
	fun init() {
		GsonUtils.setGson("gsonNull", GsonBuilder().serializeNulls().create())
		GsonUtils.setGson("gsonEmpty", GsonBuilder().create())
	}

	/** 供 Kotlin 代码以 HaierApp.INSTANCE 方式访问 */
	val INSTANCE: HaierApp
		get() = this
}
