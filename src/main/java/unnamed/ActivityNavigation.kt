package unnamed

import android.app.Activity
import android.content.Intent

/** Opens the home screen; it is started by the name the manifest gives it. */
fun Activity.startMain() {
    startActivity(Intent().setClassName(this, "com.quaronia.finevideo.ui.activity.MainActivity"))
}
