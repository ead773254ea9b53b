/*
 * Draws a flat divider under each attached RecyclerView child except the last one, inset 16 dp
 * inside the parent's padding. getItemOffsets reserves dividerHeight pixels below every item, and
 * onDraw paints a rectangle in exactly that gap with dividerPaint.
 */
package com.quaronia.finevideo.module.vip.evaluation

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.DensityUtils

class VipSubscribeEvaluationDividerItemDecoration(
    val dividerHeight: Int,
    val dividerColor: Int
) : RecyclerView.ItemDecoration() {

    /**
     * The paint is built once at construction, so dividerColor cannot be changed for this instance
     * afterwards.
     */
    val dividerPaint: Paint = Paint().apply {
        color = dividerColor
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Every item gets the bottom gap, including the last one, which therefore keeps blank
        // space but gets no line.
        outRect.bottom = dividerHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        val left = parent.paddingLeft + DensityUtils.dp2px(16, parent.context);
        val right = parent.width - parent.paddingRight - DensityUtils.dp2px(16, parent.context);
        val childCount = parent.childCount;
        // Stopping at childCount - 1 skips the last attached child, and with zero or one child the
        // loop does not run.
        for (i in 0 until childCount - 1) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // Starting below the bottom margin places the rectangle inside the space reserved by
            // getItemOffsets.
            val top = child.bottom + params.bottomMargin
            val bottom = top + dividerHeight
            canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), dividerPaint)
        }
    }
}
