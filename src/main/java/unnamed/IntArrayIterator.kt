/*
 * Walks an IntArray from its first element. A failed nextInt leaves the position unchanged before
 * it throws NoSuchElementException.
 */
package unnamed

import java.util.NoSuchElementException

private class IntArrayIterator(private val array: IntArray) : IntIterator() {
    private var position = 0

    override fun hasNext(): Boolean {
        return position < array.size
    }

    override fun nextInt(): Int {
        return try {
            array[position++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the post-increment so that hasNext stays false and the state matches what it
            // was before the call.
            position--
            throw NoSuchElementException(e.message)
        }
    }
}
