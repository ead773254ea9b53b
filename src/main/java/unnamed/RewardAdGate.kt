package unnamed

import java.util.Calendar

/**
 * How often a page may offer its unlock-by-ad retain dialog: at most [DAILY_LIMIT] times a day, and not again within
 * [MIN_INTERVAL_MS] of the last offer. Each offer is recorded with [recordShown].
 */
object RewardAdGate {
    const val DAILY_LIMIT = 3
    const val MIN_INTERVAL_MS = 60_000L

    private const val KEY_DAY = "reward_ad_gate_day"
    private const val KEY_COUNT = "reward_ad_gate_count"
    private const val KEY_LAST = "reward_ad_gate_last"

    fun isDailyLimitReached(): Boolean = countToday() >= DAILY_LIMIT

    fun isAdShownRecently(): Boolean {
        val last = PreferenceStore.getLong(KEY_LAST, 0L)
        return last > 0L && System.currentTimeMillis() - last < MIN_INTERVAL_MS
    }

    fun recordShown() {
        PreferenceStore.putInt(KEY_COUNT, countToday() + 1)
        PreferenceStore.putInt(KEY_DAY, today())
        PreferenceStore.putLong(KEY_LAST, System.currentTimeMillis())
    }

    private fun countToday(): Int =
        if (PreferenceStore.getInt(KEY_DAY, -1) == today()) PreferenceStore.getInt(KEY_COUNT, 0) else 0

    private fun today(): Int = Calendar.getInstance().let { it.get(Calendar.YEAR) * 1000 + it.get(Calendar.DAY_OF_YEAR) }
}
