package unnamed

/**
 * Maps one int to another.
 */
fun interface IntMapper {
    fun map(value: Int): Int
}
