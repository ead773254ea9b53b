package unnamed

/**
 * Sizes for image requests: a size in dp given as pixels of the screen the app runs on.
 */
object RequestOptionsFactory {
    fun of(dp: Int): Int =
        (dp * com.quaronia.finevideo.AppContext.instance.resources.displayMetrics.density + 0.5f).toInt()
}
