/*
 * Converts between Result values and a stored state: failures become CompletedExceptionally
 * holding the cause, which recoverResult turns back into a failure, while any other state is cast
 * to the success value.
 */
package unnamed

@Suppress("UNCHECKED_CAST")
@PublishedApi
internal fun <T> recoverResult(state: Any?, uCont: Continuation<T>): Result<T> =
    if (state is CompletedExceptionally)
        Result.failure(state.cause)
    else
        Result.success(state as T)
internal fun <T> Result<T>.toState(caller: CancellableContinuation<*>): Any? =
    fold(
        onSuccess = { it },
        onFailure = { CompletedExceptionally(it) }
    )
/**
 * A non-null handler is stored together with the success value in CompletedWithCancellation;
 * without one the value is stored bare.
 */
internal fun <T> Result<T>.toState(onCancellation: ((cause: Throwable) -> Unit)? = null): Any? =
    fold(
        onSuccess = { if (onCancellation != null) CompletedWithCancellation(it, onCancellation) else it },
        onFailure = { CompletedExceptionally(it) }
    )
