package unnamed

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quaronia.finevideo.AppContext

/**
 * Asks for runtime permissions and reports the outcome: [requestPermissions] calls its granted block at once when
 * everything is granted already, else asks the user (showing [tip][requestPermissions] first when told to) and
 * calls the granted block or the denied block with the permissions refused.
 */
object PermissionHelper {
    @JvmStatic
    fun hasPermissions(permissions: List<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(AppContext.instance, it) == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun requestPermissions(
        activity: FragmentActivity,
        permissions: List<String>,
        tip: String,
        onGranted: () -> Unit,
        onDenied: (List<String>) -> Unit,
        showTip: Boolean
    ) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            onGranted()
            return
        }
        if (showTip) ToastHelper.show(tip, activity)
        val fragment = RequestFragment()
        fragment.onResult = { denied -> if (denied.isEmpty()) onGranted() else onDenied(denied) }
        fragment.permissions = missing.toTypedArray()
        activity.supportFragmentManager.beginTransaction().add(fragment, RequestFragment::class.java.name).commitNow()
    }

    /** Asks for the permissions once it is added and removes itself when the answer comes. */
    class RequestFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var onResult: ((List<String>) -> Unit)? = null

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            super.onCreate(savedInstanceState)
            if (onResult == null) {
                parentFragmentManager.beginTransaction().remove(this).commit()
                return
            }
            @Suppress("DEPRECATION")
            requestPermissions(permissions, 1)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            val denied = if (permissions.isEmpty()) this.permissions.toList()
            else permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
            parentFragmentManager.beginTransaction().remove(this).commit()
            onResult?.invoke(denied)
        }
    }
}
