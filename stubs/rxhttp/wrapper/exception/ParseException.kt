/*
 * Stand-in for RxHttp's ParseException (no registry serves RxHttp): a response that a parser
 * refused, with the error code it carried.
 */
package rxhttp.wrapper.exception

import java.io.IOException
import okhttp3.Response

class ParseException(val errorCode: String, message: String?, val response: Response?) : IOException(message)
