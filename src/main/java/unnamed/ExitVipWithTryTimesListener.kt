package unnamed

/** What the VIP page does with the choice made in its retain pop-up that offers a trial by a reward ad. */
interface ExitVipWithTryTimesListener {
    /** Leave the page without buying. */
    fun onExit()

    /** Watch a reward ad for a trial. */
    fun onWatchAd()

    /** Stay on the page: the pop-up was put away. */
    fun onRetry()

    /** Buy the selected plan. */
    fun onBuy()
}
