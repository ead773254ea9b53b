/*
 * Select-expression helpers: selectInternal suspends the caller, lets the builder register clauses
 * on a SelectBuilderImpl, and hands back whatever getResult returns, so the call either completes
 * at once or stays suspended. A Duration overload of onTimeout converts to milliseconds, and
 * marker symbols name selection states.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.toDelayMillis
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.time.Duration

@PublishedApi
internal suspend inline fun <R> selectInternal(
        crossinline builder: (SelectBuilder<R>) -> Unit
): R = suspendCoroutineUninterceptedOrReturn { uCont ->
    val scope = SelectBuilderImpl(uCont)
    try {
        builder(scope)
    } catch (e: Throwable) {
        // A throwing builder is passed to handleBuilderException instead of escaping, and
        // getResult is still reached afterwards.
        scope.handleBuilderException(e)
    }
    scope.getResult()
}

// 以 Duration 指定超时，转换为毫秒后注册超时子句
@ExperimentalCoroutinesApi
fun <R> SelectBuilder<R>.onTimeout(timeout: Duration, block: suspend () -> R) {
    onTimeout(timeout.toDelayMillis(), block)
}

@JvmField
internal val notSelected: Any = SelectSymbol("NOT_SELECTED")
@JvmField
internal val alreadySelected: Any = SelectSymbol("ALREADY_SELECTED")
@JvmField
internal val undecided: Any = SelectSymbol("UNDECIDED")
@JvmField
internal val resumed: Any = SelectSymbol("RESUMED")

private val sequenceNumber = SequenceCounter()
