package unnamed

import java.nio.charset.Charset

/**
 * The charset text assets (shader sources) are read in.
 */
object CharsetConstants {
    @JvmField
    val TEXT_CHARSET: Charset = Charset.forName(StringDecoder.decode("", ""))
}
