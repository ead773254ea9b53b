package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.content.res.Resources

/**
 * The frame of a plan card: a gold outline on a warm fill when the card is the selected one, a light grey outline
 * otherwise; rounded corners either way.
 */
class SelectedBackgroundDrawable(selected: Boolean) : GradientDrawable() {
    init {
        val density = Resources.getSystem().displayMetrics.density
        shape = RECTANGLE
        cornerRadius = 10 * density
        if (selected) {
            setColor(Color.argb(0x1A, 0xE5, 0xBB, 0x70))
            setStroke((2 * density).toInt(), Color.rgb(0xE5, 0xBB, 0x70))
        } else {
            setColor(Color.TRANSPARENT)
            setStroke((1 * density).toInt(), Color.rgb(0xE0, 0xE0, 0xE0))
        }
    }
}
