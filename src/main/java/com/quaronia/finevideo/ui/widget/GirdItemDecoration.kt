package com.quaronia.finevideo.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of a grid of [spanCount] columns: [edge] px at the left and right edges, [horizontal] px between columns,
 * [vertical] px between rows and [top] px above the first row.
 */
class GirdItemDecoration(
    private val edge: Int,
    private val horizontal: Int,
    private val vertical: Int,
    private val top: Int,
    private val spanCount: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val column = position % spanCount
        // the row's width shared out so that every cell keeps the same size
        val total = 2 * edge + (spanCount - 1) * horizontal
        val each = total / spanCount
        outRect.left = edge + column * horizontal - column * each
        outRect.right = each - outRect.left
        outRect.top = if (position < spanCount) top else vertical
    }
}
