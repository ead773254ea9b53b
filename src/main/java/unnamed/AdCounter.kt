package unnamed

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Process
import com.quaronia.finevideo.AppContext

/**
 * The app's home-screen widgets: how many are placed, a request to place one, and a refresh of those placed.
 */
object AdCounter {
    private val manager: AppWidgetManager
        get() = AppWidgetManager.getInstance(AppContext.instance)

    private fun providers() = manager.getInstalledProvidersForProfile(Process.myUserHandle())
        .filter { it.provider.packageName == AppContext.instance.packageName }

    @JvmStatic
    fun getCount(): Int = providers().sumOf { manager.getAppWidgetIds(it.provider).size }

    /** Asks the launcher to place the app's first widget. */
    @JvmStatic
    fun request() {
        val provider = providers().firstOrNull() ?: return
        if (manager.isRequestPinAppWidgetSupported) manager.requestPinAppWidget(provider.provider, null, null)
    }

    /** Asks every placed widget to redraw. */
    @JvmStatic
    fun update() {
        providers().forEach { info ->
            AppContext.instance.sendBroadcast(
                Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    .setComponent(info.provider)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(info.provider))
            )
        }
    }
}
