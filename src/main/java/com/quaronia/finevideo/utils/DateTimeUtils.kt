package com.quaronia.finevideo.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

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

    /** More than a minute has passed since [time] (a request made then is due again). */
    @JvmStatic
    fun isExpired(time: Long): Boolean = getCurrentTime() - time > 60_000L

    /** The whole seconds left of a countdown of [millis]. */
    @JvmStatic
    fun formatCountDown(millis: Long): String = (millis / 1000).toString()

    /** Now, in seconds since the epoch. */
    fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000

    /** A time in milliseconds as the seconds that analytics events carry. */
    @JvmStatic
    fun toTimeValue(millis: Long): Long = millis / 1000

    /** Now, as analytics events carry it (seconds). */
    @JvmStatic
    fun currentTimeValue(): Long = toTimeValue(System.currentTimeMillis())

    /** [millis] written as a date of [type], in the device's time zone. */
    @JvmStatic
    fun formatTime(millis: Long, type: FormatTimeType): String =
        SimpleDateFormat(type.pattern, Locale.getDefault()).format(Date(millis))

    /** Now, in milliseconds. */
    @JvmStatic
    fun now(): Long = System.currentTimeMillis()

    /** Now, as a date. */
    @JvmStatic
    fun currentDate(): Date = Date()

    /** [millis] written as a date of [type] (the result pages' name for [formatTime]). */
    @JvmStatic
    fun format(millis: Long, type: FormatTimeType): String = formatTime(millis, type)

    /** [date] written as a date of [type]. */
    @JvmStatic
    fun formatDate(date: Date, type: FormatTimeType): String = formatTime(date.time, type)

    enum class FormatTimeType(val pattern: String) {
        yyyyMMdd_en("yyyy-MM-dd"),
        yyyyMMdd_zh("yyyy\u5e74MM\u6708dd\u65e5")
    }
}
