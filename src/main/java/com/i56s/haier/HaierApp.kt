/*
 * Keeps a fixed debug flag and, in init, registers two Gson instances with GsonUtils under names
 * that other code looks up; the factory takes over only types that have annotated fields.
 */
package com.i56s.haier

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.i56s.haier.annotations.ObjectConvertJson

/**
 * 海尔模块的全局开关（应用对象是 AppApplication，这里不是第二个 Application）
 */
object HaierApp {

	/** 调试模式：跳过部分设备校验，发布版为 false */
	@get:JvmName("debugMode")
	val isDebug: Boolean = false

	/**
	 * The property getter is renamed to debugMode, which leaves the JVM name isDebug free for this
	 * function.
	 */
	fun isDebug(): Boolean = isDebug

	/**
	 * 应用启动时调用：登记模块按名字取用的 Gson，gsonNull 写出值为 null 的字段，gsonEmpty 略去它们，
	 * 并把标了 @ObjectConvertJson 的字段以其 fieldName 写出，值为该对象的 JSON 文本
	 */
	fun init() {
		GsonUtils.setGson("gsonNull", GsonBuilder().serializeNulls().create())
		// There is no serializeNulls here, so null fields are dropped, and a null annotated field
		// is not added back.
		GsonUtils.setGson("gsonEmpty", GsonBuilder().registerTypeAdapterFactory(ObjectConvertJsonFactory).create())
	}

	/** 只管写出：类里标了 @ObjectConvertJson 的字段换成 fieldName 与其 JSON 文本 */
	private object ObjectConvertJsonFactory : TypeAdapterFactory {
		override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
			val fields = type.rawType.declaredFields.filter { it.isAnnotationPresent(ObjectConvertJson::class.java) }
			// Returning null lets Gson use its usual adapter; fields inherited from a superclass
			// are not scanned.
			if (fields.isEmpty()) return null
			fields.forEach { it.isAccessible = true }
			// The delegate is fetched past this factory, so writing the tree does not recurse back
			// into this adapter.
			val delegate = gson.getDelegateAdapter(this, type)
			val elements = gson.getAdapter(JsonElement::class.java)
			return object : TypeAdapter<T>() {
				override fun write(out: JsonWriter, value: T?) {
					val tree = delegate.toJsonTree(value)
					// Example: a field info with fieldName "infoJson" becomes the key "infoJson"
					// holding a quoted JSON string, not a nested object.
					if (tree is JsonObject) fields.forEach { field ->
						tree.remove(field.name)
						field.get(value)?.let { tree.addProperty(field.getAnnotation(ObjectConvertJson::class.java)!!.fieldName, gson.toJson(it)) }
					}
					elements.write(out, tree)
				}

				// The renamed key is not read back into the field.
				override fun read(reader: JsonReader): T? = delegate.read(reader)
			}
		}
	}

	/** 供 Kotlin 代码以 HaierApp.INSTANCE 方式访问 */
	val INSTANCE: HaierApp
		get() = this
}
