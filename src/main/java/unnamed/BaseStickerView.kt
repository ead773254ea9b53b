package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A sticker laid over a picture: it makes its view once ([createStickerView]), keeps the layout it is placed with
 * and the height of its content, and can be copied to place the same sticker again.
 */
abstract class BaseStickerView(private val context: Context, val stickerType: String) : Cloneable {
    private var stickerLayoutParams: ViewGroup.LayoutParams =
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    private var contentHeight = 0
    private var view: View? = null

    abstract fun createStickerView(): View

    /** The sticker's view, made on first use. */
    fun getStickerView(): View = view ?: createStickerView().also {
        it.layoutParams = stickerLayoutParams
        view = it
    }

    fun updateContentHeight(height: Int) {
        contentHeight = height
    }

    fun getStickerLayoutParams(): ViewGroup.LayoutParams = stickerLayoutParams

    fun getStickerHeight(): Float = contentHeight.toFloat()

    /** Lays the sticker out again with its current layout. */
    fun requestStickerLayout() {
        view?.let {
            it.layoutParams = stickerLayoutParams
            it.requestLayout()
        }
    }

    public override fun clone(): Any {
        val copy = super.clone() as BaseStickerView
        copy.view = null
        copy.stickerLayoutParams = ViewGroup.LayoutParams(stickerLayoutParams)
        return copy
    }
}
