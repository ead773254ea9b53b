/*
 * Feeds a VIP rights gallery that scrolls as if it had no end. It reports Int.MAX_VALUE items and
 * maps every position back onto the real list with a modulo, so the same cards repeat. convert
 * sets each card's image, title and subtitle, and shows the tag icon for one title only. The
 * companion object supplies a fresh default list of eight cards.
 */
package com.quaronia.finevideo.module.vip.privilege

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import unnamed.StringDecoder
import unnamed.VipRightsItem

class VipRightsAndInterestsGalleryAdapter(data: MutableList<VipRightsItem>) :
    BaseQuickAdapter<VipRightsItem, BaseViewHolder>(
        R.layout.item_vip_rights_and_interests_gallery,
        data
    ) {

    override fun convert(holder: BaseViewHolder, item: VipRightsItem) {
        holder.setImageResource(R.id.iv_image, item.imageRes)
        holder.setText(R.id.tv_primary_txt, item.title)
        holder.setText(R.id.tv_sub_txt, item.subTitle)
        // The tag icon is visible only when the item's title equals one specific decoded string.
        holder.setVisible(R.id.iv_tag, item.title == StringDecoder.decode("", ""))
    }

    override fun getItem(position: Int): VipRightsItem? {
        // With 8 items, position 19 maps to index 3. An empty list makes the modulo throw
        // ArithmeticException.
        val index = position % data.size
        return data[index]
    }

    override fun getItemViewType(position: Int): Int {
        // Header rows are counted in the wrap, and the divisor is at least 1. With 1 header and 8
        // items, position 20 wraps to 20 % 9 = 2.
        val index: Int = position % (if (headerLayoutCount + data.size <= 0) 1 else headerLayoutCount + data.size)
        return super.getItemViewType(index)
    }

    override fun getItemCount(): Int {
        // The count stays the same whatever the size of the data, which makes scrolling unbounded
        // in practice.
        return Int.MAX_VALUE
    }

    companion object {
        /**
         * Each call builds a new mutable list, so a caller can change it without affecting later
         * calls. Each entry pairs a mipmap with a decoded title and subtitle.
         */
        fun getDefaultItems(): MutableList<VipRightsItem> {
            return mutableListOf(
                VipRightsItem(
                    R.mipmap.ic_vip_rights_and_interests_dress_up_video,
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "")
                ),
                VipRightsItem(R.mipmap.ic_vip_rights_and_interests_remove_watermark, StringDecoder.decode("", ""), StringDecoder.decode("", "")),
                VipRightsItem(R.mipmap.ic_vip_rights_and_interests_hair_style, StringDecoder.decode("", ""), StringDecoder.decode("", "")),
                VipRightsItem(R.mipmap.ic_vip_rights_and_interests_photo_singing, StringDecoder.decode("", ""), StringDecoder.decode("", "")),
                VipRightsItem(R.mipmap.ic_vip_rights_and_interests_age_generation, StringDecoder.decode("", ""), StringDecoder.decode("", "")),
                VipRightsItem(R.mipmap.ic_vip_rights_and_interests_image_matting, StringDecoder.decode("", ""), StringDecoder.decode("", "")),
                VipRightsItem(R.mipmap.ic_vip_rights_and_interests_photo_convert, StringDecoder.decode("", ""), StringDecoder.decode("", "")),
                VipRightsItem(R.mipmap.ic_vip_rights_and_interests_comic_avatar, StringDecoder.decode("", ""), StringDecoder.decode("", "")),
            )
        }
    }
}
