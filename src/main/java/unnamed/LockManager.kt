package unnamed

/**
 * Whether templates are open to everyone: the app's free mode, which the configuration turns on.
 */
object LockManager {
    fun isFreeUse(): Boolean = AppState.isFreeMode()
}
