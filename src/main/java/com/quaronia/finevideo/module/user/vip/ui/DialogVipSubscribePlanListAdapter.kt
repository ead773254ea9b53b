/*
 * Binds the plan list of the VIP plan sheet and tracks which plan is selected, starting at the
 * first.
 */
package com.quaronia.finevideo.module.user.vip.ui

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import unnamed.SelectedBackgroundDrawable

/** The plans of the VIP plan bottom sheet: name, price and top tag of each, the selected one framed. */
class DialogVipSubscribePlanListAdapter :
    BaseQuickAdapter<VIPSubscribePlanItem, BaseViewHolder>(R.layout.item_vip_subscribe_plan_dialog) {

    var selectedPosition: Int = 0
        private set

    /**
     * Redraws only the old and new rows, and choosing the selected row again does nothing. For
     * example, selecting 2 while 0 is selected redraws rows 0 and 2.
     */
    fun setSelectedPosition(position: Int) {
        if (position == selectedPosition) return
        val previous = selectedPosition
        selectedPosition = position
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    override fun convert(holder: BaseViewHolder, item: VIPSubscribePlanItem) {
        holder.itemView.background = SelectedBackgroundDrawable(holder.layoutPosition == selectedPosition)
        holder.setText(R.id.tv_plan_name, item.commodityName)
        // Shows the total amount text when present, else the unit price.
        holder.setText(R.id.tv_plan_price, item.showTotalAmountStr ?: item.unitPrice.toString())
        holder.setText(R.id.tv_top_tag, item.showDoc)
        // The tag is hidden when its text is null or empty.
        holder.setVisible(R.id.tv_top_tag, !item.showDoc.isNullOrEmpty())
    }
}
