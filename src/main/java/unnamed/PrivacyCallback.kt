package unnamed

/**
 * Hears the privacy dialog: each choice as an action (0 agreed, 1 refused once, 2 refused again), then the agreement.
 */
interface PrivacyCallback {
    fun onAction(action: Int)
    fun onAgree()
}
