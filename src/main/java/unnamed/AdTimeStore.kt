package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.quaronia.finevideo.AppContext

/**
 * When the splash ad was last shown and whether it was closed, and whether the user left the app on purpose (to
 * share or set a wallpaper), for the splash ad shown when the app comes back.
 */
object AdTimeStore {
    private const val PREFS = "ad_time"
    private const val KEY_SHOW_TIME = "show_time"
    private const val KEY_CLOSED = "closed"
    private const val KEY_JUMP_OUT = "jump_out"

    /** The least time between two splash ads (cold or hot start). */
    private const val HOT_SPLASH_GAP_MS = 30_000L

    private val prefs: SharedPreferences
        get() = AppContext.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun setAdShowTime(time: Long) = prefs.edit().putLong(KEY_SHOW_TIME, time).apply()

    @JvmStatic
    fun setAdClosed(closed: Boolean) = prefs.edit().putBoolean(KEY_CLOSED, closed).apply()

    @JvmStatic
    fun setJumpOut(jumpOut: Boolean) = prefs.edit().putBoolean(KEY_JUMP_OUT, jumpOut).apply()

    /**
     * Whether the splash ad is shown as the app comes back from the background at [now]: not after a leave on purpose
     * (which ends with this return), nor within [HOT_SPLASH_GAP_MS] of the last splash ad shown.
     */
    @JvmStatic
    fun isHotSplashDue(now: Long): Boolean {
        val jumpedOut = prefs.getBoolean(KEY_JUMP_OUT, false)
        setJumpOut(false)
        return !jumpedOut && now - prefs.getLong(KEY_SHOW_TIME, 0L) >= HOT_SPLASH_GAP_MS
    }
}
