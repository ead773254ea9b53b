/*
 * Feeds an endlessly scrolling gallery of drawable resources. The count is Int.MAX_VALUE and
 * getItem wraps each position, so position 7 over three images shows image 1.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

/**
 * 页面描述：发型效果，照片示例，无限滚动效果Adapter
 *
 */
class AIEffectHairStyleGuideGalleryAdapter(data: List<Int>) :
    BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_ai_effect_hair_style_guide_gallery, data) {

    override fun getItem(position: Int): Int? {
        return data[position%data.size]
    }

    override fun getItemViewType(position: Int): Int {
        // Fold the position into the real range; coerceAtLeast(1) keeps the divisor non-zero.
        return super.getItemViewType(position % (headerLayoutCount + data.size).coerceAtLeast(1))
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.setImageResource(R.id.iv_image, item)
    }

    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }
}
