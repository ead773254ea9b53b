package unnamed

/** Hears the choice made in a "don't leave yet" pop-up: take the offer, give it up, or the pop-up closed. */
interface TryoutExitListener {
    fun onConfirm()

    fun onCancel()

    fun onDismiss()
}
