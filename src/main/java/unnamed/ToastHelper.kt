package unnamed

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Short toasts, from a text or from a string resource.
 */
object ToastHelper {
    @JvmStatic
    fun show(text: CharSequence?, context: Context) {
        if (text.isNullOrEmpty()) return
        Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(@StringRes resId: Int, context: Context) {
        show(context.getString(resId), context)
    }
}
