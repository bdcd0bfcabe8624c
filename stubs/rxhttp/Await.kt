/*
 * Stand-in for RxHttp's coroutine API (no registry serves RxHttp): a request sent when awaited or
 * when its Flow is collected, its response parsed into the type asked for; a download written to a
 * file, its progress told once the file is whole.
 */
package rxhttp

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.param.BaseRxHttp
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SmartParser
import rxhttp.wrapper.utils.javaTypeOf

interface Await<T> {

	suspend fun await(): T
}

fun <T> BaseRxHttp.toAwait(parser: Parser<T>): Await<T> = object : Await<T> {
	override suspend fun await(): T = execute { parser.onParse(it) }
}

inline fun <reified T> BaseRxHttp.toAwait(): Await<T> = toAwait(SmartParser(javaTypeOf<T>()))

fun <T> BaseRxHttp.toFlow(parser: Parser<T>): Flow<T> = flow { emit(toAwait(parser).await()) }

inline fun <reified T> BaseRxHttp.toFlow(): Flow<T> = toFlow(SmartParser(javaTypeOf<T>()))

fun BaseRxHttp.toDownloadFlow(destPath: String): DownloadFlow = DownloadFlow(this, destPath)

class Progress(val progress: Int)

class DownloadFlow internal constructor(private val http: BaseRxHttp, private val destPath: String) {

	/** The download as a Flow of the file's path; progress hears 100 when the file is written. */
	fun onProgress(progress: suspend (Progress) -> Unit): Flow<String> = flow {
		val file = File(destPath)
		file.parentFile?.mkdirs()
		http.execute { response ->
			if (!response.isSuccessful) throw HttpStatusCodeException(response)
			val body = response.body!!
			file.outputStream().use { out -> body.byteStream().use { it.copyTo(out) } }
		}
		progress(Progress(100))
		emit(destPath)
	}
}
