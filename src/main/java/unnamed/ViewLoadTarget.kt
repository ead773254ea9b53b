package unnamed

import android.view.View
import com.bumptech.glide.request.target.CustomViewTarget

/** A Glide target bound to a view: the page decides what to do with the loaded resource, a failure and a clear. */
abstract class ViewLoadTarget<T : View, Z>(view: T) : CustomViewTarget<T, Z>(view)
