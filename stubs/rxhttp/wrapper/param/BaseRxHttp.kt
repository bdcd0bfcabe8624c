/*
 * Stand-in for RxHttp's BaseRxHttp (no registry serves RxHttp): a request that can be sent, with
 * OkHttp, and the parser wrappers that RxHttp's annotation processor would generate for the
 * project's parser classes (found here by name).
 */
package rxhttp.wrapper.param

import java.lang.reflect.Type
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import rxhttp.wrapper.parse.Parser

abstract class BaseRxHttp {

	internal abstract fun buildRequest(): Request

	/** Sends the request on an OkHttp thread and hands the response, then closed, to the block. */
	internal suspend fun <T> execute(block: (Response) -> T): T {
		val call: Call = client.newCall(buildRequest())
		return suspendCancellableCoroutine { continuation ->
			continuation.invokeOnCancellation { call.cancel() }
			call.enqueue(object : okhttp3.Callback {
				override fun onFailure(call: Call, e: java.io.IOException) {
					continuation.resumeWith(Result.failure(e))
				}

				override fun onResponse(call: Call, response: Response) {
					continuation.resumeWith(runCatching { response.use(block) })
				}
			})
		}
	}

	companion object {

		internal val client = OkHttpClient()

		@JvmStatic
		fun <T> wrapBaseResponse(type: Type): Parser<T> = wrap("com.i56s.haier.base.BaseResponse", type)

		@JvmStatic
		fun <T> wrapKQFResponse(type: Type): Parser<T> = wrap("com.i56s.haier.base.KQFResponse", type)

		@Suppress("UNCHECKED_CAST")
		private fun <T> wrap(parser: String, type: Type): Parser<T> =
			Class.forName(parser).getConstructor(Type::class.java).newInstance(type) as Parser<T>
	}
}
