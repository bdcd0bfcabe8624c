/*
 * Stand-in for RxHttp's response conversion helpers (no registry serves RxHttp): the body read
 * with Gson into a type, and the Java type of a Kotlin type.
 */
package rxhttp.wrapper.utils

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import okhttp3.Response
import rxhttp.wrapper.exception.HttpStatusCodeException

/**
 * Fields of Android's own types (a parser's Handler) are never JSON data, and off a phone Gson
 * can't reflect into them.
 */
private val gson: Gson = GsonBuilder().setExclusionStrategies(object : ExclusionStrategy {
	override fun shouldSkipField(field: FieldAttributes) = field.declaredClass.name.startsWith("android.")

	override fun shouldSkipClass(clazz: Class<*>) = false
}).registerTypeAdapter(String::class.java, JsonDeserializer { json, _, _ ->
	// As RxHttp's own Gson: a String field takes an object or array as its JSON text.
	if (json.isJsonPrimitive) json.asString else json.toString()
}).create()

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> javaTypeOf(): Type = typeOf<T>().javaType

/** The body as rawType<types>; a failed status throws HttpStatusCodeException. */
fun <R> Response.convertTo(rawType: KClass<*>, vararg types: Type): R =
	convertTo(if (types.isEmpty()) rawType.java else TypeToken.getParameterized(rawType.java, *types).type)

/** The body as the type (a String type gets the body itself); a failed status throws HttpStatusCodeException. */
@Suppress("UNCHECKED_CAST")
fun <R> Response.convertTo(type: Type): R {
	if (!isSuccessful) throw HttpStatusCodeException(this)
	val json = body?.string()
	return if (type == String::class.java) json as R else gson.fromJson<R>(json, type)
}
