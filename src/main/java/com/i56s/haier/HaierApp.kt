package com.i56s.haier

/**
 * 海尔模块的全局开关（应用对象是 AppApplication，这里不是第二个 Application）
 */
object HaierApp {

	/** 调试模式：跳过部分设备校验，发布版为 false */
	@get:JvmName("debugMode")
	val isDebug: Boolean = false

	fun isDebug(): Boolean = isDebug

	/** 供 Kotlin 代码以 HaierApp.INSTANCE 方式访问 */
	val INSTANCE: HaierApp
		get() = this
}
