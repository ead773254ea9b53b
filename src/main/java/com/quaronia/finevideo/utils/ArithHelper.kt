package com.quaronia.finevideo.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Exact decimal arithmetic for scale factors, so that sums of scaled values don't drift.
 */
object ArithHelper {
    private const val DEFAULT_SCALE = 10

    @JvmStatic
    fun multiply(a: Float, b: Float): Float = BigDecimal(a.toString()).multiply(BigDecimal(b.toString())).toFloat()

    @JvmStatic
    fun divide(a: Double, b: Double): Double = divideScale(a, b, DEFAULT_SCALE)

    /** [a] / [b] rounded half up to [scale] decimals. */
    @JvmStatic
    fun divideScale(a: Double, b: Double, scale: Int): Double {
        require(scale >= 0) { "scale < 0" }
        return BigDecimal(a.toString()).divide(BigDecimal(b.toString()), scale, RoundingMode.HALF_UP).toDouble()
    }

    /** How [format] writes a count: [CHINESE] in units of ten thousand (万) and a hundred million (亿). */
    enum class NumericFormatTypeEnum { CHINESE }

    /** [count] as people read it: below ten thousand as it is, above in the largest unit with one decimal (1.2万). */
    @JvmStatic
    fun format(count: Int, type: NumericFormatTypeEnum): String = when (type) {
        NumericFormatTypeEnum.CHINESE -> when {
            count >= 100_000_000 -> oneDecimal(count / 100_000_000.0) + "亿"
            count >= 10_000 -> oneDecimal(count / 10_000.0) + "万"
            else -> count.toString()
        }
    }

    private fun oneDecimal(value: Double): String =
        BigDecimal(value.toString()).setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
}
