/*
 * Small Iterable helpers that split pairs into two lists, concatenate nested iterables, wrap an
 * iterator factory as an Iterable, and read a size only when the receiver is a Collection.
 */
package unnamed

fun <T, R> Iterable<Pair<T, R>>.unzipPairs(): Pair<List<T>, List<R>> {
    // Non-collections report no size, so 10 is only a starting capacity; the lists still grow past
    // it.
    val capacity = sizeOrDefault(10)
    val firsts = ArrayList<T>(capacity)
    val seconds = ArrayList<R>(capacity)
    forEach { pair ->
        firsts.add(pair.first)
        seconds.add(pair.second)
    }
    return firsts to seconds
}
fun <T> Iterable<Iterable<T>>.flattenIterables(): List<T> {
    val result = ArrayList<T>()
    for (iterable in this) {
        result.addAll(iterable)
    }
    return result
}
inline fun <T> iterableFromIterator(
    crossinline iteratorProvider: () -> Iterator<T>
): Iterable<T> = object : Iterable<T> {
    // The provider runs again on each iterator() call, so each loop gets whatever iterator the
    // provider builds that time.
    override fun iterator(): Iterator<T> = iteratorProvider()
}
fun <T> Iterable<T>.sizeOrDefault(default: Int): Int {
    return if (this is Collection<*>) this.size else default
}
fun <T> Iterable<T>.sizeOrNull(): Int? {
    return if (this is Collection<*>) this.size else null
}
