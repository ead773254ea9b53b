/*
 * Registers itself on the decor view's ViewTreeObserver between start and close. On each layout
 * pass it measures how far the visible frame stops above the window's bottom, less the navigation
 * bar, and calls the listener only when that height changes.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches the soft keyboard of [activity]'s window while started: the part of the window it covers is its height,
 * reported to the listener whenever it changes.
 */
class PreviewController(private val activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {
    private var listener: KeyboardHeightListener? = null
    private var lastHeight = 0
    private var started = false

    private val root: View get() = activity.window.decorView

    fun setKeyboardHeightListener(listener: KeyboardHeightListener?) {
        this.listener = listener
    }

    /**
     * The started flag makes start and close no-ops when repeated, so the observer is never added
     * twice or removed without an add.
     */
    fun start() {
        if (started) return
        started = true
        root.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    fun close() {
        if (!started) return
        started = false
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        // Close also drops the listener, so setKeyboardHeightListener must be called again before
        // the next start.
        listener = null
    }

    override fun onGlobalLayout() {
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        // Subtracting the stable bottom inset keeps the navigation bar from counting as keyboard
        // height.
        val navigationBar = root.rootWindowInsets?.stableInsetBottom ?: 0
        // Example: a root height of 2000, a visible bottom of 1200 and a bar of 100 give 700.
        val height = (root.height - visible.bottom - navigationBar).coerceAtLeast(0)
        // lastHeight starts at 0, so a hidden keyboard on the first pass is not reported.
        if (height != lastHeight) {
            lastHeight = height
            listener?.onKeyboardHeightChanged(height, activity.resources.configuration.orientation)
        }
    }
}
