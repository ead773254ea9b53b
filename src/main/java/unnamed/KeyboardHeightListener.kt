package unnamed

/** Hears the soft keyboard's height change: 0 once it is hidden. */
interface KeyboardHeightListener {
    fun onKeyboardHeightChanged(height: Int, orientation: Int)
}
