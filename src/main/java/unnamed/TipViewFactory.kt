package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.bralerel.effect.R

/**
 * Makes the side tip that screens show over their content, and the window parameters that place it.
 */
object TipViewFactory {
    /** Window parameters for a tip at the right edge, a little below the middle of [context]'s screen. */
    @JvmStatic
    fun createLayoutParams(context: Context): WindowManager.LayoutParams = WindowManager.LayoutParams().apply {
        type = if (context is Activity) WindowManager.LayoutParams.TYPE_APPLICATION else WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        format = PixelFormat.RGBA_8888
        flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        gravity = Gravity.END or Gravity.CENTER_VERTICAL
        width = WindowManager.LayoutParams.WRAP_CONTENT
        height = WindowManager.LayoutParams.WRAP_CONTENT
        y = DensityUtils.dp2px(80, context)
    }

    @JvmStatic
    @JvmOverloads
    fun createTipView(inflater: LayoutInflater, text: String? = null): View {
        val view = inflater.inflate(R.layout.layout_side_tip_unnamed, null)
        if (text != null) view.findViewById<TextView>(R.id.tv_tip).text = text
        return view
    }
}
