package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The app's frame for a native feed ad drawn in a list (ad style 51): as wide as the list cell [parent] it goes
 * into, as tall as the ad's own content.
 */
class FeedAdView(context: Context, parent: ViewGroup) : FrameLayout(context) {
    init {
        layoutParams = ViewGroup.LayoutParams(
            if (parent.width > 0) parent.width else ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
