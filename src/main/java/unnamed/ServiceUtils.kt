package unnamed

import android.app.ActivityManager
import android.app.Service
import android.content.Context
import com.quaronia.finevideo.AppContext

/** Service checks. */
object ServiceUtils {
    /** Whether a service of [serviceClass] is running in this app. */
    @Suppress("DEPRECATION")
    fun isServiceRunning(serviceClass: Class<out Service>): Boolean {
        val manager = AppContext.instance.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
    }
}
