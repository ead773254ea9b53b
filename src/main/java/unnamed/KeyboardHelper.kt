package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard.
 */
object KeyboardHelper {
    private fun imm(context: Context) = context.getSystemService(InputMethodManager::class.java)

    @JvmStatic
    fun hideSoftInput(context: Context, view: View?) {
        val token = view?.windowToken ?: (context as? Activity)?.window?.decorView?.windowToken ?: return
        imm(context)?.hideSoftInputFromWindow(token, 0)
    }

    @JvmStatic
    fun showKeyboard(context: Context, view: View) {
        view.requestFocus()
        imm(context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** The keyboard counts as shown when it covers more than a quarter of the window. */
    @JvmStatic
    fun isKeyboardShown(activity: Activity): Boolean {
        val root = activity.window.decorView
        val visible = Rect()
        root.getWindowVisibleDisplayFrame(visible)
        return root.height - visible.bottom > root.height / 4
    }
}
