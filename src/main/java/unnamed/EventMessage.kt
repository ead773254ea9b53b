package unnamed

/**
 * An app event on the in-app bus: a code that says what happened, and its data if any.
 */
class EventMessage<T> @JvmOverloads constructor(val code: Int, val data: T? = null)
