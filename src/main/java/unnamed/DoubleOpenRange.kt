/*
 * Half-open interval of doubles that contains start and excludes endExclusive; all empty ranges
 * compare equal and share hash -1.
 */
package unnamed

/** Represents an open range of [Double] values. */
public class DoubleOpenRange(
    override val start: Double,
    override val endExclusive: Double
) : OpenEndRange<Double> {
    override fun contains(value: Double): Boolean = value >= start && value < endExclusive

    /**
     * Written as a negation so that a NaN bound also makes the range empty.
     */
    override fun isEmpty(): Boolean = !(start < endExclusive)

    override fun equals(other: Any?): Boolean =
        other is DoubleOpenRange && ((isEmpty() && other.isEmpty()) || (start == other.start && endExclusive == other.endExclusive))

    override fun hashCode(): Int = if (isEmpty()) -1 else 31 * start.hashCode() + endExclusive.hashCode()

    override fun toString(): String = "$start..<$endExclusive"

    fun lessThanOrEquals(a: Double, b: Double): Boolean = a <= b
}
