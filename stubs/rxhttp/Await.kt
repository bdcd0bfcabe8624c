/*
 * Stand-in for RxHttp's coroutine API (no registry serves RxHttp): a request sent when awaited or
 * when its Flow is collected, its response parsed into the type asked for; a download written to a
 * file, with its progress in percent.
 */
package rxhttp

import java.io.File
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.Response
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

	/** The download as a Flow of the file's path; progress hears each new percentage as it is written. */
	fun onProgress(progress: suspend (Progress) -> Unit): Flow<String> = flow {
		val percents = Channel<Int>(Channel.CONFLATED)
		coroutineScope {
			val download = async {
				try {
					http.execute { response -> write(response, percents) }
				} finally {
					percents.close()
				}
			}
			for (percent in percents) progress(Progress(percent))
			download.await()
		}
		emit(destPath)
	}

	private fun write(response: Response, percents: Channel<Int>) {
		if (!response.isSuccessful) throw HttpStatusCodeException(response)
		val body = response.body!!
		val total = body.contentLength()
		val file = File(destPath)
		file.parentFile?.mkdirs()
		var done = 0L
		file.outputStream().use { out ->
			body.byteStream().use { input ->
				val buffer = ByteArray(8192)
				while (true) {
					val read = input.read(buffer)
					if (read < 0) break
					out.write(buffer, 0, read)
					done += read
					if (total > 0) percents.trySend((done * 100 / total).toInt())
				}
			}
		}
		if (total <= 0) percents.trySend(100)
	}
}
