package unnamed

import android.app.Activity
import android.content.Intent
import com.quaronia.finevideo.ui.activity.MainActivity

/** Opens the home screen. */
fun Activity.startMain() {
    startActivity(Intent(this, MainActivity::class.java))
}
