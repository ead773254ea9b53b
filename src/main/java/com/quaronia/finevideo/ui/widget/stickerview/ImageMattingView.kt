package com.quaronia.finevideo.ui.widget.stickerview

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.quaronia.finevideo.R

/**
 * The matting canvas: element views over the background with a foreground picture on top. The
 * selected element carries a row of tools: delete, scale, replace, rotate and flip. Scale, rotate
 * and flip act on the element here; every tool is reported to the replace callback, the page's
 * handler, which decides on delete (given how many elements there are) and replace.
 */
class ImageMattingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ElementContainerView(context, attrs) {

    interface OnReplaceClickCallBack {
        fun onDeleteClick(index: Int)
        fun onScaleClick()
        fun onReplaceClick()
        fun onRotateClick()
        fun onFlipClick()
    }

    private val foregroundView = ImageView(context).apply { isClickable = false }
    private var replaceCallBack: OnReplaceClickCallBack? = null
    private val tools = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        visibility = View.GONE
    }

    init {
        addView(foregroundView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addTool(R.id.matting_tool_delete, R.string.matting_tool_delete) {
            replaceCallBack?.onDeleteClick(getElementList().size)
        }
        addTool(R.id.matting_tool_scale, R.string.matting_tool_scale) { element ->
            // a bigger step each tap, back to the first size after twice the size
            val scale = Math.abs(element.scaleY) * SCALE_STEP
            val next = if (scale > MAX_SCALE) 1f else scale
            element.scaleX = Math.signum(element.scaleX) * next
            element.scaleY = next
            replaceCallBack?.onScaleClick()
        }
        addTool(R.id.matting_tool_replace, R.string.matting_tool_replace) { replaceCallBack?.onReplaceClick() }
        addTool(R.id.matting_tool_rotate, R.string.matting_tool_rotate) { element ->
            element.rotation = (element.rotation + 90f) % 360f
            replaceCallBack?.onRotateClick()
        }
        addTool(R.id.matting_tool_flip, R.string.matting_tool_flip) { element ->
            element.scaleX = -element.scaleX
            replaceCallBack?.onFlipClick()
        }
        addView(tools, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.CENTER_HORIZONTAL))
    }

    private fun addTool(id: Int, label: Int, action: (View) -> Unit) {
        val size = resources.getDimensionPixelSize(R.dimen.matting_tool_size)
        tools.addView(ImageView(context).apply {
            this.id = id
            contentDescription = context.getString(label)
            setImageResource(R.drawable.matting_tool)
            setOnClickListener { selectedElement?.let(action) }
        }, LinearLayout.LayoutParams(size, size))
    }

    fun setOnReplaceClickCallBack(callBack: OnReplaceClickCallBack?) {
        replaceCallBack = callBack
    }

    /** Shows [bitmap] above the elements; null clears it. */
    fun setElementForeground(bitmap: Bitmap?) {
        foregroundView.setImageBitmap(bitmap)
        foregroundView.bringToFront()
        tools.bringToFront()
    }

    override fun onSelectionChanged(element: View?) {
        tools.visibility = if (element == null) View.GONE else View.VISIBLE
        foregroundView.bringToFront()
        tools.bringToFront()
    }

    private companion object {
        const val SCALE_STEP = 1.25f
        const val MAX_SCALE = 2f
    }
}
