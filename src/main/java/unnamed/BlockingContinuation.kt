/*
 * Lets a thread block until a coroutine completes: resumeWith stores the result and wakes waiters
 * under this object's monitor, and awaitResult waits for that result, then returns or rethrows it.
 */
package unnamed

import kotlin.Result
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class BlockingContinuation : kotlin.coroutines.Continuation<Unit> {

    var result: Result<Unit>? = null

    @Throws(InterruptedException::class)
    fun awaitResult() {
        synchronized(this) {
            while (true) {
                val result = this.result
                when {
                    // Loops because wait can return before any result is stored; a failed result
                    // is rethrown by getOrThrow.
                    result == null -> (this as Object).wait()
                    else -> return result.getOrThrow() // unwrap result
                }
            }
        }
    }

    override val context: kotlin.coroutines.CoroutineContext get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<Unit>) = synchronized(this) {
        this.result = result
        (this as Object).notifyAll()
    }
}
