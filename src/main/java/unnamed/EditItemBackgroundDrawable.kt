package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable

/** The rounded background of an effect option: an accent outline when it is the selected one, none otherwise. */
class EditItemBackgroundDrawable(selected: Boolean) : GradientDrawable() {
    init {
        cornerRadius = 24f
        setColor(Color.TRANSPARENT)
        if (selected) setStroke(4, Color.parseColor("#7B5CFF"))
    }
}
