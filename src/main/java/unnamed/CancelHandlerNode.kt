package unnamed

import kotlinx.coroutines.internal.LockFreeLinkedListNode

/**
 * This is a lock-free list node that can also be invoked with a cancellation cause.
 */
abstract class CancelHandlerNode : LockFreeLinkedListNode(), Function1<Throwable?,Unit> {

    abstract fun onCancellation(cause: Throwable?)

}
