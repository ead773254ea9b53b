/*
 * Converts dp to pixels and reads the screen, status bar and navigation bar sizes. The screen
 * sizes and bar heights always come from the system resources, while dp conversion uses the given
 * context's metrics when there is one.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

/**
 * Density and screen sizes in pixels. Without a context the system's display metrics are used.
 */
object DensityUtils {
    @JvmStatic
    @JvmOverloads
    fun dp2px(dp: Number, context: Context? = null): Int {
        val metrics = (context?.resources ?: Resources.getSystem()).displayMetrics
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5, plus 0.5 is 28.
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), metrics) + 0.5f).toInt()
    }

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun getStatusBarHeight(): Int = dimenOfSystem("status_bar_height")

    @JvmStatic
    fun getNavigationBarHeight(): Int = dimenOfSystem("navigation_bar_height")

    private fun dimenOfSystem(name: String): Int {
        val res = Resources.getSystem()
        // Looks the dimension up by name in the framework package; where it is absent the id is 0
        // and the result is 0.
        val id = res.getIdentifier(name, "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}

fun Number.dpToPx(context: Context): Int = DensityUtils.dp2px(this, context)

/**
 * Unlike dpToPx, this keeps the fraction and does no rounding.
 */
fun Number.dpToPxFloat(context: Context): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics)
