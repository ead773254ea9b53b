@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.SinceKotlin
import kotlin.coroutines.Continuation
import kotlin.internal.InlineOnly

// Exposes a suspend block as the plain function that takes a continuation.
@InlineOnly
@SinceKotlin("1.2")
@Suppress("UNCHECKED_CAST")
inline fun <R> castBlock(noinline block: suspend () -> R): (Continuation<in R>) -> Any? =
    block as (Continuation<in R>) -> Any?
