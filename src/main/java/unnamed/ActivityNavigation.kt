package unnamed

import android.app.Activity
import android.content.Intent
import com.quaronia.finevideo.ui.activity.MainActivity

/** The home screen's class name, for the pages that go home by name. */
val MAIN_ACTIVITY_CLASS: String = MainActivity::class.java.name

/** Opens the home screen. */
fun Activity.startMain() {
    startActivity(Intent(this, MainActivity::class.java))
}
