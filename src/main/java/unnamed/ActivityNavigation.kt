package unnamed

import android.app.Activity
import android.content.Intent

/** The home screen's class, by the name the manifest gives it. */
const val MAIN_ACTIVITY_CLASS = "com.quaronia.finevideo.ui.activity.MainActivity"

/** Opens the home screen; it is started by the name the manifest gives it. */
fun Activity.startMain() {
    startActivity(Intent().setClassName(this, MAIN_ACTIVITY_CLASS))
}
