/*
 * Inline extensions that pass Int, Long, Float and Double bit queries straight to the matching
 * java.lang static methods. They count bits, rotate, isolate single bits, test finiteness and
 * convert between floating-point values and their bit patterns.
 */
package unnamed

import kotlin.internal.InlineOnly

/**
 * For zero this returns 64; for 8L it returns 3.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
inline fun Long.countTrailingZeroBits(): Int = java.lang.Long.numberOfTrailingZeros(this)

@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
inline fun Long.countOneBits(): Int = java.lang.Long.bitCount(this)

/**
 * Counts from the sign bit: 1 gives 31, 0 gives 32, and any negative value gives 0.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
inline fun Int.countLeadingZeroBits(): Int = java.lang.Integer.numberOfLeadingZeros(this)

@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
inline fun Int.countOneBits(): Int = java.lang.Integer.bitCount(this)

@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
inline fun Int.countTrailingZeroBits(): Int = java.lang.Integer.numberOfTrailingZeros(this)

/**
 * False for NaN and for both infinities, true for every other value.
 */
@InlineOnly
inline val Double.isFinite: Boolean get() = !isInfinite() && !isNaN()

@InlineOnly
inline val Float.isFinite: Boolean get() = !isInfinite() && !isNaN()

@InlineOnly
inline val Double.isInfinite: Boolean get() = java.lang.Double.isInfinite(this)

@InlineOnly
inline val Float.isInfinite: Boolean get() = java.lang.Float.isInfinite(this)

@InlineOnly
inline val Double.isNaN: Boolean get() = java.lang.Double.isNaN(this)

@InlineOnly
inline val Float.isNaN: Boolean get() = java.lang.Float.isNaN(this)

/**
 * Java uses only the low five bits of bitCount, so rotating by 33 equals rotating by 1; for
 * example, 0x80000000.toInt() rotated left by 1 gives 1.
 */
@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
inline fun Int.rotateLeft(bitCount: Int): Int = java.lang.Integer.rotateLeft(this, bitCount)

@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
inline fun Long.rotateLeft(bitCount: Int): Long = java.lang.Long.rotateLeft(this, bitCount)

@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
inline fun Int.rotateRight(bitCount: Int): Int = java.lang.Integer.rotateRight(this, bitCount)

@SinceKotlin("1.6")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
inline fun Long.rotateRight(bitCount: Int): Long = java.lang.Long.rotateRight(this, bitCount)

/**
 * Keeps only the highest set bit: 10 (binary 1010) gives 8, and 0 gives 0.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
inline fun Int.takeHighestOneBit(): Int = java.lang.Integer.highestOneBit(this)

@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
inline fun Long.takeHighestOneBit(): Long = java.lang.Long.highestOneBit(this)

/**
 * Keeps only the lowest set bit: 12 (binary 1100) gives 4, and 0 gives 0.
 */
@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
inline fun Int.takeLowestOneBit(): Int = java.lang.Integer.lowestOneBit(this)

@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
inline fun Long.takeLowestOneBit(): Long = java.lang.Long.lowestOneBit(this)

/**
 * floatToIntBits maps every NaN to one canonical pattern, so different NaNs give equal results
 * here, unlike toRawBits.
 */
@SinceKotlin("1.2")
@InlineOnly
inline fun Float.toBits(): Int = java.lang.Float.floatToIntBits(this)

@SinceKotlin("1.2")
@InlineOnly
inline fun Double.toBits(): Long = java.lang.Double.doubleToLongBits(this)

/**
 * Keeps the exact NaN payload bits, so raw bits can differ between NaNs that toBits maps to the
 * same value.
 */
@SinceKotlin("1.2")
@InlineOnly
inline fun Float.toRawBits(): Int = java.lang.Float.floatToRawIntBits(this)

@SinceKotlin("1.2")
@InlineOnly
inline fun Double.toRawBits(): Long = java.lang.Double.doubleToRawLongBits(this)

/**
 * Inverse of toBits and toRawBits: any Int is read as an IEEE 754 single-precision pattern.
 */
@SinceKotlin("1.2")
@InlineOnly
inline fun Float.Companion.fromBits(bits: Int): Float = java.lang.Float.intBitsToFloat(bits)

@SinceKotlin("1.4")
@WasExperimental(ExperimentalStdlibApi::class)
@InlineOnly
inline fun Long.countLeadingZeroBits(): Int = java.lang.Long.numberOfLeadingZeros(this)

@SinceKotlin("1.2")
@InlineOnly
inline fun Double.Companion.fromBits(bits: Long): Double = java.lang.Double.longBitsToDouble(bits)
