/*
 * Shows colour swatches with one selected index. A selection change redraws just the old and new
 * rows, and each bind picks the swatch and the marker by the holder's position.
 */
package com.quaronia.finevideo.ui.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

/**
 * Colour swatches ("#RRGGBB"), the chosen one marked. For a background list ([withNone]) the first swatch is
 * "no background".
 */
class EmojiColorAdapter @JvmOverloads constructor(data: List<String>, private val withNone: Boolean = false) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_emoji_color, ArrayList(data)) {

    /**
     * -1 means nothing is chosen, so no marker shows.
     */
    private var selectedPosition = -1

    fun setSelectedPosition(position: Int) {
        val old = selectedPosition
        selectedPosition = position
        if (old >= 0) notifyItemChanged(old)
        notifyItemChanged(position)
    }

    override fun convert(helper: BaseViewHolder, item: String?) {
        val position = helper.bindingAdapterPosition
        val swatch = helper.getView<View>(R.id.v_color)
        // Position 0 of a background list is never parsed, so its text can be anything. Every
        // other item must suit Color.parseColor, which throws otherwise.
        if (withNone && position == 0) {
            swatch.setBackgroundResource(R.drawable.rest_bg_color_none)
        } else {
            swatch.setBackgroundColor(Color.parseColor(item))
        }
        helper.getView<View>(R.id.v_color_selected).visibility =
            if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
    }
}
