/*
 * Spaces the items of an auto-scrolling gallery by adding a right gap after every child and a left
 * gap before the first.
 */
package com.quaronia.finevideo.ui.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.ui.widget.AutoPollRecyclerView
import unnamed.DensityUtils

class GalleryItemDecoration(
    private val gallery: AutoPollRecyclerView
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // indexOfChild counts attached views, so the 6 dp left gap goes to whichever child is
        // currently first in the layout, not to adapter position 0.
        if (parent.indexOfChild(view) == 0) {
            outRect.left = DensityUtils.dp2px(6, gallery.context)
        }
        outRect.right = DensityUtils.dp2px(15, gallery.context)
    }
}
