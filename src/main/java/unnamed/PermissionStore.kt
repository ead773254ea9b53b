package unnamed

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.quaronia.finevideo.AppContext
import org.json.JSONObject

/**
 * The state of each permission the app asks for in its manifest: permission name to granted.
 */
object PermissionStore {
    internal fun requested(context: Context): List<String> = context.packageManager
        .getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions?.toList().orEmpty()

    @JvmStatic
    fun getState(): Any {
        val context = AppContext.instance
        return JSONObject().apply {
            requested(context).forEach {
                put(it, ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED)
            }
        }
    }
}
