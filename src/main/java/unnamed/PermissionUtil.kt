package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Whether every permission the app asks for in its manifest is granted.
 */
object PermissionUtil {
    @JvmStatic
    fun isGranted(context: Context): Boolean = PermissionStore.requested(context).all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
}
