package unnamed

import com.airbnb.lottie.parser.moshi.JsonReader
import java.io.IOException

/**
 * Reads one value of an animation file (Lottie's own interface of this kind is not public).
 */
interface ValueParser<V> {
    @Throws(IOException::class)
    fun parse(reader: JsonReader, scale: Float): V
}
