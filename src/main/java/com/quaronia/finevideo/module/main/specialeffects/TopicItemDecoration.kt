/*
 * Adds a fixed 13dp gap, converted to pixels, to the left of each topic item and keeps the default
 * offsets on the other sides.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils

class TopicItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // Applies to every item, including the first one, so the row also starts 13dp in from its
        // left edge.
        outRect.left = SizeUtils.dp2px(13f)

    }
}
