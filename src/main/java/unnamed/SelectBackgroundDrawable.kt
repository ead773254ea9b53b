package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/**
 * The frame around a list item: a white rounded border when the item is selected, nothing otherwise.
 */
class SelectBackgroundDrawable(selected: Boolean) : GradientDrawable() {
    init {
        cornerRadius = 12f
        setColor(Color.TRANSPARENT)
        if (selected) setStroke(4, Color.WHITE)
    }
}
