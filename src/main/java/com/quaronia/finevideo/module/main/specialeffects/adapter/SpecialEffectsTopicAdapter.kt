/*
 * Binds each banner config into the topic item layout. The config's picUrl image is loaded into
 * the item's ImageView, and a tap on the whole item goes to the optional listener. The last item's
 * image also gets a right margin.
 */
package com.quaronia.finevideo.module.main.specialeffects.adapter

import android.widget.FrameLayout
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import unnamed.ImageLoader

class SpecialEffectsTopicAdapter(
    data: MutableList<SpecialEffectTopBannerConfig>,
    @JvmField val clickListener: TopicClickListener?
) : BaseQuickAdapter<SpecialEffectTopBannerConfig, BaseViewHolder>(
    R.layout.item_special_effects_topic, data
) {
    override fun convert(helper: BaseViewHolder, item: SpecialEffectTopBannerConfig) {
        val mIvImage = helper.getView<ImageView>(R.id.iv_special_effects_topic_image)
        // picUrl is passed as both the resource argument and the URL argument.
        ImageLoader.loadWithWebpCheck(
            helper.itemView.context,
            0,
            imageRes = item.picUrl,
            imageUrl = item.picUrl,
            imageView = mIvImage
        )
        // If the listener is null, the click is ignored.
        helper.itemView.setOnClickListener {
            clickListener?.onTopicSelected(item)
        }
        // The last item gets an extra right margin.
        val layoutParams =
            mIvImage.layoutParams as FrameLayout.LayoutParams
        // The else branch sets recycled holders back to 0, so the margin does not carry over. With
        // 5 items, only position 4 gets 16dp.
        layoutParams.rightMargin = if (itemCount - 1 == helper.adapterPosition) {
            SizeUtils.dp2px(16f)
        } else {
            0
        }
        mIvImage.layoutParams = layoutParams
    }

    interface TopicClickListener {
        fun onTopicSelected(item: SpecialEffectTopBannerConfig)
    }
}
