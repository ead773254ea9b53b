/*
 * Coroutine that treats a ChildCancelledException as handled and cancels itself with any other
 * failure cause.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.flow.internal.ChildCancelledException

internal class CancellableScopeCoroutine<T>(
    context: CoroutineContext, continuation: Continuation<T>
) : AbstractCoroutine<T>(context, continuation) {
    override fun handleJobException(cause: Throwable): Boolean {
        // Returning true marks the exception as handled.
        return if (cause is ChildCancelledException) true else cancelWithCause(cause)
    }
}
