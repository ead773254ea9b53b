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
}
