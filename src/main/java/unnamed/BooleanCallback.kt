package unnamed

/** Hears a yes-or-no answer. */
interface BooleanCallback {
    fun onResult(result: Boolean)
}
