/*
 * Base for cancellation handlers: a lock-free list node that is also callable with an optional
 * Throwable and must implement onCancellation.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode

@OptIn(InternalCoroutinesApi::class)
abstract class CancelHandlerNode : LockFreeLinkedListNode(), Function1<Throwable?,Unit> {

    abstract fun onCancellation(cause: Throwable?)

}
