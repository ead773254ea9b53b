package unnamed

import android.os.Process
import com.quaronia.finevideo.AppContext

/** Ends the app: closes every page, then ends the process. */
object ExitManager {
    @JvmStatic
    fun exit(pid: Int) {
        AppContext.instance.finishAllActivities()
        Process.killProcess(pid)
    }
}
