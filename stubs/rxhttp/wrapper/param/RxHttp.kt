/*
 * Stand-in for the RxHttp class that RxHttp's annotation processor generates (no registry serves
 * RxHttp): a GET, form POST (multipart when a file is added) or JSON POST to the URL given; a
 * path is taken against the app's host, C.Url.HOST. When the setting backend.url (a system
 * property) names a server, every request goes to that server instead, path unchanged.
 */
package rxhttp.wrapper.param

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.i56s.haier.C
import java.io.File
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class RxHttp private constructor(private val method: String, private val url: String, private val isJson: Boolean) : BaseRxHttp() {

	private val params = JsonObject()
	private val files = mutableListOf<Pair<String, File>>()

	fun add(key: String, value: Any?): RxHttp {
		params.add(key, gson.toJsonTree(value))
		return this
	}

	/** Adds every member of a JSON object. */
	fun addAll(jsonObject: String): RxHttp {
		for ((key, value) in JsonParser.parseString(jsonObject).asJsonObject.entrySet()) {
			params.add(key, value)
		}
		return this
	}

	fun addFile(key: String, file: File): RxHttp {
		files += key to file
		return this
	}

	override fun buildRequest(): Request {
		val target = url()
		if (method == "GET") {
			val query = target.newBuilder()
			for ((key, value) in params.entrySet()) {
				if (!value.isJsonNull) query.addQueryParameter(key, text(value))
			}
			return Request.Builder().url(query.build()).get().build()
		}
		val body = when {
			isJson -> gson.toJson(params).toRequestBody("application/json; charset=utf-8".toMediaType())
			files.isEmpty() -> FormBody.Builder().apply {
				for ((key, value) in params.entrySet()) if (!value.isJsonNull) add(key, text(value))
			}.build()
			else -> MultipartBody.Builder().setType(MultipartBody.FORM).apply {
				for ((key, value) in params.entrySet()) if (!value.isJsonNull) addFormDataPart(key, text(value))
				for ((key, file) in files) {
					addFormDataPart(key, file.name, file.asRequestBody("application/octet-stream".toMediaType()))
				}
			}.build()
		}
		return Request.Builder().url(target).method(method, body).build()
	}

	private fun url(): HttpUrl {
		val full = if (url.startsWith("http")) url.toHttpUrl() else C.Url.HOST.toHttpUrl().resolve(url)!!
		val backend = System.getProperty("backend.url")?.toHttpUrl() ?: return full
		return full.newBuilder().scheme(backend.scheme).host(backend.host).port(backend.port).build()
	}

	private fun text(value: com.google.gson.JsonElement): String =
		if (value.isJsonPrimitive) value.asString else value.toString()

	companion object {

		private val gson = GsonBuilder().serializeNulls().create()

		@JvmStatic
		fun get(url: String?): RxHttp = RxHttp("GET", url.orEmpty(), false)

		@JvmStatic
		fun postForm(url: String): RxHttp = RxHttp("POST", url, false)

		@JvmStatic
		fun postJson(url: String): RxHttp = RxHttp("POST", url, true)
	}
}
