/*
 * Stand-in for RxHttp's default parser (no registry serves RxHttp): the body itself when a String
 * is asked for, else the body's JSON read by Gson into the type.
 */
package rxhttp.wrapper.parse

import java.lang.reflect.Type
import okhttp3.Response
import rxhttp.wrapper.utils.convertTo

class SmartParser<T>(type: Type) : TypeParser<T>(type) {

	override fun onParse(response: Response): T = response.convertTo(types[0])
}
