package unnamed

import android.util.Log
import com.quaronia.finevideo.AppContext

/**
 * Untagged log lines of the app, a line at a chosen priority, and a toast for a quick look at a value.
 */
object Logger {
    private val TAG = Logger::class.java.simpleName

    @JvmStatic
    fun log(msg: String?) {
        Log.d(TAG, msg.orEmpty())
    }

    @JvmStatic
    fun log(priority: Int, tag: String?, msg: String?, tr: Throwable?) {
        Log.println(priority, tag, if (tr == null) msg.orEmpty() else msg.orEmpty() + '\n' + Log.getStackTraceString(tr))
    }

    @JvmStatic
    fun showToast(msg: String?) {
        log(msg)
        ToastHelper.show(msg, AppContext.instance)
    }
}
