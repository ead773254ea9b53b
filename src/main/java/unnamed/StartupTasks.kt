package unnamed

import com.quaronia.finevideo.AppContext

/** The work that waits until the start-up requests (login, config) are done: the ad SDK's start. */
object StartupTasks {
    fun runAfterSetup() {
        AdSdkInitializer.init(AppContext.instance)
    }
}
