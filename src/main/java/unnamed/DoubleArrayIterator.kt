/*
 * Iterates a DoubleArray front to back with an index cursor that stops at the array size.
 */
package unnamed

import java.util.NoSuchElementException

/**
 * An iterator over an array of doubles.
 */
class DoubleArrayIterator(private val array: DoubleArray) : DoubleIterator() {
    private var index = 0

    override fun hasNext(): Boolean = index < array.size

    /**
     * Past the end, index++ has already advanced, so it is stepped back before
     * NoSuchElementException is thrown; index stays equal to size and hasNext keeps returning
     * false.
     */
    override fun nextDouble() = try { array[index++] } catch (e: ArrayIndexOutOfBoundsException) { index--; throw NoSuchElementException(e.message) }
}
