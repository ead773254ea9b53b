package com.quaronia.finevideo

import android.app.Activity
import android.view.ViewTreeObserver
import org.robolectric.RuntimeEnvironment
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Before each test, the pop-ups that the last test left showing stop listening for layout. Their pages stay open,
 * and an answer that reaches one of them late lays it out again; BasePopup's keyboard listener then reads the screen
 * while the next test's application does not exist yet. Registered in META-INF/services.
 */
class PopupListenersReset : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val app = RuntimeEnvironment.application as? AppContext ?: return
        @Suppress("UNCHECKED_CAST")
        val pages = AppContext::class.java.getDeclaredField("activities").apply { isAccessible = true }.get(app) as List<Activity>
        for (page in pages.toList()) {
            val observer = page.window?.decorView?.viewTreeObserver?.takeIf { it.isAlive } ?: continue
            val listeners = ViewTreeObserver::class.java.getDeclaredField("mOnGlobalLayoutListeners")
                .apply { isAccessible = true }.get(observer) ?: continue
            val data = listeners.javaClass.getDeclaredField("mData").apply { isAccessible = true }.get(listeners) as List<*>
            data.filterIsInstance<ViewTreeObserver.OnGlobalLayoutListener>()
                .filter { it.javaClass.name.startsWith("razerdp.") }
                .forEach { observer.removeOnGlobalLayoutListener(it) }
        }
    }
}
