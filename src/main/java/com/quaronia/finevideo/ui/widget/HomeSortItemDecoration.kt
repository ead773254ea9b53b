package com.quaronia.finevideo.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Gaps of a horizontal row: [space] px after each item, [top] px above, [edge] px before the first item. */
class HomeSortItemDecoration(
    private val space: Int,
    private val top: Int,
    private val edge: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) edge else 0
        outRect.right = space
        outRect.top = top
    }
}
