package unnamed

/**
 * Small number helpers.
 */
object MathUtils {
    fun min(a: Int, b: Int): Int = if (a < b) a else b
}
