/*
 * Shows a list of image strings as Glide-loaded thumbnails and draws a border around only the
 * selected item; changing the selection rebinds just the old and new rows.
 */
package com.quaronia.finevideo.module.videoeffect.aiface

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemAiFacePreviewBinding

class AIFacePreviewConvertListAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ai_face_preview) {
    /**
     * Starts at 0, so the first item shows the border before any call to updateSelection.
     */
    private var selectedPosition = 0

    override fun convert(holder: BaseViewHolder, item: String) {
        val binding = ItemAiFacePreviewBinding.bind(holder.itemView)
        binding.viewSelectBorder.visibility =
            if (holder.adapterPosition == selectedPosition) View.VISIBLE else View.GONE
        Glide.with(binding.ivImg)
            .asDrawable()
            .load(item)
            .centerCrop()
            .dontAnimate()
            .into(binding.ivImg)
    }

    fun updateSelection(newPosition: Int) {
        // Selecting the row that is already selected changes nothing and rebinds nothing.
        if (newPosition == selectedPosition) return
        val oldSelectedPosition = selectedPosition
        selectedPosition = newPosition
        // Both rows are rebound so that convert hides the old border and shows the new one; moving
        // from 0 to 3 rebinds rows 0 and 3 only.
        notifyItemChanged(oldSelectedPosition)
        notifyItemChanged(selectedPosition)
    }
}
