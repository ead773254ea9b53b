package unnamed

import android.os.Process

/** The app's process. */
object ProcessManager {
    /** The id of the process this code runs in. */
    @JvmStatic
    fun currentProcess(): Int = Process.myPid()
}
