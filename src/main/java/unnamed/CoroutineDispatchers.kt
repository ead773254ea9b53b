package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The dispatchers the app's requests run on.
 */
object CoroutineDispatchers {
    /** Network requests and the file work around them. */
    fun requestDispatcher(): CoroutineDispatcher = Dispatchers.IO
}
