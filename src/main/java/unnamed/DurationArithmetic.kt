package unnamed

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Returns the sum of [longNs] and [duration] in nanoseconds, clamped to the range of [Long].
 *
 * The normal arithmetic rules apply, with the addition that the sum does not overflow, it just clamps.
 * The infinite values adhere to the mathematical rules about infinities:
 * - INFINITE + x == INFINITE
 * - (-INFINITE) + x == -INFINITE
 * - INFINITE + INFINITE == INFINITE
 * - (-INFINITE) + (-INFINITE) == -INFINITE
 * - INFINITE + (-INFINITE) = fails requirement
 */
fun addSaturated(longNs: Long, duration: Duration): Long {
    val durationRaw = duration.inWholeNanoseconds
    // True only for Long.MAX_VALUE and Long.MIN_VALUE, since MIN_VALUE - 1 wraps to MAX_VALUE.
    // These values stand for infinities.
    return if (((longNs - 1) or 1) == Long.MAX_VALUE) checkSumInfinities(longNs, duration, durationRaw)
    else if (((durationRaw - 1) or 1) == Long.MAX_VALUE) addLarge(longNs, duration)
    else {
        val sum = longNs + durationRaw
        // Overflow happened if the sum's sign differs from both operands. Both operands then share
        // a sign, which picks the clamp.
        if ((longNs xor sum) and (durationRaw xor sum) < 0) {
            if (longNs < 0) Long.MIN_VALUE else Long.MAX_VALUE
        } else sum
    }
}

// Difference of two nanosecond readings; on overflow it is computed in milliseconds plus remaining nanoseconds.
fun durationBetween(valueNs: Long, originNs: Long): Duration =
        if (((originNs - 1) or 1) == Long.MAX_VALUE) -(originNs.toDuration(DurationUnit.DAYS))
        else {
            val diff = valueNs - originNs
            // Overflow check for subtraction. After overflow the value is split per millisecond.
            // For example, MAX_VALUE minus -1 gives 9223372036854 ms plus 775808 ns.
            if ((diff xor valueNs) and (diff xor originNs).inv() < 0) {
                val MILLIS_TO_NANOS = 1_000_000L
                val millis = valueNs / MILLIS_TO_NANOS - originNs / MILLIS_TO_NANOS
                val nanos = valueNs % MILLIS_TO_NANOS - originNs % MILLIS_TO_NANOS
                millis.milliseconds + nanos.nanoseconds
            } else diff.nanoseconds
        }

fun addLarge(longNs: Long, duration: Duration): Long {
    val half = duration / 2
    // If even half saturates, the sum falls back to Double nanoseconds, accepting the loss of
    // precision.
    return if (((half.inWholeNanoseconds - 1) or 1L) == Long.MAX_VALUE) (longNs + duration.toDouble(DurationUnit.NANOSECONDS)).toLong()
    else addSaturated(addSaturated(longNs, half), half)
}

fun checkSumInfinities(longNs: Long, duration: Duration, durationNs: Long): Long {
    // A finite duration leaves the infinite endpoint unchanged. An infinite duration must have the
    // same sign.
    require(!duration.isInfinite() || (longNs xor durationNs) >= 0) { "Summing infinities of different signs" }
    return longNs
}
