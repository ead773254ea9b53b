package unnamed

/**
 * Asks the home screen to show a tab: the main tab's index, the type of its inner tab (-1 when the inner tab is
 * found by [tabId]) and the id of the classify or tab to select.
 */
data class MainEvent @JvmOverloads constructor(
    val tabIndex: Int,
    val tabType: Int,
    val tabId: String?,
    val extra: String? = null
)
