package com.quaronia.finevideo.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Spaces the cards of a two-column staggered grid: [horizontalEdge] on the outer sides, [verticalSpace] above the
 * first row and below every card, [columnSpace] between the columns, plus the extra vertical margin below each card
 * that [setStaggeredMarginV] sets.
 */
class StaggeredItemDecoration(
    private val horizontalEdge: Int,
    private val verticalSpace: Int,
    private val columnSpace: Int
) : RecyclerView.ItemDecoration() {
    private var marginV = 0

    fun setStaggeredMarginV(margin: Int) {
        marginV = margin
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        val column = params?.spanIndex ?: position % 2
        val fullSpan = params?.isFullSpan == true
        outRect.left = if (fullSpan || column == 0) horizontalEdge else columnSpace / 2
        outRect.right = if (fullSpan || column == 1) horizontalEdge else columnSpace / 2
        outRect.top = if (position < 2) verticalSpace else 0
        outRect.bottom = verticalSpace + marginV
    }
}
