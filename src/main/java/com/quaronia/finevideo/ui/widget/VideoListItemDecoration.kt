package com.quaronia.finevideo.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the cards of a template grid: [edge] px at the grid's left and right edges, [rowSpace] px below each row
 * and [columnSpace] px between the columns. [setItemSpacing] sets one gap for both between neighbouring cards,
 * [setTopSpace] the space above the first row, and [setOffset] moves both outer edges in (or out, when negative).
 */
class VideoListItemDecoration(
    private val edge: Int,
    private var rowSpace: Int,
    private var columnSpace: Int
) : RecyclerView.ItemDecoration() {
    private var topSpace = 0
    private var offset = 0

    fun setItemSpacing(spacing: Int) {
        rowSpace = spacing
        columnSpace = spacing
    }

    fun setTopSpace(space: Int) {
        topSpace = space
    }

    fun setOffset(offset: Int) {
        this.offset = offset
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val manager = parent.layoutManager as? GridLayoutManager
        val spanCount = manager?.spanCount ?: 1
        val column = (view.layoutParams as? GridLayoutManager.LayoutParams)?.spanIndex?.takeIf { it >= 0 }
            ?: position % spanCount
        // the row's width shared out so that every card keeps the same width
        val outer = edge + offset
        val total = 2 * outer + (spanCount - 1) * columnSpace
        val each = total / spanCount
        outRect.left = outer + column * columnSpace - column * each
        outRect.right = each - outRect.left
        outRect.top = if (position < spanCount) topSpace else 0
        outRect.bottom = rowSpace
    }
}
