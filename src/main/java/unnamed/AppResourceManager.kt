package unnamed

import com.bumptech.glide.Glide
import com.quaronia.finevideo.AppContext

/** What the app holds while its home screen lives, let go when that screen closes: the decoded images in memory. */
object AppResourceManager {
    @JvmStatic
    fun release() {
        Glide.get(AppContext.instance).clearMemory()
    }
}
