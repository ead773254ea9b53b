package unnamed

/**
 * A tip that an ad helper shows over the page while its ad plays: [text] in a side tip under [tag], taken away
 * after [durationMs] (kept until the ad closes when not above 0). Nothing is shown unless [enabled] and the text is
 * not empty.
 */
data class TipConfig(val enabled: Boolean, val tag: String, val text: String, val durationMs: Int)
