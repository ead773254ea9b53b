/*
 * Renders each classify item as a selectable row. The row at selectedPosition gets the selected
 * background, row 0 shows a placeholder icon instead of a preview, other rows load bgUrl, and a
 * lock badge follows lockType. updateSelection moves the single selection and rebinds just the two
 * affected rows, which re-runs convert to swap their backgrounds.
 */
package com.quaronia.finevideo.module.aieffect.common.view

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemVolcengineEditTypeBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import unnamed.ImageLoader
import unnamed.SelectBackgroundDrawable

class AIEffectCommonListAdapter :
    BaseQuickAdapter<AIEffectClassifyInfoItem, BaseViewHolder>(R.layout.item_volcengine_edit_type) {
    @JvmField
    var selectedPosition: Int = 0
    override fun convert(holder: BaseViewHolder, item: AIEffectClassifyInfoItem) {
        with(ItemVolcengineEditTypeBinding.bind(holder.itemView)) {
            if (selectedPosition == holder.adapterPosition)
                viewSelect.background = SelectBackgroundDrawable(true)
            else
                viewSelect.background = SelectBackgroundDrawable(false)
            tvEditItemName.text = item.name
            // Row 0 never loads bgUrl; its preview is cleared so a recycled view shows no leftover
            // image.
            if (holder.adapterPosition == 0) {
                ivNotConvertHolder.visibility = View.VISIBLE
                ivPreviewHolder.setImageDrawable(null)
            } else {
                ivNotConvertHolder.visibility = View.GONE
                ImageLoader.loadPlaceholderImage(
                    holder.itemView.context,
                    item.bgUrl,
                    ivPreviewHolder
                )
            }

            // Types 2 and 4 share the vip badge; any other value clears the image so a recycled
            // row keeps no stale badge.
            when (item.lockType) {
                1 -> ivLockTypeTag.setImageResource(R.drawable.ic_ai_effect_edit_item_lock_type_watch_video_tag)
                2, 4 -> ivLockTypeTag.setImageResource(R.drawable.ic_ai_effect_edit_item_lock_type_vip_tag)
                else -> ivLockTypeTag.setImageDrawable(null)
            }
        }

    }

    fun updateSelection(position: Int) {
        if (position == selectedPosition) return
        val lastSelectedPosition: Int = selectedPosition
        selectedPosition = position
        // Moving from 0 to 3 rebinds rows 0 and 3 only; the early return above skips rebinding
        // when the row is already selected.
        notifyItemChanged(lastSelectedPosition)
        notifyItemChanged(selectedPosition)
    }
}
