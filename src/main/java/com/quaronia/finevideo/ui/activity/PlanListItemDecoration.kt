/*
 * Gives plan list items a left margin: 16 dp for the first child and 10.5 dp for each later one,
 * with the other sides at zero.
 */
package com.quaronia.finevideo.ui.activity

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.DensityUtils

class PlanListItemDecoration(
    val recyclerView: RecyclerView,
    private val activity: VipActivity,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base implementation sets all four sides to zero, so only left is changed below.
        super.getItemOffsets(outRect, view, parent, state)
        // This checks the constructor's recyclerView rather than parent, and indexOfChild counts
        // attached views, so after scrolling the first visible item gets the 16 dp gap.
        if (recyclerView.indexOfChild(view) != 0) {
            outRect.left = DensityUtils.dp2px(10.5f, activity)
        } else {
            outRect.left = DensityUtils.dp2px(16, activity)
        }
    }
}
