/*
 * Spaces the plan cards in the subscription list: the first item gets a 16 dp left inset, and
 * every later item gets 10 dp.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.dpToPx

class SubscribePlanItemDecoration(
    private val recyclerView: RecyclerView
) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(rect, view, parent, state)
        // Uses the adapter position, so a removed view reporting NO_POSITION (-1) gets the 10 dp
        // inset.
        if (parent.getChildAdapterPosition(view) == 0) {
            rect.left = 16.dpToPx(recyclerView.context)
        } else {
            rect.left = 10.dpToPx(recyclerView.context)
        }
    }
}
