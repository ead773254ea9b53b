/*
 * Scoped coroutine that keeps a thread-local pair of a context and the thread-context value that
 * must be restored for it. afterResume first restores and clears any saved pair. It then installs
 * uCont's thread context around resumeWith and restores that context in finally. The restore is
 * skipped only when an undispatched completion reports that its holder was already cleared.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedContext

/**
 * UndispatchedMarker is added only if the context lacks it, so the marker is never duplicated.
 */
class ThreadContextCoroutine<T>(
    context: CoroutineContext,
    uCont: Continuation<T>
) : ScopedCoroutine<T>(
    if (context[UndispatchedMarker] == null) context + UndispatchedMarker else context,
    uCont
) {
    val contextHolder: ThreadLocal<Pair<CoroutineContext, Any?>?> = ThreadLocal()

    init {
        // Without a CoroutineDispatcher, thread elements are updated and then immediately restored
        // here, and the old value is saved so afterResume can restore it later.
        if (uCont.context[ContinuationInterceptor] !is CoroutineDispatcher) {
            val oldValue = updateThreadContext(context, null)
            restoreThreadContext(context, oldValue)
            saveContextHolder(context, oldValue)
        }
    }

    override fun afterResume(state: Any?) {
        contextHolder.get()?.let { (context, value) ->
            restoreThreadContext(context, value)
            contextHolder.set(null)
        }
        val result = state.toResult(uCont)
        val context = uCont.context
        val oldValue = updateThreadContext(context, null)
        // NO_THREAD_ELEMENTS means the context installed no thread elements, so there is no
        // undispatched completion to track.
        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
            updateUndispatchedContext(uCont, context, oldValue)
        } else {
            null
        }
        try {
            uCont.resumeWith(result)
        } finally {
            if (undispatchedCompletion == null || undispatchedCompletion.clearContextHolder()) {
                restoreThreadContext(context, oldValue)
            }
        }
    }

    /**
     * Returns true only if a saved pair was present and has now been cleared.
     */
    fun clearContextHolder(): Boolean = if (contextHolder.get() == null) false else {
        contextHolder.set(null)
        true
    }

    fun saveContextHolder(context: CoroutineContext, value: Any?) {
        contextHolder.set(Pair(context, value))
    }
}
