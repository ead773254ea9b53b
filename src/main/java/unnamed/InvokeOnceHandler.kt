/*
 * Wraps a handler so that it runs at most once, whether reached through invoke or onCancellation.
 */
package unnamed

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

class InvokeOnceHandler(
    @JvmField val handler: (Throwable?) -> Unit
) : CancellingNode() {

    @Volatile
    private var _invoked = 0

    // 保证 handler 只被调用一次
    override fun onCancellation(cause: Throwable?) {
        // The first caller flips _invoked from 0 to 1 and runs handler; any later or concurrent
        // call fails this compare-and-set and returns without running it.
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            handler.invoke(cause)
        }
    }

    override fun invoke(cause: Throwable?) {
        onCancellation(cause)
    }

    companion object {
        @JvmField
        val invokedUpdater: AtomicIntegerFieldUpdater<InvokeOnceHandler> =
            AtomicIntegerFieldUpdater.newUpdater(InvokeOnceHandler::class.java, "_invoked")
    }
}
