/*
 * Shows a list as read-only and passes each index through checkedIndex before reading the
 * delegate.
 */
package unnamed

internal open class ReadOnlyListWrapper<out T>(@JvmField val delegate: List<T>) : AbstractReadOnlyList<T>() {
    
    override fun get(index: Int): T {
        return delegate[checkedIndex(index)]
    }
    
    override val size: Int
        get() = delegate.size
}
