package unnamed

import android.app.Activity
import android.view.WindowManager

/** Lets a page's content shrink above the soft keyboard, so that the focused input stays in sight. */
class ActivityHelper(activity: Activity) {
    init {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
