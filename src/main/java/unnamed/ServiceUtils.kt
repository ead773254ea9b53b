package unnamed

import android.app.Service

/** Service checks, on utilcode's. */
object ServiceUtils {
    /** Whether a service of [serviceClass] is running in this app. */
    fun isServiceRunning(serviceClass: Class<out Service>): Boolean =
        com.blankj.utilcode.util.ServiceUtils.isServiceRunning(serviceClass)
}
