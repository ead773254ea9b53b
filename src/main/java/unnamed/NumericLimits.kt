package unnamed

import kotlin.SinceKotlin

object NumericLimits {
    /**
     * A constant holding the smallest *positive* nonzero value of Double.
     * It is equal to the hexadecimal floating-point literal 0x0.0000000000001P-1022 and also
     * equal to `Double.fromBits(0x1)`.
     */
    @SinceKotlin("1.4")
    const val MIN_VALUE = 4.9E-324

    /**
     * The number of bits in a Long value.
     */
    @SinceKotlin("1.4")
    const val LONG_SIZE_BITS = 64

    /**
     * A constant representing the Not-a-Number (NaN) floating-point value.
     */
    @SinceKotlin("1.4")
    const val NaN = 0.0 / 0.0

    /**
     * The number of bits in a byte.
     */
    @SinceKotlin("1.4")
    const val BYTE_SIZE_BITS = 8

    /**
     * A constant holding the largest finite value of type Double.
     */
    @SinceKotlin("1.4")
    const val MAX_VALUE = 1.7976931348623157E308

    /**
     * A constant holding the positive infinity value of type Double.
     */
    @SinceKotlin("1.4")
    const val POSITIVE_INFINITY = 1.0 / 0.0

    /**
     * A constant holding the negative infinity value of type Double.
     */
    @SinceKotlin("1.4")
    const val NEGATIVE_INFINITY = -1.0 / 0.0

    fun getMaxValue(): Double = MAX_VALUE

    fun getPositiveInfinity(): Double = POSITIVE_INFINITY

    fun getNaN(): Double = NaN

    fun getMinValue(): Double = MIN_VALUE

    fun getNegativeInfinity(): Double = NEGATIVE_INFINITY
}
