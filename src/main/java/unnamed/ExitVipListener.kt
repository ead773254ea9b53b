package unnamed

/** What the VIP page does with the choice made in its retain pop-up. */
interface ExitVipListener {
    /** Leave the page without buying. */
    fun onExit()

    /** Stay on the page: the pop-up was put away. */
    fun onRetry()

    /** Buy the selected plan. */
    fun onBuy()
}
