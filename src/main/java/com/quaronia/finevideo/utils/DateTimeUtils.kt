package com.quaronia.finevideo.utils

import java.util.Calendar

/**
 * The current time and day.
 */
object DateTimeUtils {
    @JvmStatic
    fun getCurrentTime(): Long = System.currentTimeMillis()

    /** Today as the number yyyyMMdd, in the device's time zone. */
    @JvmStatic
    fun getToday(): Int {
        val c = Calendar.getInstance()
        return c.get(Calendar.YEAR) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH)
    }

    /** Now, in seconds since the epoch. */
    fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000
}
