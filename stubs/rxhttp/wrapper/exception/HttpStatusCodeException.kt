/*
 * Stand-in for RxHttp's HttpStatusCodeException (no registry serves RxHttp): a response whose
 * HTTP status is not a success.
 */
package rxhttp.wrapper.exception

import java.io.IOException
import okhttp3.Response

class HttpStatusCodeException(response: Response) : IOException("${response.code} ${response.message}") {

	val statusCode: Int = response.code
}
