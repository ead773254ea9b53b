package unnamed

import android.content.Context
import android.content.Intent

/** Opens the cash tab, which lives on the home screen. */
object CashPageNavigator {
    private const val HOME = "com.quaronia.finevideo.ui.activity.MainActivity"

    fun open(context: Context) {
        context.startActivity(Intent().setClassName(context, HOME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
