package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.AtomicDesc
import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * Internal representation of `select` instance.
 */
@InternalCoroutinesApi
public interface SelectInstance<in R> {
    public val isSelected: Boolean

    public fun isSelectInstance(): Boolean

    /**
     * Selection step that takes part in another linked-list operation [otherOp].
     */
    public fun performAtomicIfNotSelected(otherOp: LockFreeLinkedListNode.U3U?): Any?

    /**
     * Continuation that receives the result of this `select`.
     */
    public val completion: Continuation<R>

    /**
     * Completes this `select` with [exception].
     */
    public fun resumeWithException(exception: Throwable)

    /**
     * Selection step performed together with the atomic operation [desc].
     */
    public fun performAtomicTrySelect(desc: AtomicDesc): Any?

    /**
     * Registers [handle] to be disposed when this `select` completes.
     */
    public fun disposeOnSelect(handle: DisposableHandle)
}
