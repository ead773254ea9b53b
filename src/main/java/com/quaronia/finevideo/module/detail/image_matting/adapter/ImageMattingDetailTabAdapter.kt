/*
 * Binds classification tabs as text labels. The selected tab is larger, bold and shows an
 * indicator; the others are smaller and plain. selectedPosition starts at the first tab.
 * selectPosition ignores out-of-range indexes and redraws only the old and new tabs when the
 * selection changes.
 */
package com.quaronia.finevideo.module.detail.image_matting.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem

import unnamed.StringDecoder

class ImageMattingDetailTabAdapter : BaseQuickAdapter<ImageMattingTabItem, BaseViewHolder>(
    R.layout.item_image_matting_detail_classify, mutableListOf()
) {
    /**
     * This is public, so setting it directly skips the row refresh that selectPosition performs.
     */
    var selectedPosition: Int = 0

    override fun convert(helper: BaseViewHolder, item: ImageMattingTabItem) {
        val tvName = helper.getView<TextView>(R.id.tv_classify_name)
        val isSelected = selectedPosition == helper.layoutPosition
        val color = if (isSelected) {
            // Color.parseColor throws IllegalArgumentException if the decoded text is not a valid
            // color string.
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        tvName.text = item.name
        tvName.setTextColor(Color.parseColor(color))
        // The sizes are in sp, so they follow the user's font scale.
        tvName.setTextSize(
            TypedValue.COMPLEX_UNIT_SP,
            if (isSelected) {
                18f
            } else {
                14f
            }
        )
        tvName.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
        helper.setVisible(R.id.iv_indicator, isSelected)
    }

    fun selectPosition(selectedPosition: Int) {
        // With 4 tabs only 0 to 3 are accepted, and an empty list accepts none.
        if (selectedPosition < 0 || selectedPosition > itemCount - 1) {
            return
        }
        val prePosition = this.selectedPosition
        this.selectedPosition = selectedPosition
        if (prePosition != selectedPosition) {
            notifyItemChanged(prePosition)
            notifyItemChanged(this.selectedPosition)
        }
    }
}
