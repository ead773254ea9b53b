/*
 * Binds the edit screen's list of item types, drawing one row as highlighted and row 0 as a
 * special entry with a mark and a plain rounded background instead of a picture.
 * setSelectedPosition moves the highlight and rebinds just the two affected rows through convert.
 */
package com.bralerel.effect.substitute.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.noober.background.drawable.DrawableCreator
import com.bralerel.effect.substitute.R
import com.bralerel.effect.substitute.bean.QiMiaoTeXiaoPlayWayItemType
import com.bralerel.effect.substitute.databinding.QimiaotexiaoItemPlayWayEditBinding
import unnamed.EditItemBackgroundDrawable
import unnamed.dpToPxFloat

class QiMiaoTeXiaoPlayWayEditItemAdapter :
    BaseQuickAdapter<QiMiaoTeXiaoPlayWayItemType, BaseViewHolder>(R.layout.qimiaotexiao_item_play_way_edit) {

    /**
     * Row index of the highlighted item; starts at 0, so the first row is highlighted until
     * setSelectedPosition is called.
     */
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: QiMiaoTeXiaoPlayWayItemType?) {
        val binding = QimiaotexiaoItemPlayWayEditBinding.bind(holder.itemView)
        // Compared against layoutPosition, so the highlight belongs to a row index, not to an item
        // value.
        binding.viewItemBg.background = EditItemBackgroundDrawable(selectedPosition == holder.layoutPosition)
        binding.tvItemName.text = item?.itemName
        // Row 0 ignores its item's picture: the image is cleared and a solid color with 12 dp
        // corners is drawn instead.
        if (holder.layoutPosition == 0) {
            binding.viewFirstItemMark.visibility = View.VISIBLE
            binding.ivItemImage.setImageDrawable(null)
            binding.ivItemImage.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#282536"))
                .setCornersRadius(12.dpToPxFloat(holder.itemView.context))
                .build()
        } else {
            binding.viewFirstItemMark.visibility = View.GONE
            // A null item falls back to AGE_5 for its picture, while its name is left empty.
            binding.ivItemImage.setImageResource(getImageResource(item ?: QiMiaoTeXiaoPlayWayItemType.AGE_5))
            binding.ivItemImage.background = null
        }
    }

    /**
     * Any type not listed here maps to 0 instead of a picture.
     */
    private fun getImageResource(item: QiMiaoTeXiaoPlayWayItemType) = when (item) {
        QiMiaoTeXiaoPlayWayItemType.AGE_5 -> R.mipmap.qimiaotexiao_img_activity_play_way_edit_item_age_5
        QiMiaoTeXiaoPlayWayItemType.AGE_10 -> R.mipmap.qimiaotexiao_img_activity_play_way_edit_item_age_10
        QiMiaoTeXiaoPlayWayItemType.AGE_15 -> R.mipmap.qimiaotexiao_img_activity_play_way_edit_item_age_15
        QiMiaoTeXiaoPlayWayItemType.AGE_20 -> R.mipmap.qimiaotexiao_img_activity_play_way_edit_item_age_20
        QiMiaoTeXiaoPlayWayItemType.AGE_30 -> R.mipmap.qimiaotexiao_img_activity_play_way_edit_item_age_30
        QiMiaoTeXiaoPlayWayItemType.AGE_40 -> R.mipmap.qimiaotexiao_img_activity_play_way_edit_item_age_40
        QiMiaoTeXiaoPlayWayItemType.AGE_60 -> R.mipmap.qimiaotexiao_img_activity_play_way_edit_item_age_60
        QiMiaoTeXiaoPlayWayItemType.AGE_80 -> R.mipmap.qimiaotexiao_img_activity_play_way_edit_item_age_80
        else -> 0
    }

    fun setSelectedPosition(selectedPosition: Int) {
        // Same index does nothing. Otherwise both rows refresh: moving from 0 to 3 rebinds row 0,
        // which loses the highlight, and row 3, which gains it.
        if (selectedPosition == this.selectedPosition) return
        val pre = this.selectedPosition
        this.selectedPosition = selectedPosition
        notifyItemChanged(pre)
        notifyItemChanged(this.selectedPosition)
    }
}
