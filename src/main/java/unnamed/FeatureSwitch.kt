package unnamed

/** Switches of home-screen features that depend on how the app runs. */
object FeatureSwitch {
    /** The interstitial that comes after a stretch of use on the home screen: off in audit and ad-free installs. */
    @JvmStatic
    fun isEnabled(): Boolean = !AppState.isAuditMode() && !EnvConfig.isAdFreeMode()

    /** The rank page in place of the play-ways tab: only for restricted (review) installs, which show no play ways. */
    @JvmStatic
    fun isRankEnabled(): Boolean = AppState.isRestrictedMode()
}
