package unnamed

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The pages of a making flow that are open, oldest first; a page that has finished or been destroyed drops out.
 */
object PageStackManager {
    private val pages = ArrayList<WeakReference<Activity>>()

    @JvmStatic
    fun add(activity: Activity) {
        pages.removeAll { it.get().let { page -> page == null || page.isDestroyed || page === activity } }
        pages.add(WeakReference(activity))
    }
}
