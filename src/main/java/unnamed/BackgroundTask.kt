package unnamed

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Work a page runs on a background thread, started at once; the page cancels it when it closes.
 */
class BackgroundTask(work: () -> Unit) {
    private val future: Future<*> = executor.submit(work)

    /** Stops the work: it doesn't start if it is still waiting, and is interrupted if it runs. */
    fun cancel() {
        future.cancel(true)
    }

    private companion object {
        val executor: ExecutorService = Executors.newCachedThreadPool()
    }
}
