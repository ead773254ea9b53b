package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils

/**
 * Keeps the tip views that screens add to their window, one per tag: showing a tag again replaces its view.
 */
object TipViewManager {
    private val views = HashMap<String, Pair<WindowManager, View>>()

    @JvmStatic
    fun show(viewTag: String, viewToShow: View, viewLayoutParams: WindowManager.LayoutParams) {
        remove(viewTag)
        val windowManager = viewToShow.context.getSystemService(WindowManager::class.java) ?: return
        windowManager.addView(viewToShow, viewLayoutParams)
        views[viewTag] = windowManager to viewToShow
    }

    /** Shows [text] in a side tip on the top activity. */
    @JvmStatic
    fun showSideTip(text: String, viewTag: String) {
        val activity: Activity = ActivityUtils.getTopActivity() ?: return
        show(viewTag, TipViewFactory.createTipView(LayoutInflater.from(activity), text), TipViewFactory.createLayoutParams(activity))
    }

    @JvmStatic
    fun remove(viewTag: String) {
        val (windowManager, view) = views.remove(viewTag) ?: return
        if (view.parent != null) windowManager.removeView(view)
    }
}
