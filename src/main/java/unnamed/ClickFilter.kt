package unnamed

import android.os.SystemClock

/**
 * Drops repeated taps: a click within [MIN_INTERVAL_MS] of the last accepted one counts as a fast click.
 */
object ClickFilter {
    private const val MIN_INTERVAL_MS = 500L
    private var lastClickTime = -MIN_INTERVAL_MS

    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_INTERVAL_MS) return true
        lastClickTime = now
        return false
    }
}
