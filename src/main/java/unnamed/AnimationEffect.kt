package unnamed

import android.view.View

/**
 * An animation played on a view, e.g. on a list item as it appears.
 */
interface AnimationEffect {
    fun animate(view: View)
}
