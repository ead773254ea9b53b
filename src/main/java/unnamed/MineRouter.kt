package unnamed

import android.content.Context
import android.content.Intent
import com.quaronia.finevideo.AppContext

/** Opens the screens of the mine page (profile, creation history, settings) from outside the app's own page. */
class MineRouter private constructor(private val context: Context) {

    fun openProfile() = open("com.quaronia.finevideo.ui.activity.PersonalEdActivity")

    fun openHistory() = open("com.quaronia.finevideo.ui.activity.HistoryCreationActivity")

    fun openSettings() = open("com.quaronia.finevideo.module.setting.SettingActivityNew")

    private fun open(activity: String) {
        context.startActivity(Intent().setClassName(context, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        @JvmStatic
        fun getInstance(): MineRouter? = MineRouter(AppContext.instance)
    }
}
