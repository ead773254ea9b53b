package unnamed

/**
 * Whether the app shows ads at all: not in audit mode.
 */
object AdSwitch {
    @JvmStatic
    fun isAdEnabled(): Boolean = !AppState.isAuditMode()
}
