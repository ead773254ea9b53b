package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * How an ad is shown: the container a native ad's view goes into, the page or scene that asked for it (for the
 * ad network's statistics), and an optional factory that draws a native ad of a given style itself.
 */
class AdConfig {
    var container: ViewGroup? = null
    var source: String? = null
    var adViewFactory: ((adType: Int, context: Context, parent: ViewGroup, data: Any?) -> View?)? = null
}
