package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.internal.UndispatchedContextCollector
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.internal.updateThreadContext

/**
 * Runs [block] with [value] in [newContext] on the current thread,
 * restoring the previous thread context afterwards.
 */
internal suspend fun <T, V> withContextUndispatched(
    newContext: CoroutineContext,
    value: V,
    countOrElement: Any = threadContextElements(newContext),
    block: suspend (V) -> T
): T = suspendCoroutineUninterceptedOrReturn { uCont ->
    val oldState = updateThreadContext(newContext, countOrElement)
    try {
        block.startCoroutineUninterceptedOrReturn(value, ContextContinuation(uCont, newContext))
    } finally {
        restoreThreadContext(newContext, oldState)
    }
}

/**
 * Wraps this collector in an [UndispatchedContextCollector] for [emitContext],
 * unless it is one of the collectors that are used as they are.
 */
@Suppress("UNCHECKED_CAST")
public fun <T> FlowCollector<T>.asUndispatchedCollector(
    emitContext: CoroutineContext
): FlowCollector<T> =
    if (this is DirectCollector<*> || this is PassThroughCollector<*>) this
        else UndispatchedContextCollector(this, emitContext) as FlowCollector<T>

/**
 * Maps this [Flow] into an equivalent instance of [ChannelFlow]
 */
internal fun <T> Flow<T>.asChannelFlow(): ChannelFlow<T> =
    (this as? ChannelFlow<T>) ?: FlowChannelAdapter(this)
