package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView

/**
 * One picture laid on the matting canvas: the user's cut-out or a template's sticker, shown at its own size
 * ([width] x [height] pixels) in the middle of the canvas.
 */
class MattingElement(
    context: Context,
    val bitmap: Bitmap,
    width: Int,
    height: Int,
    val isSticker: Boolean
) : AppCompatImageView(context) {

    init {
        setImageBitmap(bitmap)
        scaleType = ScaleType.FIT_CENTER
        adjustViewBounds = true
        layoutParams = FrameLayout.LayoutParams(width, height, Gravity.CENTER)
    }
}
