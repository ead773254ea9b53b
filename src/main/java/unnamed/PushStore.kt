package unnamed

import android.content.Context
import com.quaronia.finevideo.AppContext

/**
 * The register id each push channel gave the app, by the channel's type number.
 */
object PushStore {
    private const val PREFS = "push_store"

    @JvmStatic
    fun saveRegId(type: Int, regId: String) {
        AppContext.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(type.toString(), regId).apply()
    }
}
