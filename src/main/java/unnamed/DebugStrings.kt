package unnamed

/**
 * Debug string of a continuation: a [DispatchedContinuation] uses its own `toString`, any other
 * continuation gets its `toString` followed by its identity hash, or its class name and identity
 * hash if `toString` fails.
 */
internal fun Continuation<*>.continuationToString(): String =
    (this as? DispatchedContinuation<*>)?.toString() ?: runCatching {
        "$this@${hexAddress(this)}"
    }.getOrElse {
        this::class.java.name + "@" + hexAddress(this)
    }

internal fun getClassSimpleName(obj: Any): String = obj.javaClass.simpleName

internal fun hexAddress(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))
