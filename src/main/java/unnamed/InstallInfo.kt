package unnamed

import android.content.Context
import com.quaronia.finevideo.AppContext

/**
 * When the app was first opened (milliseconds), kept from the first time it is asked.
 */
object InstallInfo {
    private const val PREFS = "install_info"
    private const val KEY_FIRST_OPEN = "first_open_time"

    @JvmStatic
    fun getFirstOpenTime(): String {
        val prefs = AppContext.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        return prefs.getString(KEY_FIRST_OPEN, null) ?: System.currentTimeMillis().toString().also {
            prefs.edit().putString(KEY_FIRST_OPEN, it).apply()
        }
    }
}
