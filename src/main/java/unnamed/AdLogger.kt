/*
 * Writes tagged lines to the Android log at debug, info, warn and error levels. A null message is
 * logged as an empty string, and the tag is passed through unchanged.
 */
package unnamed

import android.util.Log

/**
 * Tagged log lines, one call per level.
 */
object AdLogger {
    @JvmStatic
    fun log(tag: String?, msg: String?) {
        Log.d(tag, msg.orEmpty())
    }

    @JvmStatic
    fun info(tag: String?, msg: String?) {
        Log.i(tag, msg.orEmpty())
    }

    @JvmStatic
    fun warn(tag: String?, msg: String?) {
        Log.w(tag, msg.orEmpty())
    }

    @JvmStatic
    fun error(tag: String?, msg: String?) {
        Log.e(tag, msg.orEmpty())
    }
}
