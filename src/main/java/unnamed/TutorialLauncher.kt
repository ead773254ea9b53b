package unnamed

import android.app.Activity
import android.app.AlertDialog
import com.quaronia.finevideo.R

/**
 * The short tutorial shown to a user who came in through a home-screen shortcut: how the cash rewards are earned and
 * withdrawn. It is shown once per install.
 */
object TutorialLauncher {
    private const val SHOWN_KEY = "shortcut_tutorial_shown"

    @JvmStatic
    fun show(activity: Activity) {
        if (activity.isFinishing || PreferenceStore.getBoolean(SHOWN_KEY, false)) return
        PreferenceStore.putBoolean(SHOWN_KEY, true)
        AlertDialog.Builder(activity)
            .setTitle(R.string.tutorial_title_shell)
            .setMessage(R.string.tutorial_message_shell)
            .setPositiveButton(R.string.tutorial_ok_shell, null)
            .show()
    }
}
