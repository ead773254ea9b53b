/*
 * Stand-in for drake Net (github.com/liangjingkanji/Net, served only by JitPack): the coroutine scope that its
 * scopeLife/scopeNetLife hand out. Only the members the app calls: launch a block, hear its error (catch) and its end
 * (finally), cancel the scope or close it.
 */
package com.drake.net.scope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch as launchJob

open class AndroidScope(dispatcher: CoroutineDispatcher = Dispatchers.Main) : CoroutineScope, Closeable {
    private var onError: (AndroidScope.(Throwable) -> Unit)? = null
    private var onFinally: (AndroidScope.(Throwable?) -> Unit)? = null

    override val coroutineContext: CoroutineContext =
        dispatcher + SupervisorJob() + CoroutineExceptionHandler { _, e -> onError?.invoke(this, e) }

    /** Runs [block] in this scope; an error reaches catch, the end (with its error if any) reaches finally. */
    open fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        launchJob { block() }.invokeOnCompletion { onFinally?.invoke(this, it) }
        return this
    }

    open fun catch(block: AndroidScope.(e: Throwable) -> Unit): AndroidScope {
        onError = block
        return this
    }

    open fun finally(block: AndroidScope.(e: Throwable?) -> Unit): AndroidScope {
        onFinally = block
        return this
    }

    /** Cancels the scope's work; its finally still hears the end. */
    open fun cancel(cause: CancellationException? = null) {
        coroutineContext[Job]?.cancel(cause)
    }

    override fun close() = cancel()
}
