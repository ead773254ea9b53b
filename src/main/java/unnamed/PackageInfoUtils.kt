package unnamed

import android.content.Context

/** What the installed package says about itself. */
object PackageInfoUtils {
    /** The installed version's name, or "" when the package manager doesn't know it. */
    @JvmStatic
    fun getVersionName(context: Context): String = try {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    } catch (e: Exception) {
        ""
    }
}
