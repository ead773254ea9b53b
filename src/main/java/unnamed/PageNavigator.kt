package unnamed

import android.app.Activity
import android.content.Context
import com.blankj.utilcode.util.ActivityUtils
import com.quaronia.finevideo.ui.activity.CommonWebActivity

/** Opens a web page of the app (the cash withdraw page and the like) in the app's own web view page. */
object PageNavigator {
    fun openUrl(url: String, context: Context) {
        val activity = context as? Activity ?: ActivityUtils.getTopActivity() ?: return
        CommonWebActivity.start(activity, url)
    }
}
